/*
 * Builds the row list for the app's list-based dialogs. Each add method wraps its arguments in a
 * row object and appends it to the inherited repository with addLast, so rows appear in the order
 * the dialog calls these methods. Row kinds with a fixed view-type id take it from the private
 * Type enum. The input, recognition and bank-card rows take theirs from the inherited randomType()
 * instead. A null list argument adds nothing rather than failing.
 */
package com.quatator.newmobilearbitrate.commom.dialog;

import android.content.Context;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;

import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.commom.dialog.bean.InfoBean;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.commom.dialog.row.InfoBeanListRow;
import com.quatator.newmobilearbitrate.commom.dialog.row.InputBankCardRow;
import com.quatator.newmobilearbitrate.commom.dialog.row.InputContractAmountRow;
import com.quatator.newmobilearbitrate.commom.dialog.row.InputInfoSomeButtonRow;
import com.quatator.newmobilearbitrate.commom.dialog.row.RecognitionHintRow;
import com.quatator.newmobilearbitrate.commom.dialog.row.SelectMarketListRow;
import com.quatator.newmobilearbitrate.commom.dialog.row.SelectMarketListTitleRow;
import com.quatator.newmobilearbitrate.commom.dialog.row.TitleMessageSomeButtonRow;

import java.util.List;

public class DialogCommonAdapter extends RowRecycleAdapter {
    public DialogCommonAdapter(Context context) {
        super(context);
    }



    /**
     * The gravity value is passed to the row unchanged, and the row gets view type 1 from Type.
     */
    public void addTitleMessageSomeButtonRow(TitleMessageButtonsBean titleMessageListenersBean, int gravity) {
        getRepo().addLast(new TitleMessageSomeButtonRow(getContext(), titleMessageListenersBean, gravity, Type.TITLE_MESSAGE_SOME_BUTTON_ROW.getValue()));
    }

    /**
     * The close callback is handed to the title row; EnvironmentInfoListDialog passes one that
     * dismisses the dialog.
     */
    public void addSelectListTitleRow(String title, Callback closeCallback) {
        getRepo().addLast(new SelectMarketListTitleRow(getContext(), title, Type.SELECT_LIST_TITLE_ROW.getValue(), closeCallback));
    }

    /**
     * 添加集市列表item
     * @param market
     */
    public void addSelectListRow(List<FindPhoneResponse.Markets.Market> market) {
        // A null list returns early. An empty list also adds nothing, because the loop body never
        // runs.
        if (market == null) {
            return;
        }
        // Adds one row per market, all sharing view type 2. A list of three markets appends three
        // rows after any rows already present.
        for (FindPhoneResponse.Markets.Market m : market) {
            getRepo().addLast(new SelectMarketListRow(getContext(), m, Type.SELECT_LIST_ROW.getValue()));
        }
    }

    public void addInfoBeanListRow(List<InfoBean> infoBeans) {
        if (infoBeans == null) {
            return;
        }
        for (InfoBean infoBean : infoBeans) {
            getRepo().addLast(new InfoBeanListRow(getContext(), infoBean, Type.INFO_BEAN_LIST_ROW.getValue()));
        }
    }

    /**
     * The varargs callbacks reach the row as one array; InputBaileeNameDialog passes two of them.
     */
    public void addInputInfoSomeButtonRow(String title, Callback<String>... callback) {
        getRepo().addLast(new InputInfoSomeButtonRow(getContext(), title, randomType(), callback));
    }

    public void addRecognitionHintRow(String message, Callback passCallback, Callback noPassCallback) {
        getRepo().addLast(new RecognitionHintRow(getContext(), message, randomType(), passCallback, noPassCallback));
    }

    public void addInputBankCardRow(String data, Callback<String> confirmCallback) {
        getRepo().addLast(new InputBankCardRow(getContext(), data, randomType(), confirmCallback));
    }

    public void addInputContractAmountRow(String data, String message, Callback<String> confirmCallback) {
        getRepo().addLast(new InputContractAmountRow(getContext(), data, message, randomType(), confirmCallback));
    }

    /**
     * Fixed view-type ids for rows built from a Type constant. The int values must stay distinct,
     * because from() returns the first constant whose value matches.
     */
    private enum Type {
        UNKNOWN(0)
        , TITLE_MESSAGE_SOME_BUTTON_ROW(1)
        , SELECT_LIST_ROW(2)
        , SELECT_LIST_TITLE_ROW(3)
        , INFO_BEAN_LIST_ROW(4)
        ;

        private final int type;
        Type(int type) {
            this.type = type;
        }

        /**
         * Searches values() in order. A code with no match, such as from(7), gives UNKNOWN instead
         * of null.
         */
        public static Type from(final int code) {
            for (Type dtype : Type.values()) {
                if(dtype.getValue() == code)
                    return dtype;
            }
            return UNKNOWN;
        }

        public int getValue() {
            return type;
        }
    }
}

/*
 * Lets the user type a contract amount, shows the MoneyConvertor result under the field while
 * typing, and passes the typed text to a callback on confirm. onCreateView inflates the layout,
 * colors the converted-text and confirm views, schedules focus and keyboard after 200 ms, and tags
 * the holder. getView sets the message and initial text, then installs a fresh text watcher plus
 * confirm and clear listeners. The watcher and the confirm click share isLegalMoney: each
 * non-empty edit sets it from whether conversion threw, and confirm forwards the text only while
 * it is true.
 */
package com.quatator.newmobilearbitrate.commom.dialog.row;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.util.MoneyConvertor;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class InputContractAmountRow extends RecyclerRow<String> {
    /**
     * Optional; if null, a valid confirm does nothing.
     */
    private Callback<String> confirmCallback;

    /**
     * Text for tvMessage, written again on every getView call.
     */
    private String message;
    /**
     * Starts true, so confirm works before any edit has been checked.
     */
    private boolean isLegalMoney = true;

    public InputContractAmountRow(Context context, String data, String message, int position, Callback<String> confirmCallback) {
        super(context, data, position);
        this.confirmCallback = confirmCallback;
        this.message = message;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        String text = getData();

        viewHolder.tvMessage.setText(message);
        // The holder outlives each bind, so the watcher from the previous getView is removed
        // first; otherwise each call would stack another listener on the same EditText.
        if (viewHolder.textWatcher != null) {
            viewHolder.etBackCardNumber.removeTextChangedListener(viewHolder.textWatcher);
        }
        // Set after the old watcher is removed and before the new one is added, so loading the row
        // data runs no conversion and leaves isLegalMoney and the converted line unchanged.
        viewHolder.etBackCardNumber.setText(text);
        viewHolder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than the Editable argument; both hold the same text at
                // this point.
                String moneyCount = viewHolder.etBackCardNumber.getText().toString();
                if (StringUtils.notStrictNullOrEmpty(moneyCount)) {
                    try {
                        // Any exception from building or converting, not only bad input, marks the
                        // amount illegal and shows the fixed error text instead of a conversion.
                        MoneyConvertor moneyConvertor = new MoneyConvertor(moneyCount);
                        String moneyStr = moneyConvertor.convert();
                        // When the converted text contains the escaped character, its last
                        // character is dropped before display; otherwise the text is shown whole.
                        if (moneyStr.contains("\u89d2") || moneyStr.contains("\u89d2")) {
                            viewHolder.tvChinese.setText(moneyStr.substring(0, moneyStr.length() - 1));
                        } else {
                            viewHolder.tvChinese.setText(moneyStr);
                        }
                        isLegalMoney = true;
                    } catch (Exception e) {
                        isLegalMoney = false;
                        viewHolder.tvChinese.setText("\u8f93\u5165\u91d1\u989d\u4e0d\u7b26\uff0c\u6700\u591a\u4f4d\u6570\u4e3a\u5c0f\u6570\u70b9\u524d12\u4f4d\u5c0f\u6570\u70b9\u540e2\u4f4d");
                    }
                } else {
                    // Empty input clears the converted line but leaves isLegalMoney as the last
                    // non-empty text set it.
                    viewHolder.tvChinese.setText("");
                }
            }
        };
        viewHolder.etBackCardNumber.addTextChangedListener(viewHolder.textWatcher);
        viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the last conversion failed, confirm only shows a long toast. Otherwise the
                // callback gets the raw field text, not the converted form.
                if (!isLegalMoney) {
                    ToastUtil.showLongToast("你输入的金额不符合要求，最多位数为小数点前12位小数点后三位");
                } else {
                    if (confirmCallback != null) {
                        confirmCallback.execute(viewHolder.etBackCardNumber.getText().toString());
                    }
                }

            }
        });
        viewHolder.imageButton_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which takes its empty branch and clears
                // the converted line too.
                viewHolder.etBackCardNumber.setText("");
            }
        });
        return null;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_contract_amount_input, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.tvMessage = holder.getView(view, R.id.tv_message);

        holder.etBackCardNumber = holder.getView(view, R.id.et_back_card_number);

        holder.tvChinese = holder.getView(view, R.id.tv_chinese);
        holder.tvChinese.setTextColor(UIUtils.getMainColor());

        holder.tvConfirm = holder.getView(view, R.id.tv_confirm);
        holder.tvConfirm.setTextColor(UIUtils.getMainColor());

        holder.imageButton_clear = holder.getView(view, R.id.img_bt_clear);

        // Posted with a 200 ms delay because the view has just been inflated and is not yet shown
        // when onCreateView returns.
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.etBackCardNumber.requestFocus();
                SoftKeyBoardUtils.showSoftKeyBoard(holder.etBackCardNumber);
            }
        }, 200);

        view.setTag(holder);
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvMessage;
        private EditText etBackCardNumber;
        private TextView tvChinese;
        private TextView tvConfirm;
        private ImageButton imageButton_clear;
        /**
         * Keeps the listener added by the last getView so the next call can remove it.
         */
        private TextWatcher textWatcher;

        public ViewHolder(View shelterView) {
            super(shelterView);
        }
    }
}

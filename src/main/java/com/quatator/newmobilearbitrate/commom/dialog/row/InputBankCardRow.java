/*
 * Shows a bank card number input with a confirm button. onCreateView builds the view, tints the
 * confirm text with the app's main color, and 200 ms later focuses the field and opens the soft
 * keyboard. getView binds the card watcher, fills in the row data and wires the confirm click. On
 * confirm the callback gets the field's current text, as edited by the user, not the original row
 * data.
 */
package com.quatator.newmobilearbitrate.commom.dialog.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.util.BankCardTextWatcher;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class InputBankCardRow extends RecyclerRow<String> {
    /**
     * Optional; when null, pressing confirm does nothing.
     */
    private Callback<String> confirmCallback;


    public InputBankCardRow(Context context, String data, int position, Callback<String> confirmCallback) {
        super(context, data, position);
        this.confirmCallback = confirmCallback;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Bound before setText below, so the initial text is set with the watcher already in
        // place.
        BankCardTextWatcher.bind(viewHolder.etBackCardNumber, 26);
        String text = getData();
        viewHolder.etBackCardNumber.setText(text);
        viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmCallback != null) {
                    confirmCallback.execute(viewHolder.etBackCardNumber.getText().toString());
                }
            }
        });
        return null;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_bank_card_input, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.etBackCardNumber = holder.getView(view, R.id.et_back_card_number);
        holder.tvConfirm = holder.getView(view, R.id.tv_confirm);
        // The color comes from UIUtils at creation time rather than from the layout file.
        holder.tvConfirm.setTextColor(UIUtils.getMainColor());

        view.setTag(holder);
        // Focus and keyboard are requested 200 ms later rather than here, because at this point
        // the freshly inflated view is not yet in any window.
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.etBackCardNumber.requestFocus();
                SoftKeyBoardUtils.showSoftKeyBoard(holder.etBackCardNumber);
            }
        }, 200);
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private EditText etBackCardNumber;
        private TextView tvConfirm;

        public ViewHolder(View shelterView) {
            super(shelterView);
        }
    }
}

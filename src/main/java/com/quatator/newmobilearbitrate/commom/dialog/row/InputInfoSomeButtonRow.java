/*
 * Shows an optional title, a text input and two buttons, each passing the input's current text to
 * a callback chosen by position. The varargs array is read by index: entry 0 serves the affirm
 * button and entry 1 the cancel button. A missing or null entry leaves that button inert.
 * onCreateView inflates and tags the holder and focuses the input with the keyboard after 200 ms.
 * getView reads the tag, keeps the holder in a field for getViewHolder, sets the title and wires
 * the buttons.
 */
package com.quatator.newmobilearbitrate.commom.dialog.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;

import com.quatator.newmobilearbitrate.R;

public class InputInfoSomeButtonRow extends RecyclerRow<String> {
    /**
     * Index 0 is for affirm and index 1 for cancel; any further entries are ignored.
     */
    private Callback<String>[] callback;

    /**
     * Set only in getView, so it stays null until the row has been bound once.
     */
    private ViewHolder viewHolder;

    public InputInfoSomeButtonRow(Context context, String title, int position, Callback<String>... deleteCallback) {
        super(context, title, position);
        this.callback = deleteCallback;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        viewHolder = (ViewHolder) view.getTag();
        String title = getData();
        // A null or empty title hides the title view, so the layout collapses instead of leaving a
        // blank line.
        if (StringUtils.isNullOrEmpty(title)) {
            viewHolder.tvTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(title);
        }
        viewHolder.btAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length and null checks let callers pass zero, one or two callbacks.
                if (callback != null && callback.length >= 1 && callback[0] != null) {
                    callback[0].execute(viewHolder.etInputInfo.getText().toString());
                }
            }
        });
        viewHolder.btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null && callback.length >= 2 && callback[1] != null) {
                    callback[1].execute(viewHolder.etInputInfo.getText().toString());
                }
            }
        });


        return null;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_input_info_some_button_layout, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.tvTitle = holder.getView(view, R.id.tv_title);
        holder.etInputInfo = holder.getView(view, R.id.et_input_info);
        holder.btAffirm = holder.getView(view, R.id.bt_affirm);
        holder.btCancel = holder.getView(view, R.id.bt_cancel);

        view.setTag(holder);
        // Delayed so focus and keyboard are requested after the new view has been placed, not
        // while it is still detached.
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.etInputInfo.requestFocus();
                SoftKeyBoardUtils.showSoftKeyBoard(holder.etInputInfo);
            }
        }, 200);
        return view;
    }

    /**
     * Returns the holder from the most recent getView call, or null before the first.
     */
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvTitle;
        private EditText etInputInfo;
        private Button btAffirm;
        private Button btCancel;

        public ViewHolder(View shelterView) {
            super(shelterView);
        }
    }
}

/*
 * Shows a hint message with a pass button and a no-pass button, each calling its own callback with
 * a null argument. onCreateView inflates the layout, gives pass the button background from UIUtils
 * and no-pass the empty background, and tags the holder. getView reads that tag, shows or hides
 * the message and sets both click listeners. The row data is only the message text; neither button
 * passes any value back.
 */
package com.quatator.newmobilearbitrate.commom.dialog.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class RecognitionHintRow extends RecyclerRow<String> {
    /**
     * Stored as a raw Callback although the constructor takes Callback<String>. Either callback
     * may be null, and then its button does nothing.
     */
    private Callback passCallback;
    private Callback noPassCallback;

    public RecognitionHintRow(Context context, String data, int position, Callback<String> passCallback, Callback<String> noPassCallback) {
        super(context, data, position);
        this.passCallback = passCallback;
        this.noPassCallback = noPassCallback;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        String title = getData();
        // Null or empty data hides the message view instead of showing blank text.
        if (StringUtils.isNullOrEmpty(title)) {
            viewHolder.tvMessage.setVisibility(View.GONE);
        } else {
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
            viewHolder.tvMessage.setText(title);
        }
        viewHolder.tvPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passCallback != null) {
                    // Called with null, so the callback learns only which button was pressed.
                    passCallback.execute(null);
                }
            }
        });
        viewHolder.tvNoPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noPassCallback != null) {
                    noPassCallback.execute(null);
                }
            }
        });

        return null;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_recognition_hint, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.tvMessage = holder.getView(view, R.id.tv_message);
        holder.tvPass = holder.getView(view, R.id.tv_pass);
        // Both backgrounds are chosen by UIUtils at creation rather than fixed in the layout.
        holder.tvPass.setBackgroundResource(UIUtils.getButtonBgId());
        holder.tvNoPass = holder.getView(view, R.id.tv_no_pass);
        holder.tvNoPass.setBackgroundResource(UIUtils.getButtonEmptyBgId());

        view.setTag(holder);
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvMessage;
        private TextView tvPass;
        private TextView tvNoPass;

        public ViewHolder(View shelterView) {
            super(shelterView);
        }
    }
}

/*
 * Recycler row for a section header, whose data is a listener that fills in the views.
 * onCreateView inflates the section layout and gathers the title, icon, two lines, three
 * right-side images, the right text and their container into a ViewHolder. It stores the holder as
 * the view's tag and calls onCreate once. getView reads the holder back from the tag and calls
 * onBind with the position each time the row is shown. With a null listener, the views keep their
 * inflated state.
 */
package com.quatator.mobilearbitrateoa.commom.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.view.SmartImageView;

import com.quatator.mobilearbitrateoa.R;

public class CommonSectionRow extends RecyclerRow<CommonSectionRow.CommonSectionRowListener> {
    public CommonSectionRow(Context context,  CommonSectionRowListener listener, int viewType) {
        super(context, listener, viewType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView must be a view made by onCreateView, since its tag is cast straight to
        // ViewHolder.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (getData() != null) {
            getData().onBind(position, viewHolder);
        }
        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_common_section, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // The root is kept on the holder so listeners can style or hide the whole row.
        viewHolder.root = view;
        viewHolder.tvTitle = (TextView) viewHolder.getView(view, R.id.tvSectionTitle);
        viewHolder.sivIcon = (SmartImageView) viewHolder.getView(view, R.id.ivSectionIcon);
        viewHolder.lineFirst = viewHolder.getView(view, R.id.lineFirst);
        viewHolder.lineSecond = viewHolder.getView(view, R.id.lineSecond);
        viewHolder.sivRight = (SmartImageView) viewHolder.getView(view, R.id.siv_right);
        viewHolder.sivRight1 = (SmartImageView) viewHolder.getView(view, R.id.siv_right1);
        viewHolder.sivRight2 = (SmartImageView) viewHolder.getView(view, R.id.siv_right2);
        viewHolder.tvRight = (TextView) viewHolder.getView(view, R.id.tv_right);
        viewHolder.llSivRightRoot = (LinearLayout) viewHolder.getView(view, R.id.ll_siv_right_root);
        // The tag is set before onCreate, so the holder is already attached when the listener
        // first sees it.
        view.setTag(viewHolder);
        if (getData() != null) {
            getData().onCreate(viewHolder);
        }
        return view;
    }

    /**
     * onCreate runs once per created view for one-time setup; onBind runs on every bind and
     * receives the row position.
     */
    public interface CommonSectionRowListener {
        void onCreate(ViewHolder viewHolder);

        void onBind(int position, ViewHolder viewHolder);
    }

    /**
     * Public fields let listeners reach any view in the section layout directly.
     */
    public class ViewHolder extends GetViewViewHolder {
        public View lineFirst;
        public View lineSecond;
        public SmartImageView sivIcon;
        public TextView tvTitle;
        public SmartImageView sivRight;
        public SmartImageView sivRight1;
        public SmartImageView sivRight2;
        public TextView tvRight;
        public LinearLayout llSivRightRoot;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

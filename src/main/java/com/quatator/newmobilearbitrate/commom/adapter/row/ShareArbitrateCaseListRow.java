/*
 * Shows a shared arbitration case as a swipeable row with its name and creation time. The
 * SwipeListRow base creates the swipe frame and calls addContentView to inflate item_case and tag
 * the frame layout with this row's holder. It also builds a right-hand delete menu from
 * setSwipeMenu. getView then fills the two text fields and returns through the base.
 */
package com.quatator.newmobilearbitrate.commom.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenu;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuCreator;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuItem;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ArbitrateCase;

public class ShareArbitrateCaseListRow extends SwipeListRow<ArbitrateCase> {

    public ShareArbitrateCaseListRow(Context context, ArbitrateCase data, int id) {
        super(context, data, id);
    }

    @Override
    public View addContentView(SwipeListRow.ViewHolder holder) {
        View view = getInflater().inflate(R.layout.item_case, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        // Both lookups go through the base holder's getView on the inflated content view; the
        // inner holder is reached later through the frame layout's tag.
        viewHolder.tvCaseNo = holder.getView(view, R.id.tv_caseNo);
        viewHolder.tvCasename = holder.getView(view, R.id.tv_case_name);
        holder.frameLayout.setTag(viewHolder);
        return view;
    }

    @Override
    public SwipeMenuCreator setSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Builds one red delete item, dip2px(70) wide by dip2px(50) high, on the right
                // side only.
                int height = ScreenUtils.dip2px(50);
                int width = ScreenUtils.dip2px(70);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
        return swipeMenuCreator;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeListRow.ViewHolder holder = (SwipeListRow.ViewHolder) convertView.getTag();
        holder.setMyPosition(position);
        ViewHolder viewHolder = (ViewHolder) holder.frameLayout.getTag();
        ArbitrateCase arbitrateCase = getData();
        // Swipe is switched off on every bind, so the delete menu built above cannot be revealed
        // by swiping on this row.
        holder.swipeMenuLayout.setSwipeEnable(false);
        viewHolder.tvCasename.setText(arbitrateCase.getName());
        // The field named tvCaseNo receives the case's creation time, not a case number.
        viewHolder.tvCaseNo.setText(arbitrateCase.getCreateTime());
        return super.getView(position, convertView, parent);
    }

    private class ViewHolder extends SwipeListRow.ViewHolder {
        TextView tvCaseNo;
        TextView tvCasename;
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

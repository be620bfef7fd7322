/*
 * Shows an arbitrate case in a swipeable list row, reusing the item_case layout for the case name
 * and creation time. addContentView stores the inner holder on the swipe holder's frameLayout, and
 * getView reads it back to bind. A right-side delete item can be swiped open unless the case is
 * over.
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

public class ArbitrateCaseListRow extends SwipeListRow<ArbitrateCase> {
    public ArbitrateCaseListRow(Context context, ArbitrateCase data, int viewType) {
        super(context, data, viewType);
    }

    @Override
    public View addContentView(SwipeListRow.ViewHolder holder) {
        View view = getInflater().inflate(R.layout.item_case, null);
        ViewHolder holderLocal = new ViewHolder(view);
        holderLocal.root = view;
        holderLocal.tvCaseNo = holder.getView(view, R.id.tv_caseNo);
        holderLocal.tvCasename = holder.getView(view, R.id.tv_case_name);
        holder.frameLayout.setTag(holderLocal);
        return view;
    }

    @Override
    public SwipeMenuCreator setSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu,
                                     int viewType) {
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
        // Records this row's position on the reused swipe holder before binding.
        holder.setMyPosition(position);
        ViewHolder holderLocal = (ViewHolder) holder.frameLayout.getTag();
        ArbitrateCase data = getData();

        // Both branches set the flag because views are reused; a finished case would otherwise
        // inherit the swipe state of another row.
        if (data.isOver()) {
            holder.swipeMenuLayout.setSwipeEnable(false);
        } else {
            holder.swipeMenuLayout.setSwipeEnable(true);
        }

        holderLocal.tvCasename.setText(data.getName());
        // The case-number text view shows the creation time in this row.
        holderLocal.tvCaseNo.setText(data.getCreateTime());

        return super.getView(position, convertView, parent);
    }

    private class ViewHolder extends SwipeListRow.ViewHolder {
        TextView tvCaseNo;
        TextView tvCasename;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}

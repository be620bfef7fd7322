/*
 * Renders one party of a case as a swipeable list row with a right-side delete menu. The
 * SwipeListRow base builds the swipe shell and calls addContentView, which inflates
 * item_case_people and parks this row's holder in the frame layout's tag. getView then reads the
 * shell holder from the row view's tag and this holder from the frame tag. It fills the badge,
 * name, ID number and status from the CasePeople and returns through the base.
 */
package com.quatator.newmobilearbitrate.commom.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenu;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuCreator;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuItem;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeople;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class ConfirmCasePeopleListRow extends SwipeListRow<CasePeople> {

    public ConfirmCasePeopleListRow(Context context, CasePeople data, int id) {
        super(context, data, id);
    }

    @Override
    public View addContentView(SwipeListRow.ViewHolder holder) {
        // getView finds this holder only through holder.frameLayout's tag, so the tag must be set
        // here before the row is bound.
        View view = getInflater().inflate(R.layout.item_case_people, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        viewHolder.tvCasePeopleType = holder.getView(view, R.id.tv_case_people_type);
        viewHolder.tvCasePeopleName = holder.getView(view, R.id.tv_case_people_name);
        viewHolder.tvCasePeopleNum = holder.getView(view, R.id.tv_case_people_num);
        viewHolder.tvCasePeopleStatus = holder.getView(view, R.id.tv_case_people_status);
        holder.frameLayout.setTag(viewHolder);
        return view;
    }

    @Override
    public SwipeMenuCreator setSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Builds one delete item, dip2px(70) wide by dip2px(50) high, on the right side
                // only; the left menu stays empty, so the base builds no left menu view.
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
        CasePeople casePeople = getData();
        // Swipe is reset to enabled first because convertView may have been bound before with
        // swipe turned off; being a proposer or already signed then turns it off again.
        holder.swipeMenuLayout.setSwipeEnable(true);
        //如果是申请人，不能滑动
        if (SummitCasePeopleInfo.isProposer(casePeople.getPersonType())) {
            holder.swipeMenuLayout.setSwipeEnable(false);
        }
        //如果已签名，不能滑动
        if (casePeople.isSign()) {
            holder.swipeMenuLayout.setSwipeEnable(false);
        }

        // Proposers get the UIUtils circle background and respondents the gold circle; any other
        // type hides the badge.
        if (SummitCasePeopleInfo.isProposer(casePeople.getPersonType())) {
            viewHolder.tvCasePeopleType.setVisibility(View.VISIBLE);
            viewHolder.tvCasePeopleType.setBackgroundResource(UIUtils.getCircleBgId());
        } else if (SummitCasePeopleInfo.isRespondent(casePeople.getPersonType())) {
            viewHolder.tvCasePeopleType.setVisibility(View.VISIBLE);
            viewHolder.tvCasePeopleType.setBackgroundResource(R.drawable.shape_circle_glod);
        } else {
            viewHolder.tvCasePeopleType.setVisibility(View.GONE);
        }

        String personTypeName = SummitCasePeopleInfo.getConfirmPersonTypeName(casePeople.getPersonType());
        // Only the first character of the type name is shown; when the check fails, the badge text
        // is left as it was.
        if (StringUtils.notStrictNullOrEmpty(personTypeName)) {
            personTypeName = personTypeName.substring(0, 1);
            viewHolder.tvCasePeopleType.setText(personTypeName);
        }

        // Bailee rows hide the ID number and give the name weight 1 so it takes the freed width.
        // Other rows show the ID and set the weight back to 0, since the params object stays with
        // a reused view.
        if (SummitCasePeopleInfo.isBailee(casePeople.getPersonType())) {
            viewHolder.tvCasePeopleNum.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.tvCasePeopleName.getLayoutParams();
            layoutParams.weight = 1;
        } else {
            viewHolder.tvCasePeopleNum.setVisibility(View.VISIBLE);
            viewHolder.tvCasePeopleNum.setText(casePeople.getIdNum());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.tvCasePeopleName.getLayoutParams();
            layoutParams.weight = 0;
        }
        viewHolder.tvCasePeopleName.setText(casePeople.getName());
        // Complete is checked before signed, so a complete person shows 已完成 in grey #dddddd
        // whatever the sign flag. A signed but incomplete person shows 未拍照 and anyone else 未录入,
        // both in the main colour.
        if (casePeople.isComplete()) {
            viewHolder.tvCasePeopleStatus.setText("已完成");
            viewHolder.tvCasePeopleStatus.setTextColor(Color.parseColor("#dddddd"));
        } else if (casePeople.isSign()) {
            viewHolder.tvCasePeopleStatus.setText("未拍照");
            viewHolder.tvCasePeopleStatus.setTextColor(UIUtils.getMainColor());
        } else {
            viewHolder.tvCasePeopleStatus.setText("未录入");
            viewHolder.tvCasePeopleStatus.setTextColor(UIUtils.getMainColor());
        }
        return super.getView(position, convertView, parent);
    }

    /**
     * Content holder, kept in frameLayout's tag, apart from the shell holder in the row view's
     * tag.
     */
    private class ViewHolder extends SwipeListRow.ViewHolder {
        TextView tvCasePeopleType;
        TextView tvCasePeopleName;
        TextView tvCasePeopleNum;
        TextView tvCasePeopleStatus;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

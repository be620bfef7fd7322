/*
 * Shows one affirm case party in a swipeable list row: a one-letter type badge, the name, an ID
 * number except for bailees, and a progress status. addContentView builds the inner content and
 * stores its holder on the outer swipe holder's frameLayout, and getView reads it back from there
 * to bind. setSwipeMenu supplies a right-side delete item. Swiping is allowed only for parties
 * that are not proposers and have not signed.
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

public class AffirmCasePeopleListRow extends SwipeListRow<CasePeople> {
    public AffirmCasePeopleListRow(Context context, CasePeople data, int viewType) {
        super(context, data, viewType);
    }

    @Override
    public View addContentView(SwipeListRow.ViewHolder holder) {
        View view = getInflater().inflate(R.layout.item_case_people, null);
        ViewHolder holderLocal = new ViewHolder(view);
        holderLocal.root = view;
        holderLocal.tvCasePeopleType = holder.getView(view, R.id.tv_case_people_type);
        holderLocal.tvCasePeopleName = holder.getView(view, R.id.tv_case_people_name);
        holderLocal.tvCasePeopleNum = holder.getView(view, R.id.tv_case_people_num);
        holderLocal.tvCasePeopleStatus = holder.getView(view, R.id.tv_case_people_status);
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
        // convertView's tag is the outer swipe holder. Its stored position is updated on every
        // bind because row views are reused.
        SwipeListRow.ViewHolder holder = (SwipeListRow.ViewHolder) convertView.getTag();
        holder.setMyPosition(position);
        ViewHolder holderLocal = (ViewHolder) holder.frameLayout.getTag();
        CasePeople data = getData();

        // Swiping is re-enabled first on every bind, then turned off for proposers and for signed
        // parties. Only unsigned non-proposers end up swipeable.
        holder.swipeMenuLayout.setSwipeEnable(true);
        if (SummitCasePeopleInfo.isProposer(data.getPersonType())) {
            holder.swipeMenuLayout.setSwipeEnable(false);
        }

        if (data.isSign()) {
            holder.swipeMenuLayout.setSwipeEnable(false);
        }


        //数据绑定
        if (SummitCasePeopleInfo.isProposer(data.getPersonType())) {
            // Badge background: the app's circle background for proposers and a gold circle for
            // respondents. Other types hide the badge.
            holderLocal.tvCasePeopleType.setVisibility(View.VISIBLE);
            holderLocal.tvCasePeopleType.setBackgroundResource(UIUtils.getCircleBgId());

        } else if (SummitCasePeopleInfo.isRespondent(data.getPersonType())) {
            holderLocal.tvCasePeopleType.setVisibility(View.VISIBLE);
            holderLocal.tvCasePeopleType.setBackgroundResource(R.drawable.shape_circle_glod);
        } else {
            holderLocal.tvCasePeopleType.setVisibility(View.GONE);
        }

        {
            String personTypeName = SummitCasePeopleInfo.getPersonTypeName(data.getPersonType());
            if (StringUtils.notStrictNullOrEmpty(personTypeName)) {
                // The badge text is the first character of the type name; for example, "ABC" shows
                // "A". An empty or missing name leaves the text as it was.
                String subName = personTypeName.substring(0, 1);
                holderLocal.tvCasePeopleType.setText(subName);
            }
        }

        // Bailees hide the ID number, and the name gets weight 1 to take the freed space. Other
        // types show the ID number, and the name's weight goes back to 0.
        if (SummitCasePeopleInfo.isBailee(data.getPersonType())) {
            //如果是代持人
            holderLocal.tvCasePeopleNum.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderLocal.tvCasePeopleName.getLayoutParams();
            layoutParams.weight = 1.0f;
        } else {
            //否则显示身份证号
            holderLocal.tvCasePeopleNum.setVisibility(View.VISIBLE);
            holderLocal.tvCasePeopleNum.setText(data.getIdNum());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderLocal.tvCasePeopleName.getLayoutParams();
            layoutParams.weight = 0;
        }

        holderLocal.tvCasePeopleName.setText(data.getName());

        // The checks run in order: proposer ("view", grey), complete ("completed", grey), signed
        // ("not photographed"), otherwise "not signed". A party that is both signed and complete
        // shows "completed", because isComplete is tested first.
        if (SummitCasePeopleInfo.isProposer(data.getPersonType())) {
            holderLocal.tvCasePeopleStatus.setText("查看");
            holderLocal.tvCasePeopleStatus.setTextColor(Color.parseColor("#dddddd"));
        } else if (data.isComplete()) {
            holderLocal.tvCasePeopleStatus.setText("已完成");
            holderLocal.tvCasePeopleStatus.setTextColor(Color.parseColor("#dddddd"));
        } else if (data.isSign()) {
            holderLocal.tvCasePeopleStatus.setText("未拍照");
            holderLocal.tvCasePeopleStatus.setTextColor(UIUtils.getMainColor());
        } else {
            holderLocal.tvCasePeopleStatus.setText("未签名");
            holderLocal.tvCasePeopleStatus.setTextColor(UIUtils.getMainColor());
        }


        // The base SwipeListRow's getView produces the returned view after the content is bound.
        return super.getView(position, convertView, parent);
    }

    /**
     * Holder for the inner content. Besides root, only its four text views are used here.
     */
    private class ViewHolder extends SwipeListRow.ViewHolder {
        TextView tvCasePeopleType;
        TextView tvCasePeopleName;
        TextView tvCasePeopleNum;
        TextView tvCasePeopleStatus;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}

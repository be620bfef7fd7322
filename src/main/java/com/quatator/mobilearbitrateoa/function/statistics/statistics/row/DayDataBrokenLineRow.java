/*
 * Shows a tabbed pager inside one list row. The row's data is a list of fragments, shown through a
 * pager adapter that uses the support fragment manager. A title strip above the pager comes from
 * the titles list. When titles is empty the strip is hidden and only the pager shows. A click on a
 * title stores its index in currentPageIndex, so the next getView call returns the pager to that
 * page.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.magicindicator.MagicIndicator;
import cn.almevik.uilib.magicindicator.ViewPagerHelper;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DayDataBrokenLineRow extends RecyclerRow<List<Fragment>> {

    /**
     * Only a title click assigns this, so a page reached by swiping is not restored when getView
     * runs again.
     */
    private int currentPageIndex = 0;

    /**
     * Drives both the title count and the width of each title; it is replaced by the constructor
     * argument.
     */
    protected List<String> titles = new ArrayList<>();

    public DayDataBrokenLineRow(Context context, List<Fragment> data, List<String> titles, int viewType) {
        super(context, data, viewType);
        this.titles = titles;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_day_data_broken_line, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        viewHolder.magicIndicator = (MagicIndicator) viewHolder.getView(view, R.id.banner_indicator);
        viewHolder.page = (ViewPager) viewHolder.getView(view, R.id.page);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        List<Fragment> fragments = getData();
        // A new adapter is built on every getView call; it serves fragments straight from the
        // row's data list by position.
        MyFragmentPagerAdapter mViewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewHolder.page.setAdapter(mViewPagerAdapter);
        // each pager in the list needs a distinct id for its fragments
        viewHolder.page.setId(getViewType());
        // Tells the freshly set adapter to refresh its page count from the current fragment list.
        mViewPagerAdapter.notifyDataSetChanged();

        // The navigator is only built when there are titles, which also keeps the width division
        // in createNavigator from dividing by zero.
        if (StringUtils.isEmpty(titles)) {
            viewHolder.magicIndicator.setVisibility(View.GONE);

        } else {
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setScrollPivotX(0.35f);
            commonNavigator.setAdapter(createNavigator(viewHolder)
            );
            viewHolder.magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(viewHolder.magicIndicator, viewHolder.page);
            // Runs after the indicator is bound to the pager, so both move to the remembered page.
            viewHolder.page.setCurrentItem(currentPageIndex);
        }

        return convertView;
    }

    /**
     * Builds the title adapter for the strip. It takes the row's ViewHolder so title clicks can
     * move that pager and the strip's margins can be set.
     */
    protected CommonNavigatorAdapter createNavigator(ViewHolder viewHolder) {
        CommonNavigatorAdapter fPriceNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Shows one title per entry in titles; a title whose index has no matching
                // fragment page points at no page.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_home_indicator_title, null);
                final TextView tvTitle = (TextView) root.findViewById(R.id.tv);
                final View line = root.findViewById(R.id.view);
                tvTitle.setText(titles.get(index));

                tvTitle.setTextSize(14);
                tvTitle.setGravity(Gravity.CENTER);
                commonPagerTitleView.setContentView(root);

                int sideSpacing = ScreenUtils.dip2px(20);
                // The strip is split evenly across the screen width minus both side spacings; e.g.
                // if dip2px(20) gives 60 on a 1080-pixel screen with 3 titles, each title is (1080
                // - 120) / 3 = 320 px wide.
                int itemWidth = (ScreenUtils.getScreenWidth() - sideSpacing * 2) / titles.size();

                AutoSizeManager.get().resetMargin(line, 0, 0, 0, 0);
                // The underline is 80 px narrower than its title, so with 320 px titles it is 240
                // px wide and 2 dp tall.
                AutoSizeManager.get().resetSize(line, itemWidth - 80, ScreenUtils.dip2px(2));
                AutoSizeManager.get().resetSize(tvTitle, itemWidth, ScreenUtils.dip2px(42));
                AutoSizeManager.get().resetSize(root, itemWidth, ScreenUtils.dip2px(44));

                // These side margins match the sideSpacing subtracted when itemWidth was computed,
                // so the titles fill the strip exactly; the call repeats for every title with the
                // same values.
                AutoSizeManager.get().resetMargin(viewHolder.magicIndicator, sideSpacing, 0, sideSpacing, 0);

                // Selection is shown by changing the title colour and by showing this title's own
                // underline view; only the selected title has its underline visible.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setTextColor(Color.parseColor("#0E8E94"));
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextColor(Color.parseColor("#222222"));
                        line.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The index is stored before the pager moves, so a later getView call
                        // restores this page.
                        currentPageIndex = index;
                        viewHolder.page.setCurrentItem(currentPageIndex);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No shared sliding indicator is drawn; the underline inside each title view marks
                // the selection instead.
                return null;
            }
        };
        return fPriceNavigatorAdapter;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private MagicIndicator magicIndicator;
        private ViewPager page;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows a list of fragments in a ViewPager inside one recycler row, with an optional segmented
 * title strip above it. onCreateView does all the work: it inflates the layout, sizes the pager to
 * bannerHeight, and wraps the fragment list in an adapter. When titles are present, it links a
 * MagicIndicator navigator to the pager and moves to the stored position. getView returns the
 * recycled view untouched, so nothing is rebound after creation. setPosition and title clicks both
 * steer the pager through the shared holder.
 */
package com.quatator.mobilearbitrateoa.commom.row;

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

import cn.almevik.androidsupport.utils.ContextUtils;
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

import java.util.List;

public class BannerRow extends RecyclerRow<List<Fragment>> {
    /**
     * Null until onCreateView runs, which is why setPosition checks it before touching the pager.
     */
    protected ViewHolder holder;


    protected List<String> titles;

    MyFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Left null, the layout's own background stays.
     */
    Integer bgColor;

    /**
     * When true, the adapter reports Integer.MAX_VALUE pages and wraps each position back into the
     * fragment list, so the pager can keep swiping.
     */
    private boolean isCycle = false;

    /**
     * Stored so a position chosen before the view exists is applied in onCreateView, but only on
     * the titled path.
     */
    int position = 0;
    private int bannerHeight = 0;

    public BannerRow(Context c, List<Fragment> data, List<String> titles,int viewType,int bannerHeight) {
        super(c, data, viewType);
        this.titles = titles;
        this.bannerHeight = bannerHeight;
    }

    /**
     * Returns this for chaining, and only affects views created after the call.
     */
    public BannerRow setBgColor(Integer color) {
        this.bgColor = color;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return convertView;
    }

    @Override
    public View onCreateView() {
        View root = getInflater().inflate(R.layout.row_banner, null);
        holder = new ViewHolder(root);
        root.setTag(holder);
        if (bgColor != null) {
            root.setBackgroundColor(bgColor);
        }
        holder.magicIndicator = (MagicIndicator) holder.getView(root, R.id.banner_indicator);
        holder.page = (ViewPager) holder.getView(root, R.id.page);

        // Rows inflated from this layout would all share R.id.page as the pager id, which fragment
        // pagers use to find and tag their fragments. A nonzero view type gives each row its own
        // id; zero keeps the layout id.
        if (getViewType()!=0){
            holder.page.setId(getViewType());
        }
        AutoSizeManager.get().resetSize(holder.page,-1,bannerHeight);

        // Copied into a local so the anonymous adapter can capture it.
        List<Fragment> data = getData();
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return data.get(position);
            }

            @Override
            public int getCount() {
                return BannerRow.this.isCycle ? Integer.MAX_VALUE : data.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Wrapping the index keeps the parent adapter inside data: with 4 fragments,
                // position 1073741821 becomes 1.
                return super.instantiateItem(container, BannerRow.this.isCycle ? position % data.size() : position);
            }
        };

        holder.page.setAdapter(fragmentPagerAdapter);
        if (isCycle) {
            // Starts near the middle on a multiple of the list size, so the first page shown is
            // fragment 0 and the user can swipe either way. With 4 fragments, Integer.MAX_VALUE /
            // 2 is 1073741823, its remainder mod 4 is 3, so the start is 1073741820, which maps to
            // index 0.
            holder.page.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % data.size());
        }
        fragmentPagerAdapter.notifyDataSetChanged();
        if (!StringUtils.isEmpty(titles)) {
            CommonNavigator commonNavigator = new CommonNavigator(ContextUtils.context);
            commonNavigator.setScrollPivotX(0.35f);
            commonNavigator.setAdapter(createNavigator());
            holder.magicIndicator.setNavigator(commonNavigator);
            // The indicator is bound before the position is set, so the title strip marks the page
            // that setCurrentItem selects.
            ViewPagerHelper.bind(holder.magicIndicator, holder.page);
            holder.page.setCurrentItem(position);
        } else {
            // Without titles, the strip is hidden and the stored position is never applied here.
            holder.magicIndicator.setVisibility(View.GONE);
        }

        return root;
    }



    public void setPosition(int position){
        this.position = position;
        if (holder != null) {
            holder.page.setCurrentItem(position);
        }
    }

    /**
     * Builds one title per entry in titles. Each title picks a left-round, right-round or center
     * shape by its index and swaps to the filled variant with white text when selected. When
     * deselected, it goes back to the outline shape with green text. Clicking a title moves the
     * pager to that index.
     */
    protected CommonNavigatorAdapter createNavigator() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {

                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // load custom layout
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_banner_row_indicator_title, null);
                final TextView tvTitle = (TextView) root.findViewById(R.id.tv);

                tvTitle.setText(titles.get(index));
                tvTitle.setGravity(Gravity.CENTER);
                // With 3 titles, index 0 is left, 2 is right and 1 is center. A single title takes
                // the left shape, because that test comes first.
                if (index == 0) {
                    tvTitle.setBackgroundResource(R.drawable.shape_left_round_noselect);
                } else if (index == titles.size() - 1) {
                    tvTitle.setBackgroundResource(R.drawable.shape_right_round_noselect);
                } else {
                    tvTitle.setBackgroundResource(R.drawable.shape_center_rect_noselect);
                }
                commonPagerTitleView.setContentView(root);

                // Both the text and its container are fixed at 152dp wide, so every segment has
                // the same width.
                AutoSizeManager.get().resetSize(tvTitle, ScreenUtils.dip2px(152), -1);
                AutoSizeManager.get().resetSize(root, ScreenUtils.dip2px(152), -1);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // This index is the listener's parameter and shadows the outer one. The
                        // edge tests still compare against titles.size().
                        if (index == 0) {
                            tvTitle.setBackgroundResource(R.drawable.shape_left_round_select);
                        } else if (index == titles.size() - 1) {
                            tvTitle.setBackgroundResource(R.drawable.shape_right_round_select);
                        } else {
                            tvTitle.setBackgroundResource(R.drawable.shape_center_rect_select);
                        }
                        tvTitle.setTextColor(context.getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        if (index == 0) {
                            tvTitle.setBackgroundResource(R.drawable.shape_left_round_noselect);
                        } else if (index == titles.size() - 1) {
                            tvTitle.setBackgroundResource(R.drawable.shape_right_round_noselect);
                        } else {
                            tvTitle.setBackgroundResource(R.drawable.shape_center_rect_noselect);
                        }
                        tvTitle.setTextColor(Color.parseColor("#4fc158"));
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
                    public void onClick(View view) {
                        holder.page.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        };
    }

    /**
     * Holds the indicator and pager that onCreateView looks up once from the inflated layout.
     */
    protected class ViewHolder extends GetViewViewHolder {
        public MagicIndicator magicIndicator;
        public ViewPager page;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}

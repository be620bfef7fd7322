/*
 * Shows two pie chart tabs, one for business contracts and one for organization contracts, for one
 * title and date range. startActivity passes the title, tab labels, dates and averageCount as
 * extras. onCreate reads them and fires getLoanData, then builds the navigation bar and the pager.
 * On success, the LoanData body feeds the model, which builds one PieChartRowBean per side, and
 * refreshUI adds a PieChartFragment for each. A MagicIndicator tab strip bound to the ViewPager
 * shows the titles list and is hidden when that list is empty.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.magicindicator.MagicIndicator;
import cn.almevik.uilib.magicindicator.ViewPagerHelper;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetLoanDataResponse;
import com.quatator.mobilearbitrateoa.commom.activity.APPMVPBaseActivity;
import com.quatator.mobilearbitrateoa.commom.adapter.MyFragmentPagerAdapter;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.fragment.PieChartFragment;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.model.PieCharBannerModel;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter.PieCharBannerPresenter;

import java.util.ArrayList;
import java.util.List;

public class PieChartBannerActivity extends APPMVPBaseActivity<PieCharBannerPresenter.View, PieCharBannerModel> implements PieCharBannerPresenter.View{
    private ViewPager page;
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;

    /**
     * Tab labels, replaced by the list from the Intent; its size sets the navigator tab count,
     * which is kept apart from the number of fragments.
     */
    protected List<String> titles=new ArrayList<>();

    private GetLoanDataResponse.LoanData loanData;
    private PieChartRowBean businessPicChartRowBean;//业务合同
    private PieChartRowBean organizationPicChartRowBean;//机构业务合同
    private List<GetLoanDataResponse.PieData> organization;//机构业务合同数据源
    private List<GetLoanDataResponse.PieData> business;//业务合同数据源
    private String title;
    private String startDate;//开始时间
    private String endDate;//结束时间
    private int averageCount = 1;//默认是1,等于52是周平均，等于12是月平均

    public static void startActivity(Context context, String title,ArrayList<String> titles,String startDate,String endDate){
        startActivity(context,title,titles,startDate,endDate,1);
    }

    /**
     * The extra keys here must match those read in initIntentExtra.
     */
    public static void startActivity(Context context, String title,ArrayList<String> titles,String startDate,String endDate,int averageCount){
        Intent intent = new Intent(context,PieChartBannerActivity.class);
        intent.putExtra("title",title);
        intent.putStringArrayListExtra("titles",titles);
        intent.putExtra("startDate",startDate);
        intent.putExtra("endDate",endDate);
        intent.putExtra("averageCount",averageCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the extras are read, but the request in getData still goes out
        // before initView creates the adapter.
        setContentView(R.layout.activity_pic_chart_banner_layout);
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        titles = intent.getStringArrayListExtra("titles");
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        averageCount = intent.getIntExtra("averageCount",1);
        getData();
    }

    private void getData() {
        // The title is sent along with the date range as a request parameter.
        mModel.getLoanData(startDate,endDate,title);
    }

    private void refreshUI(PieChartRowBean businessRowBean,PieChartRowBean organizationRowBean) {
        // The second argument of PieChartFragment.start is true only for non-averaged data
        // (averageCount 1) and false for weekly or monthly averages.
        if (averageCount>1){
            // Fragments are appended in business-then-organization order, so page 0 is business
            // and page 1 is organization; the list is not cleared first.
            fragments.add(PieChartFragment.start(businessRowBean,false));
            fragments.add(PieChartFragment.start(organizationRowBean,false));
        }else {
            fragments.add(PieChartFragment.start(businessRowBean,true));
            fragments.add(PieChartFragment.start(organizationRowBean,true));
        }

        fragmentPagerAdapter.notifyDataSetChanged();
    }

    private void initNavigator() {
        getNavigationBar().setBackgroundColor(Color.WHITE);
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        getTitleView().getTextView().setTextColor(Color.parseColor("#222222"));
        getRedLine().setBackgroundColor(Color.parseColor("#cdcdcd"));
        // Adds the same average suffix as the single-chart screen: 52 adds "周平均", 12 adds "月平均",
        // and any other value leaves the title as passed.
        if (averageCount == 52) {
            setTitle(title + "周平均");
        }else if (averageCount == 12) {
            setTitle(title + "月平均");
        }else {
            setTitle(title);
        }
    }

    private void initView() {
        magicIndicator = findView(R.id.banner_indicator);

        page = findView(R.id.page);
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        page.setAdapter(fragmentPagerAdapter);
        fragmentPagerAdapter.notifyDataSetChanged();

        // When StringUtils.isEmpty reports the titles list as empty, the indicator is hidden and
        // the pager runs without tabs.
        if (!StringUtils.isEmpty(titles)){
            commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setScrollPivotX(0.35f);
            commonNavigator.setAdapter(createNavigator());
            magicIndicator.setNavigator(commonNavigator);
            // Binding lets page scrolls and selections drive the indicator position and the
            // selected tab.
            ViewPagerHelper.bind(magicIndicator, page);
            page.setCurrentItem(0);
        }else {
            magicIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void getLoanDataSuccess(ResponseData responseData) {
        loanData= (GetLoanDataResponse.LoanData) responseData.getBody();
        // A null body does nothing at all: no pages and no toast.
        if (loanData!=null){
            business = loanData.getBusiness();
            organization = loanData.getOrganization();
            disposalData();
            refreshUI(businessPicChartRowBean,organizationPicChartRowBean);
        }
    }

    @Override
    public void getLoanDataFail(ResponseData responseData) {
        ToastUtil.showLongToast("获取数据失败");
    }

    private void disposalData(){
        // Both rows are built from the same loanData object; the business and organization list
        // fields are not passed in here.
        businessPicChartRowBean = mModel.getBusinessPieChartRowBean(title,loanData,averageCount);
        organizationPicChartRowBean = mModel.getOrganizationPieChartRowBean(title,loanData,averageCount);
    }

    protected CommonNavigatorAdapter createNavigator() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context){
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Resets every tab to the normal colour and re-applies the indicator
                        // colour before super highlights the selected one, which is why
                        // onDeselected can be left empty.
                        for (int i=0;i<totalCount;i++) {
                            ((SimplePagerTitleView)commonNavigator.getPagerTitleView(i)).setTextColor(getNormalColor());
                        }
                        ((LinePagerIndicator)commonNavigator.getPagerIndicator()).setColors(getSelectedColor());
                        super.onSelected(index, totalCount);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                    }
                };
                // Each tab is at least 123dp wide with no padding.
                simplePagerTitleView.setMinWidth(ScreenUtils.dip2px(123));
                simplePagerTitleView.setPadding(0,0,0,0);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#222222"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0E8E94"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the final parameter captured per tab, so tapping a tab jumps
                        // the pager to its own page.
                        page.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#0E8E94"));
                indicator.setXOffset(ScreenUtils.dip2px(15));
                return indicator;
            }
        };
    }
}

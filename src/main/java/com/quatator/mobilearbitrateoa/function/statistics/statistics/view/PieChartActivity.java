/*
 * Shows one statistics item as a single pie chart page. The static startActivity overloads pack a
 * PieChartItemBean and display options into Intent extras. onCreate reads them back, and reading
 * them also sends the loan detail request to the model. When the presenter calls
 * getLoanDetailDataSuccess, disposalData builds a PieChartRowBean through the model and, for the
 * pre-acceptance entry point, attaches a header holding the averaged contract amount. refreshUI
 * then puts that row into the ViewPager as its only PieChartFragment. A title containing "快速裁决"
 * switches the status bar, navigation background, back icon and title colour to the teal/white
 * look.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetLoanDataResponse;
import com.quatator.mobilearbitrateoa.commom.activity.APPMVPBaseActivity;
import com.quatator.mobilearbitrateoa.commom.adapter.MyFragmentPagerAdapter;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartItemBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowHeadBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.fragment.PieChartFragment;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.model.PieChartModel;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter.PieChartPresenter;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

public class PieChartActivity extends APPMVPBaseActivity<PieChartPresenter.View, PieChartModel> implements PieChartPresenter.View{
    @Override
    protected int getStatusColor() {
        // Reads picChartItemBean, so it depends on initIntentExtra having already filled it from
        // the Intent.
        if (picChartItemBean.getTitle().contains("快速裁决")){
            return Color.parseColor("#10a6a5");
        }else {
            return Color.WHITE;
        }
    }

    @Override
    protected Drawable getStatusDrawable() {
        // Stays null in every case except the "快速裁决" title on API 23 and above, so the other
        // branches only restyle the navigation bar and return null.
        Drawable drawable=null;
        if (picChartItemBean.getTitle().contains("快速裁决")){
            setStatusBarTextWhiteColor();
            // LayerDrawable.setLayerHeight exists only from API 23, so older devices get a single
            // static background resource instead of the layered image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                Drawable first =getResources().getDrawable(R.drawable.navigation_bar_bg);
                Drawable second =getResources().getDrawable(R.drawable.icon_statistics_navigation_bar_bg);
                LayerDrawable layerDrawable =new LayerDrawable(new Drawable[] {first, second});
                // Sizes the image layer to the status bar height plus 52dp so it spans both bars;
                // the navigation bar is made transparent so this layer shows through it.
                layerDrawable.setLayerHeight(1,ScreenUtils.getStatusHeight()+ ScreenUtils.dip2px(52));
                getNavigationBar().setBackgroundColor(Color.TRANSPARENT);
                drawable=layerDrawable;
            }else {
                getNavigationBar().setBackgroundResource(R.drawable.icon_no_navigation_bar_bg);
            }
        }else {
            setStatusBarTextBlackColor();
            getNavigationBar().setBackgroundColor(Color.WHITE);
        }

        return drawable;
    }

    private ViewPager page;
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentPagerAdapter fragmentPagerAdapter;

    private PieChartRowBean businessPicChartRowBean;//业务合同
    private List<GetLoanDataResponse.PieData> business;//数据源

    /**
     * Holds TIME_DAY, TIME_MONTH, TIME_QUANTUM or -1; getTime formats -1 the same way as
     * TIME_QUANTUM, as a begin~end range.
     */
    private int timeType = -1;
    private PieChartItemBean picChartItemBean;
    private int averageCount = 1;//默认是1,等于52是周平均，等于12是月平均
    /**
     * True only when the activity is opened through the title/time overloads; it decides whether
     * disposalData adds the contract amount header.
     */
    private boolean isBeforehand;
    private double contractAmount;//合同总金额

    public static final int TIME_DAY = 1;
    public static final int TIME_MONTH = 2;
    public static final int TIME_QUANTUM = 3;


    public static void startActivity(Context context, int timeType, double contractAmount, String title, String beginTime, String endTime){
        startActivity(context,timeType,contractAmount,title,beginTime,endTime,1);
    }

    /**
     * Builds a fresh item bean from the arguments, with fixed status "5" and type "06"; getData
     * later sends both to the model as query values.
     */
    public static void startActivity(Context context, int timeType, double contractAmount, String title, String beginTime, String endTime, int averageCount){
        PieChartItemBean picCharItemBean = new PieChartItemBean(0,0);
        picCharItemBean.setStatus("5");
        picCharItemBean.setTypeId("06");
        picCharItemBean.setItemName(title);
        picCharItemBean.setBeginTime(beginTime);
        picCharItemBean.setEndTime(endTime);
        startActivity(context,timeType,picCharItemBean,averageCount,true,contractAmount);
    }

    /**
     * Opening from an existing bean sets timeType to -1, averageCount to 1, no header and a
     * contract amount of 0.
     */
    public static void startActivity(Context context, PieChartItemBean picCharItemBean){
        startActivity(context,-1,picCharItemBean,1,false,0);
    }

    /**
     * The extra keys here must match those read in initIntentExtra; the bean travels as a
     * Serializable extra.
     */
    private static void startActivity(Context context, int timeType, PieChartItemBean picCharItemBean,int averageCount,boolean isBeforehand,double contractAmount) {
        Intent intent = new Intent(context,PieChartActivity.class);
        intent.putExtra("timeType",timeType);
        intent.putExtra("picChartItemBean",picCharItemBean);
        intent.putExtra("averageCount",averageCount);
        intent.putExtra("isBeforehand",isBeforehand);
        intent.putExtra("contractAmount",contractAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initNavigator, because the navigator reads picChartItemBean and
        // averageCount to pick colours and the title.
        initIntentExtra();
        setContentView(R.layout.activity_pic_chart_layout);
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        Intent intent = getIntent();
        timeType = intent.getIntExtra("timeType", -1);
        picChartItemBean = (PieChartItemBean) intent.getSerializableExtra("picChartItemBean");
        averageCount = intent.getIntExtra("averageCount",1);
        isBeforehand = intent.getBooleanExtra("isBeforehand",false);
        contractAmount = intent.getDoubleExtra("contractAmount",0);
        // Sends the request right away; the result comes back through getLoanDetailDataSuccess or
        // getLoanDetailDataFail.
        getData();
    }

    private void getData() {
        mModel.getLoanDetailData(picChartItemBean.getBeginTime(),picChartItemBean.getEndTime(),picChartItemBean.getStatus(),picChartItemBean.getTypeId());
    }

    private void refreshUI(PieChartRowBean businessRowBean) {
        // Clearing first means each successful response replaces the single page rather than
        // adding another one.
        fragments.clear();
        fragments.add(PieChartFragment.start(businessRowBean,false));
        fragmentPagerAdapter.notifyDataSetChanged();
    }

    private void initNavigator() {
        getNavigationBar().setCenterContainerFullWidth();
        if (picChartItemBean.getTitle().contains("快速裁决")){
            getRedLine().setVisibility(View.GONE);
            getLeftButton().setImage(R.drawable.icon_back);
            getTitleView().getTextView().setTextColor(getResources().getColor(R.color.white));
        }else {
            getRedLine().setVisibility(View.VISIBLE);
            getLeftButton().setImage(R.drawable.icon_black_back);
            getTitleView().getTextView().setTextColor(getResources().getColor(R.color.black_222));
            getRedLine().setBackgroundColor(Color.parseColor("#cdcdcd"));
        }
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds an average suffix to the item name; for example, item name "X" with averageCount 52
        // gives "X周平均". Otherwise the bean title is used, falling back to the item name when the
        // title is empty.
        if (averageCount == 52) {
            setTitle(picChartItemBean.getItemName() + "周平均");
        }else if (averageCount == 12) {
            setTitle(picChartItemBean.getItemName() + "月平均");
        }else {
            String title = picChartItemBean.getTitle();
            if (StringUtils.isEmpty(title)){
                setTitle(picChartItemBean.getItemName());
            }else {
                setTitle(title);
            }
        }
    }

    private void initView() {
        page = findView(R.id.page);
        // The adapter reads the fragments list directly, so refreshUI only has to change that list
        // and call notifyDataSetChanged.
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
    }

    private void disposalData(){
        // The model builds the row from the item, the raw pie data and averageCount; if it returns
        // null, no header is attached.
        businessPicChartRowBean = mModel.getPieChartRowBean(picChartItemBean,business,averageCount);
        if (businessPicChartRowBean!=null&&isBeforehand){
            PieChartRowHeadBean pieChartRowHeadBean = new PieChartRowHeadBean();
            pieChartRowHeadBean.setTime(getTime());
            if (averageCount == 52) {
                pieChartRowHeadBean.setTitle("预受理合同金额周平均");//周平均
            }else if (averageCount == 12) {
                pieChartRowHeadBean.setTitle("预受理合同金额月平均");//月平均
            }else {
                pieChartRowHeadBean.setTitle("预受理合同总金额");
            }
            // The header value is the total divided by averageCount; for example, 5200 with
            // averageCount 52 gives 100, which is then formatted by formatLoan.
            pieChartRowHeadBean.setNumber(NumberFormat.formatLoan(contractAmount/averageCount));
            businessPicChartRowBean.setPieChartRowHeadBean(pieChartRowHeadBean);
        }
    }

    @Override
    public void getLoanDetailDataSuccess(ArbitrateResponseData arbitrateResponseData) {
        // Unchecked cast: the response body is expected to be the list of PieData for this item.
        business = (List<GetLoanDataResponse.PieData>) arbitrateResponseData.getBody();
        disposalData();
        refreshUI(businessPicChartRowBean);
    }

    @Override
    public void getLoanDetailDataFail(ArbitrateResponseData arbitrateResponseData) {
        ToastUtil.showLongToast("获取数据失败");
    }

    /**
     * Converts the bean's yyyy-MM-dd dates for display. TIME_DAY shows the begin date as
     * year-month-day, TIME_MONTH shows the begin year and month only, and any other value shows
     * both dates joined by "~".
     */
    public String getTime(){
        String time="";
        switch (timeType){
            case TIME_DAY:
                time = TimeUtils.transition(picChartItemBean.getBeginTime(),"yyyy-MM-dd","yyyy年MM月dd日");
                break;

            case TIME_MONTH:
                time = TimeUtils.transition(picChartItemBean.getBeginTime(),"yyyy-MM-dd","yyyy年MM月");
                break;

            case TIME_QUANTUM:
            default:
                time = TimeUtils.transition(picChartItemBean.getBeginTime(),"yyyy-MM-dd","yyyy年MM月dd日") + "~" + TimeUtils.transition(picChartItemBean.getEndTime(),"yyyy-MM-dd","yyyy年MM月dd日");
                break;
        }
        return time;
    }
}

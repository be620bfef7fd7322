/*
 * Shows port statistics for the current organization over a date range that starts as the last 30
 * days. onCreate sets up the navigation bar, the views and the optional tab strip, then requests
 * data. Date picks, pull-to-refresh and tab clicks all go through getSelectDatePortData, which
 * picks the model call by whether the organization is an arbitration commission. The model answers
 * through the presenter View callbacks, where getPortDataSuccess clears secondLevelPortBeans and
 * refreshUI rebuilds the rows for the tab held in type. The right button loads child organizations
 * into SelectThirdLevelOrgPopupWindow, and the chosen one opens ThirdLevelPortActivity.
 */
package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.magicindicator.MagicIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;
import cn.almevik.uilib.view.dialog.SelectDateTimeDialog;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetSecondLevelPortDataResponse;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetThreeLevelDataResponse;
import com.quatator.mobilearbitrateoa.client.DeferUtilsManager;
import com.quatator.mobilearbitrateoa.commom.activity.APPMVPBaseActivity;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean.SecondLevelPortBean;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean.SelectThirdLevelOrgRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.model.SecondLevelPortModel;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.presenter.SecondLevelPortPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter View, so requests made on mModel come back as the getPortData and
 * getThreeLevelData callbacks below.
 */
public class SecondLevelPortActivity extends APPMVPBaseActivity<SecondLevelPortPresenter.View, SecondLevelPortModel> implements SecondLevelPortPresenter.View {
    private MagicIndicator magicIndicator;
    private RecyclerView rvMain;
    private AppRowAdapter adapter;
    private TextView tvOrgName, tvTotalNum, tvStartCalendar, tvEndCalendar;
    /**
     * Rows for the list, filled by changePortDataToSecondLevelPortBean, which only appends, so the
     * list has to be emptied before each rebuild.
     */
    private List<SecondLevelPortBean> secondLevelPortBeans = new ArrayList<>();
    private View rightBtnView;
    /**
     * Both dates are "yyyy-MM-dd" strings; they are shown in the two calendar fields and sent with
     * every data request.
     */
    private String startTime, endTime;
    /**
     * Left null for arbitration commissions, which hides the tab strip; otherwise there are two
     * tabs whose order matches the index switch in the click handler.
     */
    private String[] titles;
    /**
     * Picks which rows are built from a response: "case" for the first tab and "interface" for the
     * second. It starts as "case" so that it matches the first tab.
     */
    private String type = "case";
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private View llMagicIndicatorRoot;
    /**
     * Last child organization picked in the popup; it stays null until the first pick and is
     * passed to each new popup.
     */
    private SelectThirdLevelOrgRowBean selectThirdLevelOrgRowBean;

    /**
     * Adds no extras; the organization and date range are worked out inside the activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SecondLevelPortActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_level_port);
        // Order matters here: initNavigator sets titles before initMagicIndicator reads them, and
        // initView finds magicIndicator and llMagicIndicatorRoot and sets startTime and endTime
        // before they are used.
        initNavigator();
        initView();
        initMagicIndicator();
        LoadingProgressDialog.show(getThisActivity(), false, "获取数据中...");
        getSelectDatePortData();
    }

    private void initNavigator() {
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Kept as the anchor view for the child-organization popup in getThreeLevelDataSuccess.
        rightBtnView = getRightButton();
        getRightButton().setImage(R.drawable.icon_classify);
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingProgressDialog.show(getThisActivity(), "正在获取数据");
                // Both getThreeLevelDataSuccess and getThreeLevelDataFail hide the loading dialog
                // shown just above.
                mModel.getThreeLevelData();
            }
        });
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.black_222));
        // Arbitration commissions get a single title and no tabs, so only case rows are shown for
        // them; other organizations get case and identity-check tabs.
        if (DeferUtilsManager.get().getOrganizationOperate().getOrganization().isArbitrationCommission()) {
            setTitle("案件");
            titles = null;
        } else {
            setTitle("案件及核身");
            titles = new String[]{"案件数量", "核身数量"};
        }
        getNavigationBar().setCenterContainerFullWidth();
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initMagicIndicator() {
        // Hides the tab strip in the arbitration-commission case, where initNavigator leaves
        // titles null.
        if (StringUtils.isEmpty(titles)) {
            llMagicIndicatorRoot.setVisibility(View.GONE);
        } else {
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setScrollPivotX(0.35f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return titles.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_home_indicator_title, null);
                    final TextView tvTitle = root.findViewById(R.id.tv);
                    final View line = root.findViewById(R.id.view);
                    tvTitle.setText(titles[index]);
                    tvTitle.setTextSize(14);
                    tvTitle.setGravity(Gravity.CENTER);
                    commonPagerTitleView.setContentView(root);
                    // Each tab is half of its equal share of the screen. For example, with a 1080
                    // px screen and two tabs, each tab is 270 px wide and the underline is 190 px.
                    // The 270 px margins on both sides of the indicator then center the pair: 270
                    // + 540 + 270 = 1080.
                    int itemWidthSize = ScreenUtils.getScreenWidth() / titles.length / 2;
                    AutoSizeManager.get().resetMargin(line, 0, 0, 0, 0);
                    AutoSizeManager.get().resetSize(line, (itemWidthSize - 80), ScreenUtils.dip2px(2));
                    AutoSizeManager.get().resetSize(tvTitle, itemWidthSize, ScreenUtils.dip2px(42));
                    AutoSizeManager.get().resetSize(root, itemWidthSize, ScreenUtils.dip2px(44));
                    AutoSizeManager.get().resetMargin(magicIndicator, itemWidthSize, 0, itemWidthSize, 0);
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
                            // The click moves the indicator's selection itself, which fires the
                            // onSelected and onDeselected handlers above.
                            magicIndicator.onPageSelected(index);
                            switch (index) {
                                case 0:
                                    type = "case";
                                    // autoRefresh runs onRefreshBegin, which calls
                                    // getSelectDatePortData; the new type takes effect when the
                                    // response is turned into rows.
                                    ptrClassicFrameLayout.autoRefresh();
                                    break;
                                case 1:
                                    type = "interface";
                                    ptrClassicFrameLayout.autoRefresh();
                                    break;
                            }
                        }
                    });
                    return commonPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // No shared indicator is drawn, because each title view shows its own
                    // underline line.
                    return null;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
        }
    }

    private void initView() {
        // The default range runs from 30 days before now up to today, formatted from millisecond
        // strings into "yyyy-MM-dd".
        startTime = TimeUtils.format(String.valueOf(TimeUtils.getSpaceXDay(System.currentTimeMillis(), -30).getTime()), "yyyy-MM-dd");
        endTime = TimeUtils.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd");
        magicIndicator = findView(R.id.magic_indicator);
        llMagicIndicatorRoot = findView(R.id.ll_magic_indicator_root);
        rvMain = findView(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        rvMain.setAdapter(adapter);
        tvOrgName = findView(R.id.tv_org_name);
        tvTotalNum = findView(R.id.tv_total_num);
        tvStartCalendar = findView(R.id.tv_start_calendar);
        tvStartCalendar.setText(startTime);
        tvStartCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start picker is bounded by a fixed earliest date and by the end date
                // currently shown, so the start cannot pass the end.
                SelectDateTimeDialog selectDateTimeDialog = new SelectDateTimeDialog.Builder()
                        .setInputTimeFormat("yyyy-MM-dd")
                        .setStartTime("2015-01-01")
                        .setCurrentTime(tvStartCalendar.getText().toString())
                        .setEndTime(tvEndCalendar.getText().toString())
                        .setOutputTimeFormat("yyyy-MM-dd")
                        .setOnSelectDateListener(new SelectDateTimeDialog.OnSelectDateListener() {
                            @Override
                            public void OnSelectDate(String time) {
                                startTime = time;
                                tvStartCalendar.setText(startTime);
                                // Each pick fetches again at once with the new range and the
                                // current tab type.
                                getSelectDatePortData();
                            }
                        }).build();
                selectDateTimeDialog.show(getSupportFragmentManager(), null);
            }
        });
        tvEndCalendar = findView(R.id.tv_end_calendar);
        tvEndCalendar.setText(endTime);
        tvEndCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end picker runs from the chosen start date up to today, so the range stays
                // ordered and never reaches into the future.
                SelectDateTimeDialog selectDateTimeDialog = new SelectDateTimeDialog.Builder()
                        .setInputTimeFormat("yyyy-MM-dd")
                        .setStartTime(tvStartCalendar.getText().toString())
                        .setCurrentTime(tvEndCalendar.getText().toString())
                        .setEndTime(TimeUtils.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd"))
                        .setOutputTimeFormat("yyyy-MM-dd")
                        .setOnSelectDateListener(new SelectDateTimeDialog.OnSelectDateListener() {
                            @Override
                            public void OnSelectDate(String time) {
                                endTime = time;
                                tvEndCalendar.setText(endTime);
                                getSelectDatePortData();
                            }
                        }).build();
                selectDateTimeDialog.show(getSupportFragmentManager(), null);
            }
        });
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        // Pulling down fetches the same range again; refreshComplete is called on both success and
        // failure, so the header always collapses.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getSelectDatePortData();
            }
        });
    }

    /**
     * Both branches send the organization id and the current range; the answer arrives in
     * getPortDataSuccess or getPortDataFail.
     */
    private void getSelectDatePortData() {
        LoadingProgressDialog.show(getThisActivity(),"获取数据中...");
        if (DeferUtilsManager.get().getOrganizationOperate().getOrganization().isArbitrationCommission()) {
            mModel.getArbitrationCommissionLevelPortData(
                    DeferUtilsManager.get().getOrganizationOperate().getOrganization().getId(),
                    startTime,
                    endTime
            );
        } else {
            mModel.getSecondLevelPortData(
                    DeferUtilsManager.get().getOrganizationOperate().getOrganization().getId(),
                    startTime,
                    endTime
            );
        }
    }

    /**
     * The organization name comes from the first case entry; if there are no case entries, the
     * previous name stays. The adapter is emptied on every call, so an empty result clears the
     * list.
     */
    private void refreshUI(GetSecondLevelPortDataResponse.PortData portData) {
        changePortDataToSecondLevelPortBean(portData);
        if (portData.getApplyCount() != null && portData.getApplyCount().size() > 0) {
            tvOrgName.setText(portData.getApplyCount().get(0).getOrgName());
        }
        adapter.clear();
        if (secondLevelPortBeans != null && secondLevelPortBeans.size() > 0) {
            adapter.addSecondLevelPort(secondLevelPortBeans);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getPortDataSuccess(ArbitrateResponseData arbitrateResponseData) {
        ptrClassicFrameLayout.refreshComplete();
        // Without this clear, the appending converter would stack the new rows on top of the
        // previous response's rows.
        secondLevelPortBeans.clear();
        LoadingProgressDialog.hide(getThisActivity());
        // The body is cast to PortData, the type both port requests answer with.
        GetSecondLevelPortDataResponse.PortData portData = (GetSecondLevelPortDataResponse.PortData) arbitrateResponseData.getBody();
        refreshUI(portData);
    }

    @Override
    public void getPortDataFail(ArbitrateResponseData arbitrateResponseData) {
        ptrClassicFrameLayout.refreshComplete();
        LoadingProgressDialog.hide(getThisActivity());
        // On failure the existing rows and total stay as they were; only the message is shown.
        ToastUtil.showLongToast(arbitrateResponseData.getMessage());

    }

    @Override
    public void getThreeLevelDataSuccess(ArbitrateResponseData arbitrateResponseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The body is cast to the list of child organizations.
        List<GetThreeLevelDataResponse.ThreeLevelOrg> data = (List<GetThreeLevelDataResponse.ThreeLevelOrg>) arbitrateResponseData.getBody();
        if (!StringUtils.isEmpty(data)) {
            // The popup receives the previous pick. The callback records the new pick and opens
            // the third-level screen for its id.
            SelectThirdLevelOrgPopupWindow popupWindow = new SelectThirdLevelOrgPopupWindow(getThisActivity(), selectThirdLevelOrgRowBean, new Callback<SelectThirdLevelOrgRowBean>() {
                @Override
                public void execute(SelectThirdLevelOrgRowBean selectThirdLevelOrgRowBean) {
                    SecondLevelPortActivity.this.selectThirdLevelOrgRowBean = selectThirdLevelOrgRowBean;
                    ThirdLevelPortActivity.startActivity(getThisActivity(), selectThirdLevelOrgRowBean.getId());
                }
            });
            popupWindow.setData(data);
            popupWindow.show(rightBtnView);
        } else {
            // An empty child list shows a message and opens no popup.
            ToastUtil.showLongToast("没有子机构");
        }
    }

    @Override
    public void getThreeLevelDataFail(ArbitrateResponseData arbitrateResponseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(arbitrateResponseData.getMessage());
    }

    /**
     * Appends rows for the active tab to secondLevelPortBeans and sets the total. With a null or
     * empty source list, no rows are added and tvTotalNum shows 0.
     */
    private void changePortDataToSecondLevelPortBean(GetSecondLevelPortDataResponse.PortData portData) {
        tvTotalNum.setText("0");
        if ("case".equals(type)) {
            if (portData.getApplyCount() != null && portData.getApplyCount().size() > 0) {
                int total = 0;
                String number0 = "0", number1 = "0", number2 = "0";
                // Only statuses "00", "01" and "02" count; any other status is skipped, and a
                // status that never appears shows "0". For example, "00"=3 and "01"=5 with "02"
                // missing gives rows 3, 5 and 0 and a total of 8. If a status repeats, the row
                // shows the later value but the total adds both.
                for (GetSecondLevelPortDataResponse.CaseStatusData caseStatusData : portData.getApplyCount()) {
                    if ("00".equals(caseStatusData.getStatus())) {
                        number0 = caseStatusData.getStatusNumber();
                        // Counts are parsed with 0 passed as the fallback value, so an unparsable
                        // count adds nothing to the total, while its row still shows the raw
                        // string.
                        total += StringUtils.parseInt(caseStatusData.getStatusNumber(), 0);
                    } else if ("01".equals(caseStatusData.getStatus())) {
                        number1 = caseStatusData.getStatusNumber();
                        total += StringUtils.parseInt(caseStatusData.getStatusNumber(), 0);
                    } else if ("02".equals(caseStatusData.getStatus())) {
                        number2 = caseStatusData.getStatusNumber();
                        total += StringUtils.parseInt(caseStatusData.getStatusNumber(), 0);
                    }
                }
                secondLevelPortBeans.add(new SecondLevelPortBean("已删除", number0));
                secondLevelPortBeans.add(new SecondLevelPortBean("未完成", number1));
                secondLevelPortBeans.add(new SecondLevelPortBean("已完成", number2));
                tvTotalNum.setText("" + total);
            }
        } else if ("interface".equals(type)) {
            if (portData.getIntefaceCount() != null
                    && portData.getIntefaceCount().size() > 0) {
                int total = 0;
                // Only the first interface entry is read; its three counts become the rows and
                // their sum is the total. For example, 2, 4 and 1 give a total of 7.
                secondLevelPortBeans.add(new SecondLevelPortBean("人脸比对", portData.getIntefaceCount().get(0).getFaceCompares()));
                total += StringUtils.parseInt(portData.getIntefaceCount().get(0).getFaceCompares(), 0);
                secondLevelPortBeans.add(new SecondLevelPortBean("公安部校验", portData.getIntefaceCount().get(0).getRecognitions()));
                total += StringUtils.parseInt(portData.getIntefaceCount().get(0).getRecognitions(), 0);
                secondLevelPortBeans.add(new SecondLevelPortBean("身份证识别", portData.getIntefaceCount().get(0).getIdcards()));
                total += StringUtils.parseInt(portData.getIntefaceCount().get(0).getIdcards(), 0);
                tvTotalNum.setText("" + total);
            }
        }
    }
}

/*
 * Shows case or identity-check counts for one organisation id over a date range, starting with the
 * last 30 days. onCreate reads the id, sets up the bar, views and tabs, then calls
 * getSelectDatePortData, which picks the model call by whether the current organisation is an
 * arbitration commission. Results come back through the presenter View callbacks:
 * getPortDataSuccess clears the shared row list, changePortDataToThirdLevelPortBean rebuilds it
 * from the part of the response chosen by type, and refreshUI refills the adapter. Date pickers,
 * pull-to-refresh, tab clicks and choosing a child organisation from the right-button popup all
 * reload through that same method.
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
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.model.ThirdLevelPortModel;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.presenter.ThirdLevelPortPresenter;

import java.util.ArrayList;
import java.util.List;

public class ThirdLevelPortActivity extends APPMVPBaseActivity<ThirdLevelPortPresenter.View, ThirdLevelPortModel> implements ThirdLevelPortPresenter.View {

    /**
     * Kept so getThreeLevelDataSuccess can anchor the child-organisation popup to the right
     * button.
     */
    private View rightBtnView;

    private View llMagicIndicatorRoot;
    /**
     * Null for an arbitration commission, which makes initMagicIndicator hide the tab row;
     * otherwise index 0 maps to type "case" and index 1 to "interface" in the tab click handler.
     */
    private String[] titles;
    private MagicIndicator magicIndicator;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private TextView tvOrgName;
    private TextView tvTotalNum;
    private TextView tvStartCalendar;
    private TextView tvEndCalendar;
    private RecyclerView rvMain;
    private AppRowAdapter adapter;
    /**
     * Shared between the success callback and the converter: it is cleared in getPortDataSuccess
     * before rows are appended, so each response replaces the previous rows.
     */
    private List<SecondLevelPortBean> secondLevelPortBeans = new ArrayList<>();
    /**
     * Both dates are yyyy-MM-dd strings, sent to the model as they are and mirrored in the two
     * calendar text views.
     */
    private String startTime;
    private String endTime;
    /**
     * Comes from the intent extra at first; replaced by the id of a child organisation picked in
     * the popup.
     */
    private String oid;
    /**
     * Never sent to the server; it only decides which part of the response becomes rows.
     */
    private String type = "case";//默认

    /**
     * Null until a child organisation is picked; handed back to the popup each time it opens.
     */
    private SelectThirdLevelOrgRowBean selectThirdLevelOrgRowBean;


    /**
     * The extra key "oid" must match the one read in getIntentData.
     */
    public static void startActivity(Context context, String oid) {
        Intent intent = new Intent(context, ThirdLevelPortActivity.class);
        intent.putExtra("oid", oid);
        context.startActivity(intent);
    }

    /**
     * Order matters: titles is set in initNavigator and the indicator views are found in initView,
     * so both must run before initMagicIndicator, and oid must be read before the first request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_level_port);
        getIntentData();
        initNavigator();
        initView();
        initMagicIndicator();
        LoadingProgressDialog.show(getThisActivity(), false, "获取数据中...");
        getSelectDatePortData();
    }

    private void getIntentData() {
        oid = getIntent().getStringExtra("oid");
    }


    /**
     * Left button closes the screen; right button loads child organisations; title and tabs depend
     * on the organisation type.
     */
    private void initNavigator() {
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rightBtnView = getRightButton();
        /*获取组织架构下拉选项*/
        getRightButton().setImage(R.drawable.icon_classify);
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden again in getThreeLevelDataSuccess or getThreeLevelDataFail.
                LoadingProgressDialog.show(getThisActivity(), "正在获取数据");
                mModel.getThreeLevelData();
            }
        });

        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.black_222));
        // A commission gets a single title and no tabs, and getSelectDatePortData asks it for
        // second-level data instead.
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

    private void initView() {
        // The start date is derived from the current time with an offset of -30 passed to
        // getSpaceXDay, and the end date is today, both formatted as yyyy-MM-dd.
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
                // currently shown, so the start cannot be moved past the end.
                SelectDateTimeDialog selectDateTimeDialog = new SelectDateTimeDialog.Builder().setInputTimeFormat("yyyy-MM-dd")
                        .setStartTime("2015-01-01")
                        .setCurrentTime(tvStartCalendar.getText().toString())
                        .setEndTime(tvEndCalendar.getText().toString())
                        .setOutputTimeFormat("yyyy-MM-dd")
                        .setOnSelectDateListener(new SelectDateTimeDialog.OnSelectDateListener() {
                            @Override
                            public void OnSelectDate(String time) {
                                // Stores the new date, shows it and reloads with the current oid
                                // and end date.
                                startTime = time;
                                tvStartCalendar.setText(startTime);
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
                // The end picker cannot go before the start date shown or after today.
                SelectDateTimeDialog selectDateTimeDialog = new SelectDateTimeDialog.Builder().setInputTimeFormat("yyyy-MM-dd")
                        .setStartTime(tvStartCalendar.getText().toString())
                        .setCurrentTime(tvEndCalendar.getText().toString())
                        .setEndTime(TimeUtils.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd"))
                        .setOutputTimeFormat("yyyy-MM-dd")
                        .setOnSelectDateListener(new SelectDateTimeDialog.OnSelectDateListener() {
                            @Override
                            public void OnSelectDate(String time) {
                                // Same pattern as the start picker: store, show, reload.
                                endTime = time;
                                tvEndCalendar.setText(endTime);
                                getSelectDatePortData();
                            }
                        }).build();
                selectDateTimeDialog.show(getSupportFragmentManager(), null);
            }
        });


        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        // Pull-to-refresh reloads with the current oid, dates and type; both data callbacks call
        // refreshComplete to stop the spinner.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getSelectDatePortData();
            }
        });

    }

    /**
     * Both branches pass the same oid and dates, and both answer through getPortDataSuccess or
     * getPortDataFail.
     */
    private void getSelectDatePortData() {
        LoadingProgressDialog.show(getThisActivity(), "获取数据中...");

        if (DeferUtilsManager.get().getOrganizationOperate().getOrganization().isArbitrationCommission()) {
            mModel.getSecondLevelPortData(oid, startTime, endTime);
        } else {
            mModel.getThreeLevelPortData(oid, startTime, endTime);
        }
    }

    private void initMagicIndicator() {
        // A null titles array counts as empty here, so the commission layout hides the whole
        // indicator row.
        if (StringUtils.isEmpty(titles)) {
            llMagicIndicatorRoot.setVisibility(View.GONE);
        } else {
            // Each title view is built from a layout with a text view and an underline view, and
            // its size is worked out from the screen width.
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setScrollPivotX(0.35f);

            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return titles.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_home_indicator_title, null);
                    final TextView tvTitle = (TextView) root.findViewById(R.id.tv);
                    final View line = root.findViewById(R.id.view);
                    tvTitle.setText(titles[index]);
                    tvTitle.setTextSize(14);
                    tvTitle.setGravity(Gravity.CENTER);
                    commonPagerTitleView.setContentView(root);

                    //重新计算大小
                    int itemWidthSize = ScreenUtils.getScreenWidth() / titles.length / 2;
                    AutoSizeManager.get().resetMargin(line, 0, 0, 0, 0);
                    AutoSizeManager.get().resetSize(line, itemWidthSize - 80, ScreenUtils.dip2px(2));


                    AutoSizeManager.get().resetSize(tvTitle, itemWidthSize, ScreenUtils.dip2px(42));
                    AutoSizeManager.get().resetSize(root, itemWidthSize, ScreenUtils.dip2px(44));
                    // Runs once per title view, but it sets the same margins each time.
                    AutoSizeManager.get().resetMargin(magicIndicator, itemWidthSize, 0, itemWidthSize, 0);

                    // Selection is shown only by text colour and by showing or hiding this title's
                    // own underline.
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
                            // Marks the tab as selected, sets type, then autoRefresh starts the
                            // pull-to-refresh, whose onRefreshBegin calls getSelectDatePortData;
                            // the reloaded response is then read under the new type.
                            magicIndicator.onPageSelected(index);
                            switch (index) {
                                case 0:
                                    type = "case";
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
                    // No shared indicator is drawn; each title's underline view plays that role.
                    return null;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
        }
    }


    /**
     * The rows must be built before the adapter is refilled. The organisation name comes from the
     * first case-status item, so it keeps its old text when that list is null or empty.
     */
    private void refreshUI(GetSecondLevelPortDataResponse.PortData body) {
        changePortDataToThirdLevelPortBean(body);
        if (body.getApplyCount() != null && body.getApplyCount().size() > 0) {
            tvOrgName.setText(body.getApplyCount().get(0).getOrgName());
        }
        adapter.clear();
        // With no rows, the adapter stays cleared and notifyDataSetChanged shows an empty list.
        if (secondLevelPortBeans != null && secondLevelPortBeans.size() > 0) {
            adapter.addSecondLevelPort(secondLevelPortBeans);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clearing the rows here is required because the converter only appends. The body is cast to
     * PortData for both the second- and third-level requests.
     */
    @Override
    public void getPortDataSuccess(ArbitrateResponseData data) {
        ptrClassicFrameLayout.refreshComplete();
        secondLevelPortBeans.clear();
        LoadingProgressDialog.hide(getThisActivity());
        GetSecondLevelPortDataResponse.PortData body = (GetSecondLevelPortDataResponse.PortData) data.getBody();
        refreshUI(body);
    }

    /**
     * Rows and totals from the last success stay on screen; only the spinner and dialog stop, and
     * the server message is shown.
     */
    @Override
    public void getPortDataFail(ArbitrateResponseData data) {
        ptrClassicFrameLayout.refreshComplete();
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(data.getMessage());
    }

    /**
     * An empty or null list shows a toast and no popup. Otherwise picking an organisation stores
     * the row, replaces oid and reloads with the current dates and type.
     */
    @Override
    public void getThreeLevelDataSuccess(ArbitrateResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        List<GetThreeLevelDataResponse.ThreeLevelOrg> body = (List<GetThreeLevelDataResponse.ThreeLevelOrg>) data.getBody();
        if (!StringUtils.isEmpty(body)) {
            // The previous selection is passed in, and the callback writes the new one back to the
            // field through the outer instance, because the callback's own parameter has the same
            // name.
            SelectThirdLevelOrgPopupWindow popupWindow = new SelectThirdLevelOrgPopupWindow(getThisActivity(), selectThirdLevelOrgRowBean, new Callback<SelectThirdLevelOrgRowBean>() {
                @Override
                public void execute(SelectThirdLevelOrgRowBean selectThirdLevelOrgRowBean) {
                    ThirdLevelPortActivity.this.selectThirdLevelOrgRowBean = selectThirdLevelOrgRowBean;
                    ThirdLevelPortActivity.this.oid = selectThirdLevelOrgRowBean.getId();
                    getSelectDatePortData();
                }
            });
            popupWindow.setData(body);
            popupWindow.show(rightBtnView);
        } else {
            ToastUtil.showLongToast("没有子机构");
        }
    }

    @Override
    public void getThreeLevelDataFail(ArbitrateResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(data.getMessage());
    }

    /**
     * Appends up to three rows for the current type and writes their total to tvTotalNum. When the
     * matching list is null or empty, nothing is added and tvTotalNum shows 0.
     */
    private void changePortDataToThirdLevelPortBean(GetSecondLevelPortDataResponse.PortData data) {
        tvTotalNum.setText("0");
        // Case mode maps status "00", "01" and "02" to the deleted, incomplete and complete rows.
        // Other statuses are ignored, and a status that is missing keeps the row at "0".
        if ("case".equals(type)) {
            int sum = 0;
            if (data.getApplyCount() != null && data.getApplyCount().size() > 0) {
                String deleteStatus = "0";
                String incompleteStatus = "0";
                String completeStatus = "0";
                // Counts are shown as the raw strings, but the total parses them with a default of
                // 0. Example: "3", "5" and "x" show as 3, 5 and x with a total of 8.
                for (GetSecondLevelPortDataResponse.CaseStatusData item : data.getApplyCount()) {
                    if ("00".equals(item.getStatus())) {
                        deleteStatus = item.getStatusNumber();
                        sum += StringUtils.parseInt(item.getStatusNumber(), 0);
                    } else if ("01".equals(item.getStatus())) {
                        incompleteStatus = item.getStatusNumber();
                        sum += StringUtils.parseInt(item.getStatusNumber(), 0);
                    } else if ("02".equals(item.getStatus())) {
                        completeStatus = item.getStatusNumber();
                        sum += StringUtils.parseInt(item.getStatusNumber(), 0);
                    }
                }
                secondLevelPortBeans.add(new SecondLevelPortBean("已删除", deleteStatus));
                secondLevelPortBeans.add(new SecondLevelPortBean("未完成", incompleteStatus));
                secondLevelPortBeans.add(new SecondLevelPortBean("已完成", completeStatus));
                tvTotalNum.setText(sum + "");
            }
        } else if ("interface".equals(type)) {
            // Only the first element of the interface list is read; its three counts become rows,
            // and their parsed values are added up for the total the same way as in case mode.
            if (data.getIntefaceCount() != null && data.getIntefaceCount().size() > 0) {
                int sum = 0;
                secondLevelPortBeans.add(new SecondLevelPortBean("人脸比对", data.getIntefaceCount().get(0).getFaceCompares()));
                sum += StringUtils.parseInt(data.getIntefaceCount().get(0).getFaceCompares(), 0);
                secondLevelPortBeans.add(new SecondLevelPortBean("公安部校验", data.getIntefaceCount().get(0).getRecognitions()));
                sum += StringUtils.parseInt(data.getIntefaceCount().get(0).getRecognitions(), 0);
                secondLevelPortBeans.add(new SecondLevelPortBean("身份证识别", data.getIntefaceCount().get(0).getIdcards()));
                sum += StringUtils.parseInt(data.getIntefaceCount().get(0).getIdcards(), 0);
                tvTotalNum.setText(sum + "");
            }
        }
    }
}

/*
 * Shows one month's arbitration statistics: a title with year and month, a month summary, and a
 * daily section that flips between line charts and calendar views. Data comes from
 * mModel.getMonthlyData, started by a pull-to-refresh (triggered once on the first resume) or by
 * picking a month from the title. The success callback stores mainData, disposalData turns it into
 * three chart beans, and refreshUI rebuilds every row. switchBrokenLineOrList then swaps the last
 * row according to isBrokenLine. The year and monthly strings, the bean list, titles and the two
 * cached daily rows are shared by these steps, and titles must stay index-aligned with
 * brokenLineBeen.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;
import cn.almevik.uilib.view.dialog.SelectDateTimeDialog;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetMainDataResponse;
import com.quatator.mobilearbitrateoa.commom.activity.APPMVPBaseActivity;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.commom.row.CommonSectionRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.BrokenLineBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.fragment.BrokenLineFragment;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.fragment.CalendarDataFragment;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.model.MonthlyDataModel;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter.MonthlyDataPresenter;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.DayDataBrokenLineRow;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's View, so getMonthlyDataSuccess and getMonthlyDataFail are where every
 * refresh or month change ends, whether it was started by pulling or by the month picker.
 */
public class MonthlyDataActivity extends APPMVPBaseActivity<MonthlyDataPresenter.View, MonthlyDataModel>
        implements MonthlyDataPresenter.View {

    private AppRowAdapter adapter;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView rvMain;

    /**
     * Both are kept as strings and concatenated into the "yyyy-MM" request key and the title;
     * refreshUI passes them to Integer.valueOf, so they must hold digits or a
     * NumberFormatException is thrown.
     */
    private String year;
    private String monthly;
    private GetMainDataResponse.MainData mainData;

    /**
     * Holds three beans, rebuilt by disposalData on every success: index 0 is the amount, 1 the
     * case count and 2 the pre-acceptance count, matching the order of titles.
     */
    private List<BrokenLineBean> brokenLineBeen = new ArrayList<>();

    /**
     * Line-chart fragments and their row; refreshUI sets the row back to null so
     * switchBrokenLineOrList builds new fragments from fresh data the next time line mode is
     * shown.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private DayDataBrokenLineRow dayDataBrokenLineRow;

    /**
     * Calendar fragments and their row; a non-null row is re-added as-is by switchBrokenLineOrList
     * instead of being rebuilt.
     */
    private List<Fragment> fragments2 = new ArrayList<>();
    private DayDataBrokenLineRow dayDataBrokenLineRow2;
    private List<String> titles = new ArrayList<>();
    /**
     * Read both when binding the section's switch icons and when choosing which daily row to show;
     * it is not reset on refresh, so a reload keeps the current mode.
     */
    private boolean isBrokenLine = true; //是否是折线
    private boolean isOnce = false; //是否是第一次进入

    /**
     * The extra keys "year" and "monthly" must match those read in initIntentExtra.
     */
    public static void startActivity(Context context, String year, String monthly){
        Intent intent = new Intent(context, MonthlyDataActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("monthly", monthly);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_data_layout);
        // The extras must be read before initNavigator, because the title is built from year and
        // monthly.
        initIntentExtra();
        initNavigator();
        initView();
    }

    @Override
    protected void onResume() {
        // Only the first resume starts a refresh, posted 150 ms later rather than called at once;
        // the flag is set right away, so returning from another screen does not reload.
        if(!isOnce){
            UIHandlers.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrClassicFrameLayout.autoRefresh();
                }
            }, 150);
            isOnce = true;
        }
        super.onResume();
    }

    private void initIntentExtra() {
        year = getIntent().getStringExtra("year");
        monthly = getIntent().getStringExtra("monthly");
    }

    private void initNavigator() {
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getNavigationBar().setCenterContainerFullWidth();
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.black_222));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_more_down);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the arrow would have zero size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getTitleView().getTextView().setCompoundDrawables(null, null, drawable, null);
        getTitleView().getTextView().setCompoundDrawablePadding(ScreenUtils.dip2px(10));
        setTitle(year+"年"+monthly+"月");
        getTitleView().getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker runs from "2015-01" up to the current month, both in "yyyy-MM", and
                // opens on the month now shown.
                String endData = TimeUtils.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM");
                SelectDateTimeDialog selectDateTimeDialog = new SelectDateTimeDialog.Builder()
                        .setInputTimeFormat("yyyy-MM")
                        .setStartTime("2015-01")
                        .setCurrentTime(year+"-"+monthly)
                        .setEndTime(endData)
                        .setOutputTimeFormat("yyyy-MM")
                        .setOnSelectDateListener(new SelectDateTimeDialog.OnSelectDateListener() {
                            @Override
                            public void OnSelectDate(String time) {
                                // The picker outputs "yyyy-MM", so characters 0 to 3 are the year
                                // and 5 to 6 the two-digit month, skipping the dash at index 4.
                                year = time.substring(0,4);
                                monthly = time.substring(5,7);
                                setTitle(year+"年"+monthly+"月");
                                // A picker change uses a blocking loading dialog instead of the
                                // pull indicator; both result callbacks hide it.
                                LoadingProgressDialog.show(getThisActivity(), false, "获取数据中...");
                                mModel.getMonthlyData(year+"-"+monthly);
                            }
                        }).build();
                selectDateTimeDialog.show(getSupportFragmentManager(), null);
            }
        });
    }

    private void initView() {
        rvMain = findView(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        rvMain.setAdapter(adapter);

        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        // Horizontal drags inside the list do not start a pull-to-refresh.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every reload asks for the month currently held in year and monthly, so after a
                // picker change a pull reloads the newly chosen month.
                mModel.getMonthlyData(year+"-"+monthly);
            }
        });
    }

    /**
     * Appends a section header row. onCreate sets the fixed styling, and onBind shows the two
     * switch icons only when isSwitch is true. The click listener is attached in every case but
     * does nothing when callback is null, as for the monthly section.
     */
    private void addSection(final String title, final int color, final boolean isSwitch, final Callback<View> callback){
        adapter.addCommonSectionRow(new CommonSectionRow.CommonSectionRowListener() {
            @Override
            public void onCreate(CommonSectionRow.ViewHolder holder) {
                holder.sivIcon.setBackgroundColor(getResources().getColor(R.color.common_color));
                AutoSizeManager.get().resetSize(holder.sivIcon, ScreenUtils.dip2px(3), ScreenUtils.dip2px(20));
                holder.root.setBackgroundColor(color);
                holder.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                AutoSizeManager.get().resetMargin(holder.tvTitle, ScreenUtils.dip2px(12), 0,0,0);
            }

            @Override
            public void onBind(int position, final CommonSectionRow.ViewHolder holder) {
                if(isSwitch){
                    holder.llSivRightRoot.setVisibility(View.VISIBLE);
                    AutoSizeManager.get().resetSize(holder.sivRight1, ScreenUtils.dip2px(20), ScreenUtils.dip2px(20));
                    AutoSizeManager.get().resetSize(holder.sivRight2, ScreenUtils.dip2px(20), ScreenUtils.dip2px(20));
                    if(isBrokenLine){
                        holder.sivRight1.setImageResource(R.drawable.icon_select_broken_line_switch);
                        holder.sivRight2.setImageResource(R.drawable.icon_no_select_switch_list);
                    } else {
                        holder.sivRight1.setImageResource(R.drawable.icon_no_select_broken_line_switch);
                        holder.sivRight2.setImageResource(R.drawable.icon_select_switch_list);
                    }
                }

                holder.llSivRightRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isBrokenLine is flipped before callback.execute, so
                        // switchBrokenLineOrList reads the new mode.
                        if(callback != null){
                            if(isBrokenLine) {
                                //折线 --> 列表
                                isBrokenLine = false;
                                holder.sivRight1.setImageResource(R.drawable.icon_select_broken_line_switch);
                                holder.sivRight2.setImageResource(R.drawable.icon_no_select_switch_list);
                                callback.execute(v);
                            } else {
                                //列表 --> 折线
                                isBrokenLine = true;
                                holder.sivRight1.setImageResource(R.drawable.icon_no_select_broken_line_switch);
                                holder.sivRight2.setImageResource(R.drawable.icon_select_switch_list);
                                callback.execute(v);
                            }

                        }
                    }
                });
                holder.tvTitle.setTextSize(16);
                holder.tvTitle.setText(title);
            }
        }, adapter.randomType());
    }


    @Override
    public void getMonthlyDataSuccess(ArbitrateResponseData arbitrateResponseData) {
        // Both the pull indicator and the dialog are closed, since either path may have started
        // this request.
        ptrClassicFrameLayout.refreshComplete();
        LoadingProgressDialog.hide(getThisActivity());
        mainData = (GetMainDataResponse.MainData)arbitrateResponseData.getBody();
        // Rebuilt on every success in the same order as the beans from disposalData;
        // CalendarDataFragment.start reads titles by bean index.
        titles.clear();
        titles.add("标的额");
        titles.add("受案量");
        titles.add("预受理");
        refreshUI();
    }

    /**
     * Does nothing while mainData is null. Otherwise it clears all rows, drops both cached daily
     * rows and appends in order: the monthly section, the month head row, the daily section with
     * its switch, and a calendar row. switchBrokenLineOrList then removes that last row and
     * appends the row for the current mode, so the daily row must stay last.
     */
    private void refreshUI(){
        if(mainData != null){
            adapter.clear();
            dayDataBrokenLineRow = null;
            dayDataBrokenLineRow2 = null;
            //section
            addSection("总计/月", Color.parseColor("#ffffff"), false, null);
            // The month's first and last day, from the numeric year and month, give the date range
            // shown in the head row.
            String beginTime = TimeUtils.getMonthFirstDay(Integer.valueOf(year), Integer.valueOf(monthly));
            String endTime = TimeUtils.getMonthEndDay(Integer.valueOf(year), Integer.valueOf(monthly));
            CommonLogUtils.logD("beginTime::"+beginTime+",endTime::"+endTime);
            adapter.addMonthlyDataHeadRow(mainData, beginTime, endTime);

            //section 总计/日
            disposalData();
            //section
            addSection("总计/日", Color.parseColor("#ffffff"), true, new Callback<View>() {
                @Override
                public void execute(View view) {
                    switchBrokenLineOrList();
                }
            });

            //初始化日历视图
            fragments2.clear();
            for(int i=0; i<brokenLineBeen.size(); i++){
                fragments2.add(CalendarDataFragment.start(brokenLineBeen.get(i), titles.get(i)));
            }
            //初始化日历试图row
            dayDataBrokenLineRow2 = adapter.addDayDataBrokenLineRow(fragments2, titles);
            adapter.notifyDataSetChanged();

            //按当前模式显示折线图或日历视图
            switchBrokenLineOrList();
        }
    }

    /**
     * Builds one bean per metric. The matching NumberFormat helper gives an average Number whose
     * unit and scalar scale the whole series. The maximum is taken at that same scalar, so the
     * y-axis step fits the scaled values, and each daily value is the raw amount divided by the
     * scalar.
     */
    private void disposalData(){
        brokenLineBeen.clear();
        // The count of 3 matches the three branches below, so number is always set before use.
        for(int i=0; i<3; i++){
            //构造一个BrokenLineBean
            BrokenLineBean brokenLineBean = new BrokenLineBean();
            //获取一个数字格式化类
            NumberFormat.Number number = null;
            //获取statisticsList
            ArrayList<ItemData> lists = mainData.getStatisticsList();
            //数据极大值
            float max = 0;
            //设置平均值
            if(i == 0){
                //标的额相关处理
                number = NumberFormat.calculateLoanAvg(lists);
                brokenLineBean.setUnit(number.getUnit()+"元");
                //标的额需要计算max
                max = NumberFormat.calculateLoanMax(lists, number.getScalar());

            } else if(i == 1){
                //受案量相关
                number = NumberFormat.calculateManageAvg(lists);
                brokenLineBean.setUnit(number.getUnit()+"笔");
                max = NumberFormat.calculateManageMax(lists, number.getScalar());
            } else if(i == 2){
                //预受理相关
                number = NumberFormat.calculateUntreatedAvg(lists);
                brokenLineBean.setUnit(number.getUnit()+"笔");
                max = NumberFormat.calculateUntreatedMax(lists, number.getScalar());
            }
            brokenLineBean.setAverageValue(number.getValue());

            //设置y轴单位值
            int value = (int) Math.ceil(max/10.0f);
            if(value == 0){
                value = 1;
            }
            brokenLineBean.setyUnitValue(value);
            //设置x轴时间
            List<String> xValue = new ArrayList<>();
            // X labels come from each item's time in list order, so they line up one to one with
            // the values built in the next loop.
            for(ItemData itemData : lists){
                xValue.add(TimeUtils.getMonthDotDay(itemData.getTime()));
            }
            brokenLineBean.setxValue(xValue);

            List<String> value2 = new ArrayList<String>();
            for(ItemData itemData : lists){
                //设置每日的值
                if(i == 0){
                    value2.add(getValue(number, true, itemData.getLoanAmount()));
                } else if(i == 1){
                    value2.add(getValue(number, false, itemData.getManageAmount()));
                } else if(i == 2){
                    value2.add(getValue(number, false, itemData.getUntreatedAmount()));
                }
            }
            brokenLineBean.setValue(value2);
            brokenLineBean.setNumber(number);
            brokenLineBean.setItemData(lists);
            brokenLineBeen.add(brokenLineBean);
        }
    }

    /**
     * Relies on the daily row being the adapter's last row: that row is removed and the one for
     * the current mode is appended. The row is built on first use and is then re-added as the same
     * object, keeping its fragments.
     */
    private void switchBrokenLineOrList(){
        //需要移除最后一个模块
        adapter.getRepo().removeLastRow();
        if(isBrokenLine){
            if(dayDataBrokenLineRow == null){
                fragments.clear();
                for(int i=0; i<brokenLineBeen.size(); i++){
                    boolean isFormatter;
                    // The amount chart always gets a formatter. A count chart gets one only when
                    // its unit is longer than the single character "笔", meaning NumberFormat added
                    // a scale prefix; a plain "笔" (length 1) means whole counts and no formatter.
                    if(i == 0){
                        isFormatter = true;
                    } else {
                        if(brokenLineBeen.get(i).getUnit().length() == 1){
                            isFormatter = false;
                        } else{
                            isFormatter = true;
                        }
                    }
                    fragments.add(BrokenLineFragment.start(brokenLineBeen.get(i), isFormatter, "", false));
                }
                dayDataBrokenLineRow = adapter.addDayDataBrokenLineRow(fragments, titles);
            } else {
                adapter.getRepo().addLast(dayDataBrokenLineRow);
            }
        } else {
            if(dayDataBrokenLineRow2 == null){
                fragments2.clear();
                for(int i=0; i<brokenLineBeen.size(); i++){
                    fragments2.add(CalendarDataFragment.start(brokenLineBeen.get(i), titles.get(i)));
                }
                //初始化日历试图row
                dayDataBrokenLineRow2 = adapter.addDayDataBrokenLineRow(fragments2, titles);
            } else {
                adapter.getRepo().addLast(dayDataBrokenLineRow2);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends both loading indicators and shows the server message; rows from the last successful
     * load stay on screen.
     */
    @Override
    public void getMonthlyDataFail(ArbitrateResponseData arbitrateResponseData) {
        ptrClassicFrameLayout.refreshComplete();
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(arbitrateResponseData.getMessage());
    }


    /**
     * Divides the raw amount by the bean's scalar. Amounts, and counts with a scalar other than 1,
     * are cut to two decimal places by NumberFormat.roundFloor. Counts with scalar 1 are cast to
     * int, which drops any fraction, so 12.0 becomes "12".
     */
    public String getValue(NumberFormat.Number number, boolean isDecimals, double data){
        double value = data / number.getScalar();
        if(isDecimals){
            return NumberFormat.roundFloor(value, 2);
        } else {
            if(number.getScalar() == 1){
                return String.valueOf((int)value);
            } else{
                return NumberFormat.roundFloor(value, 2);
            }
        }
    }
}

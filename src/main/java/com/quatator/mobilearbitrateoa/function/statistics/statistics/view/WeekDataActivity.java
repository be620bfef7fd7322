/*
 * Shows weekly statistics for a date range. Data is loaded through the model when the list is
 * pulled to refresh, and again after a week is picked in the title dialog. getWeekDataSuccess
 * stores the body, then refreshUI rebuilds the rows: a weekly header, one bean per metric from
 * disposalData, and a daily section whose switch chooses the last row. That last row holds either
 * chart fragments or calendar fragments. beginTime, endTime, mainData, brokenLineBeen, titles and
 * isBrokenLine are shared by these methods, and the daily row is swapped by removing the last row
 * and appending another.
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
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetMainDataResponse;
import com.quatator.mobilearbitrateoa.commom.activity.APPMVPBaseActivity;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.commom.row.CommonSectionRow;
import com.quatator.mobilearbitrateoa.commom.view.SelectWeekDialog;
import com.quatator.mobilearbitrateoa.commom.view.bean.Week;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.BrokenLineBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.fragment.BrokenLineFragment;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.fragment.CalendarDataFragment;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.model.WeekDataModel;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter.WeekDataPresenter;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.DayDataBrokenLineRow;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 周统计
 */
public class WeekDataActivity extends APPMVPBaseActivity<WeekDataPresenter.View, WeekDataModel> implements WeekDataPresenter.View {

    private RecyclerView rvMain;
    private AppRowAdapter adapter;
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * 填充数据源
     */
    private List<BrokenLineBean> brokenLineBeen = new ArrayList<>();
    /**
     * Expected as yyyy-MM-dd strings, since the week dialog reads beginTime with that input format
     * and writes both back in it; the title and every load use them.
     */
    private String beginTime;
    private String endTime;
    private GetMainDataResponse.MainData mainData;

    /**
     * fragments feeds the chart row and fragments2 the calendar row; each list is cleared and
     * refilled only when its row is rebuilt.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<Fragment> fragments2 = new ArrayList<>();

    /**
     * Indexed in step with brokenLineBeen, so titles.get(i) needs at least as many titles as
     * beans; after a successful load there are three of each.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * 判断折线图还是列表被选中
     */
    private boolean isBrokenLine = true;

    /**
     * Cached daily rows; null means the row must be built again from the current beans. refreshUI
     * nulls both so rows from earlier data are not reused.
     */
    private DayDataBrokenLineRow dayDataBrokenLineRow;
    private DayDataBrokenLineRow dayDataBrokenLineRow2;

    /**
     * Limits the automatic refresh to the first onResume; returning to the screen later does not
     * reload.
     */
    private boolean isOnce = false;

    public static void startActivity(Context from, String beginTime, String endTime) {
        Intent intent = new Intent(from, WeekDataActivity.class);
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_layout);
        initIntentExtra();
        initNavigator();
        initView();
    }

    @Override
    protected void onResume() {
        // autoRefresh is posted 150 ms later rather than run here; it ends in onRefreshBegin,
        // which starts the first load.
        if (!isOnce) {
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
        beginTime = getIntent().getStringExtra("beginTime");
        endTime = getIntent().getStringExtra("endTime");
    }

    private void initNavigator() {
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.black_222));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_more_down);
        // setCompoundDrawables uses the drawable's bounds as given, so without setBounds the arrow
        // beside the title would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getTitleView().getTextView().setCompoundDrawables(null, null, drawable, null);
        getTitleView().getTextView().setCompoundDrawablePadding(ScreenUtils.dip2px(10));
        setTitle(TimeUtils.getMonthStrDay(beginTime) + "~" + TimeUtils.getMonthStrDay(endTime));
        getTitleView().getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The latest selectable day is today, unless beginTime lies after endTime, in
                // which case beginTime becomes the limit; the earliest is fixed at 2015-01-01.
                String endData = TimeUtils.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd");
                if (TimeUtils.getTime(beginTime) > TimeUtils.getTime(endTime)) {
                    endData = beginTime;
                }
                SelectWeekDialog selectWeekDialog = new SelectWeekDialog.Builder().setCurrentTime(beginTime).setInputTimeFormat("yyyy-MM-dd")
                        .setStartTime("2015-01-01").setEndTime(endData).setOutputTimeFormat("yyyy-MM-dd")
                        .setOnSelectDateListener(new SelectWeekDialog.OnSelectDateListener() {
                            @Override
                            public void OnSelectDate(int type, Week week) {
                                // Picking a week replaces the range and title, then shows a
                                // loading dialog that only getWeekDataSuccess or getWeekDataFail
                                // hides.
                                beginTime = week.getFirstDay();
                                endTime = week.getEndDay();
                                setTitle(TimeUtils.getMonthStrDay(beginTime) + "~" + TimeUtils.getMonthStrDay(endTime));
                                LoadingProgressDialog.show(getThisActivity(), false, "获取数据中...");
                                mModel.getWeekData(beginTime, endTime);
                            }
                        }).build();
                selectWeekDialog.show(getSupportFragmentManager(), null);
            }
        });
    }

    private void initView() {
        rvMain = findView(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        rvMain.setAdapter(adapter);
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every pull reloads the range currently in beginTime and endTime, including one
                // chosen in the dialog.
                mModel.getWeekData(beginTime, endTime);
            }
        });
    }

    /**
     * Adds a section row. With isSwitch, two right-hand icons show the current mode; a click flips
     * isBrokenLine, swaps the icons and runs callback, which rebuilds the last row.
     */
    private void addSection(final String title, final int color, final boolean isSwitch, final Callback<View> callback) {
        adapter.addCommonSectionRow(new CommonSectionRow.CommonSectionRowListener() {
            @Override
            public void onCreate(CommonSectionRow.ViewHolder holder) {
                holder.sivIcon.setImageResource(R.drawable.shape_round_line_blue);
                AutoSizeManager.get().resetSize(holder.sivIcon, ScreenUtils.dip2px(3), ScreenUtils.dip2px(14));
                holder.root.setBackgroundColor(color);
                holder.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                AutoSizeManager.get().resetMargin(holder.tvTitle, ScreenUtils.dip2px(14), 0, 0, 0);


            }

            @Override
            public void onBind(int positionInSection, final CommonSectionRow.ViewHolder holder) {
                if (isSwitch) {
                    holder.llSivRightRoot.setVisibility(View.VISIBLE);
                    AutoSizeManager.get().resetSize(holder.sivRight1, ScreenUtils.dip2px(20), ScreenUtils.dip2px(20));
                    AutoSizeManager.get().resetSize(holder.sivRight2, ScreenUtils.dip2px(20), ScreenUtils.dip2px(20));
                    // Icons are set on every bind from isBrokenLine, so a rebind after
                    // notifyDataSetChanged still shows the active mode.
                    if (isBrokenLine) {
                        holder.sivRight1.setImageResource(R.drawable.icon_select_broken_line_switch);
                        holder.sivRight2.setImageResource(R.drawable.icon_no_select_switch_list);
                    } else {
                        holder.sivRight1.setImageResource(R.drawable.icon_no_select_broken_line_switch);
                        holder.sivRight2.setImageResource(R.drawable.icon_select_switch_list);
                    }
                }
                // The listener is set even when isSwitch is false; with a null callback the click
                // changes nothing, which keeps the weekly section inert.
                holder.llSivRightRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            if (isBrokenLine) {
                                isBrokenLine = false;
                                holder.sivRight1.setImageResource(R.drawable.icon_no_select_broken_line_switch);
                                holder.sivRight2.setImageResource(R.drawable.icon_select_switch_list);
                                callback.execute(v);
                            } else {
                                isBrokenLine = true;
                                holder.sivRight1.setImageResource(R.drawable.icon_select_broken_line_switch);
                                holder.sivRight2.setImageResource(R.drawable.icon_no_select_switch_list);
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

    /**
     * The order matters. disposalData must run before anything reads brokenLineBeen or titles. The
     * calendar row added near the end exists so switchBrokenLineOrList has a last row to remove.
     * For example, with isBrokenLine true that calendar row is dropped and a chart row is built,
     * while dayDataBrokenLineRow2 stays cached for a later switch to the list. When mainData is
     * null the rows are left as they were.
     */
    private void refreshUI() {
        //更新周数据统计
        if (mainData != null) {
            dayDataBrokenLineRow2 = null;
            dayDataBrokenLineRow = null;
            adapter.clear();
            addSection("总计/周", Color.parseColor("#ffffff"), false, null);
            adapter.addMonthlyDataHeadRow(mainData, beginTime, endTime);
            disposalData();
            addSection("总计/日", Color.parseColor("#ffffff"), true, new Callback<View>() {
                @Override
                public void execute(View view) {
                    switchBrokenLineOrList();
                }
            });
            fragments2.clear();
            for (int i = 0; i < brokenLineBeen.size(); i++) {
                fragments2.add(CalendarDataFragment.start(brokenLineBeen.get(i), titles.get(i)));
            }
            dayDataBrokenLineRow2 = adapter.addDayDataBrokenLineRow(fragments2, titles);
            adapter.notifyDataSetChanged();
            switchBrokenLineOrList();
        }
    }

    /**
     * 处理数据
     */
    private void disposalData() {
        // Builds three beans in the order of titles: loan amount in 元, then manage and untreated
        // counts in 笔. For each, the average Number supplies a unit prefix and a scalar that also
        // scales the maximum and every value.
        brokenLineBeen.clear();
        for (int i = 0; i < 3; i++) {
            NumberFormat.Number number = null;
            BrokenLineBean brokenLineBean = new BrokenLineBean();
            // The same list is read on each pass and is stored in all three beans as their item
            // data.
            ArrayList<ItemData> lists = mainData.getStatisticsList();
            float max = 0;
            if (i == 0) {
                number = NumberFormat.calculateLoanAvg(lists);
                brokenLineBean.setUnit(number.getUnit() + "元");
                max = NumberFormat.calculateLoanMax(lists, number.getScalar());
            } else if (i == 1) {
                number = NumberFormat.calculateManageAvg(lists);
                brokenLineBean.setUnit(number.getUnit() + "笔");
                max = NumberFormat.calculateManageMax(lists, number.getScalar());
            } else if (i == 2) {
                number = NumberFormat.calculateUntreatedAvg(lists);
                brokenLineBean.setUnit(number.getUnit() + "笔");
                max = NumberFormat.calculateUntreatedMax(lists, number.getScalar());
            }
            // number is set on each pass, because i only takes the values 0, 1 and 2, each of
            // which has a branch.
            brokenLineBean.setAverageValue(number.getValue());

            // The y step is the scaled maximum split into ten and rounded up, with a floor of 1.
            // For example, a max of 37.5 gives ceil(3.75) = 4, while a max of 0 gives 0, which
            // becomes 1.
            int stepByStep = (int) Math.ceil(max / 10);
            if (stepByStep == 0) {
                stepByStep = 1;
            }
            brokenLineBean.setyUnitValue(stepByStep);
            List<String> xValue = new ArrayList<>();
            // X labels come from each item's time, so labels and values share the list's order and
            // length.
            for (ItemData data : lists) {
                xValue.add(TimeUtils.getMonthDotDay(data.getTime()));
            }
            brokenLineBean.setxValue(xValue);
            List<String> value = new ArrayList<>();
            for (ItemData data : lists) {
                if (i == 0) {
                    value.add(getValue(number, true, data.getLoanAmount()));
                } else if (i == 1) {
                    value.add(getValue(number, false, data.getManageAmount()));
                } else if (i == 2) {
                    value.add(getValue(number, false, data.getUntreatedAmount()));
                }
            }
            brokenLineBean.setValue(value);
            brokenLineBean.setNumber(number);
            brokenLineBean.setItemData(lists);
            brokenLineBeen.add(brokenLineBean);
        }
    }

    /**
     * 切换折线图与列表
     */
    private void switchBrokenLineOrList() {
        // The current last row, the daily chart or calendar row, is removed first. The mode's row
        // is then appended, taken from cache when present, otherwise built from the beans.
        adapter.getRepo().removeLastRow();
        if (isBrokenLine) {
            if (dayDataBrokenLineRow == null) {
                fragments.clear();
                for (int i = 0; i < brokenLineBeen.size(); i++) {
                    boolean isFormatter;
                    // The formatter flag is always true for the loan bean. For the counts, a unit
                    // of only "笔" means getUnit() was empty and gives false; any prefix gives
                    // true.
                    if (i == 0) {
                        isFormatter = true;
                    } else if (brokenLineBeen.get(i).getUnit().length() == 1) {
                        isFormatter = false;
                    } else {
                        isFormatter = true;
                    }
                    fragments.add(BrokenLineFragment.start(brokenLineBeen.get(i), isFormatter, "", false));
                }
                // The new row is kept, so the next switch back to the chart re-appends it with
                // addLast instead of creating fragments again.
                dayDataBrokenLineRow = adapter.addDayDataBrokenLineRow(fragments, titles);
            } else {
                adapter.getRepo().addLast(dayDataBrokenLineRow);
            }
        } else {
            if (dayDataBrokenLineRow2 == null) {
                fragments2.clear();
                for (int i = 0; i < brokenLineBeen.size(); i++) {
                    fragments2.add(CalendarDataFragment.start(brokenLineBeen.get(i), titles.get(i)));
                }
                dayDataBrokenLineRow2 = adapter.addDayDataBrokenLineRow(fragments2, titles);
            } else {
                adapter.getRepo().addLast(dayDataBrokenLineRow2);

            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getWeekDataSuccess(ArbitrateResponseData arbitrateResponseData) {
        // Both callbacks end the pull animation and hide the loading dialog, whichever of the two
        // started the load.
        ptrClassicFrameLayout.refreshComplete();
        LoadingProgressDialog.hide(getThisActivity());
        mainData = (GetMainDataResponse.MainData) arbitrateResponseData.getBody();
        // The three titles are reset each time, in the same order as the beans that disposalData
        // builds.
        titles.clear();
        titles.add("标的额");
        titles.add("受案量");
        titles.add("预受理");
        refreshUI();
    }

    @Override
    public void getWeekDataFail(ArbitrateResponseData arbitrateResponseData) {
        ptrClassicFrameLayout.refreshComplete();
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(arbitrateResponseData.getMessage());
    }

    /**
     * Divides the raw value by the Number's scalar. Amounts always go through
     * NumberFormat.roundFloor with two places. Counts with a scalar of 1 are cut to an integer
     * string, so 12.0 becomes "12", while scaled counts also keep two places.
     */
    public String getValue(NumberFormat.Number number, boolean isDecimals, double data) {
        double v = data / number.getScalar();
        if (isDecimals) {
            return NumberFormat.roundFloor(v, 2);
        } else {
            if (number.getScalar() == 1) {
                return String.valueOf(((int) v));
            } else {
                return NumberFormat.roundFloor(v, 2);
            }
        }
    }

}

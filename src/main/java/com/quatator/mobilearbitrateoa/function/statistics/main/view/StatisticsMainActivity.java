/*
 * Shows a yearly statistics dashboard as a list of titled sections and summary rows, rebuilt each
 * time main data arrives for the selected year. onResume triggers a pull-to-refresh, which asks
 * the model for data for currentYear, and the success callback rebuilds the list. Tapping the
 * title asks the model for the available years, opens a year picker, and reloads data for the
 * chosen year. Rows show live daily, weekly and monthly figures for the present year and averages
 * for past years. Which navigation buttons appear depends on the application name and the
 * organization flag.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.androidsupport.utils.ApplicationUtils;
import cn.almevik.javasupport.utils.Callback;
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
import com.quatator.mobilearbitrateoa.client.DeferUtilsManager;
import com.quatator.mobilearbitrateoa.commom.activity.APPMVPBaseActivity;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.commom.popupwindow.AppTextIconPopupWindow;
import com.quatator.mobilearbitrateoa.commom.row.CommonSectionRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.MonthlyAverageRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.SelectYearRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.Week;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.WeekAverageRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.main.model.MainModel;
import com.quatator.mobilearbitrateoa.function.statistics.main.presenter.MainPresenter;
import com.quatator.mobilearbitrateoa.function.statistics.new_function.view.SelectDateDataStatisticsActivity;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.view.SecondLevelPortActivity;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.FiveWeekDataActivity;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.YearDataActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

//统计分析主界面
public class StatisticsMainActivity extends APPMVPBaseActivity<MainPresenter.View, MainModel> implements MainPresenter.View {

    /**
     * Pull-to-refresh container; its refresh handler is what loads the main data, so it must be
     * set up before onResume posts autoRefresh.
     */
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private TextView mTVTime;
    private View mTitle;

    private AppRowAdapter adapter;
    private GetMainDataResponse.MainData mainData;

    /**
     * Year whose data is shown, as text; it starts as getThisYear() and changes only when a year
     * is picked in the dialog.
     */
    private String currentYear;//默认获取当前年限
    private SelectYearRowBean selectYearRowBean;

    private RecyclerView rvMain;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StatisticsMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Navigator setup runs before initView, so currentYear is already set when the first refresh
     * asks for data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_main);
        // Uses the popup-menu layout only when the application name contains "专业版" and the
        // organization is an arbitration commission; otherwise the left and right buttons link
        // straight to the date and case screens.
        if (ApplicationUtils.getApplicationName() != null && ApplicationUtils.getApplicationName().contains("专业版") && DeferUtilsManager.get().getOrganizationOperate().getOrganization().isArbitrationCommission()) {
            initPhoneArbitrateNavigator();
        } else {
            initMobileArbitrateNavigator();
        }
        initView();
    }

    @Override
    protected void onResume() {
        //自动刷新
        UIHandlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 150);
        super.onResume();
    }

    /**
     * Keeps the back icon on the left and puts both shortcuts, case search and date selection,
     * into one popup opened from the right button.
     */
    private void initPhoneArbitrateNavigator() {
        getLeftButton().setImage(R.drawable.icon_black_back);
        getRightButton().setImage(R.drawable.icon_black_more);
        AutoSizeManager.get().resetSize(getRightButton().getImageView(), ScreenUtils.dip2px(22), ScreenUtils.dip2px(22));
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each item dismisses the popup itself before starting its screen, so the popup
                // does not stay open over the new activity.
                final AppTextIconPopupWindow popupWindow = new AppTextIconPopupWindow(getThisActivity());
                popupWindow.addTextItem(R.drawable.icon_interface_case_search, "案件", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        SecondLevelPortActivity.startActivity(getThisActivity());
                    }
                });
                popupWindow.addTextItem(R.drawable.icon_black_calendar, "日期选择", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        SelectDateDataStatisticsActivity.startActivity(getThisActivity());
                    }
                });
                popupWindow.show(v);
            }
        });

        initNavigator();
    }

    /**
     * Uses the left button for date selection and the right button for case search, so this layout
     * needs no popup.
     */
    private void initMobileArbitrateNavigator() {

        getLeftButton().setImage(R.drawable.icon_black_calendar);
        AutoSizeManager.get().resetSize(getLeftButton().getImageView(), ScreenUtils.dip2px(22), ScreenUtils.dip2px(22));
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateDataStatisticsActivity.startActivity(getThisActivity());
            }
        });
        getRightButton().setImage(R.drawable.icon_interface_case_search);
        AutoSizeManager.get().resetSize(getRightButton().getImageView(), ScreenUtils.dip2px(22), ScreenUtils.dip2px(22));

        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondLevelPortActivity.startActivity(getThisActivity());
            }
        });

        initNavigator();
    }

    /**
     * Shared by both navigator layouts. The title text view shows the selected year and acts as
     * the button that opens the year picker.
     */
    private void initNavigator() {
        getNavigationBar().setCenterContainerFullWidth();
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
        mTVTime = getTitleView().getTextView();
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.black_222));
        Drawable moreDownDrawable = getResources().getDrawable(R.drawable.icon_more_down);
        // The drawable needs bounds before setCompoundDrawables will draw it; its own minimum size
        // is used, giving the down-arrow next to the year.
        moreDownDrawable.setBounds(0, 0, moreDownDrawable.getMinimumWidth(), moreDownDrawable.getMinimumHeight());
        getTitleView().getTextView().setCompoundDrawables(null, null, moreDownDrawable, null);
        getTitleView().getTextView().setCompoundDrawablePadding(ScreenUtils.dip2px(10));
        currentYear = getThisYear();
        setTitle(getCurrentYear() + "年度");
        selectYearRowBean = new SelectYearRowBean(getCurrentYear(), true);
        mTitle = getTitleView();
        getTitleView().getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays open until getYearsSuccess or getYearsFail hides it.
                LoadingProgressDialog.show(getThisActivity(), false, "获取年限中...");
                mModel.getYears();
            }
        });
    }

    private void initView() {
        rvMain = findView(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        rvMain.setAdapter(adapter);
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        // Every pull, including the autoRefresh from onResume, requests data for the year held at
        // that moment, so a year picked earlier is kept across refreshes.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mModel.getMainData(getCurrentYear());
            }
        });
    }

    /**
     * Adds a header row whose look is set once in onCreate and whose text is set in onBind. The
     * right-side link appears only when isSeeMore is true, and a tap on it runs callback if one is
     * given. Each section gets its own row type from randomType().
     */
    private void addSection(final String title, final String rightTitle, final int color, final boolean isSeeMore, final Callback<View> callback) {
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
            public void onBind(int position, CommonSectionRow.ViewHolder holder) {
                if (isSeeMore == true) {
                    holder.tvRight.setVisibility(View.VISIBLE);
                    holder.tvRight.setText(rightTitle);
                }
                holder.tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.execute(v);
                        }
                    }
                });
                holder.tvTitle.setTextSize(17);
                holder.tvTitle.setText(title);
            }
        }, adapter.randomType());
    }

    /**
     * Stops both the loading dialog from a year change and the pull-to-refresh spinner, since
     * either path can lead here.
     */
    @Override
    public void getMainDataSuccess(ArbitrateResponseData arbitrateResponseData) {
        LoadingProgressDialog.hide(getContext());
        ptrClassicFrameLayout.refreshComplete();
        // The body is cast to MainData without a check, so the presenter must deliver that type
        // for this call.
        mainData = (GetMainDataResponse.MainData) arbitrateResponseData.getBody();
        refreshUI();
    }

    /**
     * Clears the list and rebuilds it. A null mainData leaves the list unchanged. The totals
     * section depends only on the year item; the other sections depend on whether the selected
     * year is the present year.
     */
    private void refreshUI() {
        if (mainData != null) {
            adapter.clear();
            final ItemData year = mainData.getYear();
            if (year != null) {
                addSection("总计", "", Color.parseColor("#ffffff"), false, null);
                adapter.addAggregateRow(year);
            }
            // Present year: shows live daily, weekly and monthly rows. Any other year: shows
            // averages, and each of those rows needs the year item for contract amount and time
            // range.
            if (getThisYear().equals(getCurrentYear())) {
                ItemData todayData = mainData.getData();
                if (todayData != null) {
                    addSection("日报分析", "", Color.parseColor("#ffffff"), false, null);
                    adapter.addTodayRow(todayData);
                }
                final Week week = mainData.getWeek();
                // Only the last entry of the week list is shown here; the full Week object goes to
                // the detail screen.
                if (week != null && week.getLists().size() > 0) {
                    addSection("周报分析", "查看其它周报详情", Color.parseColor("#ffffff"), true, new Callback<View>() {
                        @Override
                        public void execute(View view) {
                            FiveWeekDataActivity.startActivity(getThisActivity(), week);
                        }
                    });
                    ItemData itemData = week.getLists().get(week.getLists().size() - 1);
                    adapter.addWeekChainRow(itemData);
                }
                // getStatisticsList() is used without a null check, so it must be non-null. Only
                // the first month is shown inline.
                if (mainData.getStatisticsList().size() > 0) {
                    // The list is copied when the section is built, so the detail screen gets the
                    // months as they were at that rebuild.
                    final ArrayList<ItemData> dataItems = new ArrayList<>();
                    dataItems.addAll(mainData.getStatisticsList());
                    addSection("月度分析", "查看其它月份详情", Color.parseColor("#ffffff"), true, new Callback<View>() {
                        @Override
                        public void execute(View view) {
                            YearDataActivity.startActivity(getThisActivity(), dataItems);
                        }
                    });
                    adapter.addMonthlyChainRow(mainData.getStatisticsList().get(0));
                }
                adapter.notifyDataSetChanged();
            } else {
                final Week week = mainData.getWeek();
                // Unlike the present-year branch, an empty week list still adds this section, as
                // long as both week and year are present.
                if (week != null && year != null) {
                    addSection("周报分析", "查看其它周报详情", Color.parseColor("#ffffff"), true, new Callback<View>() {
                        @Override
                        public void execute(View view) {
                            FiveWeekDataActivity.startActivity(getThisActivity(), week);
                        }
                    });
                    // The weekly average values arrive as text and are turned into doubles, so
                    // they must hold numeric strings. The time range comes from the year item.
                    adapter.addWeekAverageRow(new WeekAverageRowBean(getCurrentYear(), Double.parseDouble(week.getAvgLoan()), Double.parseDouble(week.getAvgManage()), Double.parseDouble(week.getAvgUntreated()), year.getContractAmount(), mainData.getYear().getBeginTime(), mainData.getYear().getEndTime()));
                }
                if (mainData.getStatisticsList().size() > 0 && year != null) {
                    final ArrayList<ItemData> dataItems = new ArrayList<>();
                    dataItems.addAll(mainData.getStatisticsList());
                    addSection("月度分析", "查看其它月份详情", Color.parseColor("#ffffff"), true, new Callback<View>() {
                        @Override
                        public void execute(View view) {
                            YearDataActivity.startActivity(getThisActivity(), dataItems);
                        }
                    });
                    // Monthly averages come from the year item, not from the statistics list; the
                    // list only decides whether the section appears and feeds the detail screen.
                    adapter.addMonthlyAverageRow(new MonthlyAverageRowBean(getCurrentYear(), year.getLoanAmountAve(), year.getManageAmountAve(), year.getUntreatedAmountAve(), year.getContractAmount(), mainData.getYear().getBeginTime(), mainData.getYear().getEndTime()));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides both loading indicators and shows the server message. The current list stays as it
     * was.
     */
    @Override
    public void getMainDataFail(ArbitrateResponseData arbitrateResponseData) {
        LoadingProgressDialog.hide(getContext());
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showLongToast(arbitrateResponseData.getMessage());
    }

    //获取年限 begin
    @Override
    public void getYearsSuccess(ArbitrateResponseData arbitrateResponseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // The year list is cast unchecked. If it is empty, the method returns without a picker,
        // and the loading dialog is already hidden.
        List<String> data = (List<String>) arbitrateResponseData.getBody();
        if (data.isEmpty()) {
            return;
        }
        // The strings are sorted in lexical order. For year strings with the same number of digits
        // this matches numeric order, so the first entry is the earliest year and the last is the
        // latest, and these become the picker's range.
        Collections.sort(data);//升序排序
        // The picker opens on the year now selected and reads and writes years in the "yyyy"
        // format.
        SelectDateTimeDialog selectYear = new SelectDateTimeDialog.Builder().setInputTimeFormat("yyyy").setCurrentTime(currentYear).setStartTime(data.get(0)).setEndTime(data.get(data.size() - 1)).setOnSelectDateListener(new SelectDateTimeDialog.OnSelectDateListener() {
            @Override
            public void OnSelectDate(String s) {
                // Picking a year updates the state and title first, then loads directly through
                // the model instead of through pull-to-refresh. The result still goes to
                // getMainDataSuccess or getMainDataFail.
                currentYear = s;
                setTitle(getCurrentYear() + "年度");
                LoadingProgressDialog.show(getContext(), false, "获取数据中...");
                mModel.getMainData(getCurrentYear());
            }
        }).setOutputTimeFormat("yyyy").build();
        selectYear.show(getSupportFragmentManager(), null);
    }

    /**
     * Only hides the loading dialog and reports the message; the selected year does not change.
     */
    @Override
    public void getYearsFail(ArbitrateResponseData arbitrateResponseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(arbitrateResponseData.getMessage());
    }
    //获取年限 end


    private String getThisYear() {
        // The calendar year is taken in the GMT+08:00 zone, not the device zone, so near midnight
        // at a year's end the result can differ from the device's local year. refreshUI compares
        // this value with currentYear to choose live or average rows.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int year = calendar.get(Calendar.YEAR);
        return String.valueOf(year);
    }

    private String getCurrentYear() {
        return currentYear;
    }

    /**
     * The white status bar matches the white navigation bar set in initNavigator.
     */
    @Override
    protected int getStatusColor() {
        return Color.WHITE;
    }

}

/*
 * Lets the user pick a start and end date, runs the statistics query for that range and switches
 * the lower container between a search-history fragment and a result fragment. The state field
 * decides which fragment refreshUI puts into fl_main. It starts on history and becomes result only
 * in getSelectDateDataSuccess. It goes back to history when either date is cleared. Dates change
 * through setBeginTime and setEndTime, so the labels and clear icons follow them.
 * getSelectDateData checks both dates, shows a loading dialog and calls the model, whose callback
 * hides that dialog.
 */
package com.quatator.mobilearbitrateoa.function.statistics.new_function.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.javasupport.client.MobileMySelf;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;
import cn.almevik.uilib.view.dialog.SelectDateTimeDialog;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetMainDataResponse;
import com.quatator.mobilearbitrateoa.cache.storage.ArbitrateDBCacheProxy;
import com.quatator.mobilearbitrateoa.cache.storage.model.HistorySearchData;
import com.quatator.mobilearbitrateoa.commom.activity.APPMVPBaseActivity;
import com.quatator.mobilearbitrateoa.function.statistics.main.fragment.StatisticsHistorySearchFragment;
import com.quatator.mobilearbitrateoa.function.statistics.main.fragment.StatisticsSearchResultFragment;
import com.quatator.mobilearbitrateoa.function.statistics.new_function.model.SelectDateDataStatisticsModel;
import com.quatator.mobilearbitrateoa.function.statistics.new_function.presenter.SelectDateDataStatisticsPresenter;

public class SelectDateDataStatisticsActivity extends APPMVPBaseActivity<SelectDateDataStatisticsPresenter.View,
        SelectDateDataStatisticsModel> implements SelectDateDataStatisticsPresenter.View {

    private static int SHOW_HISTORY_SREACH_STATE = 1;
    private static int SHOW_SREACH_RESULT_STATE = 2;

    /**
     * Starts on the history view, so the first onResume shows saved searches.
     */
    private int state = SHOW_HISTORY_SREACH_STATE;
    private TextView tvStartCalendar;
    private TextView tvEndCalendar;
    private ImageView ivClearStartTime;
    private ImageView ivClearEndTime;
    /**
     * Null or empty means no date chosen; otherwise a yyyy-MM-dd string from a date dialog or a
     * saved history entry.
     */
    private String beginTime;
    private String endTime;

    /**
     * Body of the last successful response, handed to the result fragment on each refreshUI while
     * the state is result.
     */
    private GetMainDataResponse.MainData mainData;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelectDateDataStatisticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date_data_statistics);
        initNavigator();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the fragment here means that coming back to this screen redraws the current
        // state from the stored fields.
        refreshUI();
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
        getRedLine().setBackgroundColor(Color.parseColor("#CBCBCB"));
        getRedLine().setVisibility(View.VISIBLE);
        setTitle("时间段统计");
    }

    private void initView() {
        tvStartCalendar = findView(R.id.tv_start_calendar);
        tvStartCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start picker's upper limit is the chosen end date, or today when none is
                // set, so the dialog offers no start date after the end date.
                String setEndTime = endTime;
                if (setEndTime == null) {
                    setEndTime = TimeUtils.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd");
                }
                // The dialog opens on the current begin date, or on today when none is chosen.
                String setCurrentTime = beginTime;
                if (setCurrentTime == null) {
                    setCurrentTime = TimeUtils.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd");
                }
                SelectDateTimeDialog selectDateTimeDialog = new SelectDateTimeDialog.Builder()
                        .setInputTimeFormat("yyyy-MM-dd")
                        .setStartTime("2015-01-01")
                        .setCurrentTime(setCurrentTime)
                        .setEndTime(setEndTime)
                        .setOutputTimeFormat("yyyy-MM-dd")
                        .setOnSelectDateListener(new SelectDateTimeDialog.OnSelectDateListener() {
                            @Override
                            public void OnSelectDate(String time) {
                                setBeginTime(time);
                            }
                        })
                        .build();
                selectDateTimeDialog.show(getSupportFragmentManager(), null);
            }
        });

        tvEndCalendar = findView(R.id.tv_end_calendar);
        tvEndCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a begin date, the end picker's lower bound falls back to the same fixed
                // earliest date the start picker uses.
                String setStartTime = beginTime;
                if (setStartTime == null) {
                    setStartTime = "2015-01-01";
                }
                String setCurrentTime = endTime;
                if (setCurrentTime == null) {
                    setCurrentTime = TimeUtils.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd");
                }
                // The end picker always stops at today and starts at the begin date, so the dialog
                // offers no end date before the begin date.
                SelectDateTimeDialog selectDateTimeDialog = new SelectDateTimeDialog.Builder()
                        .setInputTimeFormat("yyyy-MM-dd")
                        .setStartTime(setStartTime)
                        .setCurrentTime(setCurrentTime)
                        .setEndTime(TimeUtils.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd"))
                        .setOutputTimeFormat("yyyy-MM-dd")
                        .setOnSelectDateListener(new SelectDateTimeDialog.OnSelectDateListener() {
                            @Override
                            public void OnSelectDate(String time) {
                                setEndTime(time);
                            }
                        })
                        .build();
                selectDateTimeDialog.show(getSupportFragmentManager(), null);
            }
        });

        ivClearStartTime = findView(R.id.iv_clear_start_time);
        ivClearStartTime.setVisibility(View.GONE);
        ivClearStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing either date drops back to the history view, so a result for the old
                // range is no longer displayed.
                setBeginTime(null);
                state = SHOW_HISTORY_SREACH_STATE;
                refreshUI();
            }
        });

        ivClearEndTime = findView(R.id.iv_clear_end_time);
        ivClearEndTime.setVisibility(View.GONE);
        ivClearEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as for the start date.
                setEndTime(null);
                state = SHOW_HISTORY_SREACH_STATE;
                refreshUI();
            }
        });

        // Each tap with both dates set stores the range under the current uid, before
        // getSelectDateData runs.
        findView(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(beginTime) && !StringUtils.isEmpty(endTime)) {
                    HistorySearchData statisticsHistorySearchData = new HistorySearchData(MobileMySelf.get().getUid());
                    statisticsHistorySearchData.setStartTime(beginTime);
                    statisticsHistorySearchData.setEndTime(endTime);
                    ArbitrateDBCacheProxy.get().getHistorySearchDataStorage().addHistorySearchData(statisticsHistorySearchData);
                }
                // Runs even when a date is missing, so getSelectDateData can show the toast that
                // names the missing field.
                getSelectDateData();
            }
        });
    }

    private void getSelectDateData() {
        // Begin is checked first, so with both dates missing only the start-date prompt appears;
        // nothing is sent until both are set.
        if (StringUtils.isEmpty(beginTime)) {
            ToastUtil.showLongToast("请选择起始日期");
        } else if (StringUtils.isEmpty(endTime)) {
            ToastUtil.showLongToast("请选择结束日期");
        } else {
            // Shown before the request and hidden in both callbacks; if the model drops the
            // response because no view is attached, neither callback runs.
            LoadingProgressDialog.show(getThisActivity(), false, "查询数据中...");
            mModel.getSelectDateData(beginTime, endTime);
        }
    }

    /**
     * Takes a stored range, puts both dates into the fields and queries it directly; unlike the
     * search button, it adds no history entry.
     */
    public void fragmentGetSelectDateData(HistorySearchData statisticsHistorySearchData) {
        setBeginTime(statisticsHistorySearchData.getStartTime());
        setEndTime(statisticsHistorySearchData.getEndTime());
        getSelectDateData();
    }


    /**
     * Keeps the field and its widgets in step: a null or empty value shows the prompt text and
     * hides the clear icon, and any other value is shown as is with the icon visible. It touches
     * the views, so it only works after initView has run.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        if (StringUtils.isEmpty(beginTime)) {
            tvStartCalendar.setText("请选择起始日期");
            ivClearStartTime.setVisibility(View.GONE);
        } else {
            tvStartCalendar.setText(beginTime);
            ivClearStartTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of setBeginTime for the end date, with its own label and clear icon.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
        if (StringUtils.isEmpty(endTime)) {
            tvEndCalendar.setText("请选择结束日期");
            ivClearEndTime.setVisibility(View.GONE);
        } else {
            tvEndCalendar.setText(endTime);
            ivClearEndTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces whatever is in fl_main on every call, including each onResume; any other state
     * value leaves the container as it is.
     */
    private void refreshUI() {
        if (state == SHOW_HISTORY_SREACH_STATE) {
            setFragment(StatisticsHistorySearchFragment.start(), R.id.fl_main);
        } else if (state == SHOW_SREACH_RESULT_STATE) {
            setFragment(StatisticsSearchResultFragment.start(mainData, beginTime, endTime), R.id.fl_main);
        }
    }

    @Override
    public void getSelectDateDataSuccess(ArbitrateResponseData responseData) {
        // The state is switched before refreshUI runs below, so refreshUI picks the result
        // fragment with the new mainData.
        state = SHOW_SREACH_RESULT_STATE;
        LoadingProgressDialog.hide(getThisActivity());
        // Assumes the response body for this request is a MainData, which the result fragment then
        // shows.
        mainData = (GetMainDataResponse.MainData) responseData.getBody();
        refreshUI();
    }

    @Override
    public void getSelectDateDataFail(ArbitrateResponseData responseData) {
        // State and mainData stay unchanged on failure, so the fragment already shown remains and
        // only the server message is toasted.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }
}

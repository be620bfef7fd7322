/*
 * Presents a bottom dialog with two pickers, one for a year and one for a week of that year, and
 * reports the chosen year and week range to a listener. The Builder normalizes the range and
 * current time, checks that the current time lies inside the range, and passes them as fragment
 * arguments. createView reads them back, then runs initCalendar, updateData and addListener in
 * that order: updateData needs the calendars, and the listeners rebuild the week list through
 * updateData. The two picker lists, the week map and currentWeek are shared state that every year
 * change rebuilds.
 */
package com.quatator.mobilearbitrateoa.commom.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.view.DatePickerView;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.view.bean.Week;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class SelectWeekDialog extends BaseDialogFragment {

    /**
     * Pattern used when the Builder gets no input or output format; the two bounds below are
     * parsed with it.
     */
    private static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DEFAULT_START_TIME = String.valueOf(TimeUtils.getTime("1970-01-01 00:00:00", DEFAULT_TIME_FORMAT));
    private static final String DEFAULT_END_TIME = String.valueOf(TimeUtils.getTime("2118-01-01 00:00:00", DEFAULT_TIME_FORMAT));

    private String inputTimeFormat = DEFAULT_TIME_FORMAT;
    private String outputTimeFormat = DEFAULT_TIME_FORMAT;
    private String startTime;
    private String endTime;
    private String currentTime;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar currentCalendar;
    private OnSelectDateListener onSelectDataListener;
    private int startYear;
    private int endYear;
    private int startMonth;
    private int endMonth;
    private int startDay;
    private int endDay;
    private int startHour;
    private int endHour;
    private int startMinute;
    private int endMinute;
    private DatePickerView dpvYear;
    private DatePickerView dpvWeek;
    /**
     * Years shown by dpvYear, from startYear to endYear inclusive, as padded strings.
     */
    private ArrayList<String> yearData = new ArrayList<>();
    /**
     * Week label to Week range, in insertion order, so the picker lists weeks chronologically and
     * a repeated label keeps a single entry.
     */
    private LinkedHashMap<String, Week> weekDataMap = new LinkedHashMap<>();
    private ArrayList<String> weekData = new ArrayList<>();
    /**
     * Label of the selected week; it must be a key of weekDataMap for the select button to pass a
     * non-null Week.
     */
    private String currentWeek;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_select_week_layout);

        // The Builder stores startTime and endTime as yyyy-MM-dd but currentTime in
        // inputTimeFormat, which is why initCalendar parses them with different patterns.
        inputTimeFormat = getArguments().getString("inputTimeFormat");
        startTime = getArguments().getString("startTime");
        endTime = getArguments().getString("endTime");
        currentTime = getArguments().getString("currentTime");
        outputTimeFormat = getArguments().getString("outputTimeFormat");

        dpvYear = findView(R.id.dpv_year);
        dpvWeek = findView(R.id.dpv_week);
        initCalendar();
        updateData();
        addListener();

        TextView tvCancel = findView(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvSelect = findView(R.id.tv_select);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectDataListener != null) {
                    // The year comes from currentCalendar, which the year picker updates, and the
                    // Week comes from the map by the selected label.
                    onSelectDataListener.OnSelectDate(currentCalendar.get(Calendar.YEAR), weekDataMap.get(currentWeek));
                }
                dismiss();
            }
        });

        setGravity(Gravity.BOTTOM);
    }

    /**
     * Builds the three calendars from the arguments; on a ParseException the trace is printed and
     * the calendars keep whatever time they held, usually the moment of creation.
     */
    private void initCalendar() {
        try {
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            currentCalendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(inputTimeFormat, Locale.CHINA);
            SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Only the date is parsed here, so startHour and startMinute below always come out as
            // 0.
            startCalendar.setTime(dateSdf.parse(startTime));
            endCalendar.setTime(dateSdf.parse(endTime));
            currentCalendar.setTime(sdf.parse(currentTime));
            startYear = startCalendar.get(Calendar.YEAR);
            startMonth = (startCalendar.get(Calendar.MONTH)) + 1;
            startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
            startMinute = startCalendar.get(Calendar.MINUTE);
            endYear = endCalendar.get(Calendar.YEAR);
            endMonth = (endCalendar.get(Calendar.MONTH)) + 1;
            endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
            endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
            endMinute = endCalendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds both picker lists for the year held in currentCalendar. It steps through the weeks
     * a week at a time from getFirstWeekTime while weekLimit holds, and keeps only weeks whose
     * first day falls in that year. A week that starts in the previous December passes weekLimit
     * through its end day but is dropped here. A week that starts on 29 December and ends in
     * January is kept.
     */
    private void updateData() {
        // Clearing first keeps weeks and years of an earlier year from piling up when the year
        // picker calls this again.
        yearData.clear();
        weekData.clear();
        weekDataMap.clear();
        int countStartYear = startYear;
        int countEndYear = endYear;
        for (int i = countStartYear; i <= countEndYear; i++) {
            yearData.add(formatTimeUnit(i));
        }
        long firstWeekTime = getFirstWeekTime();
        while (weekLimit(firstWeekTime)) {
            String weekDay = TimeUtils.format(String.valueOf(firstWeekTime), "yyyy-MM-dd");
            String weekFirstDay = TimeUtils.getWeekFirstDay(TimeUtils.getYear(weekDay), TimeUtils.getMonth(weekDay), TimeUtils.getDay(weekDay));
            int currentYear = currentCalendar.get(Calendar.YEAR);
            if (currentYear == TimeUtils.getYear(weekFirstDay)) {
                Week currentWeek = getCurrentWeek(firstWeekTime);
                weekDataMap.put(getWeekKey(currentWeek),currentWeek);
            }
            // Adds 7 days, so every later point lands in the next week, whatever weekday the walk
            // started on.
            firstWeekTime = TimeUtils.getSpaceXDay(firstWeekTime, 7).getTime();
        }
        weekData.addAll(weekDataMap.keySet());
        // The selection is always derived from the original currentTime. After the user picks
        // another year, that key is usually absent and changeDatePickerViewWeekSelect falls back
        // to the first week.
        currentWeek = getWeekKey(getCurrentWeek(TimeUtils.getTime(TimeUtils.transition(currentTime, inputTimeFormat,"yyyy-MM-dd"))));
        loadComponent();
    }

    /**
     * Walk start: the range start when the shown year is the start year, otherwise 1 January. For
     * a start of 2020-03-15, year 2020 begins at 2020-03-15 and year 2021 at 2021-01-01.
     */
    private long getFirstWeekTime() {
        int currentYear = currentCalendar.get(Calendar.YEAR);
        long firstWeekTime;
        if (currentYear == startYear) {
            firstWeekTime = TimeUtils.getTime(startTime);
        } else {
            firstWeekTime = TimeUtils.getTime(String.format("%d-01-01", currentYear));
        }
        return firstWeekTime;
    }

    /**
     * Keeps the walk going while the week's first day is not after the first day of endTime's week
     * and the week touches the current year through its first or last day. With an end of
     * 2021-06-10, the walk stops at the week after the one containing that date.
     */
    private boolean weekLimit(long firstWeekTime) {
        String weekDay = TimeUtils.format(String.valueOf(firstWeekTime), "yyyy-MM-dd");
        String weekFirstDay = TimeUtils.getWeekFirstDay(TimeUtils.getYear(weekDay), TimeUtils.getMonth(weekDay), TimeUtils.getDay(weekDay));
        String weekEndDay = TimeUtils.getWeekEndDay(TimeUtils.getYear(weekDay), TimeUtils.getMonth(weekDay), TimeUtils.getDay(weekDay));
        int currentYear = currentCalendar.get(Calendar.YEAR);
        String endTimeWeekFirstDay = TimeUtils.getWeekFirstDay(TimeUtils.getYear(endTime), TimeUtils.getMonth(endTime), TimeUtils.getDay(endTime));
        return TimeUtils.getTime(endTimeWeekFirstDay) >= TimeUtils.getTime(weekFirstDay)
                && (TimeUtils.getYear(weekFirstDay) == currentYear || TimeUtils.getYear(weekEndDay) == currentYear);
    }


    /**
     * Lists are set before selecting, since selection works on indexes into them; scrolling is
     * enabled last, from the final list sizes.
     */
    private void loadComponent() {
        dpvYear.setData(yearData);
        dpvWeek.setData(weekData);

        changeDatePickerViewYearSelect(yearData, dpvYear, Calendar.YEAR);
        changeDatePickerViewWeekSelect(weekData, dpvWeek);
        executeScroll();
    }

    /**
     * Selects the picker entry for the calendar's field value. When that value is missing, index 0
     * is used, its value is written back into currentCalendar and true is returned. MONTH is
     * shifted because Calendar months start at 0 and the labels at 1. For example, Calendar MONTH
     * 2 is looked up as "03", and "03" is written back as 2.
     */
    private boolean changeDatePickerViewYearSelect(List<String> data, DatePickerView datePickerView, int calendarField) {
        boolean isLinkage = false;
        int changeCurrentValue;
        int currentValue = currentCalendar.get(calendarField);
        if (calendarField == Calendar.MONTH) {
            changeCurrentValue = currentValue + 1;
        } else {
            changeCurrentValue = currentValue;
        }
        String currentValueStr = formatTimeUnit(changeCurrentValue);
        int minuteIndex = data.indexOf(currentValueStr);
        if (minuteIndex < 0) {
            minuteIndex = 0;
            isLinkage = true;
        }
        if (calendarField == Calendar.MONTH) {
            changeCurrentValue = Integer.parseInt(data.get(minuteIndex)) - 1;
        } else {
            changeCurrentValue = Integer.parseInt(data.get(minuteIndex));
        }

        currentCalendar.set(calendarField, changeCurrentValue);
        datePickerView.setSelected(minuteIndex);
        return isLinkage;
    }

    /**
     * Same fallback as the year version, but on the currentWeek label. An empty week list would
     * fail at data.get(0).
     */
    private boolean changeDatePickerViewWeekSelect(List<String> data, DatePickerView datePickerView) {
        boolean isLinkage = false;
        int minuteIndex = data.indexOf(currentWeek);
        // If the key is not listed, the first week is selected and currentWeek is moved to it.
        if (minuteIndex < 0) {
            minuteIndex = 0;
            currentWeek = data.get(0);
            isLinkage = true;
        }
        datePickerView.setSelected(minuteIndex);
        return isLinkage;
    }

    private void addListener() {
        dpvYear.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Moving the year changes which weeks qualify, so the whole week list is
                // regenerated instead of only the selection.
                currentCalendar.set(Calendar.YEAR, Integer.parseInt(text));
                updateData();
            }
        });
        dpvWeek.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only the label is kept; the Week object is looked up when the select button is
                // pressed.
                currentWeek = text;
            }
        });
    }

    private void executeScroll() {
        // A single entry cannot scroll, for example when start and end share one year.
        dpvYear.setCanScroll(yearData.size() > 1);
        dpvWeek.setCanScroll(weekData.size() > 1);
    }

    private String formatTimeUnit(int unit) {
        // Pads values below 10 to two digits, so 3 becomes "03" and 2021 stays "2021"; the lookups
        // in the select methods rely on the same padding.
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }


    /**
     * Collects the options, and build turns them into the argument Bundle the dialog reads in
     * createView. The listener is set directly on the new instance and is not placed in the
     * Bundle.
     */
    public static class Builder {
        private String inputTimeFormat;
        private String startTime;
        private String endTime;
        private String currentTime;
        private String outputTimeFormat;
        private OnSelectDateListener onSelectDateListener;

        public Builder setInputTimeFormat(String inputTimeFormat) {
            this.inputTimeFormat = inputTimeFormat;
            return this;
        }

        public Builder setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        public Builder setOutputTimeFormat(String outputTimeFormat) {
            this.outputTimeFormat = outputTimeFormat;
            return this;
        }

        public Builder setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
            this.onSelectDateListener = onSelectDateListener;
            return this;
        }

        public SelectWeekDialog build() {
            SelectWeekDialog selectDateTimeDialog = new SelectWeekDialog();
            Bundle bundle = new Bundle();
            inputTimeFormat = StringUtils.isEmpty(inputTimeFormat) ? DEFAULT_TIME_FORMAT : inputTimeFormat;
            // Replacing h with H makes 12-hour hour letters parse as 24-hour ones.
            inputTimeFormat = inputTimeFormat.replaceAll("h", "H");
            startTime = StringUtils.isEmpty(startTime) ? DEFAULT_START_TIME : startTime;
            // The range bounds are reduced to yyyy-MM-dd here, which is the form initCalendar,
            // weekLimit and getCurrentWeek expect.
            startTime = TimeUtils.transition(startTime,inputTimeFormat,"yyyy-MM-dd");
            endTime = StringUtils.isEmpty(endTime) ? DEFAULT_END_TIME : endTime;
            endTime = TimeUtils.transition(endTime,inputTimeFormat,"yyyy-MM-dd");
            //如果开始时间大于结束时间，交换开始时间和结束时间
            if (TimeUtils.getTime(startTime, "yyyy-MM-dd") - TimeUtils.getTime(endTime, "yyyy-MM-dd") > 0) {
                String timeTemp = startTime;
                startTime = endTime;
                endTime = timeTemp;
            }
            // With no current time given, the upper default is used, so it only passes the check
            // below when the range reaches that far.
            currentTime = StringUtils.isEmpty(currentTime) ? DEFAULT_END_TIME : currentTime;
            String currentDay = TimeUtils.transition(currentTime, inputTimeFormat, "yyyy-MM-dd");
            // The comparison uses whole days, so any time of day on the start or end date is
            // accepted; anything outside throws before the dialog is created.
            if (TimeUtils.getTime(currentDay, "yyyy-MM-dd") < TimeUtils.getTime(startTime, "yyyy-MM-dd") ||
                    TimeUtils.getTime(currentDay, "yyyy-MM-dd") > TimeUtils.getTime(endTime, "yyyy-MM-dd")) {
                throw new IllegalArgumentException("当前选择的时间必须在开始时间和结束时间范围内");
            }
            outputTimeFormat = StringUtils.isEmpty(outputTimeFormat) ? DEFAULT_TIME_FORMAT : outputTimeFormat;
            outputTimeFormat = outputTimeFormat.replaceAll("h", "H");

            bundle.putString("inputTimeFormat", inputTimeFormat);
            bundle.putString("startTime", startTime);
            bundle.putString("endTime", endTime);
            bundle.putString("currentTime", currentTime);
            bundle.putString("outputTimeFormat", outputTimeFormat);
            selectDateTimeDialog.onSelectDataListener = onSelectDateListener;
            selectDateTimeDialog.setArguments(bundle);
            return selectDateTimeDialog;
        }
    }

    @Override
    public boolean isCancelable() {
        // Reports the dialog as not cancelable; the cancel and select buttons both call dismiss
        // themselves.
        return false;
    }

    public interface OnSelectDateListener {
        /**
         * Receives the year from the picker and the Week range for the selected label, with dates
         * in outputTimeFormat.
         */
        void OnSelectDate(int year, Week week);
    }

    /**
     * 根据当前时间返回所在周的时间范围对象
     */
    private Week getCurrentWeek(long time) {
        // The Week's first day is not clamped to startTime, but its end day is cut to endTime. For
        // an end of 2021-06-10 inside a week ending 2021-06-13, the Week ends on 2021-06-10.
        String currentWeek = TimeUtils.format(String.valueOf(time), "yyyy-MM-dd");
        String firstWeekDay = TimeUtils.getWeekFirstDay(TimeUtils.getYear(currentWeek), TimeUtils.getMonth(currentWeek), TimeUtils.getDay(currentWeek));
        String endWeekDay = TimeUtils.getWeekEndDay(TimeUtils.getYear(currentWeek), TimeUtils.getMonth(currentWeek), TimeUtils.getDay(currentWeek));
        if (TimeUtils.getTime(endWeekDay) > TimeUtils.getTime(endTime)) {
            endWeekDay = endTime;
        }
        return new Week(TimeUtils.transition(firstWeekDay, "yyyy-MM-dd", outputTimeFormat), TimeUtils.transition(endWeekDay, "yyyy-MM-dd", outputTimeFormat));
    }
    /**
     * 根据一周的时间范围对象返回键值
     */
    private String getWeekKey(Week week){
        // Builds labels such as 03-01至03-07, which carry no year. Two weeks with the same
        // month-day pair therefore share one key in weekDataMap.
        return TimeUtils.transition(week.getFirstDay(),"yyyy-MM-dd","MM-dd")+"至"+TimeUtils.transition(week.getEndDay(),"yyyy-MM-dd","MM-dd");
    }

}

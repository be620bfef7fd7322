/*
 * A bottom-aligned dialog lets the user scroll year, month, day, hour and minute wheels to pick a
 * time between a start and an end, then hands the choice to a listener as a formatted string.
 * Builder normalizes and checks the strings and stores them as fragment arguments. createView
 * reads them back, hides the wheels for units missing from the input pattern, and parses the three
 * strings into Calendars. currentCalendar is the shared selection: every wheel listener writes
 * into it and calls updateData. updateData rebuilds each wheel's allowed values from the higher
 * units, and loadComponent moves any unit that falls outside its range.
 */
package cn.almevik.uilib.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.R;
import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.view.DatePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 选择日期时间的dialog，默认从底部显示
 */

public class SelectDateTimeDialog extends BaseDialogFragment {

    /**
     * Called only from the select button, with the selection formatted by the output pattern.
     */
    public interface OnSelectDateListener {
        void OnSelectDate(String date);
    }

    /**
     * Used for both input and output whenever Builder leaves them empty, and also for the debug
     * log in loadComponent.
     */
    private static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Holds the string form of the number TimeUtils.getTime returns for the date. Builder passes
     * it back through TimeUtils.format to build the default start and end strings in the input
     * pattern.
     */
    private static final String DEFALUT_START_TIME = String.valueOf(TimeUtils.getTime("1970-1-1 0:0:0", DEFAULT_TIME_FORMAT));
    private static final String DEFALUT_END_TIME = String.valueOf(TimeUtils.getTime("2118-1-1 0:0:0", DEFAULT_TIME_FORMAT));
    /**
     * Used when the selected higher units are not the start or end ones. The day's upper bound has
     * no constant because it comes from the actual length of the selected month.
     */
    private static final int DEFAULT_MAX_MONTH = 12;
    private static final int DEFAULT_MIN_MONTH = 1;
    private static final int DEFAULT_MIN_DAY = 1;
    private static final int DEFAULT_MAX_HOUR = 23;
    private static final int DEFAULT_MIN_HOUR = 0;
    private static final int DEFAULT_MT_MINUTE = 59;
    private static final int DEFAULT_MIN_MINUTE = 0;

    /**
     * These initial values are replaced by the arguments in createView.
     */
    private String inputTimeFormat = DEFAULT_TIME_FORMAT;
    private String startTime;
    private String endTime;
    private String currentTime;
    private String outputTimeFormat = DEFAULT_TIME_FORMAT;

    /**
     * startCalendar and endCalendar stay fixed after initCalendar. currentCalendar is the live
     * selection, changed by the wheel listeners and by the range checks in
     * changeDatePickerViewSelect.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar currentCalendar;

    private OnSelectDateListener onSelectDataListener;

    private DatePickerView dpvYear;
    private DatePickerView dpvMonth;
    private DatePickerView dpvDay;
    private DatePickerView dpvHour;
    private DatePickerView dpvMinute;
    private TextView tvDpvYearUnit;
    private TextView tvDpvMonthUnit;
    private TextView tvDpvDayUnit;
    private TextView tvDpvHourUnit;
    private TextView tvDpvMinuteUnit;

    /**
     * The month fields are one-based (Calendar.MONTH + 1), so they compare directly with the wheel
     * text.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMinute;

    private int endYear;
    private int endMonth;
    private int endDay;
    private int endHour;
    private int endMinute;

    /**
     * These lists hold zero-padded strings that updateData rebuilds. Their text must match
     * formatTimeUnit so the indexOf lookups find the selected value.
     */
    private ArrayList<String> yearData = new ArrayList<>();
    private ArrayList<String> monthData = new ArrayList<>();
    private ArrayList<String> dayData = new ArrayList<>();
    private ArrayList<String> hourData = new ArrayList<>();
    private ArrayList<String> minuteData = new ArrayList<>();

    /**
     * 无参数构造函数，公开只为系统恢复Dialog时使用，请用Builder的方式构造对象
     */
    public SelectDateTimeDialog() {

    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.uilib_dialog_select_date_time);
        // getArguments() is assumed non-null, so the dialog has to come from Builder.build, which
        // is what sets the arguments.
        inputTimeFormat = getArguments().getString("inputTimeFormat");
        startTime = getArguments().getString("startTime");
        endTime = getArguments().getString("endTime");
        currentTime = getArguments().getString("currentTime");
        outputTimeFormat = getArguments().getString("outputTimeFormat");

        dpvYear = findView(R.id.dpv_year);
        dpvMonth = findView(R.id.dpv_month);
        dpvDay = findView(R.id.dpv_day);
        dpvHour = findView(R.id.dpv_hour);
        dpvMinute = findView(R.id.dpv_minute);
        tvDpvYearUnit = findView(R.id.tv_dpv_year_unit);
        tvDpvMonthUnit = findView(R.id.tv_dpv_month_unit);
        tvDpvDayUnit = findView(R.id.tv_dpv_day_unit);
        tvDpvHourUnit = findView(R.id.tv_dpv_hour_unit);
        tvDpvMinuteUnit = findView(R.id.tv_dpv_minute_unit);

        // updateShowView needs inputTimeFormat. initCalendar must run before updateData because
        // the range getters read the start and end fields and currentCalendar. Listeners are
        // attached only after the first data load.
        updateShowView();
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
                    // The selected Calendar is formatted with the output pattern. dismiss runs
                    // whether or not a listener was set.
                    SimpleDateFormat sdf = new SimpleDateFormat(outputTimeFormat, Locale.CHINA);
                    onSelectDataListener.OnSelectDate(sdf.format(currentCalendar.getTime()));
                }
                dismiss();
            }
        });

        setGravity(Gravity.BOTTOM);
    }

    /**
     * 解析时间字符串，保存下时间
     */
    private void initCalendar() {
        try {
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            currentCalendar = Calendar.getInstance();

            // Fields missing from the pattern take SimpleDateFormat's parse defaults. For example,
            // with "HH:mm" the year parses as 1970, so only the units in the pattern carry
            // meaning.
            SimpleDateFormat sdf = new SimpleDateFormat(inputTimeFormat, Locale.CHINA);
            startCalendar.setTime(sdf.parse(startTime));
            endCalendar.setTime(sdf.parse(endTime));
            currentCalendar.setTime(sdf.parse(currentTime));

            startYear = startCalendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March is stored as 3 here.
            startMonth = startCalendar.get(Calendar.MONTH) + 1;
            startDay = startCalendar.get(Calendar.DATE);
            startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
            startMinute = startCalendar.get(Calendar.MINUTE);

            endYear = endCalendar.get(Calendar.YEAR);
            endMonth = endCalendar.get(Calendar.MONTH) + 1;
            endDay = endCalendar.get(Calendar.DATE);
            endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
            endMinute = endCalendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
            // A string that does not match the input pattern stops dialog creation with
            // IllegalArgumentException.
            throw new IllegalArgumentException("时间字符串与输入格式不匹配", e);
        }
    }

    /**
     * 更新各个单位数据
     */
    private void updateData() {
        yearData.clear();
        monthData.clear();
        dayData.clear();
        hourData.clear();
        minuteData.clear();

        // Years always span the whole range. Each lower unit narrows only when every higher
        // selected unit equals the start or end value.
        int countStartYear = startYear;
        int countEndYear = endYear;
        for (int year = countStartYear; year <= countEndYear; year++) {
            yearData.add(formatTimeUnit(year));
        }

        // For example, start 2020-03-15 10:20 with a selection of 2020-05-10 gives months 03..12
        // and days 01..31. With a selection of 2020-03-15 it gives days 15..31, hours 10..23, and,
        // at hour 10, minutes 20..59.
        int countStartMonth = getStartMonth();
        int countEndMonth = getEndMonth();
        for (int month = countStartMonth; month <= countEndMonth; month++) {
            monthData.add(formatTimeUnit(month));
        }

        int countStartDay = getStartDay();
        int countEndDay = getEndDay();
        for (int day = countStartDay; day <= countEndDay; day++) {
            dayData.add(formatTimeUnit(day));
        }

        int countStartHour = getStartHour();
        int countEndHour = getEndHour();
        for (int hour = countStartHour; hour <= countEndHour; hour++) {
            hourData.add(formatTimeUnit(hour));
        }

        int countStartMinute = getStartMinute();
        int countEndMinute = getEndMinute();
        for (int minute = countStartMinute; minute <= countEndMinute; minute++) {
            minuteData.add(formatTimeUnit(minute));
        }

        // loadComponent may call updateData again, so the lists can be rebuilt several times per
        // change.
        loadComponent();
    }

    private void updateShowView() {
        // The check is case-sensitive, so "M" means month and "m" means minute. Builder has
        // already turned "h" into "H", so 12-hour patterns still show the hour wheel. Hidden
        // wheels still get data and range checks.
        if (inputTimeFormat.contains("y")) {
            dpvYear.setVisibility(View.VISIBLE);
            tvDpvYearUnit.setVisibility(View.VISIBLE);
        } else {
            dpvYear.setVisibility(View.GONE);
            tvDpvYearUnit.setVisibility(View.GONE);
        }

        if (inputTimeFormat.contains("M")) {
            dpvMonth.setVisibility(View.VISIBLE);
            tvDpvMonthUnit.setVisibility(View.VISIBLE);
        } else {
            dpvMonth.setVisibility(View.GONE);
            tvDpvMonthUnit.setVisibility(View.GONE);
        }

        if (inputTimeFormat.contains("d")) {
            dpvDay.setVisibility(View.VISIBLE);
            tvDpvDayUnit.setVisibility(View.VISIBLE);
        } else {
            dpvDay.setVisibility(View.GONE);
            tvDpvDayUnit.setVisibility(View.GONE);
        }

        if (inputTimeFormat.contains("H")) {
            dpvHour.setVisibility(View.VISIBLE);
            tvDpvHourUnit.setVisibility(View.VISIBLE);
        } else {
            dpvHour.setVisibility(View.GONE);
            tvDpvHourUnit.setVisibility(View.GONE);
        }

        if (inputTimeFormat.contains("m")) {
            dpvMinute.setVisibility(View.VISIBLE);
            tvDpvMinuteUnit.setVisibility(View.VISIBLE);
        } else {
            dpvMinute.setVisibility(View.GONE);
            tvDpvMinuteUnit.setVisibility(View.GONE);
        }
    }

    /**
     * DatePickerView滚动之后，更新这些DatePickerView显示的数据
     */
    private void loadComponent() {
        dpvYear.setData(yearData);
        dpvMonth.setData(monthData);
        dpvDay.setData(dayData);
        dpvHour.setData(hourData);
        dpvMinute.setData(minuteData);

        // Units are checked from year down to minute. Each one that was moved makes isLinkage
        // true, because the lower ranges were built from the old value.
        boolean isLinkage = false;
        if (changeDatePickerViewSelect(yearData, dpvYear, Calendar.YEAR)) {
            isLinkage = true;
        }
        if (changeDatePickerViewSelect(monthData, dpvMonth, Calendar.MONTH)) {
            isLinkage = true;
        }
        if (changeDatePickerViewSelect(dayData, dpvDay, Calendar.DAY_OF_MONTH)) {
            isLinkage = true;
        }
        if (changeDatePickerViewSelect(hourData, dpvHour, Calendar.HOUR_OF_DAY)) {
            isLinkage = true;
        }
        if (changeDatePickerViewSelect(minuteData, dpvMinute, Calendar.MINUTE)) {
            isLinkage = true;
        }

        // Debug log of the current selection, converted to milliseconds text and formatted with
        // the default pattern.
        CommonLogUtils.logD(TimeUtils.format("" + currentCalendar.getTimeInMillis(), DEFAULT_TIME_FORMAT));

        executeScroll();

        // Example: start 2020-03-15 10:20, selection 2020-04-10 09:00, and the user picks month
        // 03. The first pass moves the day to 15. The second moves the hour to 10. The third moves
        // the minute to 20. The fourth finds every value in range and stops.
        if (isLinkage) {
            updateData();
        }
    }

    /**
     * 改变单位选中项
     *
     * @param data          单位数据
     * @param dpv           单位对应DatePickerView
     * @param calendarField Calendar类的常量，代表不同的时间单位
     * @return 单位是否发生变化
     */
    private boolean changeDatePickerViewSelect(List<String> data, DatePickerView dpv, int calendarField) {
        // Returns true only when the current value was missing from data and had to be replaced.
        boolean isLinkage = false;
        int currentValue;
        // Only MONTH needs the zero-based to one-based conversion. The other fields map directly
        // onto the wheel text.
        if (calendarField == Calendar.MONTH) {
            currentValue = currentCalendar.get(calendarField) + 1;
        } else {
            currentValue = currentCalendar.get(calendarField);
        }
        // The lookup works on padded text, so the value goes through formatTimeUnit exactly as the
        // lists were built.
        int minuteIndex = data.indexOf(formatTimeUnit(currentValue));
        // A missing value falls back to the first entry, which is the lower bound of the unit's
        // range.
        if (minuteIndex < 0) {
            minuteIndex = 0;
            isLinkage = true;
        }
        int changedCurrentValue;
        if (calendarField == Calendar.MONTH) {
            changedCurrentValue = Integer.parseInt(data.get(minuteIndex)) - 1;
        } else {
            changedCurrentValue = Integer.parseInt(data.get(minuteIndex));
        }
        // The field is written back even when the value was found; in that case it is the same
        // value.
        currentCalendar.set(calendarField, changedCurrentValue);
        dpv.setSelected(minuteIndex);
        return isLinkage;
    }

    /**
     * 给DatePickerView添加滚动监听，并且再滚动后更新当前选择的时间，年份、月、日、时、分监听
     */
    private void addListener() {
        dpvYear.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The day is set to 1 before the year changes, so getActualMaximum reads the new
                // year's month without spilling over. For example, 2020-02-29 moving to 2021
                // becomes 2021-02-28, not March.
                int selectDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
                currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
                currentCalendar.set(Calendar.YEAR, Integer.parseInt(text));
                currentCalendar.set(Calendar.DAY_OF_MONTH, Math.min(selectDay, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                updateData();
            }
        });
        dpvMonth.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // dayLimit checks the day against the chosen month before the month is set, so a
                // day that no longer exists resets.
                dayLimit(Integer.parseInt(text));
                currentCalendar.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                updateData();
            }
        });
        dpvDay.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Hour and minute ranges depend on the day, so the lists are rebuilt.
                currentCalendar.set(Calendar.DATE, Integer.parseInt(text));
                updateData();
            }
        });
        dpvHour.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currentCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                updateData();
            }
        });
        // No unit depends on the minute, so it only updates the Calendar and does not call
        // updateData.
        dpvMinute.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currentCalendar.set(Calendar.MINUTE, Integer.parseInt(text));
            }
        });
    }

    /**
     * 判断日期选择的值是否超过当前可显示的范围（如2月30日），是，则更新当前选择的日期
     *
     * @param month 选择后的月份
     */
    private void dayLimit(int month) {
        int currentSelectDay = currentCalendar.get(Calendar.DATE);

        // Setting MONTH to the one-based month points at the following month, and day 0 then rolls
        // back to the last day of the chosen one. For example, month 2 in 2021 resolves to
        // February 28, so maxDay is 28. Month 12 rolls into January and back to December 31.
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A day past the end of the month becomes 1, not the month's last day. For example,
        // January 31 moving to February becomes February 1.
        if (currentSelectDay > maxDay) {
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            currentCalendar.set(Calendar.DAY_OF_MONTH, currentSelectDay);
        }

        currentCalendar.set(Calendar.MONTH, month - 1);
    }

    /**
     * 设置DatePickerView能否可滚动，如果数据只有1项，就不可滚动。
     */
    private void executeScroll() {
        // A wheel with one value is locked. This happens when the start and end share the higher
        // units.
        dpvYear.setCanScroll(yearData.size() > 1);
        dpvMonth.setCanScroll(monthData.size() > 1);
        dpvDay.setCanScroll(dayData.size() > 1);
        dpvHour.setCanScroll(hourData.size() > 1);
        dpvMinute.setCanScroll(minuteData.size() > 1);
    }

    /**
     * 将int类型的单位时间，转为String
     *
     * @param unit int类型的单位时间
     * @return 对应单位的String
     */
    private String formatTimeUnit(int unit) {
        // Zero-pads values under 10, so 5 becomes "05". Values of 10 or more, including years, are
        // unchanged.
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    /**
     * Always reports the dialog as not cancelable.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * The range getters share one rule: the start or end bound applies only when all higher
     * selected units equal that bound's units. Otherwise the full natural range is used.
     */
    private int getStartMonth() {
        int currentYear = currentCalendar.get(Calendar.YEAR);
        return currentYear == startYear ? startMonth : DEFAULT_MIN_MONTH;
    }

    public int getEndMonth() {
        int selectYear = currentCalendar.get(Calendar.YEAR);
        return selectYear == endYear ? endMonth : DEFAULT_MAX_MONTH;
    }

    private int getStartDay() {
        int selectYear = currentCalendar.get(Calendar.YEAR);
        int selectMonth = currentCalendar.get(Calendar.MONTH) + 1;
        return selectYear == startYear && selectMonth == startMonth ? startDay : DEFAULT_MIN_DAY;
    }

    /**
     * Outside the end month, the upper bound is the real length of the selected month, for example
     * 29 for February 2020.
     */
    public int getEndDay() {
        int selectYear = currentCalendar.get(Calendar.YEAR);
        int selectMonth = currentCalendar.get(Calendar.MONTH) + 1;
        return selectYear == endYear && selectMonth == endMonth ? endDay : currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int getStartHour() {
        int selectYear = currentCalendar.get(Calendar.YEAR);
        int selectMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int selectDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        return selectYear == startYear && selectMonth == startMonth && selectDay == startDay ? startHour : DEFAULT_MIN_HOUR;
    }

    /**
     * For example, with end 2021-06-30 18:45, selecting June 30 2021 caps hours at 18, while any
     * other day allows up to 23.
     */
    private int getEndHour() {
        int selectYear = currentCalendar.get(Calendar.YEAR);
        int selectMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int selectDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        return selectYear == endYear && selectMonth == endMonth && selectDay == endDay ? endHour : DEFAULT_MAX_HOUR;
    }

    /**
     * The minute bounds also need the hour to match, so the start minute applies only in the exact
     * starting hour.
     */
    private int getStartMinute() {
        int selectYear = currentCalendar.get(Calendar.YEAR);
        int selectMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int selectDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int selectHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        return selectYear == startYear && selectMonth == startMonth &&
                selectDay == startDay && selectHour == startHour ? startMinute : DEFAULT_MIN_MINUTE;
    }

    private int getEndMinute() {
        int selectYear = currentCalendar.get(Calendar.YEAR);
        int selectMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int selectDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int selectHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        return selectYear == endYear && selectMonth == endMonth &&
                selectDay == endDay && selectHour == endHour ? endMinute : DEFAULT_MT_MINUTE;
    }

    /**
     * Builder collects optional strings and a listener, then normalizes and checks them in build.
     */
    public static class Builder {
        private String inputTimeFormat;
        private String startTime;
        private String endTime;
        private String currentTime;
        private String outputTimeFormat;
        private OnSelectDateListener onSelectDateListener;

        public Builder() {

        }

        /**
         * 该方法设置时间字符串对应的格式。
         *
         * @param inputTimeFormat 时间字符串对应的格式。
         * @return Builder 本身。
         */
        public Builder setInputTimeFormat(String inputTimeFormat) {
            this.inputTimeFormat = inputTimeFormat;
            return this;
        }

        /**
         * 该方法设置起始时间字符串，用来指定时间选择范围。
         *
         * @param startTime 起始时间字符串，用来指定时间选择范围。
         * @return Builder 本身。
         */
        public Builder setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * 该方法设置结束时间字符串，用来指定时间选择范围。
         *
         * @param endTime 结束时间字符串，用来指定时间选择范围。
         * @return Builder 本身。
         */
        public Builder setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * 该方法设置当前时间，用来指定初始选择时间。
         *
         * @param currentTime 当前时间，用来指定初始选择时间。
         * @return Builder 本身。
         */
        public Builder setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        /**
         * 该方法设置返回的数据结果对应的时间格式。
         *
         * @param outputTimeFormat 返回的数据结果对应的时间格式。
         * @return Builder 本身。
         */
        public Builder setOutputTimeFormat(String outputTimeFormat) {
            this.outputTimeFormat = outputTimeFormat;
            return this;
        }

        /**
         * 该方法设置选择时间后的回调监听。
         *
         * @param onSelectDateListener 选择时间后的回调监听。
         * @return Builder 本身。
         */
        public Builder setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
            this.onSelectDateListener = onSelectDateListener;
            return this;
        }

        /**
         * 指定了参数后，调用build方法，构造出一个对话框实例。
         *
         * @return 构造完成的SelectDateTimeDialog实例。
         */
        public SelectDateTimeDialog build() {
            SelectDateTimeDialog selectDateTimeDialog = new SelectDateTimeDialog();
            Bundle bundle = new Bundle();

            // An empty format falls back to the default. Each "h" becomes "H", so 12-hour input is
            // parsed as 24-hour, which matches the 0..23 hour wheel.
            inputTimeFormat = StringUtils.isEmpty(inputTimeFormat) ? DEFAULT_TIME_FORMAT : inputTimeFormat;
            inputTimeFormat = inputTimeFormat.replaceAll("h", "H");

            // Empty bounds default to the fixed start and end dates, written in the input pattern.
            startTime = StringUtils.isEmpty(startTime) ? TimeUtils.format(DEFALUT_START_TIME, inputTimeFormat) : startTime;
            endTime = StringUtils.isEmpty(endTime) ? TimeUtils.format(DEFALUT_END_TIME, inputTimeFormat) : endTime;

            long startTimeLong = TimeUtils.getTime(startTime, inputTimeFormat);
            long endTimeLong = TimeUtils.getTime(endTime, inputTimeFormat);
            // A start later than the end is swapped rather than rejected.
            if (startTimeLong - endTimeLong > 0) {
                String timeTemp = startTime;
                startTime = endTime;
                endTime = timeTemp;
            }

            // An empty current time defaults to the end. A current time outside the range, or
            // equal to neither bound's side, throws before the dialog is created.
            currentTime = StringUtils.isEmpty(currentTime) ? endTime : currentTime;
            if (TimeUtils.getTime(currentTime, inputTimeFormat) < TimeUtils.getTime(startTime, inputTimeFormat) ||
                    TimeUtils.getTime(currentTime, inputTimeFormat) > TimeUtils.getTime(endTime, inputTimeFormat)) {
                throw new IllegalArgumentException("当前选择的时间必须在开始时间和结束时间范围内");
            }

            // The output format gets the same defaulting and "h" to "H" conversion as the input
            // format.
            outputTimeFormat = StringUtils.isEmpty(outputTimeFormat) ? DEFAULT_TIME_FORMAT : outputTimeFormat;
            outputTimeFormat = outputTimeFormat.replaceAll("h", "H");

            // Only strings go into the arguments. These keys must match the ones read in
            // createView.
            bundle.putString("inputTimeFormat", inputTimeFormat);
            bundle.putString("startTime", startTime);
            bundle.putString("endTime", endTime);
            bundle.putString("currentTime", currentTime);
            bundle.putString("outputTimeFormat", outputTimeFormat);

            // The listener is assigned directly to the instance field, not placed in the arguments
            // Bundle.
            selectDateTimeDialog.onSelectDataListener = onSelectDateListener;
            selectDateTimeDialog.setArguments(bundle);

            return selectDateTimeDialog;
        }

    }

}

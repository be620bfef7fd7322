/*
 * Static helpers that convert between date strings, epoch millisecond or second values, and
 * Calendar-derived dates such as month and week boundaries. No state is shared between calls: each
 * call builds its own SimpleDateFormat or Calendar, so results depend only on the arguments, the
 * clock and the JVM default time zone. Parse failures are caught, printed and turned into a
 * per-method sentinel (0, null or "-1"), so callers must test the return value rather than catch.
 * getWeekEndDayMaxToday chains getWeekEndDay, getTime and format, turning dates into strings and
 * back to compare them by day.
 */
package cn.almevik.javasupport.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class TimeUtils {

    /**
     * 字符串转化为毫秒值
     *
     * @param date       时间
     * @return 返回毫秒值
     */
    public static long getTime(String date) {
        // Parses in the default time zone with the fixed yyyy-MM-dd pattern, so "2024-05-09"
        // yields that day's local midnight in milliseconds; a ParseException yields 0.
        long time;
        try {
            // The parser is lenient, so out-of-range parts roll over ("2024-02-30" becomes March
            // 1). parse(String) may stop before the end of the text, so trailing text such as a
            // time part is ignored.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date strDate = format.parse(date);
            time = strDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0;
        }
        return time;
    }
    /**
     * 字符串转化为秒值
     *
     * @param date       时间
     * @return 返回秒值
     */
    public static long getTimeSecond(String date) {
        long time;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date strDate = format.parse(date);
            // Integer division drops the milliseconds toward zero: 1999 ms becomes 1 s and -1999
            // ms becomes -1 s.
            time = strDate.getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0;
        }
        return time;
    }

    /**
     * 字符串转化为毫秒值
     *
     * @param date       时间
     * @param timeFormat 时间日期格式
     * @return 返回毫秒值
     */
    public static long getTime(String date, String timeFormat) {
        long time;
        try {
            // Same lenient parse as getTime(String), but with a caller-supplied pattern. An
            // invalid pattern makes the constructor throw IllegalArgumentException, which this
            // catch does not handle.
            SimpleDateFormat format = new SimpleDateFormat(timeFormat);
            Date strDate = format.parse(date);
            time = strDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0;
        }
        return time;
    }
    /**
     * 字符串转化为秒值
     *
     * @param date       时间
     * @param timeFormat 时间日期格式
     * @return 返回秒值
     */
    public static long getTimeSecond(String date, String timeFormat) {
        long time;
        try {
            SimpleDateFormat format = new SimpleDateFormat(timeFormat);
            Date strDate = format.parse(date);
            time = strDate.getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0;
        }
        return time;
    }

    /**
     * 判断字符串时间是否符合格式
     *
     * @param date            时间
     * @param timeFormatCheck 检测的时间日期格式
     * @return 符合格式返回原值，否则返回null
     */
    public static String getValidDate(String timeFormatCheck, String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(timeFormatCheck);
            // With leniency off, out-of-range fields fail instead of rolling over, so under
            // yyyy-MM-dd "2024-02-30" returns null rather than March 1.
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            // parse(String, ParsePosition) returns null instead of throwing. The index check also
            // rejects partial matches: for "2024-05-09x" parsing stops at index 10 of 11. Both
            // cases are sent into the catch so they share the null result.
            if (format.parse(date, pos) == null || pos.getIndex() != date.length()) {
                throw new ParseException(date, pos.getErrorIndex());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * 按指定格式获取当前日期
     *
     * @param timeFormat 时间日期格式
     * @return 返回日期字符串
     */
    public static String getYearMonthDay(String timeFormat) {
        Date currentDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        return format.format(currentDate);
    }

    /**
     * 获取当前日期，格式yyyyMMdd
     *
     * @return 返回日期字符串
     */
    public static String getYearMonthDay() {
        Date currentDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(currentDate);
    }

    /**
     * 获取当前时间，格式HHmmss
     *
     * @return 返回时间字符串
     */
    public static String getHourMinuteSecond() {
        Date currentDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("HHmmss");
        return format.format(currentDate);
    }

    /**
     * 判断是否过期
     *
     * @param validTime 有效期，格式yyyyMMdd
     * @param time      与有效期相同时视为未过期
     * @return 返回是否过期
     */
    public static boolean isExpired(String validTime, String time) {
        // Only validTime is parsed; time serves just as an equality escape. validTime parses to
        // local midnight, so that date counts as expired from its first millisecond unless time
        // equals it. Passing today's yyyyMMdd string, as getYearMonthDay() returns, keeps the
        // valid day itself unexpired. For example, validTime "20240509" with time "20240509" gives
        // false; with time "20240510" and the clock past 2024-05-09 00:00 it gives true.
        boolean flag = false;
        if (!StringUtils.equals(time, validTime)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                Date date = format.parse(validTime);
                long validTimestamp = date.getTime();
                long currentTime = new Date().getTime();
                if (validTimestamp < currentTime) {
                    flag = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparseable validTime is treated as expired, not as valid.
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 日期字符串格式转换
     *
     * @param millisecond        日期字符串
     * @param beforeTimeFormat   日期格式
     * @param afterTimeFormat    转换日期格式
     * @return 返回转换后的日期字符串，失败返回"-1"
     */
    public static String transition(String millisecond, String beforeTimeFormat, String afterTimeFormat) {
        // Lenient parse with beforeTimeFormat, then reformat: "2024-05-09" read with yyyy-MM-dd
        // and written with yyyyMMdd gives "20240509". A failure returns the string "-1", unlike
        // the null sentinel of the similar three-argument getMonth.
        String time;
        try {
            SimpleDateFormat beforeDate = new SimpleDateFormat(beforeTimeFormat);
            Date date = beforeDate.parse(millisecond);
            SimpleDateFormat afterDate = new SimpleDateFormat(afterTimeFormat);
            time = afterDate.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            time = "-1";
        }
        return time;
    }

    /**
     * 获取指定月份的第一天
     *
     * @param year  年份
     * @param month 月份
     * @return 返回日期
     */
    public static String getMonthFirstDay(int year, int month) {
        // The calendar starts from the current instant, so hour, minute and second stay as they
        // are now. They do not affect the result, because only the date is formatted.
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, hence month - 1: an argument of 5 sets May.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date currentTime = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);
    }

    /**
     * 获取指定月份的最后一天
     *
     * @param year  年份
     * @param month 月份
     * @return 返回日期
     */
    public static String getMonthEndDay(int year, int month) {
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.set(Calendar.YEAR, year);
        // Without the -1, this selects the month after the requested one, and day 0 of that month
        // resolves leniently to the last day of the requested month. For 2024, 2 it sets March
        // 2024, and day 0 gives 2024-02-29. For 2023, 12 it sets month 12, which rolls to January
        // 2024, and day 0 gives 2023-12-31.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        Date currentTime = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);
    }

    /**
     * 获取指定日期所在周的第一天（周一）
     * @param year  年份
     * @param month 月份
     * @param dayOfTheMonth  号
     * @return 返回日期
     */
    public static String getWeekFirstDay(int year, int month,int dayOfTheMonth) {
        Calendar cal = Calendar.getInstance(Locale.CHINESE);
        cal.set(Calendar.YEAR, year);
        // 0代表一月 1代表二月 2代表三月 ... 11代表12月
        cal.set(Calendar.MONTH, month-1);
        cal.set(Calendar.DATE, dayOfTheMonth);

        // 周一为1，周日为7
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        day_of_week = day_of_week == 0 ? 7 : day_of_week;
        System.out.println(day_of_week);
        // Stepping back day_of_week - 1 days lands on Monday: Wednesday 2024-05-15 (value 3) moves
        // back 2 days to 2024-05-13. A DAY_OF_YEAR below 1 rolls into the previous year, so Sunday
        // 2023-01-01 (value 7) sets day -5 and yields 2022-12-26.
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - day_of_week+1);
        Date currentTime = cal.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);
    }

    /**
     * 获取指定日期所在周的最后一天（周日）
     * @param year  年份
     * @param month 月份
     * @param dayOfTheMonth  号
     * @return 返回日期
     */
    public static String getWeekEndDay(int year, int month,int dayOfTheMonth) {
        Calendar cal = Calendar.getInstance(Locale.CHINESE);
        cal.set(Calendar.YEAR, year);
        // 0代表一月 1代表二月 2代表三月 ... 11代表12月
        cal.set(Calendar.MONTH, month-1);
        cal.set(Calendar.DATE, dayOfTheMonth);

        // 周一为1，周日为7
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        day_of_week = day_of_week == 0 ? 7 : day_of_week;
        // This is the number of days left until Sunday: 6 for Monday, 0 for Sunday. For Wednesday
        // 2024-05-15 it is 4, landing on 2024-05-19. Going past the year's last day rolls into
        // January of the next year.
        day_of_week = 7- day_of_week;
        System.out.println(day_of_week);
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR)+day_of_week);
        Date currentTime = cal.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);
    }


    /**
     * 获取指定日期所在周的最后一天，不能超过本日
     * @param year  年份
     * @param month 月份
     * @param dayOfTheMonth  号
     * @return 返回日期
     */
    public static String getWeekEndDayMaxToday(int year, int month,int dayOfTheMonth) {
        // Both dates go through yyyy-MM-dd strings and back to local-midnight milliseconds, so the
        // comparison is by day only and any time of day is dropped.
        String weekEndDayTemp= TimeUtils.getWeekEndDay(year,month,dayOfTheMonth);
        long weekEndDayTempStamp=TimeUtils.getTime(weekEndDayTemp,"yyyy-MM-dd");

        // format takes the timestamp as a decimal String, hence String.valueOf on the current
        // milliseconds.
        String today=TimeUtils.format(String.valueOf(new Date().getTime()),"yyyy-MM-dd");
        long endDayStamp=TimeUtils.getTime(today,"yyyy-MM-dd");
        // A week end later than today is replaced by today, while a week end that is today or
        // earlier is kept. On Wednesday 2024-05-15, the week end 2024-05-19 becomes 2024-05-15.
        if (weekEndDayTempStamp>endDayStamp){
            weekEndDayTemp= today;
        }
        return weekEndDayTemp;
    }

    /**
     * 传入格式：yyyy-MM-dd
     */
    public static int getYear(String time){
        // Stays 0 if parsing fails. getMonth and getDay below follow the same pattern, and a
        // successful parse never yields 0 in any of the three.
        int year=0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date strDate = format.parse(time);
            Calendar c=Calendar.getInstance(Locale.CHINESE);
            c.setTime(strDate);
            year=c.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * 传入格式：yyyy-MM-dd
     */
    public static int getMonth(String time){
        int month=0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date strDate = format.parse(time);
            Calendar c=Calendar.getInstance(Locale.CHINESE);
            c.setTime(strDate);
            // MONTH is zero-based, so +1 turns May (4) into 5; this keeps the failure value 0
            // apart from every real month.
            month=c.get(Calendar.MONTH)+1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * 传入格式：yyyy-MM-dd
     */
    public static int getDay(String time){
        int day=0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date strDate = format.parse(time);
            Calendar c=Calendar.getInstance(Locale.CHINESE);
            c.setTime(strDate);
            day=c.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }


    /**
     * 日期字符串按输出格式转换
     *
     * @param date             日期字符串
     * @param beforeTimeFormat 输入格式
     * @param dateFormat       输出格式
     * @return 返回转换后的字符串，失败返回null
     */
    public static String getMonth(String date, String beforeTimeFormat, String dateFormat) {
        // Despite the name, the whole date is reformatted with dateFormat: "2024-05-09" read with
        // yyyy-MM-dd and written with yyyy-MM gives "2024-05". A failure returns null.
        String currentMonth;
        try {
            SimpleDateFormat beforeFormat = new SimpleDateFormat(beforeTimeFormat);
            Date currentDate = beforeFormat.parse(date);
            SimpleDateFormat afterFormat = new SimpleDateFormat(dateFormat);
            currentMonth = afterFormat.format(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            currentMonth = null;
        }
        return currentMonth;
    }

    /**
     * yyyy-MM-dd转化为M月d日
     *
     * @param millisecond 日期字符串，格式yyyy-MM-dd
     * @return 返回转换后的字符串，失败返回null
     */
    public static String getMonthStrDay(String millisecond) {
        String time;
        try {
            SimpleDateFormat beforeFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = beforeFormat.parse(millisecond);
            // M and d are not zero-padded and the year is dropped, so "2024-05-09" becomes "5月9日".
            SimpleDateFormat afterFormat = new SimpleDateFormat("M月d日");
            time = afterFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            time = null;
        }
        return time;
    }


    /**
     * yyyy-MM-dd转化为M.d
     *
     * @param millisecond 日期字符串，格式yyyy-MM-dd
     * @return 返回转换后的字符串，失败返回null
     */
    public static String getMonthDotDay(String millisecond) {
        String time;
        try {
            SimpleDateFormat beforeFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = beforeFormat.parse(millisecond);
            // Same as getMonthStrDay with a dot separator: "2024-05-09" becomes "5.9".
            SimpleDateFormat afterFormat = new SimpleDateFormat("M.d");
            time = afterFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            time = null;
        }
        return time;
    }

    /**
     * yyyy-MM转化为yyyy年M月
     *
     * @param millisecond 日期字符串，格式yyyy-MM
     * @return 返回转换后的字符串，失败返回null
     */
    public static String getYearStrMonth(String millisecond) {
        String time;
        try {
            SimpleDateFormat beforeFormat = new SimpleDateFormat("yyyy-MM");
            Date date = beforeFormat.parse(millisecond);
            // The parsed day defaults to the first of the month and is not shown; "2024-05"
            // becomes "2024年5月".
            SimpleDateFormat afterFormat = new SimpleDateFormat("yyyy年M月");
            time = afterFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            time = null;
        }
        return time;
    }

    /**
     * 毫秒值转化为字符串
     *
     * @param time       毫秒值
     * @param timeFormat 返回时间日期格式
     * @return 返回日期字符串格式
     */
    public static String format(String time, String timeFormat) {
        // time must be a decimal count of epoch milliseconds. A non-numeric string makes
        // Long.parseLong throw NumberFormatException, which is not caught here, unlike the parse
        // failures elsewhere in this class.
        long timestamp = Long.parseLong(time);
        SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        return format.format(new Date(timestamp));
    }

    /**
     * 秒值转化为字符串
     *
     * @param time       秒值
     * @param timeFormat 返回时间日期格式
     * @return 返回日期字符串格式
     */
    public static String formatSeconds(String time, String timeFormat) {
        // Seconds are scaled to milliseconds, so "1" formats as one second after the epoch in the
        // default zone. Inputs above Long.MAX_VALUE / 1000 overflow during the multiplication.
        long timestamp = Long.parseLong(time)*1000L;
        SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        return format.format(new Date(timestamp));
    }

    /**
     * 时间字符串格式是否正确
     *
     * @param time       时间字符串
     * @param timeFormat 时间日期格式
     * @return 符合格式返回原值，否则返回null
     */
    public static String isLegalFormatTimeStr(String time, String timeFormat) {
        // Same strict check as getValidDate, but the catch takes any Exception, so an invalid
        // pattern's IllegalArgumentException also yields null instead of propagating. boolValid
        // then chooses between the input and null.
        boolean boolValid;
        try {
            SimpleDateFormat format = new SimpleDateFormat(timeFormat);
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            if (format.parse(time, pos) == null || pos.getIndex() != time.length()) {
                throw new ParseException(time, pos.getErrorIndex());
            }
            boolValid = true;
        } catch (Exception e) {
            e.printStackTrace();
            time = null;
            boolValid = false;
        }
        if (boolValid) {
            return time;
        } else {
            return null;
        }
    }

    /**
     * 秒数转化为HH:mm:ss格式的时间字符串
     *
     * @param second 秒数
     * @return 转义为字符串格式
     */
    public static String formatTime(int second) {
        // Hours are not wrapped at 24: 3725 gives "01:02:05" and 90061 gives "25:01:01". %02d pads
        // but does not truncate, so 100 or more hours print three digits.
        int h = second / 3600;
        int d = second % 3600 / 60;
        int s = second % 60;
        return String.format("%02d:%02d:%02d", h, d, s);
    }

    /**
     * 获取指定时间当天的开始时间
     *
     * @param currentTime 当前时间毫秒值
     * @param time_format 时间日期格式
     * @return 开始时间字符串
     */
    public static String getDayStartTime(long currentTime, String time_format) {
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.setTimeInMillis(currentTime);
        // Setting all four fields, including MILLISECOND, gives the first instant of the local
        // day; a pattern that shows milliseconds prints .000.
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat(time_format);  //设置时间格式
        return format.format(calendar.getTime());
    }

    /**
     * 获取指定时间当天的结束时间
     *
     * @param currentTime 当前时间毫秒值
     * @param time_format 时间日期格式
     * @return 结束时间字符串
     */
    public static String getDayEndTime(long currentTime, String time_format) {
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.setTimeInMillis(currentTime);
        // 23:59:59.999 is the last millisecond of the local day, so together with getDayStartTime
        // it bounds the day inclusively.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        SimpleDateFormat format = new SimpleDateFormat(time_format);  //设置时间格式
        return format.format(calendar.getTime());
    }

    /**
     * 指定时间后x天的时间
     *
     * @param currentTime 毫秒值
     * @param xDay 天数
     * @return 时间
     */
    public static Date getSpaceXDay(long currentTime, int xDay) {
        // Returns the instant xDay days after currentTime at the same local clock time. A negative
        // xDay goes back, and an overflowing DATE rolls leniently across months and years, so
        // January 30 plus 5 gives February 4.
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.setTimeInMillis(currentTime);
        //前一天，减1
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + xDay);
        return calendar.getTime();
    }
}

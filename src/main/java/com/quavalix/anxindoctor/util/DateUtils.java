/*
 * Converts between epoch timestamps, Date and Calendar values and display strings, and computes
 * labels such as weekdays, ages and chat-style relative times. Methods that take a long timestamp
 * mostly expect ten-digit seconds and multiply by 1000. formatDateMillis, formatChatTimeMillis,
 * formatAgeFromMillis, getDayOfMonthFromMillis and formatDateTimeLabelOrEmpty take milliseconds
 * instead. Calendars and formatters use the device default time zone unless a forceGMT8 flag is
 * set, while getMonthStartTime and parseDate set GMT+8 on their parser. Each call builds its own
 * Calendar or SimpleDateFormat, so no formatter state is shared between calls or threads. Labels
 * such as yesterday and the age patterns come from the app's string resources through
 * AnXinDoctorApp.getInstance(), so those methods need the application instance to exist.
 */
package com.quavalix.anxindoctor.util;

import android.text.TextUtils;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;

import datetime.model.DateTime;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Millisecond lengths used by the age and day-difference math; DAY_MILLIS is 86,400,000, which
     * still fits in an int product.
     */
    public static final long MINUTE_MILLIS = 60 * 1000;
    public static final long HOUR_MILLIS = 60 * 60 * 1000;
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * The 365L makes the product a long: 365 days is 31,536,000,000 ms, which would overflow a
     * 32-bit int. Years here are always 365 days, so leap days are not counted.
     */
    public static final long YEAR_MILLIS = 365L * 24 * 60 * 60 * 1000;

    /**
     * SimpleDateFormat patterns, in which MM is the month, mm the minute and HH the 0 to 23 hour;
     * the SPACED variants contain two spaces between date and time exactly as written.
     */
    public static final String FORMAT_DATE_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DATE_MINUTE_SPACED = "yyyy-MM-dd  HH: mm";
    public static final String FORMAT_SLASH_MINUTE_SPACED = "yyyy/MM/dd  HH:mm";
    public static final String FORMAT_SLASH_DATE = "yyyy/MM/dd";
    public static final String FORMAT_DOT_DATE = "yyyy.MM.dd";
    public static final String FORMAT_DASH_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DOT_MINUTE_SPACED = "yyyy.MM.dd  HH:mm";
    public static final String FORMAT_CN_DATE = "yyyy年MM月dd日";
    public static final String FORMAT_CN_DATE_SHORT_YEAR = "yyyy年M月d日";
    public static final String FORMAT_MONTH_DAY_SLASH = "MM/dd";
    public static final String FORMAT_MONTH_DAY_DOT = "MM.dd";
    public static final String FORMAT_TIME = "HH:mm";
    public static final String FORMAT_CN_MONTH_DAY = "MM月dd日";
    public static final String FORMAT_CN_SHORT_MONTH_DAY = "M月dd日";
    public static final String FORMAT_CN_MONTH_DAY_HAO = "MM月dd号";
    public static final String FORMAT_CN_YEAR_MONTH = "yyyy年MM月";
    public static final String FORMAT_MONTH_DAY_WEEK = "MM/dd EE";
    public static final String FORMAT_CN_YEAR_MONTH_ALT = "yyyy年MM月";
    public static final String FORMAT_UNDERSCORE_DATETIME = "yyyy_MM_dd_HH_mm_ss";

    /**
     * Fixed offset of eight hours with no daylight saving, applied when a forceGMT8 flag is true
     * and by getMonthStartTime and parseDate.
     */
    public static final TimeZone GMT8_ZONE = TimeZone.getTimeZone("GMT+08:00");

    private static final String TAG = "n";

    /**
     * 秒转分钟，最少返回1
     */
    public static long toMinutes(long t) {
        // Integer division truncates, so 150 s gives 2; anything under 60 s, including zero or
        // negative input, is raised to 1.
        long res = t / 60;
        if (res < 1) {
            res = 1;
        }
        return res;
    }

    /**
     * Calendar.add carries into higher fields, so adding one day to the 31st of a month lands on
     * the 1st of the next, and negative counts move backwards; addSeconds and addYears behave the
     * same way in the device zone.
     */
    public static Date addDays(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, day);
        return calendar.getTime();
    }

    public static Date addSeconds(Date date, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, second);
        return calendar.getTime();
    }

    /**
     * Adding one year to 29 February gives 28 February when the target year is not a leap year,
     * because Calendar.add clamps the day to the month's length.
     */
    public static Date addYears(Date date, int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    /**
     * Formats the current moment in the device zone; a format that StringUtils.isBlankOrNullText
     * flags is replaced by yyyy-MM-dd.
     */
    public static String formatToday(String format) {
        if (StringUtils.isBlankOrNullText(format)) {
            format = FORMAT_DASH_DATE;
        }
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * 十位时间戳变日期字符串
     */
    public static String formatTimestamp(long timestamp, String format) {
        // Seconds are scaled to milliseconds and formatted in the device zone; formatDate turns an
        // empty format into yyyy-MM-dd.
        return formatDate(new Date(timestamp * 1000), format, false);
    }

    public static String formatRelativeTime(long timestamp) {
        long now = System.currentTimeMillis();
        long dateTimestamp = timestamp * 1000;
        // Whole hours elapsed, truncated: 90 minutes gives 1 and 30 minutes gives 0. Anything
        // under 24 hours prints as N小时前, and older times print as M月dd日.
        long time = (now - dateTimestamp) / 1000 / 60 / 60;
        if (time < 24) {
            return String.format("%s小时前", time);
        }
        return formatDate(new Date(dateTimestamp), FORMAT_CN_SHORT_MONTH_DAY, false);
    }

    public static long getMonthStartTime(int year, int month) {
        // A single M accepts a one- or two-digit month. The month is 1-based because it goes into
        // the string unchanged, so year Y and month 3 build Y-3-01, which is parsed as midnight in
        // GMT+8.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
        sdf.setTimeZone(GMT8_ZONE);
        String dateTime = year + "-" + (month) + "-01";
        Date date;
        try {
            date = sdf.parse(dateTime);
            // The result is in seconds, not milliseconds.
            return date.getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            // If parsing fails, Timestamp.parse reads Y/M/1 in the device zone instead, so this
            // fallback can differ from the GMT+8 result by the zone offset.
            return Timestamp.parse(year + "/" + month + "/1") / 1000;
        }
    }

    /**
     * Maps the codes am, pm and nt to Chinese period labels; any other value, including null,
     * yields an empty string.
     */
    public static String amPmToChinese(String ampm) {
        if ("am".equals(ampm)) {
            return "上午";
        }
        if ("pm".equals(ampm)) {
            return "下午";
        }
        if ("nt".equals(ampm)) {
            return "晚上";
        }
        return "";
    }

    public static String getWeekdayChinese(long timestamp) {
        return getWeekdayChinese(timestamp, false);
    }

    public static String getWeekdayChinese(long timestamp, boolean forceGMT8) {
        // A zero timestamp is treated as no value and yields an empty string.
        if (timestamp == 0) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        if (forceGMT8) {
            cal.setTimeZone(GMT8_ZONE);
        }
        cal.setTimeInMillis(timestamp * 1000);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 2 maps to 一 for Monday and 1
        // maps to 日.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 2: return "一";
            case 3: return "二";
            case 4: return "三";
            case 5: return "四";
            case 6: return "五";
            case 7: return "六";
            case 1: return "日";
        }
        return "";
    }

    public static String getWeekdayChinese(Date date) {
        // Uses the same mapping as the timestamp overloads, but always in the device zone and with
        // no zero check.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 2: return "一";
            case 3: return "二";
            case 4: return "三";
            case 5: return "四";
            case 6: return "五";
            case 7: return "六";
            case 1: return "日";
        }
        return "";
    }

    /**
     * Numbers 1 to 7 map to Monday-first weekday characters, so 7 gives 日 rather than 七; any other
     * n returns null.
     */
    public static String getChineseNumber(int n) {
        String res = null;
        switch (n) {
            case 1:
                res = "一";
                break;
            case 2:
                res = "二";
                break;
            case 3:
                res = "三";
                break;
            case 4:
                res = "四";
                break;
            case 5:
                res = "五";
                break;
            case 6:
                res = "六";
                break;
            case 7:
                res = "日";
                break;
            default:
                break;
        }

        return res;
    }

    public static String getWeekdayChineseFull(long timestamp) {
        // Uses the same DAY_OF_WEEK mapping as getWeekdayChinese with a 周 prefix, in the device
        // zone; zero yields an empty string.
        if (timestamp == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 2: return "周一";
            case 3: return "周二";
            case 4: return "周三";
            case 5: return "周四";
            case 6: return "周五";
            case 7: return "周六";
            case 1: return "周日";
        }
        return "";
    }

    /**
     * 获取时间的年份
     */
    public static int getYear(long timestamp) {
        // Year of a second timestamp, read in the device zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 判断是否和今天在同一个月
     */
    public static boolean isSameMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        Calendar today = Calendar.getInstance();
        // Both month and year must match, so the same month of the previous year returns false.
        return calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    /**
     * 是否是闰年
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * True when startTime's day of month equals that of the instant 48 hours before today and less
     * than 72 hours have passed. The 72-hour cap stops the same day number in an earlier month
     * from matching. Example: today is day 10 at 09:00 and start is day 8 at 23:00, so 34 hours
     * have passed and the day is 8, giving true.
     */
    private static boolean isDayBeforeYesterday(Calendar today, Calendar startTime) {
        long yesterdayMillis = today.getTimeInMillis() - 1000 * 60 * 60 * 24 * 2;
        long longTimeMillis = today.getTimeInMillis() - startTime.getTimeInMillis();
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(yesterdayMillis);
        return startTime.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH) && longTimeMillis < 1000 * 60 * 60 * 24 * 3;
    }

    /**
     * 判断时间与当前时间相差是否超过 rangeInSeconds 秒
     */
    public static boolean isOlderThan(long timestamp, long rangeInSeconds) {
        long now = System.currentTimeMillis() / 1000;
        // The absolute difference in seconds, so a timestamp that far in the future also counts as
        // older.
        long elapsed = Math.abs(now - timestamp);
        return elapsed > rangeInSeconds;
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(long timestamp) {
        if (timestamp == 0) {
            return false;
        }
        // Compares yyyy/MM/dd strings in the device zone, so any time on the current calendar day
        // matches.
        return formatTimestamp(timestamp, FORMAT_SLASH_DATE).equals(formatTimestamp(System.currentTimeMillis() / 1000, FORMAT_SLASH_DATE));
    }

    /**
     * 是否是昨天
     */
    private static boolean isYesterday(Calendar today, Calendar startTime) {
        // The same test as isDayBeforeYesterday shifted by one day: the day of month must equal
        // that of 24 hours ago, with less than 48 hours elapsed. Today at day 10, 01:00 and start
        // at day 9, 02:00 gives 23 hours and day 9, so true.
        long yesterdayMillis = today.getTimeInMillis() - 1000 * 60 * 60 * 24;
        long longTimeMillis = today.getTimeInMillis() - startTime.getTimeInMillis();
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(yesterdayMillis);
        return startTime.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH) && longTimeMillis < 1000 * 60 * 60 * 24 * 2;
    }

    /**
     * 将日期的小时设为 hour、分钟设为0，返回毫秒数；参数无效时返回0
     */
    public static long getHourStartTime(Date date, int hour) {
        // Only hours 1 to 23 are accepted; a null date, hour 0, or 24 and above return 0.
        if (date == null || hour <= 0 || hour >= 24) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        return cal.getTime().getTime();
    }

    /**
     * 当天显示 HH:mm，昨天/前天显示对应文字，
     * 今年的显示 MM/dd，否则显示 yyyy/MM/dd
     */
    public static String formatChatTime(long timestamp) {
        // Both calendars use the device zone; startTime is converted from seconds.
        Calendar startTime = getCalendar(false);
        startTime.setTimeInMillis(timestamp * 1000);
        Calendar today = getCalendar(false);

        long longTimeMillis = today.getTime().getTime() - startTime.getTime().getTime();
        String time = formatClockTime(startTime);
        // A time under 24 hours old and on the same day of month keeps the HH:mm from
        // formatClockTime. Otherwise the yesterday and day-before-yesterday tests run in that
        // order. Example: at 10:00, a message from 22:00 the previous evening is 12 hours old but
        // on another day, so it gets the yesterday string.
        if (longTimeMillis >= 1000 * 60 * 60 * 24 || startTime.get(Calendar.DAY_OF_MONTH) != today.get(Calendar.DAY_OF_MONTH)) {
            if (isYesterday(today, startTime)) {
                time = AnXinDoctorApp.getInstance().getString(R.string.yesterday);
            } else if (isDayBeforeYesterday(today, startTime)) {
                time = AnXinDoctorApp.getInstance().getString(R.string.theDayBeforeYesterday);
            } else {
                if (startTime.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                    time = formatDateMillis(startTime.getTimeInMillis(), FORMAT_MONTH_DAY_SLASH);
                } else {
                    time = formatDateMillis(startTime.getTimeInMillis(), FORMAT_SLASH_DATE);
                }
            }
        }

        return time;
    }

    /**
     * 格式化今天 昨天 前天 时间
     */
    public static String formatDateTimeLabel(long dateTime) {
        Calendar startTime = getCalendar(false);
        startTime.setTimeInMillis(dateTime * 1000);
        Calendar today = getCalendar(false);

        // Starts as yyyy/MM/dd and is replaced by the today, yesterday or day-before-yesterday
        // string, tested in that order.
        String dateStr = formatTimestamp(dateTime, FORMAT_SLASH_DATE);
        long longTimeMillis = today.getTime().getTime() - startTime.getTime().getTime();
        if (longTimeMillis < 1000 * 60 * 60 * 24 && startTime.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
            dateStr = AnXinDoctorApp.getInstance().getString(R.string.today);
        } else if (isYesterday(today, startTime)) {
            dateStr = AnXinDoctorApp.getInstance().getString(R.string.yesterday);
        } else if (isDayBeforeYesterday(today, startTime)) {
            dateStr = AnXinDoctorApp.getInstance().getString(R.string.theDayBeforeYesterday);
        }
        int hour = startTime.get(Calendar.HOUR_OF_DAY);
        int minute = startTime.get(Calendar.MINUTE);

        // The clock part is always appended after a space and a tab, with zero-padded hour and
        // minute, for example label followed by " \t09:05".
        return dateStr + " \t" + String.format("%02d:%02d", hour, minute);
    }

    /**
     * Takes milliseconds, unlike formatDateTimeLabel; null gives an empty string, and the value is
     * cut to whole seconds.
     */
    public static String formatDateTimeLabelOrEmpty(Long time) {
        if (time == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return formatDateTimeLabel(c.getTimeInMillis() / 1000);
    }

    /**
     * 当前时间与出生时间之差格式化为年龄
     */
    public static String formatAgeBetween(long now, long timestamp) {
        // Both arguments are seconds. A zero now yields an empty string, and formatAge also
        // returns empty when the difference is not positive.
        if (now == 0) {
            return "";
        }
        return formatAge(now - timestamp);
    }

    /**
     * The month is shifted to 1-based, while minute, second and millisecond are set to 0. Only the
     * year, month, day and hour of the Date survive.
     */
    public static DateTime toDateParts(Date date) {
        Calendar c = getCalendar();
        c.clear();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = 0;
        int second = 0;
        int millisecond = 0;
        return new DateTime(year, month, day, hour, minute, second, millisecond);
    }

    public static String formatAgeFromMillis(Long timestamp) {
        // A zero value returns an empty string; otherwise the value is taken as a birth time in
        // milliseconds and aged against now.
        if (timestamp == 0) {
            return "";
        }
        Calendar birthDate = getCalendar(false);
        birthDate.setTimeInMillis(timestamp);
        return formatAgeFromCalendar(birthDate);
    }

    /**
     * 格式化时间
     */
    public static String formatDate(Date date, String format) {
        return formatDate(date, format, false);
    }

    public static String formatAgeFromString(String birthday) {
        // The string is converted by StringUtils.toLong and treated as a birth time in
        // milliseconds.
        return formatAgeFromMillis(StringUtils.toLong(birthday));
    }

    /**
     * 格式化时间
     */
    public static String formatDate(Date date, String format, boolean forceGMT8) {
        // A null date gives an empty string and an empty format gives yyyy-MM-dd; without
        // forceGMT8 the device zone is used.
        if (date == null) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = DateUtils.FORMAT_DASH_DATE;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        if (forceGMT8) {
            sdf.setTimeZone(GMT8_ZONE);
        }
        return sdf.format(date);
    }

    /**
     * 当前时间与出生时间之差格式化为年龄
     */
    public static String formatAgeFromCalendar(Calendar birthDate) {
        Calendar now = getCalendar(false);
        // Both instants are reduced to seconds before formatAgeBetween subtracts the birth time
        // from now.
        return formatAgeBetween(now.getTime().getTime() / 1000, birthDate.getTime().getTime() / 1000);
    }

    /**
     * Takes milliseconds and formats in the device zone.
     */
    public static String formatDateMillis(long millis, String dateFormat) {
        return formatDate(new Date(millis), dateFormat, false);
    }

    /**
     * 将秒数时长格式化为年龄：满3岁只显示岁，满1岁显示岁和月，
     * 不满1岁时不足3个月显示天，否则显示月
     */
    public static String formatAge(long time) {

        // The input is a duration in seconds; zero or negative durations give an empty string.
        if (time <= 0) {
            return "";
        }

        // Despite its name, seconds holds the duration in milliseconds from here on.
        long seconds = time * 1000;

        // Years are 365-day years, months are 30-day blocks of the remainder after whole years,
        // and ageDay counts whole 24-hour days. Example: 100 days gives ageYear 0.27, ageMonth 3
        // and ageDay 100.
        float ageYear = seconds / (1000 * 60 * 60 * 24 * 365.0f);
        int ageMonth = (int) ((seconds % YEAR_MILLIS) / (1000 * 60 * 60 * 24 * 30l));
        int ageDay = (int) (seconds / (1000 * 60 * 60 * 24));

        // Months are kept within 1 to 11. A remainder under 30 days shows as 1, and 360 to 364
        // days, which would give 12, shows as 11.
        if (ageMonth == 0) {
            ageMonth = 1;
        } else if (ageMonth == 12) {
            ageMonth = 11;
        }

        if (ageDay == 0) {
            ageDay = 1;
        }

        // From 3 years on, only whole years show, and from 1 to under 3 years both branches print
        // years and months. Under 1 year, a month count below 3 shows days instead: 60 days gives
        // ageMonth 2 and prints 60 days, while 100 days prints 3 months.
        if (ageYear >= 3) {
            return String.format(AnXinDoctorApp.getInstance().getString(R.string.age), (int) ageYear);
        } else if (ageYear >= 2) {
            return String.format(AnXinDoctorApp.getInstance().getString(R.string.age_year_month), (int) ageYear, ageMonth);
        } else if (ageYear >= 1) {
            return String.format(AnXinDoctorApp.getInstance().getString(R.string.age_year_month), (int) ageYear, ageMonth);
        } else {
            if (ageMonth < 3) {
                return String.format(AnXinDoctorApp.getInstance().getString(R.string.age_day), ageDay);
            } else {
                return String.format(AnXinDoctorApp.getInstance().getString(R.string.age_month), ageMonth);
            }
        }

    }

    /**
     * 格式化时间
     */
    public static String formatDateMillis(long millis, String dateFormat, boolean forceGMT8) {
        // Same as the two-argument form, with optional GMT+8 formatting.
        return formatDate(new Date(millis), dateFormat, forceGMT8);
    }

    /**
     * 格式化毫秒时间为对话里的时间显示形式
     */
    public static String formatChatTimeMillis(long mills) {
        // Millisecond input is truncated to whole seconds for formatChatTime.
        return formatChatTime(mills / 1000);
    }

    /**
     * 当年的不显示年份，如 2月25日
     * 否则显示 yyyy年MM月dd日
     */
    public static String formatDateWithYearIfNeeded(long dateTime) {
        // Both years are read in the device zone.
        Calendar serverCalendar = Calendar.getInstance();
        serverCalendar.setTimeInMillis(dateTime * 1000);
        int serverYear = serverCalendar.get(Calendar.YEAR);
        int localYear = Calendar.getInstance().get(Calendar.YEAR);

        String dateStr;
        if (localYear == serverYear) {
            dateStr = formatDate(serverCalendar.getTime(), DateUtils.FORMAT_CN_SHORT_MONTH_DAY);
        } else {
            dateStr = formatDate(serverCalendar.getTime(), DateUtils.FORMAT_CN_DATE);
        }
        return dateStr;
    }

    public static String formatSecondsAsDate(long seconds, String outputFormat) {
        // Takes seconds and formats in the device zone.
        return formatDateMillis(seconds * 1000, outputFormat, false);
    }

    public static String reformatDate(String dateStr, String inputFormat, String outputFormat) {
        // Empty input, or text that fails to parse with inputFormat, returns an empty string; an
        // empty outputFormat becomes yyyy-MM-dd through formatDate.
        SimpleDateFormat format = new SimpleDateFormat(inputFormat);
        Date date = null;
        try {
            if (!TextUtils.isEmpty(dateStr)) {
                date = format.parse(dateStr);
                return formatDate(date, outputFormat);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getDateField(Date date, int element) {
        // element is a Calendar field constant read in the device zone; for example,
        // Calendar.MONTH comes back 0-based.
        Calendar calendar = getCalendar(false);
        calendar.clear();
        calendar.setTime(date);
        return calendar.get(element);
    }

    /**
     * 与当前的相差天数
     */
    public static int getDaysBetweenNow(Calendar target) {
        Calendar now = Calendar.getInstance();
        // The absolute difference, truncated to whole 24-hour periods, so 47 hours in either
        // direction gives 1.
        long diff = Math.abs(target.getTime().getTime() - now.getTime().getTime());
        return (int) (diff / DAY_MILLIS);
    }

    public static Calendar getCalendar() {
        return getCalendar(false);
    }

    public static Calendar getCalendar(boolean forceGMT8) {
        // Each call returns a fresh calendar at the current moment, so callers may change it
        // freely.
        Calendar cal = Calendar.getInstance();
        if (forceGMT8) {
            cal.setTimeZone(GMT8_ZONE);
        }
        return cal;
    }

    /**
     * Formats the calendar's instant as a 24-hour HH:mm in the device zone.
     */
    private static String formatClockTime(Calendar c) {
        int h = c.get(Calendar.AM_PM);
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_TIME);
        return (h == Calendar.AM ? "" : "") + sdf.format(c.getTime());
    }

    public static long getAgeInYears(long timestamp) {
        // Converts seconds to whole 365-day years, truncated; 0 returns 0.
        if (timestamp == 0) {
            return 0;
        }
        return timestamp * 1000 / YEAR_MILLIS;
    }

    public static String getAmPm(long dateTime) {
        // Hours 0 to 11 give 上午 and 12 to 23 give 下午; zero yields an empty string.
        if (dateTime == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime * 1000);
        return calendar.get(Calendar.HOUR_OF_DAY) < 12 ? "上午" : "下午";
    }

    public static String getDayPeriod(long timestamp) {
        // Three bands by device-zone hour: before 12, 12 to 17, and 18 onward; there is no zero
        // check.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 12) {
            return "上午";
        } else if (hour < 18) {
            return "下午";
        } else {
            return "晚上";
        }
    }

    public static String formatHourMinute(long timestamp) {
        // Zero yields an empty string; otherwise the result is the HH:mm of the second timestamp
        // in the device zone.
        if (timestamp == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String format = DateUtils.FORMAT_TIME;
        return formatDate(calendar.getTime(), format);
    }

    public static long getEndOfDay(Date date) {
        // Sets each time field to its Calendar maximum, giving 23:59:59.999 of the same
        // device-zone day, returned in milliseconds.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, cal.getMaximum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));
        return cal.getTimeInMillis();
    }

    public static long getStartOfDay(Date date) {
        // Sets each time field to its minimum, giving 00:00:00.000 of the date's device-zone day,
        // returned in milliseconds.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));
        return cal.getTimeInMillis();
    }

    public static Date toDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        return calendar.getTime();
    }

    public static Date parseDate(String dateStr) {
        return parseDate(dateStr, FORMAT_DASH_DATE);
    }

    /**
     * Parses in GMT+8; empty input or a parse failure returns the current time rather than null.
     */
    public static Date parseDate(String dateStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(GMT8_ZONE);
        try {
            if (!TextUtils.isEmpty(dateStr)) {
                return format.parse(dateStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public static int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonth(long timestampSeconds) {
        return getDayOfMonth(timestampSeconds, false);
    }

    /**
     * Reads the day from a second timestamp, in the device zone unless forceGMT8 is set.
     */
    public static int getDayOfMonth(long timestampSeconds, boolean forceGMT8) {
        Calendar calendar = Calendar.getInstance();
        if (forceGMT8) {
            calendar.setTimeZone(GMT8_ZONE);
        }
        calendar.setTimeInMillis(timestampSeconds * 1000);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonthFromMillis(long timestampMillis) {
        // Millisecond variant, read in the device zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampMillis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDateDayOfMonth(Date date) {
        return getDayOfMonth(date);
    }

    /**
     * Alias of getAgeInYears: whole 365-day years from a duration in seconds.
     */
    public static long getAge(long timestamp) {
        return getAgeInYears(timestamp);
    }
}

package com.teltevel.courseworks.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times and dates as the screens show them. Times given as text may be in seconds (10 digits or
 * fewer) or in milliseconds.
 */
public class TimeUtiles {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The time the distances of twoDateDistance2 are counted from. */
    private final long time;

    public TimeUtiles(long time) {
        this.time = time;
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long toMillis(String stamp) {
        String s = stamp.trim();
        long value = Long.parseLong(s);
        return s.length() <= 10 ? value * 1000 : value;
    }

    /** A time stamp as "yyyy-MM-dd HH:mm"; text that is no time stamp is given back as it is. */
    public static String strToTime(String stamp) {
        try {
            return format(toMillis(stamp), "yyyy-MM-dd HH:mm");
        } catch (RuntimeException e) {
            return stamp;
        }
    }

    /** A time stamp in the given pattern. */
    public static String convert(String stamp, String pattern) {
        try {
            return format(toMillis(stamp), pattern);
        } catch (RuntimeException e) {
            return stamp;
        }
    }

    public static String stampToDate(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd" to milliseconds, 0 when it is no such date. */
    public static long dateToStamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** A day as the charts label it: "MM-dd". */
    public static String getDisplayDate(long millis) {
        return DateUtil.getAD(millis);
    }

    /** The day of a time, told from today: 今天, 明天, 昨天, or "MM月dd日". */
    public static String getDisplayTimeAndDesc(long millis) {
        long days = dayOf(millis) - dayOf(System.currentTimeMillis());
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == -1) {
            return "昨天";
        }
        return format(millis, "MM月dd日");
    }

    private static long dayOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / DAY;
    }

    /** The clock time of a time stamp: "HH:mm". */
    public static String getTimeHour(long millis) {
        return format(millis, "HH:mm");
    }

    /** The time left from now until start, as "HH:mm:ss"; "00:00:00" once start is reached. */
    public static String timeDifference(long now, String start) {
        long left = Math.max(0, toMillis(start) - now) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }

    /** Milliseconds from now until expire (negative once it is past). */
    public static long twoDataTimeDifference(String now, String expire) {
        return toMillis(expire) - toMillis(now);
    }

    /** Whole days from the stamp until this object's time. */
    public String twoDateDistance2(String stamp) {
        return String.valueOf((time - toMillis(stamp)) / DAY);
    }

    /**
     * The first day of a month (month counted from 0) as "yyyy-MM-dd" (type 2) or "yyyyMMdd"
     * (other types); unless dateOnly, the time " 00:00:00" follows.
     */
    public static String getFirstDayOfThisMonth(int year, int month, int type, boolean dateOnly) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return dayText(c, type, dateOnly, " 00:00:00");
    }

    /** The last day of a month (month counted from 0), as getFirstDayOfThisMonth gives it. */
    public static String getMaxDayOfThisMonth(int year, int month, int type, boolean dateOnly) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dayText(c, type, dateOnly, " 23:59:59");
    }

    private static String dayText(Calendar c, int type, boolean dateOnly, String clock) {
        String day = format(c.getTimeInMillis(), type == 2 ? "yyyy-MM-dd" : "yyyyMMdd");
        return dateOnly ? day : day + clock;
    }
}

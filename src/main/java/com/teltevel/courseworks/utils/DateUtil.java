/*
 * Date helpers that create a new SimpleDateFormat on every call, so they use the default time zone
 * and locale. Inputs come at three scales: yyyy-MM-dd strings, millisecond timestamps, and second
 * timestamps given as strings or longs. Methods that take or return seconds convert by a factor of
 * 1000. getTimeFormat chains getYMD(String) to compare the years of two second timestamps.
 * Depending on the method, a parse failure is printed and turned into null or 0, or thrown to the
 * caller.
 */
package com.teltevel.courseworks.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 此类中方法都为static 不需要创建对象
 */

public final class DateUtil {

    private final static String TAG = DateUtil.class.getSimpleName();

    /**
     * 获取日期时间 如yyyy-MM-dd
     * @param str
     * @return
     */
    public static Date getDate(String str){
        // Returns null when the text does not match yyyy-MM-dd; the exception is only printed.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date d=null;
        try {
            d=sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 由秒得  天 小时 分 秒
     * @param mss 秒数
     * @return
     */
    public static String formatSeconds(long mss){
        // A larger unit is added only when the amount exceeds that unit's size. Example: 3725
        // gives mi=62 and ms=5, then h=1 and mim=2, producing "1小时2分5秒"; 90 gives "1分30秒".
        long s = mss;
        String str = s + "秒";
        if (s > 60) {
            long ms = s % 60;
            long mi = s / 60;
            str = mi + "分" + ms + "秒";
            if (mi > 60) {
                long mim = mi % 60;
                long h = mi / 60;
                str = h + "小时" + mim + "分" + ms + "秒";
                if (h > 24) {
                    long hm = h % 24;
                    long d = h / 24;
                    str = d + "天" + hm + "小时" + mim + "分" + ms + "秒";
                }
            }
        }
        return str;
    }

    /**
     * 得到相差多少天0:00至0：0之间除1000*60*60*24
     * @param cur
     * @param ext
     * @return
     * @throws ParseException
     */
    public static int daysBetween(Date cur,Date ext) throws ParseException {
        // Formatting and then parsing truncates both dates to local midnight, so the time of day
        // does not count. The result is negative when ext is before cur. The quotient is rounded, so a
        // 23-hour or 25-hour DST day counts as 1.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date curStr=sdf.parse(sdf.format(cur));
        Date extStr=sdf.parse(sdf.format(ext));
        Calendar calendarC = Calendar.getInstance();
        calendarC.setTime(curStr);
        long c=calendarC.getTimeInMillis();
        calendarC.setTime(extStr);
        long e=calendarC.getTimeInMillis();
        // Example: cur at 22:00 on day D and ext at 01:00 on day D+2 both truncate to midnight,
        // giving 2 although only 27 hours separate them.
        String temp = String.valueOf(Math.round((e-c)/(1000.0*60*60*24)));
        // Math.round yields a long, and parsing its string throws NumberFormatException if the
        // count exceeds the int range.
        return Integer.parseInt(temp);
    }

    /**
     * Unlike the Date overload, the millisecond difference uses integer division and truncates
     * toward zero, so a 23-hour DST day yields 0 rather than 1. Malformed input throws
     * ParseException.
     */
    public static int daysBetween(String smdate,String bdate) throws ParseException {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendarC = Calendar.getInstance();
        calendarC.setTime(sdf.parse(smdate));
        long c=calendarC.getTimeInMillis();
        calendarC.setTime(sdf.parse(bdate));
        long e=calendarC.getTimeInMillis();
        String temp = String.valueOf((e-c)/(1000*60*60*24));
        return Integer.parseInt(temp);
    }
    /**
     * 将时间戳转化为年月日的格式,如2018-09-04
     */
    public static String getYMD(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timestamp));
    }
    /**
     * 将秒级时间戳转化为年月日的格式,如2018-09-04
     */
    public static String getYMD(String timestamp) {
        // An empty or null timestamp becomes 0, so the epoch date is formatted instead of
        // throwing. Non-numeric text still throws NumberFormatException.
        if (TextUtils.isEmpty(timestamp)){
            timestamp = "0";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long l = Long.parseLong(timestamp);
        return sdf.format(new Date(l * 1000));
    }

    /**
     * 将秒级时间戳转化为星期年月日的格式,如 星期二 2018-09-04
     */
    public static String getEYMD(String timestamp) {
        // There is no empty check here, so null or empty input throws NumberFormatException. The E
        // pattern prints the weekday name in the default locale.
        long timeEnd = Long.valueOf(timestamp)*1000;
        SimpleDateFormat sdf = new SimpleDateFormat("E yyyy-MM-dd");
        return sdf.format(new Date(timeEnd));
    }

    /**
     * 将时间戳转化为年月日的格式,如2018年08月21日
     */
    public static String getTextYMD(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(new Date(timestamp));
    }
    /**
     * 获取时间 如2018-08-21 18:23
     * @param ms 秒级时间戳
     * @return
     */
    public static String getYMDWB(long ms) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(ms*1000));
    }
    /**
     * 获取时间 如2018-08-21 18:23:45
     * @param ms 秒级时间戳
     * @return
     */
    public static String getYADWBS(String ms) {
        if (TextUtils.isEmpty(ms)){
            ms= "0";
        }
        Long longDateTime = Long.parseLong(ms);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(longDateTime*1000));
    }
    /**
     * 获取时间 时分秒 如16:05:45
     * @param ms
     * @return
     */
    public static String getHMS(long ms) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // Takes milliseconds, unlike getYMDWB, and prints the local clock time of that instant,
        // not an elapsed duration.
        return sdf.format(new Date(ms));
    }

    /**
     * 获取月日 如 12-17
     * @param ms
     * @return
     */
    public static String getAD(long ms) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(new Date(ms));
    }

    /**
     * 将yyyy-MM-dd格式的转换为秒级时间戳
     * @param date
     * @return
     */
    public static long getTime(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long time = 0;
        try {
            Date dateTime = sdf.parse(date);
            // If parsing fails, time stays 0 and the method returns 0.
            time = dateTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 得到十位的时间戳
        return time / 1000;
    }

    /** 格式化结束时间戳：与开始时间同一年时返回MM-dd，否则返回yyyy-MM-dd */
    public static String getTimeFormat(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return "";
        }
        // Both values are read as second timestamps.
        String startTimeYMD = getYMD(startTime);
        String endTimeYMD = getYMD(endTime);
        // Guarantees that the substring(0, 4) calls below have four characters to take.
        if (startTimeYMD.length() <= 4 ||
                endTimeYMD.length() <= 4) {
            return "";
        }
        //2017
        String startTimeY = startTimeYMD.substring(0, 4);
        //2017
        String endTimeY = endTimeYMD.substring(0, 4);

        if (startTimeY.equals(endTimeY)) {
            // substring(5) drops the year and its dash; for example "2018-09-04" becomes "09-04".
            return endTimeYMD.substring(5);
        }

        return endTimeYMD;
    }

}

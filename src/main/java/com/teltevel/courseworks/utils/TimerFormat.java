/*
 * Static helpers that turn a millisecond count into zero-padded minutes:seconds text, and
 * Unix-second timestamps or Date objects into yyyy-MM-dd text in the device's default time zone.
 */
package com.teltevel.courseworks.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description ：时间格式化工具
 */
public class TimerFormat {
    private static String timeStr = "";

    /**
     * Example: 125000 ms gives 125 s, minute 2 and second 5, so "02:05"; minutes are never folded
     * into hours, so 3600000 ms gives "60:00".
     */
    public static String formatTimer(int time) {
        timeStr = "00:00";
// 获取秒数
        int seconds = time / 1000;
        int minute = seconds / 60;
        int secondsNew = seconds % 60;
        timeStr = String.format("%02d:%02d", minute, secondsNew);
        return timeStr;

    }

    //原时间戳转日期
    public static String formatDate(String times) {
        // Integer.valueOf throws NumberFormatException for non-numeric text.
        return formatDate(Integer.valueOf(times));
    }

    /**
     * utc原时间戳（秒）格式化成 时间格式
     */
    public static String formatDate(int time) {

        String timeStr;
        // Widened to long before the multiply so that seconds times 1000 cannot overflow int.
        long secondsNew = time;
        timeStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(secondsNew * 1000));
        return timeStr;
    }

    //格式化日期
    public static String formatDate(Date date) {

        String timeStr;
        timeStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
        return timeStr;
    }
}

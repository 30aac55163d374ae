package com.teltevel.courseworks.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtile {

    /**
     * n counts Monday as 1 through Sunday as 7. With num == 0 the result is Monday, moved back
     * (week-1+pre) weeks; otherwise it is Sunday, moved back pre weeks. On a Wednesday with week=2
     * and pre=0 you get last week's Monday and this Sunday. On a Sunday, the current week ends
     * on that same day.
     */
    public static String getFromToDate(SimpleDateFormat sdf, Date date, int week, int num, int pre) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int n = 0;
        int m = 0;
        //获取是星期几（n）
        n = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (n == 0) {
            n = 7;
        }
        //获取从周一到此时间之间应该增加（减去）的天数（m）
        if (num == 0) {
            m = 1 - n;
        } else {
            m = 7 - n;
        }
        if (num == 0) {
            cal.add(Calendar.DATE, m - (week - 1 + pre) * 7);
        } else {
            cal.add(Calendar.DATE, m - pre * 7);
        }
        return sdf.format(cal.getTime());
    }

    /**
     * 获取N周的时间间隔
     *
     * @param week 区间包含的周数，以本周日为结束
     * @param sdf
     * @return
     */
    public static String getNWeekTimeInterval(int week, SimpleDateFormat sdf) {
        // Each call makes its own new Date, so a call made across midnight can mix two days.
        String beginTime = getFromToDate(sdf, new Date(), week, 0, 0);
        String endTime = getFromToDate(sdf, new Date(), week, 1, 0);
        return beginTime + "-" + endTime;
    }

    /**
     * 获取N周的时间间隔
     *
     * @param week 区间包含的周数，以上周日为结束
     * @param sdf
     * @return
     */
    public static String getNWeekTimeIntervalTwo(int week, SimpleDateFormat sdf) {
        String beginTime = getFromToDate(sdf, new Date(), week, 0, 1);
        String endTime = getFromToDate(sdf, new Date(), week, 1, 1);
        return beginTime + "-" + endTime;
    }

    public static int daysBetween(String smdate, String bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendarC = Calendar.getInstance();
        calendarC.setTime(sdf.parse(smdate));
        long c = calendarC.getTimeInMillis();
        calendarC.setTime(sdf.parse(bdate));
        long e = calendarC.getTimeInMillis();
        String temp = String.valueOf((e - c) / (1000 * 60 * 60 * 24));
        return Integer.parseInt(temp);
    }

}

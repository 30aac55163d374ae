/*
 * Keeps search-history rows in a local database through xUtils DbUtils, stored per logged-in user
 * with the PASSPORT preference as the porpost column. saveData calls isEx to delete rows with the
 * same text, then inserts a new timestamped row, so each term is kept once with its latest time.
 * findAll returns the user's rows with the query order reversed. saveData, findAll and deleteFirst
 * reassign the static dbUtiles from MyApplication. delData uses whatever handle was last assigned,
 * so one of those must run first.
 */
package com.teltevel.courseworks.utils;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.entity.SraechHistoryEnty;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.Collections;
import java.util.List;

/**
 * description ：数据库工具
 */
public class XdbUtiles {
    /**
     * Shared database handle; null until saveData, findAll or deleteFirst assigns it.
     */
    static DbUtils dbUtiles;

    /**
     * 离线搜索数据保存本地
     */
    public static void saveData(String input) {
        //防止空指针
        dbUtiles = MyApplication.getDbUtiles();
        //只有登录了才保存
        if (Constant.isLogin()) {
            // Duplicates are removed before the insert, so the new row replaces them instead of
            // adding a second copy.
            isEx(input);
            String userId = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "");
            SraechHistoryEnty sraechHistoryEnty = new SraechHistoryEnty();
            sraechHistoryEnty.setJobName(input);
            sraechHistoryEnty.setTime(System.currentTimeMillis());
            sraechHistoryEnty.setPorpost(userId);
            try {
                dbUtiles.save(sraechHistoryEnty);
            } catch (DbException e) {
                JLog.e("搜索历史数据写入数据库失败");
                e.printStackTrace();
            }

        }

    }

    /**
     * 查询所有的离线数据
     */
    public static List<SraechHistoryEnty> findAll() {
        //防止空指针
        dbUtiles = MyApplication.getDbUtiles();
        List<SraechHistoryEnty> list = null;
        try {
            String userId = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "");
            // Filtering on porpost limits results to the current user's rows.
            list = dbUtiles.findAll(Selector.from(SraechHistoryEnty.class).where("porpost", "=", userId));
            if (list != null) {
                // Reversed in place, so the last row the query returned comes first.
                Collections.reverse(list);//反转集合顺序，最新的记录在前
            }
        } catch (DbException e) {
            JLog.e("查询数据库历史记录失败");
            e.printStackTrace();
        }
        // Null when the query throws or returns null; callers check for it.
        return list;
    }

    /**
     * 查询是否删除该字段（当字段相同时）
     */
    public static void isEx(String input) {
        // Every row whose job name equals input exactly, case-sensitively, is deleted; findAll has
        // just set dbUtiles.
        List<SraechHistoryEnty> all = findAll();
        if (null == all) {
            return;
        }
        for (SraechHistoryEnty dataBase : all) {
            if (dataBase.getJobName().equals(input)) {
                try {
                    dbUtiles.delete(dataBase);
                } catch (DbException e) {
                    JLog.e("删除字段失败");
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 删除当前某个字段
     */
    public static void delData(SraechHistoryEnty sraechHistoryEnty) {
        try {
            dbUtiles.delete(sraechHistoryEnty);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除当前用户所有数据
     */
    public static void delect() {
        // Rows are deleted one at a time; a failed delete is logged and the loop goes on with the
        // rest.
        List<SraechHistoryEnty> all = findAll();
        if (null == all) {
            return;
        }
        for (SraechHistoryEnty sraechHistoryEnty : all) {
            try {
                dbUtiles.delete(sraechHistoryEnty);
            } catch (DbException e) {
                JLog.e("删除当前用户记录失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 最早的数据超过30天时删除当前用户所有数据
     */
    public static void deleteFirst() {
        try {
            dbUtiles = MyApplication.getDbUtiles();
            TimeUtiles timeUtiles = new TimeUtiles(System.currentTimeMillis());
            List<SraechHistoryEnty> sraechHistoryEnties;
            String userId = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "");
            sraechHistoryEnties = dbUtiles.findAll(Selector.from(SraechHistoryEnty.class).where("porpost", "=", userId));
            if (sraechHistoryEnties != null && sraechHistoryEnties.size() > 0) {
                // get(0) is the first row of the unreversed result, the one findAll puts last.
                // twoDateDistance2 returns the day gap from now as a string.
                String distance = timeUtiles.twoDateDistance2((sraechHistoryEnties.get(0).getTime() + ""));//比较时间戳，得到天数

                // Example: a distance of "30" or more clears all of the user's history, while "29"
                // keeps it. A non-numeric value throws here and lands in the catch below.
                if (Integer.parseInt(distance) >= 30) {
                    delect();
                }
                JLog.e("data", distance);
            }

        } catch (Exception e) {
            // Any exception, including a parse failure, is only logged, and no rows are removed.
            JLog.e("删除30天历史数据出错", e.getMessage());
        }
    }
}

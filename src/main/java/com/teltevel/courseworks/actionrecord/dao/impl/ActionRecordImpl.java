/*
 * Keeps user action URLs as ActionUrl rows in the history database from MyApplication.getDbUtiles:
 * it saves one row per URL, deletes rows by id and lists them all. Database errors are logged
 * rather than thrown, and a failed read yields an empty list.
 */
package com.teltevel.courseworks.actionrecord.dao.impl;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.actionrecord.dao.ActionRecordDao;
import com.teltevel.courseworks.actionrecord.entity.ActionUrl;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * description：  用户行为数据实现类
 */

public class ActionRecordImpl implements ActionRecordDao {

    private static final String TAG = "ActionRecordImpl";

    @Override
    public void insert(String url) {
        // Any exception, a null database handle included, is logged and the URL is not stored.
        try {
            JLog.e(TAG, "insert action " + url);
            ActionUrl actionUrl = new ActionUrl();
            actionUrl.setAction_url(url);

            MyApplication.getDbUtiles().save(actionUrl);
        } catch (Exception e) {
            JLog.e(e.getMessage());
        }
    }

    @Override
    public void remove(int id) {
        try {
            JLog.e(TAG, "remove");
            MyApplication.getDbUtiles().deleteById(ActionUrl.class, id);
        } catch (DbException e) {
            JLog.e(e.getMessage());
        }
    }

    @Override
    public List<ActionUrl> getActionUrlList() {
        // A new list is returned even when the table is empty or findAll gives null.
        List<ActionUrl> list = new ArrayList<>();
        try {
            List<ActionUrl> actionUrlList = MyApplication.getDbUtiles().findAll(ActionUrl.class);

            if (null != actionUrlList) {
                for (ActionUrl actionUrl : actionUrlList) {
                    list.add(actionUrl);
                }
            }
        } catch (DbException e) {
            JLog.e(e.getMessage());
        }
        return list;
    }
}

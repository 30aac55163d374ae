/*
 * Uploads stored user action URLs with one GET at a time and stops itself when the batch is done.
 * A start carrying the commit action loads all stored URLs, and commitActionRecord sends the
 * first; each callback sends the next, so requests run strictly one after another. A URL is
 * deleted only after a response of any status; one that fails to send stays stored for a later
 * start but isn't retried in this run. A start with any other action stops the service.
 */
package com.teltevel.courseworks.actionrecord.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.teltevel.courseworks.actionrecord.dao.ActionRecordDao;
import com.teltevel.courseworks.actionrecord.dao.impl.ActionRecordImpl;
import com.teltevel.courseworks.actionrecord.entity.ActionUrl;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

/**
 * description：  用户行为上报接口服务
 */

public class ActionRecordCommitService extends Service {

    private static final String TAG = "ActionRecordCommitService";

    public static final String ACTION_COMMIT_ACTION_RECORD = "action.commit.action.record";

    /**
     * True while a batch is being sent; commit starts arriving then are ignored, so the list is
     * not reloaded mid-batch.
     */
    private boolean isThreadRunning = false;

    private final ActionRecordDao actionRecordDao = new ActionRecordImpl();

    private List<ActionUrl> list;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * A null intent, as the system passes when restarting a sticky service, does nothing and
     * leaves the service running.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            if (null != intent) {
                if (ACTION_COMMIT_ACTION_RECORD.equals(intent.getAction())) {
                    if (isThreadRunning) {
                        return super.onStartCommand(intent, flags, startId);
                    }
                    list = actionRecordDao.getActionUrlList();
                    commitActionRecord();
                } else {
                    stopSelf();
                }
            }
        } catch (Exception cause) {
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // 模拟阻塞队列操作 来上报用户行为数据
    private void commitActionRecord() {
        isThreadRunning = true;
        if (!list.isEmpty()) {
            // Taken off the list before sending, so a failure moves on to the next entry instead
            // of resending this one.
            final ActionUrl actionUrl = list.remove(0);
            OkHttpClientManager.get(actionUrl.getAction_url(), new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    JLog.e(TAG, "url request fail :" + actionUrl.getAction_url());

                    commitActionRecord();
                }

                @Override
                public void onResponse(Response response) {
                    JLog.e(TAG, "url request success :" + actionUrl.getAction_url());

                    actionRecordDao.remove(actionUrl.getId());
                    commitActionRecord();
                }
            });
        } else {
            isThreadRunning = false;
            stopSelf();
        }
    }

}

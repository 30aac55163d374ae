/*
 * Handles an app update request. onStartCommand reads a download URL from the intent and starts a
 * worker thread running updateRunnable. The worker makes sure the save directory exists, builds
 * the target file path and hands the URL to an ACTION_VIEW activity, normally a browser. The
 * main-thread handler holds the notification step, which builds an install prompt for a finished
 * file when it receives DOWNLOAD_COMPLETE. The URL and the save path are shared fields, written
 * before or inside the worker thread.
 */
package com.teltevel.courseworks.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.Directory;
import com.jiongbull.jlog.JLog;

import java.io.File;

import me.crosswall.photo.pick.util.CommonUrlUtils;

public class UpdateService extends Service {

    Notification.Builder builder1;// 升级软件
    Notification updateNotification;// 升级软件的消息提醒
    long appSize = 0;
    /**
     * 更新文件存放路径
     */
    private String updateFile = null;

    /**
     * Values for msg.what; only DOWNLOAD_COMPLETE has a branch in updateHandler.
     */
    private final static int DOWNLOAD_COMPLETE = 0;
    private final static int DOWNLOAD_FAIL = 1;
    int downloadCount = 0;

    private final NotificationManager updateNotificationManager = null;

    private final Intent updateIntent = null;

    private PendingIntent updatePendingIntent = null;
    public Message message;

    @Override
    public void onCreate() {
        super.onCreate();
    }



    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, and in that case no download is started.
        if (intent == null)

            return super.onStartCommand(intent, flags, startId);
        //得到下载地址
        dowalUrl = intent.getStringExtra(CommonUrlUtils.URL);
        // Each start command starts a new thread, so repeated requests run in parallel and share
        // the dowalUrl and updateFile fields.
        new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程
        return super.onStartCommand(intent, flags, startId);
    }


//是用来接受更新的

    private final Handler updateHandler = new Handler() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            JLog.e("msg.what", msg.what + "");
            // Only DOWNLOAD_COMPLETE is acted on, and msg.obj must be the path of the downloaded
            // file as a String.
            if (msg.what == DOWNLOAD_COMPLETE) {
                // 点击后自动清除
                updateNotification.flags = updateNotification.flags | Notification.FLAG_AUTO_CANCEL;
                // 安装文件
                String msgobj = (String) msg.obj;

                Uri uri = Uri.fromFile(new File(msgobj));
                Intent demoIntent = new Intent(Intent.ACTION_VIEW);
                demoIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // Request code 0 and flags 0; the pending intent opens the package installer on
                // the file.
                updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, demoIntent, 0);
                builder1.setSmallIcon(R.drawable.icon_logo);
                builder1.setContentText("下载完毕，请点击安装。");
                updateNotification = builder1.build();
                updateNotification.contentIntent = updatePendingIntent;
                // Id 0 means a new notification replaces the earlier one instead of adding
                // another.
                updateNotificationManager.notify(0, updateNotification);
                ToastUtils.show("下载完毕，请点击通知栏安装！");
            }
        }
    };
    String dowalUrl;

    /**
     * 跳转浏览器进行下载
     */
    public void downloadUpdateFile(String downloadUrl, String saveFile) throws Exception {
        JLog.e(downloadUrl);
        Uri uri = Uri.parse(downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity. If no activity can handle the URL, the exception reaches
        // the catch in run.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 使用Runnable开始更新
    class updateRunnable implements Runnable {
        updateRunnable() {
            // The message is taken from the handler when the runnable is built, on the starting
            // thread.
            message = updateHandler.obtainMessage();
        }

        @Override
        public void run() {
            try {
                updateFile = Directory.DOWN_LODE_APF_PATH.toString();//下载文件保存路径
                //判断文件是否存在
                File file = new File(updateFile);
                if (!file.exists()) {
                    // mkdir creates only the last path level, so the parent directory must already
                    // exist.
                    file.mkdir();
                }
                // The name is appended with no separator, so the directory string must end with
                // one.
                updateFile += ("kgc.apk");
                downloadUpdateFile(dowalUrl, updateFile);
            } catch (Exception e) {
                JLog.e(e.getMessage());
            }
        }
    }

}

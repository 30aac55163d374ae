/*
 * UI helpers that decide whether to open the feedback dialog activity and throttle clicks to one
 * every two seconds. They also show the logged-in-elsewhere dialog, which posts a LogingEvent on
 * confirm, and change MediaPlayer speed on API 23 and above. The dialog check reads three saved
 * preferences in order: the playback-screen flag, a flag keyed by the installed version name, and
 * the date stored under CANCLE_TIME. isFastDoubleClick keeps its state in the static
 * lastClickTime, which every caller shares.
 */
package com.teltevel.courseworks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.activity.ActivityLikeDiaglog;
import com.jiongbull.jlog.JLog;

import de.greenrobot.event.EventBus;

import me.crosswall.photo.pick.model.LogingEvent;

/**
 * description ：UI工具类
 */
public class UiUtiles {
    /**
     * Time of the last click that was let through, shared by every caller of isFastDoubleClick in
     * this class.
     */
    private static long lastClickTime;
    /**
     * Preference key whose stored yyyy-MM-dd value is compared with today's date.
     */
    private final static String CANCLE_TIME = "cancleTime";//点击吐槽时间
    public static final float PLAY_SPEED_1 = 1f;//1x倍速
    public static final float PLAY_SPEED_1x2 = 1.25f;//1.25x
    public static final float PLAY_SPEED_1x5 = 1.5f;//1.5x
    public static final float PLAY_SPEED_1x7 = 1.75f;//1.75x
    public static final float PLAY_SPEED_2x = 2f;//2x倍速

    /**
     * 显示吐槽diaglog
     */
    public static void isShowLikeDiaglo(Context mContext) {
        if (SharedPrefsUtils.getValue(Constant.ISPLAYACTIVITY, false)) {
            JLog.e("直播或视频播放界面！");
            return;
        }
        // Today's date as yyyy-MM-dd, so a matching stored date suppresses the dialog for the rest
        // of that day only.
        String currentTime = TimeUtiles.convert(System.currentTimeMillis() + "", "yyyy-MM-dd");
        try {
            //被跳过或不再提醒的版本
            String IgonreVersion = MyApplication.getInstance().getPackageManager().getPackageInfo("com.teltevel.courseworks", 0).versionName;
            if (SharedPrefsUtils.getValue(IgonreVersion, false)) {
                JLog.e("点击残忍拒绝或者好评，下个版本在显示");
                return;
            }
            // The dialog is blocked only when the stored date equals today; a missing value or any
            // other date lets it through.
            if (null != SharedPrefsUtils.getValue(CANCLE_TIME, null) && currentTime.equals(SharedPrefsUtils.getValue(CANCLE_TIME, null))) {
                JLog.e("用户已经点击了吐槽");
                return;
            }

            startDiaglogActivity(mContext);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("tag", e.getMessage());
        }

    }

    /**
     * 启动Diaglo吐槽界面
     */
    public static void startDiaglogActivity(Context mContext) {
        Intent intent = new Intent(mContext, ActivityLikeDiaglog.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity Context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * 检测快速点击事件
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: clicks at 10000 and 11500 ms give timeD 1500, so the second click is fast and
        // lastClickTime stays at 10000; a click at 12100 then passes. A zero or negative gap also
        // passes.
        if (0 < timeD && timeD < 2000) {
            return true;
        }

        lastClickTime = time;
        return false;
    }

    //被踢diaglog弹出
    public static void checkIsKickDiaglog(final Activity activity, String times) {
        DiaglogUtiles.showMaintenanceAlertDialog("您的账号于" + times + "在另一台手机登录了示例学园APP，如非本人操作，建议尽快修改密码。", "", activity, new DiaglogUtiles.DialogListener() {
            @Override
            public void Confim() {
                LogingEvent logingEvent = new LogingEvent();
                // The event carries code 5566 on the default EventBus; confirming does nothing
                // else here.
                logingEvent.setResponeCode(5566);
                EventBus.getDefault().post(logingEvent);
            }

            // Cancel posts no event.
            @Override
            public void Cancel() {

            }

        });

    }

    /**
     * 修改播放 速度
     */
    public static void setPlayerSpeed(float speed, MediaPlayer mediaPlayer) {
        // PlaybackParams exists only from API 23 (M); on older devices, or with a null player, the
        // call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null) {
            try {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                params.setSpeed(speed);
                mediaPlayer.setPlaybackParams(params);
            } catch (Exception e) {
                ToastUtils.show("切换速度失败");
            }
        }
    }
}

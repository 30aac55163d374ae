/*
 * Shows the like dialog when this broadcast arrives, but only if three checks pass: the
 * application is not flagged destroyed, the IS_PLAYING preference is false, and the app is in the
 * foreground. In every other case it just logs an error.
 */
package com.teltevel.courseworks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import com.jiongbull.jlog.JLog;

public class CheckIsShowLikeDiaglogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!MyApplication.APPLICATION_IS_DESTORY && !SharedPrefsUtils.getValue(Constant.IS_PLAYING, false) && AppUtiles.isAppOnForeground()) {
            UiUtiles.isShowLikeDiaglo(context);
        } else {
            JLog.e("应用已经推出了！");
        }
        // Logs the destroy flag on every broadcast, whichever branch ran.
        JLog.e("应用已经推出了！" + MyApplication.APPLICATION_IS_DESTORY);

    }
}

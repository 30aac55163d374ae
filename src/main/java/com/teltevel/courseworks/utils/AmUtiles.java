/*
 * Schedules one wake-up broadcast to CheckIsShowLikeDiaglogReceiver ten minutes ahead and can
 * cancel it. The alarm manager and pending intent live in static fields shared by both methods.
 */
package com.teltevel.courseworks.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.teltevel.courseworks.receiver.CheckIsShowLikeDiaglogReceiver;

public class AmUtiles {

    private static PendingIntent pendingIntent;
    private static AlarmManager am;

    // 定时发送
    public static AlarmManager sendUpdateBroadcastRepeat(Context context) {
        Intent intent = new Intent(context, CheckIsShowLikeDiaglogReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set fires once; 600000 ms is ten minutes after the current wall-clock time, and the
        // broadcast does not recur unless this method is called again.
        am.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + 600000L,pendingIntent);    // 10分钟后发送广播
       return am;
    }

    public static void destoryAlarmManger(){
        // Before any scheduling call both fields are null, so cancelling is skipped.
        if(am!=null){
            am.cancel(pendingIntent);
        }
    }


}

// Stand-in for JPush's callback receiver (cn.jpush.android.service.JPushMessageReceiver): a
// BroadcastReceiver that turns a notification-opened broadcast (JPushInterface.ACTION_NOTIFICATION_OPENED
// with its JPushInterface.EXTRA_EXTRA) into onNotifyMessageOpened, so a push can be delivered by
// sending that broadcast.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onNotifyMessageOpened(context, message);
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}

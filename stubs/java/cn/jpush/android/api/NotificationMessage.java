// Stand-in for JPush's notification (cn.jpush.android.api.NotificationMessage): the custom extras
// (JSON text) a push carries.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationExtras;
}

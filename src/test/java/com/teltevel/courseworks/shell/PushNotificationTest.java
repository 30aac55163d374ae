/*
 * Sends the push library's notification-opened broadcast with a JSON extra and checks which
 * activities the app starts in response. Each test starts the server and a fresh process, and open
 * posts the broadcast and idles the main looper so the receiver has run before anything is read.
 */
package com.teltevel.courseworks.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityMessageDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import cn.jpush.android.api.JPushInterface;
import standin.server.StandInServer;
import standin.server.Store;

/** Opening a push notification opens the screen it names, under the main tabs. */
@RunWith(AppTestRunner.class)
public class PushNotificationTest {

    private Application app;

    @Before
    public void server() {
        StandInServer.start();
        AppDriver.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    private void open(String extras) {
        // The category is set to the app's package, as the push library addresses its broadcasts,
        // so the app's receiver matches it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMessageNotificationOpensTheMessageWhichIsThenRead() {
        AppDriver.logIn("10001");
        // clickType 0 with messageType 2 names message "801".
        open("{\"newStructure\":{\"clickType\":0,\"messageId\":\"801\",\"messageType\":2}}");

        ShadowApplication shadow = shadowOf(app);
        Intent message = shadow.getNextStartedActivity();
        assertEquals(ActivityMessageDetail.class.getName(), message.getComponent().getClassName());
        assertEquals("801", message.getStringExtra("messageId"));
        // The main tabs are started as the second recorded activity, after the message screen.
        assertEquals("the main tabs first, under it", ActivityIndex.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        // A third recorded start would mean more than one receiver acted on the broadcast.
        assertNull("one receiver opens it", shadow.getNextStartedActivity());

        Robolectric.buildActivity(ActivityMessageDetail.class, message).setup();
        try {
            // Opening the message detail marks it read on the server; the finally block puts
            // "read" back to false so other tests find it unread.
            AppDriver.until(() -> Store.find("messages", "id", "801").get("read").getAsBoolean());
        } finally {
            Store.find("messages", "id", "801").addProperty("read", false);
        }
    }

    @Test
    public void nothingOpensForALoggedOutUser() {
        // clickType 3 starts nothing while logged out, and the same broadcast after logging in
        // starts an activity.
        open("{\"newStructure\":{\"clickType\":3}}");
        assertNull(shadowOf(app).getNextStartedActivity());
        AppDriver.logIn("10001");
        open("{\"newStructure\":{\"clickType\":3}}");
        assertTrue(shadowOf(app).getNextStartedActivity() != null);
    }
}

/*
 * Checks that the Application object built for the test is the registered instance, that the
 * request signature salt is set, that a launch event is the newest stored action record, and that
 * an upload service was started.
 */
package com.teltevel.courseworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.teltevel.courseworks.actionrecord.dao.impl.ActionRecordImpl;
import com.teltevel.courseworks.actionrecord.entity.ActionUrl;
import com.teltevel.courseworks.actionrecord.service.ActionRecordCommitService;
import com.teltevel.courseworks.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Starting the app runs MyApplication.onCreate to its end. */
@RunWith(AppTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startStoresTheLaunchEventAndStartsItsUpload() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertFalse("request signature salt set", Constant.BDQN.isEmpty());

        // The last stored record is read because the launch event is expected to be the newest one
        // written during start.
        List<ActionUrl> stored = new ActionRecordImpl().getActionUrlList();
        String url = stored.get(stored.size() - 1).getAction_url();
        assertTrue(url, url.contains("action=LaunchAPP"));
        assertTrue(url, url.contains("&auth="));

        // getNextStartedService hands back the earliest queued start, so the upload must be the
        // first service the app started.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ActionRecordCommitService.ACTION_COMMIT_ACTION_RECORD, started.getAction());
    }
}

/*
 * Checks that the service the app starts for usage records sends the queued launch event to the
 * server and empties the local queue. The service intent is taken from the app's started services
 * and driven through create and one start command.
 */
package com.teltevel.courseworks.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.actionrecord.dao.impl.ActionRecordImpl;
import com.teltevel.courseworks.actionrecord.service.ActionRecordCommitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;
import standin.server.Store;

/** The usage events the app queues at its start are sent by its upload service. */
@RunWith(AppTestRunner.class)
public class UsageEventUploadTest {

    @Test
    public void theLaunchEventReachesTheServerAndLeavesTheQueue() {
        StandInServer.start();
        // The first started service recorded since the app started must be the upload service, so
        // no other service may be started before it.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ActionRecordCommitService.class.getName(), upload.getComponent().getClassName());

        // Flags 0 and start id 1 stand for a first plain start.
        Robolectric.buildService(ActionRecordCommitService.class, upload).create().startCommand(0, 1);
        // The upload counts as done once the local action-record queue is empty.
        AppDriver.until(() -> new ActionRecordImpl().getActionUrlList().isEmpty());

        boolean launch = false;
        for (JsonElement record : Store.list("actionRecords")) {
            // "|=" keeps the flag true once any record on the server has the action "LaunchAPP".
            launch |= "LaunchAPP".equals(record.getAsJsonObject().get("action").getAsString());
        }
        // On failure the message prints the server's whole record list.
        assertTrue(Store.list("actionRecords").toString(), launch);
    }
}

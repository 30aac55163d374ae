/*
 * Plays lesson 10111 of course 101 from its catalogue and checks the player's URL. It then leaves
 * by the back button and reads the progress entry the server stored for that lesson. The second
 * test hands the open player the next lesson through a new intent, checks that the title changes,
 * and checks that a pause and resume leave exactly one home-key receiver. Both tests confirm the
 * mobile-data dialog that comes before playback.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityJbitPlayer;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.entity.PlayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

/** A catalogue lesson opens the player, which reports the study progress when it is left. */
@RunWith(AppTestRunner.class)
public class PlayLessonTest {

    @Test
    public void aLessonPlaysAndItsProgressIsReported() {
        JsonObject user = CourseScreens.signIn("10001");
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", "安装开发环境");

        assertTrue(CourseScreens.click(detail.getWindow().getDecorView(), "安装开发环境"));
        // Not on Wi-Fi: the app asks before playing over mobile data.
        assertTrue(CourseScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ActivityJbitPlayer player = CourseScreens.open(ActivityJbitPlayer.class);
        PlayInfo playing = (PlayInfo) player.getIntent().getSerializableExtra("playInfo");
        // The URL must use the CDN method and name the lesson's file, and the URL itself is the
        // failure message.
        assertTrue(playing.playurl, playing.playurl.contains("method=courseCdnUrl") && playing.playurl.contains("10111.mp4"));
        assertTrue(AppDriver.texts(player.getWindow().getDecorView()).contains("安装开发环境"));

        player.findViewById(R.id.btnBack).performClick();
        // Leaving by the back button sends the report, so the store is polled until at least one
        // progress entry is in.
        AppDriver.until(() -> Store.list("progress").size() > 0);
        JsonObject reported = null;
        // The loop keeps the last entry for lesson 10111, since other entries may be present. If
        // none matches, reported stays null and the next line throws.
        for (JsonElement e : Store.list("progress")) {
            if ("10111".equals(e.getAsJsonObject().get("lessonId").getAsString())) {
                reported = e.getAsJsonObject();
            }
        }
        assertEquals(user.get("passport").getAsString(), reported.get("passport").getAsString());
        assertEquals("i", reported.get("status").getAsString());
    }

    @Test
    public void aNewLaunchOfTheOpenPlayerPlaysTheNewLesson() {
        CourseScreens.signIn("10001");
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", "安装开发环境");
        assertTrue(CourseScreens.click(detail.getWindow().getDecorView(), "安装开发环境"));
        assertTrue(CourseScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ActivityController<ActivityJbitPlayer> player = CourseScreens.start(ActivityJbitPlayer.class);
        PlayInfo first = (PlayInfo) player.get().getIntent().getSerializableExtra("playInfo");

        // The running player is handed the course's next lesson, as a launch that reuses it does.
        PlayInfo next = new PlayInfo();
        // Swapping only the file name keeps the first URL's CDN form, and the position goes up by
        // one, as for the following catalogue entry.
        next.playurl = first.playurl.replace("10111.mp4", "10112.mp4");
        next.position = first.position + 1;
        next.courseName = "第一个程序";
        // Copying the player's own intent keeps its other extras and replaces only playInfo.
        player.newIntent(new Intent(player.get().getIntent()).putExtra("playInfo", next));

        assertTrue(AppDriver.texts(player.get().getWindow().getDecorView()).contains("第一个程序"));

        // Left and come back to, the player listens for the home key once.
        player.pause().resume();
        // Exactly one receiver means resuming registered the home-key listener again without
        // leaving a second one from before the pause.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).count());
    }
}

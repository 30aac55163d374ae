/*
 * Downloads a lesson through Downloads.downloadLesson, finds it in the offline cache by course and
 * then by lesson, and starts the local player from that row. It checks that the player got the
 * stored file's path and shows the lesson. It then hands the running player a second lesson
 * through a new intent. Last, it takes the player through pause, resume, stop and destroy and
 * counts the receivers left behind.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityDownloadManager;
import com.teltevel.courseworks.activity.ActivityLocalVideoJbitPlayer;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.utils.AppUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The offline cache lists a downloaded lesson, which plays from the stored file; the open player
 * plays a lesson it is handed next.
 */
@RunWith(AppTestRunner.class)
public class OfflineLessonTest {

    @Test
    public void aDownloadedLessonPlaysFromItsFile() {
        String passport = CourseScreens.signIn("10001").get("passport").getAsString();
        DBDownLoadRecord record = Downloads.downloadLesson(passport, "第一个程序", "course/101/10112.mp4");

        AppUtiles.openActivityDownloadManager();
        ActivityDownloadManager cache = CourseScreens.open(ActivityDownloadManager.class);
        AppDriver.until(() -> AppDriver.texts(cache.getWindow().getDecorView()).contains("Java 零基础入门"));
        assertTrue(CourseScreens.clickRow((ListView) cache.findViewById(R.id.lv_course), "Java 零基础入门"));
        // The lesson row appears only after the course row is tapped, so the second list is waited
        // on before it is clicked.
        AppDriver.until(() -> AppDriver.texts(cache.getWindow().getDecorView()).contains("第一个程序"));
        assertTrue(CourseScreens.clickRow((ListView) cache.findViewById(R.id.lv_listview), "第一个程序"));

        // start keeps the controller, so this same player can later be given a new intent and
        // taken through its lifecycle.
        ActivityController<ActivityLocalVideoJbitPlayer> player = CourseScreens.start(ActivityLocalVideoJbitPlayer.class);
        PlayInfo playing = (PlayInfo) player.get().getIntent().getSerializableExtra("playInfo");
        assertEquals(record.getLocalAddress(), playing.playurl);
        assertTrue(AppDriver.texts(player.get().getWindow().getDecorView()).contains("第一个程序"));

        // The running player is handed another lesson, as a launch that reuses it does.
        PlayInfo next = new PlayInfo();
        next.playurl = record.getLocalAddress();
        next.courseName = "安装开发环境";
        player.newIntent(new Intent(player.get(), ActivityLocalVideoJbitPlayer.class).putExtra("playInfo", next));
        assertTrue(AppDriver.texts(player.get().getWindow().getDecorView()).contains("安装开发环境"));

        // Left and come back to, then closed, the player leaves no home-key listener behind.
        player.pause().resume().pause().stop().destroy();
        // Counting receivers for the close-system-dialogs action finds any home-key listener still
        // registered, and after destroy there must be none.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).count());
    }
}

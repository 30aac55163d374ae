/*
 * Three tests drive the note page that the detail's notes button starts. One writes a note and
 * sees it listed beside the one the server already holds. One deletes with a spoiled passport and
 * waits for the failure toast. One types a note in the player's screenshot box and then finds it
 * on the note page. Each test signs in first and reaches its screens through CourseScreens, which
 * lets their pending requests run before handing them back.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityJbitPlayer;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.note.view.ActivityEditNote;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The course's note page lists the user's notes and a written note joins them. */
@RunWith(AppTestRunner.class)
public class CourseNoteTest {

    @Test
    public void aWrittenNoteIsSavedAndListed() {
        CourseScreens.signIn("10001");
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", "安装开发环境");

        assertTrue(CourseScreens.click(detail.getWindow().getDecorView(), "笔记"));
        // open returns the next started screen of this class, so the notes page must have been
        // started by the click just before.
        ActivityEditNote notes = CourseScreens.open(ActivityEditNote.class);
        View screen = notes.getWindow().getDecorView();
        // Waiting for the existing note proves the list has loaded before a new note is added;
        // otherwise the later checks would depend on timing.
        AppDriver.until(() -> AppDriver.texts(screen).contains("JDK 装好后先配置 PATH。"));

        ((EditText) notes.findViewById(R.id.net_note)).setText("面向对象：类是对象的模板");
        // Submit sends the typed text, and the list is then polled until that text appears.
        notes.findViewById(R.id.iv_submit).performClick();
        AppDriver.until(() -> AppDriver.texts(screen).contains("面向对象：类是对象的模板"));
        // The earlier note must still be listed, so saving adds to the list and does not replace
        // it.
        assertTrue(AppDriver.texts(screen).contains("JDK 装好后先配置 PATH。"));
    }

    /** A delete that the server refuses (the sign-in has lapsed) is told as failed. */
    @Test
    public void aRefusedDeleteIsTold() {
        CourseScreens.signIn("10001");
        assertTrue(CourseScreens.click(CourseScreens.openCourse("101", "Java 零基础入门", "0", "安装开发环境")
                .getWindow().getDecorView(), "笔记"));
        View notes = CourseScreens.open(ActivityEditNote.class).getWindow().getDecorView();
        AppDriver.until(() -> AppDriver.texts(notes).contains("JDK 装好后先配置 PATH。"));

        // Overwriting the stored passport only after the page has loaded means only the delete
        // request carries the passport the server refuses.
        SharedPrefsUtils.putValue(Constant.PASSPORT, "lapsed");
        notes.findViewById(R.id.tv_note_del).performClick();
        AppDriver.until(() -> "删除失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A note typed in the player's screenshot box (no frame drawn here, so no picture) is listed. */
    @Test
    public void aNoteTakenInThePlayerIsListed() throws InterruptedException {
        CourseScreens.signIn("10001");
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", "类与对象");
        assertTrue(CourseScreens.click(detail.getWindow().getDecorView(), "类与对象"));
        // Off Wi-Fi the app asks before playing, so the dialog's confirm button is pressed before
        // the player is taken.
        assertTrue(CourseScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ActivityJbitPlayer player = CourseScreens.open(ActivityJbitPlayer.class);
        player.findViewById(R.id.iv_screen_cut).performClick();
        ((EditText) player.findViewById(R.id.et_note)).setText("类是对象的模板");
        // Without this pause the save tap would land too soon after the screenshot tap and would
        // not be taken.
        Thread.sleep(1000); // the player takes one tap a second
        player.findViewById(R.id.iv_save).performClick();
        // The edit box hiding marks the save as done; the note page is opened only after that, so
        // its list request comes after the save.
        AppDriver.until(() -> !player.findViewById(R.id.ll_edit_note).isShown());

        assertTrue(CourseScreens.click(detail.getWindow().getDecorView(), "笔记"));
        View notes = CourseScreens.open(ActivityEditNote.class).getWindow().getDecorView();
        AppDriver.until(() -> AppDriver.texts(notes).contains("类是对象的模板"));
    }
}

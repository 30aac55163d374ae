/*
 * Opens the PDF lesson of course 101 from its catalogue and confirms the dialog. It checks that
 * the reader shows the lesson title, reports lesson 10123 as studied and writes a file that starts
 * with the PDF header. The nested shadow is installed through @Config so that the reader's public
 * path turns into a file name and not a made directory.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.google.gson.JsonElement;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.activity.PdfDetailActivity;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.server.Store;

/** A PDF lesson of the catalogue opens in the PDF reader, which fetches it and counts it studied. */
@RunWith(AppTestRunner.class)
@Config(shadows = ReadHandoutTest.PublicDirectories.class)
public class ReadHandoutTest {

    /**
     * As on Android, a public storage path (the reader keeps the handout in DCIM/kgc.pdf) is only
     * named, not made; Robolectric would make it a directory.
     */
    @Implements(Environment.class)
    public static class PublicDirectories extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // A null type, or a single name with no parent such as DCIM, goes straight to
            // Robolectric's own lookup.
            if (type == null || new File(type).getParent() == null) {
                return ShadowEnvironment.getExternalStoragePublicDirectory(type);
            }
            File path = new File(type);
            // For DCIM/kgc.pdf only DCIM is passed to Robolectric, and kgc.pdf is joined onto the
            // result without being created.
            return new File(ShadowEnvironment.getExternalStoragePublicDirectory(path.getParent()), path.getName());
        }
    }

    @Test
    public void aHandoutLessonIsFetchedAndShown() throws Exception {
        CourseScreens.signIn("10001");
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", "面向对象讲义");

        assertTrue(CourseScreens.click(detail.getWindow().getDecorView(), "面向对象讲义"));
        assertTrue(CourseScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        PdfDetailActivity reader = CourseScreens.open(PdfDetailActivity.class);
        assertTrue(AppDriver.texts(reader.getWindow().getDecorView()).contains("面向对象讲义"));

        // Polling for lesson 10123 in the progress store waits until the reader has fetched the
        // handout and reported it.
        AppDriver.until(() -> {
            for (JsonElement e : Store.list("progress")) {
                if ("10123".equals(e.getAsJsonObject().get("lessonId").getAsString())) {
                    return true;
                }
            }
            return false;
        });
        // The same shadowed lookup turns the reader's destination path into the file it wrote,
        // whose first bytes must be the PDF header.
        File pdf = Environment.getExternalStoragePublicDirectory(reader.getDesPath());
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII").startsWith("%PDF-"));
    }
}

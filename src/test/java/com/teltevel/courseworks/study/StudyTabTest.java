package com.teltevel.courseworks.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.my.activity.ActivityMyNotes;
import com.teltevel.courseworks.question.widget.LearnLineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The study tab lists the bought courses and lives by type, draws the 7-day study
 * line, and opens a course's notes (that it asks a logged-out user to log in, MainTabsTest
 * checks).
 */
@RunWith(AppTestRunner.class)
public class StudyTabTest {

    @Test
    public void loggedInTheTabListsTheBoughtCourseAndLive() {
        ActivityIndex index = Screens.studyTabOf("10001");
        TabLayout tabs = index.findViewById(R.id.tab_learning);
        AppDriver.until(() -> tabs.getTabCount() > 0);
        assertEquals("课程", tabs.getTabAt(0).getText().toString());
        RecyclerView list = index.findViewById(R.id.rv_my_learning);
        AppDriver.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        List<String> rows = Screens.rows(list);
        assertTrue(rows.toString(), rows.contains("Java 零基础入门"));
        assertTrue(rows.toString(), rows.contains("Java 直播答疑"));
    }

    /** A course whose lessons are all complete shows 已完成 and is listed under 已学完 alone. */
    @Test
    public void aCompletedCourseIsListedAsLearned() {
        ActivityIndex index = Screens.studyTabOf("10001");
        for (String lesson : new String[]{"10111", "10112", "10121", "10122", "10123"}) {
            Store.list("progress").add(Store.obj("passport", Store.find("users", "uid", "10001").get("passport"),
                    "courseId", "101", "lessonId", lesson, "status", "c", "onlineTime", "60"));
        }
        RecyclerView list = index.findViewById(R.id.rv_my_learning);
        AppDriver.until(() -> Screens.row(list, "Java 零基础入门") != null);
        index.findViewById(R.id.tv_query_type).performClick();
        Screens.row((RecyclerView) index.findViewById(R.id.rv_query_type), "已学完").performClick();
        AppDriver.until(() -> Screens.row(list, "PS 基础") == null && Screens.row(list, "Java 零基础入门") != null);
        assertTrue(AppDriver.texts(Screens.row(list, "Java 零基础入门")).contains("已完成"));
    }

    /** The line has a point for each of the last 7 days, today (今天) first, labelled in hours. */
    @Test
    public void theStudyLineHasSevenDays() {
        ActivityIndex index = Screens.studyTabOf("10001");
        LearnLineChartView chart = index.findViewById(R.id.learn_line_chart_view);
        List<String> drawn = new ArrayList<>();
        AppDriver.until(() -> {
            drawn.clear();
            ShadowLegacyCanvas canvas = draw(chart);
            for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
                drawn.add(canvas.getDrawnTextEvent(i).text);
            }
            return canvas.getCirclePaintHistoryCount() == 14;
        });
        List<String> days = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.ROOT);
        Calendar day = Calendar.getInstance();
        days.add("今天");
        for (int i = 1; i < 7; i++) {
            day.add(Calendar.DATE, -1);
            days.add(format.format(day.getTime()));
        }
        // The stand-in's minutes of 10001, today first: 45, 10, 20, 45, 60, 0, 30.
        days.addAll(Arrays.asList("0.8分钟", "0.2", "0.3", "0.8", "1.0", "0", "0.5"));
        assertEquals(days, drawn);
    }

    /** The 笔记 entry of a bought course lists the user's notes of that course. */
    @Test
    public void theNotesOfABoughtCourseAreListed() {
        RecyclerView notes = notesOfTheBoughtCourse().findViewById(R.id.rv_my_notes);
        List<String> shown = AppDriver.texts(notes.getChildAt(0));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("安装开发环境", "JDK 装好后先配置 PATH。")));
    }

    /** Deleting the course's last note shows the no-notes layout. */
    @Test
    public void deletingTheLastNoteShowsNoNotes() {
        ActivityMyNotes screen = notesOfTheBoughtCourse();
        RecyclerView notes = screen.findViewById(R.id.rv_my_notes);
        try {
            notes.getChildAt(0).findViewById(R.id.tv_note_del).performClick();
            AppDriver.until(() -> Store.list("notes").size() == 0 && notes.getChildCount() == 0);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_notes).getVisibility());
        } finally {
            // The other cases list the note again.
            StandInServer.reset();
        }
    }

    /** The 笔记 screen of the bought course, opened from the study tab, once it lists a note. */
    private static ActivityMyNotes notesOfTheBoughtCourse() {
        ActivityIndex index = Screens.studyTabOf("10001");
        RecyclerView list = index.findViewById(R.id.rv_my_learning);
        AppDriver.until(() -> Screens.row(list, "Java 零基础入门") != null);
        Screens.row(list, "Java 零基础入门").findViewById(R.id.ll_notes).performClick();
        ActivityMyNotes screen = Screens.open(ActivityMyNotes.class);
        AppDriver.until(() -> ((RecyclerView) screen.findViewById(R.id.rv_my_notes)).getChildCount() > 0);
        return screen;
    }

    /**
     * The recycle bin: a course deleted from the study tab leaves 全部 and is listed under 已删除,
     * where 恢复 brings it back (the bin then shows its empty state over the list).
     */
    @Test
    public void aDeletedCourseMovesToTheRecycleBinAndBack() {
        ActivityIndex index = Screens.studyTabOf("10001");
        RecyclerView list = index.findViewById(R.id.rv_my_learning);
        AppDriver.until(() -> Screens.row(list, "PS 基础") != null);
        Screens.row(list, "PS 基础").findViewById(R.id.iv_learn_point).performClick();
        index.findViewById(R.id.ll_delete_recover).performClick();
        AppDriver.until(() -> "删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        AppDriver.until(() -> Screens.row(list, "Java 零基础入门") != null && Screens.row(list, "PS 基础") == null);

        index.findViewById(R.id.tv_query_type).performClick();
        Screens.row((RecyclerView) index.findViewById(R.id.rv_query_type), "已删除").performClick();
        AppDriver.until(() -> Screens.row(list, "PS 基础") != null);
        assertEquals(null, Screens.row(list, "Java 零基础入门"));
        Screens.row(list, "PS 基础").findViewById(R.id.iv_learn_point).performClick();
        assertEquals("恢复", ((TextView) index.findViewById(R.id.tv_delete_recover)).getText().toString());
        index.findViewById(R.id.ll_delete_recover).performClick();
        AppDriver.until(() -> "恢复成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        AppDriver.until(() -> index.findViewById(R.id.rl_empty_view).isShown());
        assertEquals("回收站空空如也", ((TextView) index.findViewById(R.id.tv_learning_empty_state)).getText().toString());

        index.findViewById(R.id.tv_query_type).performClick();
        Screens.row((RecyclerView) index.findViewById(R.id.rv_query_type), "全部").performClick();
        AppDriver.until(() -> Screens.row(list, "PS 基础") != null);
    }

    private static ShadowLegacyCanvas draw(LearnLineChartView chart) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, chart.getWidth()), Math.max(1, chart.getHeight()),
                Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        return Shadow.extract(canvas);
    }
}

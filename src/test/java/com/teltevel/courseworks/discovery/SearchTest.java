package com.teltevel.courseworks.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivitySearchCourse;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.entity.SraechHistoryEnty;
import com.teltevel.courseworks.utils.XdbUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * From the home page's search box, the hot words show, an empty query is refused, and each
 * query lists the matching courses and is kept in the signed-in user's history.
 */
@RunWith(AppTestRunner.class)
public class SearchTest {

    @Test
    public void aQueryListsTheMatchingCoursesAndIsKept() {
        App.signIn("xiaoming", "learn-2024");
        ActivityIndex index = AppDriver.home();
        App.shown(index, R.id.ibtn_search).performClick();
        ActivitySearchCourse search = AppDriver.opened(ActivitySearchCourse.class);
        App.shows(search, "Spring");

        EditText box = search.findViewById(R.id.et_search);
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("搜索条件不能为空，请输入搜索条件", ShadowToast.getTextOfLatestToast());

        box.setText("python");
        search.findViewById(R.id.btn_search).performClick();
        App.shows(search, "Python 爬虫入门");
        App.shows(search, "Python 数据分析");
        // A tapped result opens its own course, not the one listed below it.
        ListView results = App.shown(search, R.id.lv_mycourselist);
        int row = results.getPositionForView(App.text(search, "Python 数据分析"));
        results.performItemClick(results.getChildAt(row - results.getFirstVisiblePosition()), row, row);
        assertEquals("Python 数据分析", AppDriver.started(ActivityCourseDetail.class).getStringExtra("courseName"));
        // A second query on the same screen shows its own results.
        box.setText("设计");
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        App.shows(search, "海报设计实战");

        List<String> history = new ArrayList<>();
        for (SraechHistoryEnty entry : XdbUtiles.findAll()) {
            history.add(entry.getJobName());
        }
        assertTrue(history.toString(), history.contains("python"));
    }
}

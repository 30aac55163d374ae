package com.teltevel.courseworks.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityQuestionDetail;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileSeriesImpl;
import com.teltevel.courseworks.entity.AppCatchData;
import com.teltevel.courseworks.index.adapter.IndexSeriesTabListAdapter;
import com.teltevel.courseworks.index.enty.IndexContentListEnty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * The home feed shows the blocks of the server's data for the chosen top category, its
 * course tiles open the course, and its question tile opens the question with its answers.
 */
@RunWith(AppTestRunner.class)
public class HomeFeedTest {

    @Test
    public void theHomePageShowsTheTopCategorysBlocks() {
        ActivityIndex index = AppDriver.home();
        // Function tiles, the live card and the newcomer zone (stand-in-discovery.json, "home" 1).
        App.shows(index, "行业资讯");
        App.shows(index, "Java 课程");
        App.shows(index, "Java 面试直播答疑");
        App.shows(index, "新手专区");
        // The banner holds the category's one ad.
        ViewPager banner = (ViewPager) ((ViewGroup) App.shown(index, R.id.slideshowView)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        AppDriver.until(() -> banner.getChildCount() > 0);
        assertEquals("春季好课", banner.getChildAt(0).getContentDescription());

        // The course block below: one tab per second-level category, the first with its series.
        RecyclerView feed = App.shown(index, R.id.parentRecyclerView);
        App.scrollTo(index, feed, 1, "推荐");
        App.shows(index, "Python");
        App.shows(index, "Java 全栈系列");
    }

    @Test
    public void aCourseTileOpensItsDetailWhenTheAnswerComesBeforeTheFirstFrame() {
        ActivityIndex index = AppDriver.home();
        App.updateCatalogue();
        TextView tile = App.scrollTo(index, App.shown(index, R.id.parentRecyclerView), 1, "Java 集合与泛型");
        ((View) tile.getParent()).findViewById(R.id.iv_live_Icon).performClick();
        ActivityController<ActivityCourseDetail> opening = Robolectric.buildActivity(ActivityCourseDetail.class,
                AppDriver.started(ActivityCourseDetail.class)).create().start().postCreate(null).resume();
        // The answer (the free course is owned) hides the buy bar before the screen is shown.
        AppDriver.until(() -> opening.get().rlBuy.getVisibility() == View.GONE);
        App.shows(opening.visible().get(), "List 与 ArrayList");

        // A series row bound again for another series before its course list is read does not
        // get that list.
        AppCatchData.SeriesContentBean child = new AppCatchData.SeriesContentBean();
        child.childId = "111";
        child.productId = "131";
        new KGCCourseProductFileSeriesImpl().update(Collections.singletonList(child));
        RecyclerView series = App.shown(index, R.id.rv_series);
        IndexSeriesTabListAdapter rows = (IndexSeriesTabListAdapter) series.getAdapter();
        rows.addData(Collections.singletonList(new Gson().fromJson("{\"id\": 132}", IndexContentListEnty.TwolistBean.SerieslistBean.class)));
        BaseViewHolder reused = rows.createViewHolder(series, rows.getItemViewType(0));
        rows.bindViewHolder(reused, 0);
        rows.bindViewHolder(reused, 1);
        BaseViewHolder other = rows.createViewHolder(series, rows.getItemViewType(0));
        rows.bindViewHolder(other, 0);
        AppDriver.until(() -> ((RecyclerView) other.getView(R.id.rv_arrow_more)).getAdapter() != null);
        App.idle();
        assertNull(((RecyclerView) reused.getView(R.id.rv_arrow_more)).getAdapter());
    }

    @Test
    public void theQuestionTileOpensTheQuestionWhereAnAnswerAndAReplyArePosted() {
        App.signIn("xiaoming", "learn-2024");
        ActivityIndex index = AppDriver.home();
        ((View) App.shows(index, "每日一题").getParent()).performClick();
        ActivityQuestionDetail question = AppDriver.opened(ActivityQuestionDetail.class);
        App.shows(question, "关于 HashMap 与 Hashtable，下列说法正确的是？");
        ListView answers = question.findViewById(R.id.lv_question_comment);
        row(answers, 0, "选 B：HashMap 允许一个 null 键和多个 null 值。");
        row(answers, 1, "Hashtable 的方法都加了 synchronized，HashMap 没有，所以 A 不对。");

        // The editor keeps "send" off while the text is empty; then an answer is posted and listed.
        question.findViewById(R.id.rl_question_comment_add).performClick();
        assertFalse(question.findViewById(R.id.btn_comment_send).isEnabled());
        typeAnswer(question, "B 对，Hashtable 连 null 值也不允许。");
        question.findViewById(R.id.btn_comment_send).performClick();
        row(answers, 2, "B 对，Hashtable 连 null 值也不允许。");

        // The keyboard closes the editor (the window grows back), and a reply goes under answer 2.
        closeKeyboard(question);
        View second = (View) row(answers, 1, "Hashtable 的方法都加了 synchronized，HashMap 没有，所以 A 不对。").getParent();
        second.findViewById(R.id.ib_comment_reply).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        typeAnswer(question, "HashMap 扩容时容量翻倍。");
        question.findViewById(R.id.btn_comment_send).performClick();
        AppDriver.until(() -> AppDriver.text(second, "HashMap 扩容时容量翻倍。") != null);

        // A reply under answer 1, which has one already: both replies are laid out under it.
        closeKeyboard(question);
        View first = (View) row(answers, 0, "选 B：HashMap 允许一个 null 键和多个 null 值。").getParent();
        first.findViewById(R.id.ib_comment_reply).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        typeAnswer(question, "Hashtable 的默认容量是 11。");
        question.findViewById(R.id.btn_comment_send).performClick();
        ListView replies = first.findViewById(R.id.lv_question_comment_reply);
        AppDriver.until(() -> replies.getCount() == 2);
        App.idle();
        assertNotNull(AppDriver.text(replies, "补充：ConcurrentHashMap 的键和值也都不能为 null。"));
        assertNotNull("the second reply is laid out", AppDriver.text(replies, "Hashtable 的默认容量是 11。"));
    }

    private static void closeKeyboard(ActivityQuestionDetail question) {
        question.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        App.idle();
        question.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        App.idle();
    }

    /** Types into the editor, taking longer than the one second the app keeps a list answer. */
    private static void typeAnswer(ActivityQuestionDetail question, String text) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ((EditText) question.findViewById(R.id.et_question_comment_content)).setText(text);
    }

    /** Scrolls the answer list to the row until it shows the text, and gives its view. */
    private static TextView row(ListView answers, int row, String text) {
        AppDriver.until(() -> {
            answers.setSelection(row);
            return AppDriver.text(answers, text) != null;
        });
        return AppDriver.text(answers, text);
    }
}

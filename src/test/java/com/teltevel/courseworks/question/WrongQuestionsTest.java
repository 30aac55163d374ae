/*
 * Opens the wrong-question list from home, redoes the one listed question, then deletes it and
 * checks that the list ends up empty. The child helper supplies the first skill row as the adapter
 * binds it, and its buttons are clicked directly. The list is kept across the whole test, so the
 * result of the closed delete screen is passed back to it through Bank.returnResult.
 */
package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.question.view.activity.ActivityQuestionWrong;
import com.teltevel.courseworks.question.view.activity.ActivityQuestionWrongList;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A wrong question is listed under its skill, practised again, and deleted. */
@RunWith(AppTestRunner.class)
public class WrongQuestionsTest {

    @Test
    public void aWrongQuestionIsListedRedoneAndDeleted() {
        ActivityIndex home = Bank.open();
        // The wrong-question button is tapped only after the home screen has filled its daily
        // practice text.
        AppDriver.until(() -> Bank.text(home, R.id.tv_daily_practice_content).length() > 0);
        home.findViewById(R.id.iv_wdct).performClick();
        ActivityQuestionWrongList list = Bank.next(ActivityQuestionWrongList.class);
        ExpandableListView skills = list.findViewById(R.id.expendlist_wrong);
        AppDriver.until(() -> skills.getExpandableListAdapter() != null);
        // The one question answered wrong earlier (the multiple choice of Java).
        View java = child(skills);
        assertEquals("Java", ((TextView) java.findViewById(R.id.tv_child_item)).getText().toString());
        // "(1)" is the count shown beside the skill, one wrong question.
        assertEquals("(1)", ((TextView) java.findViewById(R.id.tv_right_line)).getText().toString());

        java.findViewById(R.id.go_wrongexam).performClick();
        ActivityUnifyTestAnswer redo = Bank.next(ActivityUnifyTestAnswer.class);
        ViewPager pager = redo.findViewById(R.id.vote_submit_viewpager);
        AppDriver.until(() -> pager.getAdapter() != null);
        assertEquals("错题练习：Java", Bank.text(redo, R.id.tv_title));
        // The redo pager holds only that one question, and the title names the skill it came from.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("下面哪些是 Java 的基本类型？", Bank.text(Bank.page(pager), R.id.activity_prepare_test_question));
        // The practice mode shows no favourite or report icon.
        assertFalse(redo.findViewById(R.id.iv_change_collect).isShown() || redo.findViewById(R.id.iv_tucao).isShown());

        // A freshly bound row is taken again, because the earlier one was used to open the redo
        // screen.
        child(skills).findViewById(R.id.go_question).performClick();
        ActivityQuestionWrong wrong = Bank.next(ActivityQuestionWrong.class);
        AppDriver.until(() -> ((ViewPager) wrong.findViewById(R.id.vote_submit_viewpager_wrong)).getAdapter() != null);
        long now = SystemClock.uptimeMillis();
        // The delete control is driven by a raw ACTION_DOWN at (0, 0) with no meta state, and the
        // confirm dialog is read right after it.
        wrong.findViewById(R.id.delete_wrong).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("是否删除该试题", Bank.dialogText(R.id.tv_tips));
        Bank.tapDialog(R.id.btn_confirm);
        // Confirming the dialog finishes the delete screen, which is the cue that the deletion
        // went through.
        AppDriver.until(wrong::isFinishing);

        // The list, told by the closed screen, asks again and has nothing left.
        Bank.returnResult(list, wrong);
        // After the returned result the list asks again; with no wrong questions left it shows
        // tv_NoError.
        AppDriver.until(() -> list.findViewById(R.id.tv_NoError).isShown());
        assertEquals("没错题，真棒", Bank.text(list, R.id.tv_NoError));
    }

    /** The first skill row under the first group (its views and listeners as the list binds them). */
    private static View child(ExpandableListView skills) {
        // The adapter must already be set, which the test waits for before the first call.
        ExpandableListAdapter adapter = skills.getExpandableListAdapter();
        // The check fails fast on an empty list instead of asking for a child of a group that does
        // not exist.
        assertTrue(adapter.getGroupCount() > 0);
        // The arguments are group 0, child 0, marked as the last child, with no view to reuse, so
        // the row is inflated with its listeners attached.
        return adapter.getChildView(0, 0, true, null, skills);
    }
}

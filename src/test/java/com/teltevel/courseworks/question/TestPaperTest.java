/*
 * Walks one marked profession test from the home screen through two answers and into the answer
 * sheet. Bank does the navigation and answering, the pager's fragments are read for their verdict
 * texts, and background reads which drawable each cell of the sheet was given.
 */
package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.question.view.activity.ActivityAnswerSheet;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A test answered right and wrong in the marking mode, with the answer sheet. */
@RunWith(AppTestRunner.class)
public class TestPaperTest {

    @Test
    public void eachAnswerIsMarkedAndTheSheetShowsRightWrongAndOpen() {
        ActivityIndex home = Bank.open();
        ActivityUnifyTestAnswer test = Bank.startMarkedProfessionTest(home);
        ViewPager pager = test.findViewById(R.id.vote_submit_viewpager);
        // The pager holds 7 question pages, while the sheet's grid later holds 6 cells.
        assertEquals(7, pager.getAdapter().getCount());

        // 1: "Java 中 int 占几个字节？", B is right; 2: "Python 中用哪个关键字定义函数？", A is wrong.
        // The favourite and report icons show once a question is answered.
        Fragment first = Bank.page(pager);
        // Before any answer neither icon is shown, so this is the state the assertion after the
        // answers changes from.
        assertFalse(test.findViewById(R.id.iv_change_collect).isShown() || test.findViewById(R.id.iv_tucao).isShown());
        Fragment second = Bank.answerRightThenWrong(pager);
        assertTrue(test.findViewById(R.id.iv_change_collect).isShown() && test.findViewById(R.id.iv_tucao).isShown());
        // first was taken from the pager before answering, and it still carries its verdict after
        // the pager has moved past it.
        assertEquals("B 回答正确", Bank.text(first, R.id.tv_back_error));
        assertEquals("A 回答错误", Bank.text(second, R.id.tv_back_error));
        assertEquals("C", Bank.text(second, R.id.tv_back_right));
        // Item 1 is the second question, where the pager stands once both answers are in.
        assertEquals(1, pager.getCurrentItem());

        test.findViewById(R.id.ln_btn_answer_sheet).performClick();
        ActivityAnswerSheet sheet = Bank.next(ActivityAnswerSheet.class);
        GridView choices = sheet.findViewById(R.id.gridview_dialog);
        assertEquals(6, choices.getAdapter().getCount());
        // Cell 0 (answered right) is blue, cell 1 (answered wrong) is red, and cell 2 (not
        // answered) is transparent.
        assertEquals(R.drawable.dialog_blue, background(choices, 0));
        assertEquals(R.drawable.dialog_red, background(choices, 1));
        assertEquals(R.drawable.dialog_transparent, background(choices, 2));
    }

    private static int background(GridView grid, int position) {
        // A null convert view makes the adapter inflate and bind a fresh cell, so the label shows
        // the adapter's current data for that position.
        TextView label = grid.getAdapter().getView(position, null, grid).findViewById(R.id.apps_textview);
        // Robolectric's shadow drawable keeps the resource id it was loaded from, which is
        // compared with R.drawable constants.
        return shadowOf(label.getBackground()).getCreatedFromResId();
    }
}

/*
 * Drives one custom question set from creation to deletion: it is named on the custom screen,
 * given a skill on the skills screen, shown in the home pager, opened as a paper, then deleted on
 * the manage screen. Each screen is reached by clicking a view on the one before and taking the
 * next started activity with Bank.next, so the steps must run in this order. The home and its
 * testing fragment are held for the whole run. The home is refreshed by hand with onRefresh after
 * each change before it is checked.
 */
package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.question.view.activity.ActivityCustomQuestion;
import com.teltevel.courseworks.question.view.activity.ActivityCustomQuestionSkills;
import com.teltevel.courseworks.question.view.activity.ActivityManageCustomQuestion;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;
import com.teltevel.courseworks.question.view.fragment.FragmentQuestionTesting;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A custom question set made from chosen skills shows on the home, gives its paper, and is removed again. */
@RunWith(AppTestRunner.class)
public class CustomQuestionSetTest {

    @Test
    public void aCustomSetIsMadeAndRemoved() {
        ActivityIndex home = Bank.open();
        home.findViewById(R.id.iv).performClick();
        ActivityCustomQuestion custom = Bank.next(ActivityCustomQuestion.class);
        // The name is typed only once the drop menu lists 后端开发, that is, once the custom screen
        // has its directions.
        AppDriver.until(() -> Bank.texts(custom.findViewById(R.id.drop_menu)).contains("后端开发"));
        ((EditText) custom.findViewById(R.id.et_question_name)).setText("Java基础");

        custom.findViewById(R.id.rtv_chose_skill_point).performClick();
        ActivityCustomQuestionSkills skills = Bank.next(ActivityCustomQuestionSkills.class);
        ExpandableListView tree = skills.findViewById(R.id.elv_custom_skills);
        // The tree has no adapter until the skill directions arrive, so the adapter is waited for
        // before it is read into directions.
        AppDriver.until(() -> tree.getExpandableListAdapter() != null);
        ExpandableListAdapter directions = tree.getExpandableListAdapter();
        // Opening "Java 方向" fetches its skills; "Java" is chosen.
        directions.getGroupView(0, false, null, tree).findViewById(R.id.rl_group_item).performClick();
        AppDriver.until(() -> tree.isGroupExpanded(0));
        // The child row is built from the adapter with no view to reuse. The name check confirms
        // that child 0 of group 0 is Java before its box is checked.
        View java = directions.getChildView(0, 0, false, null, tree);
        assertEquals("Java", ((TextView) java.findViewById(R.id.tv_child_item_name)).getText().toString());
        ((CheckBox) java.findViewById(R.id.cb_child_item)).setChecked(true);
        // tv_delect closes the picker, and Bank.returnResult passes its result back to custom.
        // Without that step rtv_ok would find no chosen skills, the case QuestionRulesTest covers.
        skills.findViewById(R.id.tv_delect).performClick();
        Bank.returnResult(custom, skills);

        custom.findViewById(R.id.rtv_ok).performClick();
        // The home lists the new set only after onRefresh on its testing fragment, and only once
        // the custom screen has finished.
        AppDriver.until(custom::isFinishing);
        FragmentQuestionTesting testing = Bank.testing(home);
        testing.onRefresh();
        AppDriver.until(() -> Bank.texts(home.findViewById(R.id.vp_custom_question)).contains("Java基础"));
        // The set's paper: its Java questions of the middle difficulty, and the one that has none.
        ((View) AppDriver.text(home.findViewById(R.id.vp_custom_question), "Java基础").getParent().getParent()).performClick();
        ViewPager paper = Bank.next(ActivityUnifyTestAnswer.class).findViewById(R.id.vote_submit_viewpager);
        AppDriver.until(() -> paper.getAdapter() != null);
        assertEquals(2, paper.getAdapter().getCount());

        home.findViewById(R.id.iv_management).performClick();
        ActivityManageCustomQuestion manage = Bank.next(ActivityManageCustomQuestion.class);
        RecyclerView cards = manage.findViewById(R.id.rv_manager_custom_question);
        // The first card, the only set, is selected, and btn_ok deletes it, which empties the
        // pager.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        manage.findViewById(R.id.btn_ok).performClick();
        AppDriver.until(manage::isFinishing);
        testing.onRefresh();
        // After the refresh the home hides the pager and shows the iv add button again; both
        // asserts check this.
        AppDriver.until(() -> home.findViewById(R.id.iv).isShown());
        assertFalse(home.findViewById(R.id.vp_custom_question).isShown());
        assertTrue(home.findViewById(R.id.iv).isShown());
    }
}

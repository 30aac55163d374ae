/*
 * Walks from the me tab's followed-teacher screen, through the teacher list, to a teacher's page,
 * and follows that teacher there. It keeps the first followed-teacher screen open so the follow
 * can be checked on it after a refresh, in a newly built copy of it, and on the server through
 * DiscoveryAnswers.
 */
package com.teltevel.courseworks.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.index.activity.ActivityTeacherList;
import com.teltevel.courseworks.index.teacher.TeacherDetailesActivity;
import com.teltevel.courseworks.my.activity.ActivityAttentionTeacher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.server.DiscoveryAnswers;

/**
 * From the me tab's followed teachers (none yet) to the teacher list, a teacher's page shows
 * the teacher's courses; following the teacher puts the teacher in the followed list.
 */
@RunWith(AppTestRunner.class)
public class TeacherFollowTest {

    @Test
    public void aFollowedTeacherIsListedWithTheirCourses() {
        App.signIn("xiaoming", "learn-2024");
        ActivityIndex index = AppDriver.home();
        index.findViewById(R.id.ibtn_bottom_me).performClick();
        // Runs the work the tab switch posts, so the me tab's entries exist before the next line
        // looks them up.
        App.idle();
        App.shown(index, R.id.ll_AttentionTecher).performClick();
        ActivityAttentionTeacher followed = AppDriver.opened(ActivityAttentionTeacher.class);
        // With no follows yet, the screen shows this placeholder text.
        App.shows(followed, "你还没有关注的教师");

        followed.findViewById(R.id.iv_look_gold_teacher).performClick();
        ActivityTeacherList teachers = AppDriver.opened(ActivityTeacherList.class);
        ((View) App.shows(teachers, "王老师").getParent().getParent()).performClick();

        TeacherDetailesActivity teacher = AppDriver.opened(TeacherDetailesActivity.class);
        App.shows(teacher, "Spring Boot 实战");
        teacher.findViewById(R.id.rl_attention).performClick();
        App.shows(teacher, "已关注");
        // The follow is recorded on the server for the user and teacher these ids name, not only
        // shown on the button.
        assertTrue(DiscoveryAnswers.follows("10001", "1"));
        // The followed list, refreshed, lists the teacher and no longer shows its placeholder.
        followed.onRefresh();
        // The screen opened before the follow sees it only because onRefresh reloads the list.
        App.shows(followed, "王老师");
        assertEquals(View.GONE, followed.findViewById(R.id.rl_no_teacher).getVisibility());

        // A screen built from scratch lists the teacher too, so the follow comes from the server
        // and not from the old screen's state.
        ActivityAttentionTeacher again = Robolectric.buildActivity(ActivityAttentionTeacher.class).setup().get();
        App.shows(again, "王老师");
    }
}

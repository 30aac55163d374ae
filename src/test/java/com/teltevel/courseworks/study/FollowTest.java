/*
 * Signs in, opens another learner's page from a push broadcast, and checks the follow button on
 * screen against the follows the server keeps. The activity controller is kept so the page can be
 * recreated at the end and its course list checked again.
 */
package com.teltevel.courseworks.study;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.community.view.PersionCentelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;
import standin.server.Store;

/** Another learner's page, opened from a push about them; following and unfollowing them. */
@RunWith(AppTestRunner.class)
public class FollowTest {

    @Test
    public void followingAnotherLearnerShowsFollowedAndASecondTapUnfollows() {
        ActivityIndex index = Screens.home();
        Screens.signIn(index, "10001");
        // clickType 1 with jumpType 2 and member id 10002 names the other learner's page.
        index.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(index.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA,
                        "{\"newStructure\":{\"clickType\":1,\"jumpType\":2,\"memberInfo\":{\"id\":\"10002\"}}}"));
        ActivityController<PersionCentelActivity> screen = Robolectric.buildActivity(PersionCentelActivity.class,
                Screens.started(PersionCentelActivity.class)).setup();
        PersionCentelActivity page = screen.get();
        TextView name = page.findViewById(R.id.tv_nickname);
        TextView follow = page.findViewById(R.id.iv_fouse_on);
        // Both the name and the unfollowed label must be loaded before the first tap, or the tap
        // could come before the page knows the follow state.
        AppDriver.until(() -> "李华".equals(name.getText().toString()) && "关注".equals(follow.getText().toString()));
        // The learner's courses (the free ones) are listed.
        AppDriver.until(() -> AppDriver.texts(page).contains("Java 零基础入门"));

        follow.performClick();
        AppDriver.until(() -> "已关注".equals(follow.getText().toString()));
        // Following adds an entry to the server's follows, and the second tap below removes it.
        assertNotNull(followOf("10001", "10002"));

        follow.performClick();
        AppDriver.until(() -> "关注".equals(follow.getText().toString()));
        assertNull(followOf("10001", "10002"));

        // Rebuilt by the system (as after a rotation), the page lists the learner's courses again.
        screen.recreate();
        // recreate rebuilds the page through the controller, and the new instance must load the
        // course list again.
        AppDriver.until(() -> AppDriver.texts(screen.get()).contains("Java 零基础入门"));
    }

    /** The follow the server keeps, or null. */
    static Object followOf(String uid, String other) {
        // Entries are compared as JSON text, so a match needs exactly the keys uid and follow, in
        // that order, with those values.
        for (Object f : Store.list("follows")) {
            if (f.toString().equals(Store.obj("uid", uid, "follow", other).toString())) {
                return f;
            }
        }
        // null is returned when no entry matches, including when the list is empty.
        return null;
    }
}

package com.teltevel.courseworks.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.my.activity.CampusListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.server.DiscoveryAnswers;

/**
 * A signed-in user of no organisation opens the study centre from the me tab and lands on
 * the campus list; marking a campus asks it for its products' authorisation, and its row stays
 * marked.
 */
@RunWith(AppTestRunner.class)
public class CampusTest {

    @Test
    public void aCampusIsAskedForAuthorisation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        App.signIn("xiaoming", "learn-2024");
        ActivityIndex index = AppDriver.home();
        index.findViewById(R.id.ibtn_bottom_me).performClick();
        App.idle();
        App.shown(index, R.id.rl_jump_center).performClick();
        CampusListActivity campuses = AppDriver.opened(CampusListActivity.class);

        View campus = (View) App.shows(campuses, "北京海淀校区").getParent().getParent();
        campus.findViewById(R.id.rl_interesten).performClick();
        AppDriver.until(() -> !DiscoveryAnswers.interests("10001").isEmpty());
        assertEquals(Collections.singleton(301), DiscoveryAnswers.interests("10001"));

        // The marked campus keeps its selected icon when its row is bound again (scrolled away and back).
        ImageView marked = campus.findViewById(R.id.iv_interesten);
        AppDriver.until(() -> shadowOf(marked.getDrawable()).getCreatedFromResId() == R.drawable.icon_campus_interested_selected);
        campuses.getAdapter().notifyDataSetChanged();
        App.idle();
        View rebound = (View) App.shows(campuses, "北京海淀校区").getParent().getParent();
        ImageView icon = rebound.findViewById(R.id.iv_interesten);
        assertEquals(R.drawable.icon_campus_interested_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}

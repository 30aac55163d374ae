package com.teltevel.courseworks.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.live.activity.LiveDetaileActivity;
import com.teltevel.courseworks.study.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/**
 * The old live detail page, which only a deep link (MagicWindow key LiveDetaileActivity1)
 * opens, handed to the running main tabs; a live on air offers 正在直播, and the live leads to its
 * related course.
 */
@RunWith(AppTestRunner.class)
public class OldLiveDetailTest {

    @Test
    public void theDeepLinkOpensTheOldLivePage() {
        ActivityIndex index = Screens.home();
        Screens.signIn(index, "10001");
        Screens.newIntent(index, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://akerwm.mlinks.cc/LiveDetaileActivity1?id=3001")));
        LiveDetaileActivity page = Screens.open(LiveDetaileActivity.class);
        AppDriver.until(() -> {
            Screens.idle();
            return AppDriver.texts(page.getWindow().getDecorView()).contains("Java 直播答疑");
        });
        List<String> shown = AppDriver.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("正在直播"));
        assertFalse(shown.toString(), shown.contains("即将开始"));

        // A live alone in its series leads to its related course.
        page.findViewById(R.id.iv_relative_course).performClick();
        assertEquals("101", Screens.started(ActivityCourseDetail.class).getStringExtra("courseId"));
    }
}

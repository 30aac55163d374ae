/*
 * Shares course 101 from its detail to a WeChat friend and checks the web page address in the sent
 * request. It then acts out the return from WeChat by pausing the share screen, opening
 * WXEntryActivity and resuming. The reward is checked both on the toast and on the coin count of
 * the user object from sign-in.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityShare;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A course shared to a WeChat friend reaches WeChat, and the share earns the K-coin reward. */
@RunWith(AppTestRunner.class)
public class ShareCourseTest {

    @Test
    public void aSharedCourseEarnsTheShareReward() {
        JsonObject user = CourseScreens.signIn("10001");
        int coins = user.get("pea").getAsInt();
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", "安装开发环境");
        View share = detail.findViewById(R.id.action_share_icon);

        share.performClick();
        ActivityController<ActivityShare> sharing = CourseScreens.start(ActivityShare.class);
        // Counting the requests already sent lets the test pick out exactly the one this tap
        // sends, whatever was sent before.
        int before = WXAPIFactory.sentRequests().size();
        sharing.get().findViewById(R.id.iv_wx_friend).performClick();
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.sentRequests().get(before);
        assertEquals("https://a1.service.example/course/101", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);

        // The share screen is paused before WXEntryActivity opens and resumed after it, in the
        // order of a return from WeChat.
        sharing.pause();
        CourseScreens.open(WXEntryActivity.class);
        sharing.resume();
        AppDriver.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享成功，你已获得5K币"));
        // The user must gain exactly 5 coins, matching the toast, so a reward paid twice or not at
        // all fails here.
        assertEquals(coins + 5, user.get("pea").getAsInt());
    }
}

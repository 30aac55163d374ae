/*
 * Opens the share screen from the home, checks its two stats, and shares it to a WeChat chat. The
 * size of WXAPIFactory.sentRequests is taken before the click. That size is the index of the new
 * request and the base for the count check.
 */
package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The learner's question-bank result is shared to a WeChat friend as a picture. */
@RunWith(AppTestRunner.class)
public class ShareResultTest {

    @Test
    public void theResultCardGoesToWeChat() {
        ActivityIndex home = Bank.open();
        home.findViewById(R.id.rl_share).performClick();
        ActivityShare share = Bank.next(ActivityShare.class);
        assertEquals("今日刷题", Bank.text(share, R.id.tv_first_data));
        // Today's count, 0, and the total, 4, are shown in the fields named minutes and hours.
        assertEquals("0", Bank.text(share, R.id.tv_share_minutes));
        assertEquals("共刷题", Bank.text(share, R.id.tv_second_data));
        assertEquals("4", Bank.text(share, R.id.tv_share_hours));

        // Once the card shows, it is drawn into the picture that is shared.
        share.onWindowFocusChanged(true);
        int sent = WXAPIFactory.sentRequests().size();
        share.findViewById(R.id.iv_wx_friend).performClick();
        assertEquals(sent + 1, WXAPIFactory.sentRequests().size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests().get(sent);
        // WXSceneSession is the one-to-one chat scene, not the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
    }
}

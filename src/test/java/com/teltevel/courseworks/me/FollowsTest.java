package com.teltevel.courseworks.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.myattentionandfans.MyAttentionFansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.Store;

/** H7: the follows and fans lists of the me tab. */
@RunWith(AppTestRunner.class)
public class FollowsTest {

    /**
     * A fan is listed and followed back; the follows list then shows her as mutual, and a learner
     * followed one way as followed only.
     */
    @Test
    public void aFanFollowedBackIsListedAmongTheFollows() {
        JsonObject user = Me.signInNew();
        String uid = user.get("uid").getAsString();
        Store.list("follows").add(Store.obj("uid", "10002", "follow", uid));
        Store.list("follows").add(Store.obj("uid", uid, "follow", "10001"));
        ActivityIndex home = Me.open();

        MyAttentionFansActivity fans = Me.tap(home, R.id.ll_Fans, MyAttentionFansActivity.class);
        AppDriver.until(() -> Me.row(fans, R.id.rv_my_fans, 0) != null);
        assertEquals("李华", Me.text(Me.row(fans, R.id.rv_my_fans, 0), R.id.tv_attention_fans_nick));
        Me.row(fans, R.id.rv_my_fans, 0).findViewById(R.id.iv_fans_attentioned).performClick();
        AppDriver.until(() -> Store.list("follows").contains(Store.obj("uid", uid, "follow", "10002")));

        MyAttentionFansActivity follows = Me.tap(home, R.id.ll_care, MyAttentionFansActivity.class);
        AppDriver.until(() -> Me.row(follows, R.id.rv_me_attention_and_fans, 1) != null);
        assertEquals("李华", Me.text(Me.row(follows, R.id.rv_me_attention_and_fans, 1), R.id.tv_attention_fans_nick));
        assertEquals(R.drawable.me_double_attention_icon, icon(follows, 1));
        assertEquals(R.drawable.me_attentioned_icon, icon(follows, 0));
    }

    /** The drawable of the follow button on a row of the follows list. */
    private static int icon(MyAttentionFansActivity follows, int row) {
        return shadowOf(Me.row(follows, R.id.rv_me_attention_and_fans, row).findViewById(R.id.iv_fans_attentioned)
                .getBackground()).getCreatedFromResId();
    }
}

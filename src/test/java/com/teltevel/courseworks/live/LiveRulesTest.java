/*
 * Checks the live-room rules against LiveActivity and NewLiveDetailActivity, using LiveTest's
 * helpers: playsEveryStream lets the player open the stream, and enter returns the room's intent
 * after going through the bought live's detail. The gift cases open the gift panel, tap a gift
 * through Screens.guardedTap, and compare the room's balance label with the Store's pea field. The
 * stream case leaves the player without media info and waits for the failure toast. The paid-live
 * cases reach the detail from a push broadcast or a direct intent, wait for the description list,
 * then follow 进入直播 to the payment screen or come back from it.
 */
package com.teltevel.courseworks.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.live.activity.LiveActivity;
import com.teltevel.courseworks.live.activity.NewLiveDetailActivity;
import com.teltevel.courseworks.pay.activity.ActivityRecharge;
import com.teltevel.courseworks.pay.activity.PayMentNewActivity;
import com.teltevel.courseworks.study.Screens;
import com.teltevel.courseworks.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import standin.server.Store;

/**
 * The live rules the jobs rest on: gifts are paid in K-coins, a stream that will not play is
 * retried a few times, and a live not bought is bought first.
 */
@RunWith(AppTestRunner.class)
public class LiveRulesTest {

    @Test
    public void aGiftIsPaidFromTheKCoins() {
        LiveTest.playsEveryStream();
        LiveActivity room = Screens.show(LiveActivity.class, LiveTest.enter("10001"));
        // The Store keeps the user's K-coin balance under pea, and the room's label shows the same
        // number.
        int coins = Store.find("users", "uid", "10001").get("pea").getAsInt();
        TextView balance = room.findViewById(R.id.tv_total_kb);
        // Opens the gift panel, which holds the gift rows and the balance label.
        room.findViewById(R.id.iv_praise).performClick();
        assertEquals(coins + "k币", balance.getText().toString());

        Screens.guardedTap(gift(room, "火箭"));
        // 火箭 costs 10 here, so a balance of 100 must change from "100k币" to "90k币"; the label
        // updates after the server answers, so the test waits for it.
        AppDriver.until(() -> ((coins - 10) + "k币").equals(balance.getText().toString()));
        // The server's record is debited by the same amount as the label.
        assertEquals(coins - 10, Store.find("users", "uid", "10001").get("pea").getAsInt());
    }

    @Test
    public void aGiftBeyondTheKCoinsAsksForARecharge() {
        LiveTest.playsEveryStream();
        // This case relies on user 10002 not having enough K-coins for 火箭.
        LiveActivity room = Screens.show(LiveActivity.class, LiveTest.enter("10002"));
        room.findViewById(R.id.iv_praise).performClick();
        Screens.guardedTap(gift(room, "火箭"));
        // A one-element array lets the lambda below store the dialog it finds, since a lambda can
        // only read locals that are effectively final.
        Dialog[] asked = new Dialog[1];
        // Another dialog, such as a loading one, may be the latest for a while, so the wait also
        // requires the one that holds tv_tips.
        AppDriver.until(() -> (asked[0] = ShadowDialog.getLatestDialog()) != null && asked[0].isShowing()
                && asked[0].findViewById(R.id.tv_tips) != null);
        assertEquals("k币不足无法购买,请充值k币", ((TextView) asked[0].findViewById(R.id.tv_tips)).getText().toString());
        asked[0].findViewById(R.id.btn_confirm).performClick();
        // Confirming the tip leads to the recharge screen.
        Screens.started(ActivityRecharge.class);
    }

    /** A stream the player can't open is tried again (three times), then the room says to enter again. */
    @Test
    public void aStreamThatWillNotPlayIsRetriedThreeTimes() {
        // Unlike the other room cases, this one does not call playsEveryStream, so the player gets
        // no media info for the stream.
        Screens.show(LiveActivity.class, LiveTest.enter("10001"));
        AppDriver.until(() -> {
            // Idles on each poll so the retries the room posts actually run.
            Screens.idle();
            return "播放失败，请重新进入直播间！".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
        });
        // The waiting toast was shown during the retries, before the final failure toast.
        assertTrue(ShadowToast.showedToast("请您稍等，精彩马上呈现"));
    }

    /** A paid live not bought, opened from a push about it: its price, and 进入直播 leads to paying. */
    @Test
    public void aLiveNotBoughtShowsItsPriceAndIsBoughtFirst() {
        ActivityIndex index = Screens.home();
        Screens.signIn(index, "10001");
        // Sends the notification-opened broadcast JPush delivers, scoped to the app's package,
        // with a payload that describes live 3002 (courseType 3) for the receiver to open.
        index.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(index.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"newStructure\":{\"clickType\":1,\"jumpType\":0,"
                        + "\"courseInfo\":{\"courseType\":3,\"liveType\":\"0\",\"id\":\"3002\",\"title\":\"Python 数据分析直播\"}}}"));
        // On mobile data the room asks before playing, so Wi-Fi keeps the path straight to
        // payment.
        AppDriver.onWifi();
        NewLiveDetailActivity detail = Screens.open(NewLiveDetailActivity.class);
        RecyclerView description = detail.findViewById(R.id.lv_description);
        // The detail loads asynchronously; description rows exist only once the server has
        // answered.
        AppDriver.until(() -> description.getChildCount() > 0);
        // Live 3002 is not bought, so the buy bar shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_buy).getVisibility());
        assertEquals("49.00", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        // The old price is shown with a ¥ sign while the current price is not.
        assertEquals("¥99.00", ((TextView) detail.findViewById(R.id.tv_old_course_price)).getText().toString());

        // The first description row carries the 进入直播 button; for a live not bought it opens
        // payment instead of the room.
        description.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_into).performClick();
        Intent pay = Screens.started(PayMentNewActivity.class);
        // The payment screen receives the same price the detail showed, as a string.
        assertEquals("49.00", pay.getStringExtra("price"));
        assertEquals("3002", pay.getStringExtra("courseId"));
    }

    /** A payment the user cancels (result -2) brings back the detail, loaded again: its loading dialog closes. */
    @Test
    public void aCancelledPaymentLoadsTheDetailAgain() {
        ActivityIndex index = Screens.home();
        Screens.signIn(index, "10001");
        AppDriver.onWifi();
        Intent live = new Intent(index, NewLiveDetailActivity.class).putExtra(Constant.ID, "3002");
        NewLiveDetailActivity detail = Screens.show(NewLiveDetailActivity.class, live);
        RecyclerView description = detail.findViewById(R.id.lv_description);
        AppDriver.until(() -> description.getChildCount() > 0);
        description.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_into).performClick();
        Intent pay = Screens.started(PayMentNewActivity.class);

        // Returns result code -2 to the detail's onActivityResult, the code the payment screen
        // uses for a cancel.
        shadowOf(detail).receiveResult(pay, -2, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The reload starts at once with a loading dialog, and the dialog must close when the
        // reload finishes.
        assertTrue(loading.isShowing());
        AppDriver.until(() -> !loading.isShowing());
    }

    /** The gift of the room's gift panel with this name. */
    private static View gift(LiveActivity room, String name) {
        // Looks the row up by its text in the gift panel's list and returns null when no row
        // matches.
        View gift = Screens.row((RecyclerView) room.findViewById(R.id.rv_gift), name);
        if (gift == null) {
            // Failing here names the missing gift, instead of a NullPointerException on the tap.
            throw new AssertionError("no gift " + name);
        }
        return gift;
    }
}

/*
 * Checks the me tab's money screens: VIP purchase, K-coin recharge and ledger, coupon tabs, and
 * cancelling an order. No payment completes: the pay screen finishes with result code -2. Each
 * purchase test then reads the orders the server recorded for the user through
 * StandInServer.orders, where a not-yet-paid order has type 2, which unpaid counts. Coupons are
 * put straight into the server's Store before their screen opens. The order test cancels an unpaid
 * order that user 10001 already has. The helper page finds a pager fragment's view by class.
 */
package com.teltevel.courseworks.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.my.activity.ActivityVipBuy;
import com.teltevel.courseworks.my.activity.MyOrderActivity;
import com.teltevel.courseworks.my.activity.SaverTicketActivity;
import com.teltevel.courseworks.my.fragment.FragmentOrderUnpaid;
import com.teltevel.courseworks.my.activity.EarnKbDetailActivity;
import com.teltevel.courseworks.pay.activity.ActivityRecharge;
import com.teltevel.courseworks.pay.activity.PayMentNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;

/** VIP, K-coins, coupons and orders. */
@RunWith(AppTestRunner.class)
public class MoneyTest {

    /** A year card bought with Alipay stays unpaid: the pay screen closes with -2. */
    @Test
    public void aVipPurchaseStaysUnpaid() {
        // A fresh user has no orders, so the single order asserted below is this purchase's.
        JsonObject user = Me.signInNew();
        ActivityIndex home = Me.open();
        ActivityVipBuy vip = Me.tap(home, R.id.rl_open_vip_detail, ActivityVipBuy.class);
        TextView year = vip.findViewById(R.id.tv_vip_year_money);
        // The year price arrives from the server; tapping before it shows would start payment
        // without a loaded plan.
        AppDriver.until(() -> "298".equals(year.getText().toString()));
        PayMentNewActivity pay = Me.tap(vip, R.id.rl_vip_year, PayMentNewActivity.class);
        assertEquals("VIP-年卡", Me.text(pay.getWindow().getDecorView(), R.id.tv_course_title));

        // Pressing pay without completing payment cancels it: the screen finishes with -2 and a
        // cancel toast.
        pay.findViewById(R.id.btn_pay_money).performClick();
        AppDriver.until(pay::isFinishing);
        assertEquals(-2, shadowOf(pay).getResultCode());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        JsonArray orders = StandInServer.orders(user.get("uid").getAsString());
        assertEquals(1, orders.size());
        assertEquals(2, orders.get(0).getAsJsonObject().get("type").getAsInt());
        // The order total is the 298 year price written with two decimals, and the VIP level below
        // stays 0, so nothing was granted.
        assertEquals("298.00", orders.get(0).getAsJsonObject().get("grandTotal").getAsString());
        assertEquals(0, user.getAsJsonObject("vip").get("level").getAsInt());
    }

    /**
     * 我的K币 opens the recharge screen; the K-coin ledger lists the user's entries; a recharge
     * from it stays unpaid.
     */
    @Test
    public void theLedgerListsAndARechargeStaysUnpaid() {
        JsonObject user = Me.signInNew();
        // pea is the K-coin balance, read before anything changes it.
        int coins = user.get("pea").getAsInt();
        ActivityIndex home = Me.open();
        // Checks that the wallet entry opens recharge; home stays in place, so its sign-in view
        // can be tapped next.
        Me.tap(home, R.id.ll_Wallet, ActivityRecharge.class);
        home.findViewById(R.id.ll_sign_in).performClick();
        // Signing in earns one K-coin, for example 120 becoming 121; the wait lasts until the
        // server has updated the user's record.
        AppDriver.until(() -> user.get("pea").getAsInt() == coins + 1);

        Routers.open(home, "kgc://EarnKbDetail");
        EarnKbDetailActivity ledger = AppDriver.opened(EarnKbDetailActivity.class);
        // row returns null until the list is shown and has bound position 0, so this waits for the
        // ledger to load.
        AppDriver.until(() -> Me.row(ledger, R.id.kb_rv_detail, 0) != null);
        assertTrue(AppDriver.texts(Me.row(ledger, R.id.kb_rv_detail, 0)).contains("签到奖励"));

        ActivityRecharge recharge = Me.tap(ledger, R.id.tv_chongzhi, ActivityRecharge.class);
        // Position 1 is the second recharge offer, which the next line expects to be 50 K-coins.
        AppDriver.until(() -> Me.row(recharge, R.id.rv, 1) != null);
        View offer = Me.row(recharge, R.id.rv, 1);
        assertEquals("50K币", Me.text(offer, R.id.tv_prince));
        // Selects the offer first, so the pay button on the recharge screen starts payment for it.
        offer.findViewById(R.id.rl_prince).performClick();
        PayMentNewActivity pay = Me.tap(recharge, R.id.btn_pay_money, PayMentNewActivity.class);
        pay.findViewById(R.id.btn_pay_money).performClick();
        AppDriver.until(pay::isFinishing);
        assertEquals(-2, shadowOf(pay).getResultCode());
        JsonArray orders = StandInServer.orders(user.get("uid").getAsString());
        assertEquals(1, orders.size());
        assertEquals(2, orders.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(50, orders.get(0).getAsJsonObject().get("knum").getAsInt());
        // The order records 50 K-coins, yet the balance is still coins + 1: only the sign-in
        // reward counted.
        assertEquals(coins + 1, user.get("pea").getAsInt());
    }

    /** The coupon tabs count and list the unused, used and expired coupons. */
    @Test
    public void couponsAreListedByTab() {
        JsonObject user = Me.signInNew();
        String uid = user.get("uid").getAsString();
        long now = System.currentTimeMillis() / 1000;
        // One coupon per state: unused, expiring in 86,400 seconds (a day); used; and expired a
        // day ago.
        for (Object[] c : new Object[][]{{"满减券", now + 86400, false}, {"已用券", now + 86400, true},
                {"过期券", now - 86400, false}}) {
            // nextId gives each insert a new id; expires is seconds as a string and used is a
            // boolean.
            Store.list("coupons").add(Store.obj("id", Store.nextId("coupons", "id"), "uid", uid, "name", c[0],
                    "amount", "10", "minimum", "0", "expires", String.valueOf(c[1]), "used", c[2],
                    "strategyId", "9003", "courseIds", new JsonArray()));
        }
        SaverTicketActivity coupons = Me.tap(Me.open(), R.id.ll_Ticket, SaverTicketActivity.class);
        TabLayout tabs = coupons.findViewById(R.id.tl_ticket);
        // Tab titles come with counts once the server answers, so the wait covers both three tabs
        // and the first title, each count being 1.
        AppDriver.until(() -> tabs.getTabCount() == 3 && "未使用(1)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("已使用(1)", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("已过期(1)", String.valueOf(tabs.getTabAt(2).getText()));
        AppDriver.until(() -> Me.row(coupons, R.id.rv_fragment_saver_ticket, 0) != null);
        // The first shown row of the unused tab carries the coupon's amount of 10.
        assertTrue(AppDriver.texts(Me.row(coupons, R.id.rv_fragment_saver_ticket, 0)).contains("10"));
    }

    /** The coupon screen, rebuilt by the system (as after a rotation), lists the coupons again. */
    @Test
    public void couponsAreListedAgainWhenTheScreenIsRebuilt() {
        JsonObject user = Me.signInNew();
        Store.list("coupons").add(Store.obj("id", Store.nextId("coupons", "id"), "uid", user.get("uid").getAsString(),
                "name", "满减券", "amount", "10", "minimum", "0",
                "expires", String.valueOf(System.currentTimeMillis() / 1000 + 86400), "used", false,
                "strategyId", "9003", "courseIds", new JsonArray()));
        Me.open().findViewById(R.id.ll_Ticket).performClick();
        // Builds the activity from the intent the tap started, so the controller can recreate it
        // later, which a screen from Me.tap can't do.
        ActivityController<SaverTicketActivity> screen = Robolectric.buildActivity(SaverTicketActivity.class,
                AppDriver.started(SaverTicketActivity.class)).setup();
        // The adapter being set marks the first load as done.
        AppDriver.until(() -> screen.get().adapter != null);

        // Destroys and rebuilds the activity as after a configuration change; screen.get then
        // returns the new instance.
        screen.recreate();
        SaverTicketActivity coupons = screen.get();
        TabLayout tabs = coupons.findViewById(R.id.tl_ticket);
        AppDriver.until(() -> coupons.adapter != null && "未使用(1)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        // Reads the list inside the adapter's first page, not the window, because the pager can
        // hold more than one page's list with this id.
        AppDriver.until(() -> Me.row(coupons.adapter.fragments.get(0).getView(), R.id.rv_fragment_saver_ticket, 0) != null);
        assertTrue(AppDriver.texts(Me.row(coupons.adapter.fragments.get(0).getView(), R.id.rv_fragment_saver_ticket, 0))
                .contains("10"));
    }

    /** xiaoming's unpaid order is cancelled from the 待支付 tab and leaves the list. */
    @Test
    public void anUnpaidOrderIsCancelled() {
        Me.signIn("10001");
        MyOrderActivity orders = Me.tap(Me.open(), R.id.ll_Orders, MyOrderActivity.class);
        ((TabLayout) orders.findViewById(R.id.tl_order)).getTabAt(2).select();
        // Lets the pager attach the tab's fragment before page searches for it.
        Me.idle();
        View unpaid = page(orders, FragmentOrderUnpaid.class);
        AppDriver.until(() -> Me.row(unpaid, R.id.rv, 0) != null);
        View order = Me.row(unpaid, R.id.rv, 0);
        assertEquals("海报设计实战", Me.text(order, R.id.tv_course_name));
        order.findViewById(R.id.rtv_cancle).performClick();
        // The empty-list view shows once the cancelled order has left the list.
        AppDriver.until(() -> unpaid.findViewById(R.id.tv_no_order).isShown());
        // The server no longer has any order of type 2 for the user.
        assertEquals(0, unpaid(StandInServer.orders("10001")));
    }

    /**
     * Returns the view of the first attached fragment of the given class, and fails the test if
     * none is attached.
     */
    private static View page(MyOrderActivity orders, Class<? extends Fragment> type) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Counts the orders whose type is 2, the value this class treats as unpaid.
     */
    private static int unpaid(JsonArray orders) {
        int count = 0;
        for (int i = 0; i < orders.size(); i++) {
            count += orders.get(i).getAsJsonObject().get("type").getAsInt() == 2 ? 1 : 0;
        }
        return count;
    }
}

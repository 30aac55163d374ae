package com.teltevel.courseworks.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.my.activity.ActivityVipBuy;
import com.teltevel.courseworks.my.activity.EarnKbDetailActivity;
import com.teltevel.courseworks.pay.activity.ActivityRecharge;
import com.teltevel.courseworks.pay.activity.PayMentNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** H10–H13: VIP, K-coins, coupons and orders. */
@RunWith(AppTestRunner.class)
public class MoneyTest {

    /** H10: a year card bought with Alipay stays unpaid: the pay screen closes with -2. */
    @Test
    public void aVipPurchaseStaysUnpaid() {
        JsonObject user = Me.signInNew();
        ActivityIndex home = Me.open();
        ActivityVipBuy vip = Me.tap(home, R.id.rl_open_vip_detail, ActivityVipBuy.class);
        TextView year = vip.findViewById(R.id.tv_vip_year_money);
        Me.until(() -> "298".equals(year.getText().toString()));
        PayMentNewActivity pay = Me.tap(vip, R.id.rl_vip_year, PayMentNewActivity.class);
        assertEquals("VIP-年卡", Me.text(pay.getWindow().getDecorView(), R.id.tv_course_title));

        pay.findViewById(R.id.btn_pay_money).performClick();
        Me.until(pay::isFinishing);
        assertEquals(-2, shadowOf(pay).getResultCode());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        JsonArray orders = StandInServer.orders(user.get("uid").getAsString());
        assertEquals(1, orders.size());
        assertEquals(2, orders.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals("298.00", orders.get(0).getAsJsonObject().get("grandTotal").getAsString());
        assertEquals(0, user.getAsJsonObject("vip").get("level").getAsInt());
    }

    /** H11: the K-coin ledger lists the user's entries; a recharge from it stays unpaid. */
    @Test
    public void theLedgerListsAndARechargeStaysUnpaid() {
        JsonObject user = Me.signInNew();
        int coins = user.get("pea").getAsInt();
        ActivityIndex home = Me.open();
        home.findViewById(R.id.ll_sign_in).performClick();
        Me.until(() -> user.get("pea").getAsInt() == coins + 1);

        Routers.open(home, "kgc://EarnKbDetail");
        EarnKbDetailActivity ledger = Me.next(EarnKbDetailActivity.class);
        Me.until(() -> Me.row(ledger, R.id.kb_rv_detail, 0) != null);
        assertTrue(Me.texts(Me.row(ledger, R.id.kb_rv_detail, 0)).contains("签到奖励"));

        ActivityRecharge recharge = Me.tap(ledger, R.id.tv_chongzhi, ActivityRecharge.class);
        Me.until(() -> Me.row(recharge, R.id.rv, 1) != null);
        View offer = Me.row(recharge, R.id.rv, 1);
        assertEquals("50K币", Me.text(offer, R.id.tv_prince));
        offer.findViewById(R.id.rl_prince).performClick();
        PayMentNewActivity pay = Me.tap(recharge, R.id.btn_pay_money, PayMentNewActivity.class);
        pay.findViewById(R.id.btn_pay_money).performClick();
        Me.until(pay::isFinishing);
        assertEquals(-2, shadowOf(pay).getResultCode());
        JsonArray orders = StandInServer.orders(user.get("uid").getAsString());
        assertEquals(1, orders.size());
        assertEquals(2, orders.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(50, orders.get(0).getAsJsonObject().get("knum").getAsInt());
        assertEquals(coins + 1, user.get("pea").getAsInt());
    }
}

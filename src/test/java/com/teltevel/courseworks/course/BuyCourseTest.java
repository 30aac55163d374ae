/*
 * Reaches the pay screen through the course page's buy button and pays in two ways. With the
 * WeChat option the test waits until a PayReq joins WXAPIFactory.sentRequests() and never answers
 * it. It then checks that the course still shows its buy button and that the coupon is no longer
 * offered. The K-coin payment counts as done once the pay screen finishes, after which the buy
 * button is hidden.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.pay.activity.PayMentNewActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Buying a course with WeChat Pay, which answers unpaid, leaves the course to buy (the
 * coupon offered for it is spent on the order); one bought with K-coins is owned.
 */
@RunWith(AppTestRunner.class)
public class BuyCourseTest {

    @Test
    public void anUnpaidWeChatPaymentLeavesTheCourseUnbought() {
        CourseScreens.signIn("10001");
        PayMentNewActivity payment = payScreen("102", "Python 数据分析", "199.00", "读取表格");
        assertEquals("抵现劵：20元", coupon(payment));
        payment.findViewById(R.id.rl_weixin).performClick();
        // Counting the requests first lets the check find the one this click sends, even if
        // earlier requests are already in the list.
        int sent = WXAPIFactory.sentRequests().size();
        payment.findViewById(R.id.btn_pay_money).performClick();
        AppDriver.until(() -> WXAPIFactory.sentRequests().size() > sent);
        assertTrue(WXAPIFactory.sentRequests().get(sent) instanceof PayReq);

        ActivityCourseDetail again = CourseScreens.openCourse("102", "Python 数据分析", "199.00", "读取表格");
        assertTrue(again.findViewById(R.id.btn_buy_course).isShown());
        again.findViewById(R.id.btn_buy_course).performClick();
        // The second pay screen no longer offers the 20-yuan coupon shown earlier, so the unpaid
        // order has used it.
        assertEquals("无可用优惠券", coupon(CourseScreens.open(PayMentNewActivity.class)));
    }

    @Test
    public void aCourseBoughtWithKcoinsIsOwned() {
        CourseScreens.signIn("10001");
        PayMentNewActivity payment = payScreen("201", "海报设计实战", "99.00", "网格系统");
        payment.findViewById(R.id.btn_pay_money).performClick();
        // The pay screen finishing is the only sign of a completed K-coin payment that the test
        // waits for.
        AppDriver.until(payment::isFinishing);
        assertFalse(CourseScreens.openCourse("201", "海报设计实战", "99.00", "网格系统").findViewById(R.id.btn_buy_course).isShown());
    }

    /** The pay screen that the course's buy button opens. */
    private static PayMentNewActivity payScreen(String id, String title, String price, String lesson) {
        CourseScreens.openCourse(id, title, price, lesson).findViewById(R.id.btn_buy_course).performClick();
        return CourseScreens.open(PayMentNewActivity.class);
    }

    private static String coupon(PayMentNewActivity payment) {
        return ((TextView) payment.findViewById(R.id.tv_coupon)).getText().toString();
    }
}

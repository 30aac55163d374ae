package com.teltevel.courseworks.course;

import static org.junit.Assert.assertTrue;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.pay.activity.PayMentNewActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;

/** D3: buying a course with WeChat Pay, which answers unpaid, leaves the course to buy. */
@RunWith(AppTestRunner.class)
public class BuyCourseTest {

    @Test
    public void anUnpaidWeChatPaymentLeavesTheCourseUnbought() {
        CourseScreens.signIn("10001");
        ActivityCourseDetail detail = CourseScreens.openCourse("102", "Python 数据分析", "199.00", "读取表格");

        detail.findViewById(R.id.btn_buy_course).performClick();
        PayMentNewActivity payment = CourseScreens.open(PayMentNewActivity.class);
        payment.findViewById(R.id.rl_weixin).performClick();
        int sent = WXAPIFactory.sentRequests().size();
        payment.findViewById(R.id.btn_pay_money).performClick();
        AppDriver.until(() -> WXAPIFactory.sentRequests().size() > sent);
        assertTrue(WXAPIFactory.sentRequests().get(sent) instanceof PayReq);

        ActivityCourseDetail again = CourseScreens.openCourse("102", "Python 数据分析", "199.00", "读取表格");
        assertTrue(again.findViewById(R.id.btn_buy_course).isShown());
    }
}

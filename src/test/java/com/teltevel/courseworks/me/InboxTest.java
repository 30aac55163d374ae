package com.teltevel.courseworks.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.google.gson.JsonObject;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityMessage;
import com.teltevel.courseworks.activity.ActivityMessageDetail;
import com.teltevel.courseworks.activity.FeedActivity;
import com.teltevel.courseworks.activity.FeedBackDetailActivity;
import com.teltevel.courseworks.activity.FeedBackListActivity;
import com.teltevel.courseworks.activity.FeedbackEditActivity;
import com.teltevel.courseworks.community.view.BbsDetailesActivity;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.customview.wiperefreshlistview.swipe.SwipeLayout;
import com.teltevel.courseworks.my.activity.ActivityMyPlan;
import com.teltevel.courseworks.my.activity.SaverTicketActivity;
import com.teltevel.courseworks.widget.BadgeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.CommunityAnswers;
import standin.server.Store;

/** The study plan, messages and feedback. */
@RunWith(AppTestRunner.class)
public class InboxTest {

    /** An organisation student's plan of today is listed and its day marked in the calendar. */
    @Test
    public void theStudyPlanMarksItsDay() {
        ActivityMyPlan plan = plan();
        assertEquals("Java 零基础入门", Me.text(Me.row(plan, R.id.rv_learn_plans, 0), R.id.tv_product_name));
        assertEquals("Java 就业班", Me.text(plan.getWindow().getDecorView(), R.id.tv_title));

        java.util.Calendar now = java.util.Calendar.getInstance();
        View today = day(plan, now.get(java.util.Calendar.DAY_OF_MONTH));
        int other = now.get(java.util.Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        day(plan, other).performClick();
        View list = plan.findViewById(R.id.rv_learn_plans);
        AppDriver.until(() -> !list.isShown());
        assertNotNull("today's plan stays marked", today.getBackground());
        assertFalse(plan.findViewById(R.id.tv_learn_plan).isShown());
    }

    /** The plan of a class that has ended does not open its course. */
    @Test
    public void anEndedClassDoesNotOpenItsCourse() {
        ActivityMyPlan plan = plan();
        plan.findViewById(R.id.ll_title).performClick();
        ((ListView) shadowOf(plan.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.portal_select_listView)).performItemClick(null, 1, 1);
        AppDriver.until(() -> Me.row(plan, R.id.rv_learn_plans, 0) != null
                && "海报设计实战".equals(Me.text(Me.row(plan, R.id.rv_learn_plans, 0), R.id.tv_product_name)));
        Me.row(plan, R.id.rv_learn_plans, 0).findViewById(R.id.rl_learn_plan).performClick();
        assertEquals("不能跳转到具体的课程", ShadowToast.getTextOfLatestToast());
    }

    /** The study plan of an organisation student (李华), opened from the me tab. */
    private static ActivityMyPlan plan() {
        Me.signIn("10002");
        ActivityIndex home = Me.open();
        TextView centre = home.findViewById(R.id.tv_center);
        AppDriver.until(() -> "线下中心学习入口".equals(centre.getText().toString()));
        ActivityMyPlan plan = Me.tap(home, R.id.rl_jump_center, ActivityMyPlan.class);
        AppDriver.until(() -> Me.row(plan, R.id.rv_learn_plans, 0) != null);
        return plan;
    }

    /** A message opened is read on the server; swiped away it is deleted. */
    @Test
    public void aMessageIsReadThenDeleted() {
        JsonObject user = Me.signInNew();
        for (String title : new String[]{"开课提醒", "优惠通知"}) {
            Store.list("messages").add(Store.obj("id", Store.nextId("messages", "id"), "uid", user.get("uid"),
                    "title", title, "content", title + "：详见课程页", "time", System.currentTimeMillis() / 1000, "read", false));
        }
        JsonObject first = Store.list("messages").get(Store.list("messages").size() - 2).getAsJsonObject();
        ActivityMessage inbox = Me.tap(Me.open(), R.id.iv_msg, ActivityMessage.class);
        ListView list = inbox.findViewById(R.id.xListView);
        AppDriver.until(() -> message(list, "开课提醒") != null);
        assertTrue(message(list, "开课提醒").findViewById(R.id.iv_state).isShown());

        int position = list.getPositionForView(message(list, "开课提醒"));
        list.performItemClick(message(list, "开课提醒"), position, list.getItemIdAtPosition(position));
        ActivityMessageDetail detail = AppDriver.opened(ActivityMessageDetail.class);
        AppDriver.until(() -> "开课提醒".equals(Me.text(detail.getWindow().getDecorView(), R.id.tv_message_title)));
        WebView page = detail.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("详见课程页"));
        assertTrue(first.get("read").getAsBoolean());
        Me.idle();
        assertFalse(message(list, "开课提醒").findViewById(R.id.iv_state).isShown());

        message(list, "开课提醒").findViewById(R.id.ll_menu).performClick();
        AppDriver.until(() -> message(list, "开课提醒") == null && message(list, "优惠通知") != null);
        assertFalse(Store.list("messages").contains(first));
    }

    /** After a delete the inbox starts again at page 1, so loading more shows page 2, none skipped. */
    @Test
    public void loadingMoreAfterADeleteSkipsNoPage() {
        JsonObject user = Me.signInNew();
        for (int i = 1; i <= 40; i++) {
            Store.list("messages").add(Store.obj("id", Store.nextId("messages", "id"), "uid", user.get("uid"),
                    "title", "通知 " + i, "content", "第 " + i + " 条", "time", System.currentTimeMillis() / 1000, "read", true));
        }
        ActivityMessage inbox = Me.tap(Me.open(), R.id.iv_msg, ActivityMessage.class);
        ListView list = inbox.findViewById(R.id.xListView);
        AppDriver.until(() -> rows(list) == 15);
        loadMore(list);
        AppDriver.until(() -> rows(list) == 30);

        message(list, "通知 1").findViewById(R.id.ll_menu).performClick();
        AppDriver.until(() -> rows(list) == 15 && message(list, "通知 1") == null);
        loadMore(list);
        AppDriver.until(() -> rows(list) > 15);
        assertEquals(30, rows(list));

        // A row swiped open and scrolled away does not bring its open menu to the rows shown next.
        SwipeLayout first = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.swipe);
        swipeOpen(first);
        assertEquals(SwipeLayout.Status.Open, first.getOpenStatus());
        list.scrollListBy(list.getHeight() / 2);
        list.scrollListBy(list.getHeight() / 2);
        Me.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            SwipeLayout row = list.getChildAt(i).findViewById(R.id.swipe);
            assertTrue("a row shown next is swiped open", row == null || row.getOpenStatus() == SwipeLayout.Status.Close);
        }
    }

    /** Drags this row to the left as a finger does, past its menu's width. */
    private static void swipeOpen(SwipeLayout row) {
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 300 - i * 25, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 50, y, 0));
    }

    /** The number of messages the inbox list holds. */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps the list's footer, which loads the next page. */
    private static void loadMore(ListView list) {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    /** A course link inside a message opens the course. */
    @Test
    public void aCourseLinkInAMessageOpensTheCourse() {
        tapMessage("课程更新");
        followLink();
        assertEquals("101", AppDriver.started(ActivityCourseDetail.class).getStringExtra("courseId"));
    }

    /**
     * A recommended post (推荐帖子), from the launcher and the login screen: its message opens
     * the post with its floors and their replies; a reply to a floor shows under it; an empty reply
     * is refused, a reply sent is listed, and the post is kept among the user's favourites on the
     * server, then removed. A reply notice's title link opens the post from the notice's floor, and
     * the first post screen keeps its own floors.
     */
    @Test
    public void aRecommendedPostOpensWithItsComments() {
        ActivityIndex home = AppDriver.home();
        home.findViewById(R.id.ibtn_bottom_me).performClick();
        Me.idle();
        home.findViewById(R.id.iv_msg).performClick();
        Me.logInOnScreen("xiaoming", "learn-2024");
        ActivityMessage inbox = Me.tap(home, R.id.iv_msg, ActivityMessage.class);
        tapMessage(inbox, "推荐帖子");
        followLink();
        BbsDetailesActivity post = AppDriver.opened(BbsDetailesActivity.class);
        AppDriver.until(() -> Me.row(post, R.id.xrv, 2) != null);
        // Opened from floor "0", the post shows its first floor at the top; its title is above.
        RecyclerView floors = post.findViewById(R.id.xrv);
        floors.scrollToPosition(0);
        AppDriver.until(() -> Me.row(post, R.id.xrv, 0) != null);
        assertEquals("零基础怎么开始学 Java？", Me.text(Me.row(post, R.id.xrv, 0), R.id.tv_detailse_title));
        assertEquals("先跟着视频敲一遍代码，再做章节练习。", Me.text(Me.row(post, R.id.xrv, 2), R.id.tv_comment_content));
        assertEquals("谢谢，今晚就试试。", reply(post, 0));
        Me.row(post, R.id.xrv, 2).findViewById(R.id.tv_comment_nums).performClick();
        ((EditText) post.findViewById(R.id.et_question_comment_content)).setText("今晚一起敲代码吧。");
        post.findViewById(R.id.btn_comment_send).performClick();
        assertEquals("今晚一起敲代码吧。", reply(post, 1));

        post.findViewById(R.id.rl_nomar_comment).performClick();
        post.findViewById(R.id.btn_comment_send).performClick();
        assertEquals("请输入评论内容。", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_question_comment_content)).setText("我也在学，一起加油！");
        post.findViewById(R.id.btn_comment_send).performClick();
        AppDriver.until(() -> floors.getAdapter().getItemCount() == 5);
        floors.scrollToPosition(4);
        AppDriver.until(() -> Me.row(post, R.id.xrv, 4) != null);
        assertEquals("我也在学，一起加油！", Me.text(Me.row(post, R.id.xrv, 4), R.id.tv_comment_content));

        post.findViewById(R.id.rl_nomar_faver).performClick();
        AppDriver.until(() -> "2".equals(Me.text(post.getWindow().getDecorView(), R.id.tv_faver_count)));
        assertTrue(CommunityAnswers.favorite("5001", "10001"));
        post.findViewById(R.id.rl_nomar_faver).performClick();
        AppDriver.until(() -> "1".equals(Me.text(post.getWindow().getDecorView(), R.id.tv_faver_count)));
        assertFalse(CommunityAnswers.favorite("5001", "10001"));

        tapLink(inbox, "有新回复：零基础怎么开始学 Java？");
        BbsDetailesActivity floor = AppDriver.opened(BbsDetailesActivity.class);
        AppDriver.until(() -> Me.row(floor, R.id.xrv, 2) != null);
        assertEquals("这条评论已被删除", Me.text(Me.row(floor, R.id.xrv, 2), R.id.tv_countent2));
        // The first screen keeps its own floors: bound again, its first floor is still floor 1.
        assertEquals(5, floors.getAdapter().getItemCount());
        floors.scrollToPosition(2);
        floors.getAdapter().notifyItemChanged(2);
        AppDriver.until(() -> Me.row(post, R.id.xrv, 2) != null);
        assertEquals("先跟着视频敲一遍代码，再做章节练习。", Me.text(Me.row(post, R.id.xrv, 2), R.id.tv_comment_content));
    }

    /** Taps the post link in this message's title as a finger does, through the title's movement method. */
    private static void tapLink(ActivityMessage inbox, String title) {
        ListView list = inbox.findViewById(R.id.xListView);
        AppDriver.until(() -> message(list, title) != null);
        TextView text = message(list, title).findViewById(R.id.title);
        Spanned shown = (Spanned) text.getText();
        ClickableSpan link = shown.getSpans(0, shown.length(), ClickableSpan.class)[0];
        int at = (shown.getSpanStart(link) + shown.getSpanEnd(link)) / 2;
        int line = text.getLayout().getLineForOffset(at);
        float x = text.getTotalPaddingLeft() + text.getLayout().getPrimaryHorizontal(at);
        float y = text.getTotalPaddingTop() + (text.getLayout().getLineTop(line) + text.getLayout().getLineBottom(line)) / 2f;
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The text of this reply under the post's first floor, once it shows. */
    private static String reply(BbsDetailesActivity post, int position) {
        AppDriver.until(() -> Me.row(Me.row(post, R.id.xrv, 2), R.id.lv_question_comment_reply, position) != null);
        return Me.text(Me.row(Me.row(post, R.id.xrv, 2), R.id.lv_question_comment_reply, position), R.id.tv_comment_reply_content);
    }

    /** A coupon message opens the user's coupons. */
    @Test
    public void aCouponMessageOpensTheCoupons() {
        tapMessage("优惠券到账");
        AppDriver.started(SaverTicketActivity.class);
    }

    /**
     * A feedback of the chosen kind with a screenshot is sent, then listed among the user's
     * tickets with its date, shown with its picture, and marked solved.
     */
    @Test
    public void feedbackSentIsListed() throws IOException {
        Me.signInNew();
        FeedActivity kinds = Me.tap(Me.open(), R.id.rl_Feedback, FeedActivity.class);
        ListView list = kinds.findViewById(R.id.lv_type);
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        FeedbackEditActivity edit = AppDriver.opened(FeedbackEditActivity.class);
        assertEquals("功能异常", Me.text(edit.getWindow().getDecorView(), R.id.tv_feedback_type));
        pick(edit);
        ((EditText) edit.findViewById(R.id.et_feedback)).setText("视频播放到一半就停了");
        edit.findViewById(R.id.btn_commit).performClick();
        AppDriver.until(edit::isFinishing);
        assertEquals("已成功提交，请关注右上角的反馈结果", ShadowToast.getTextOfLatestToast());

        FeedBackListActivity tickets = Me.tap(kinds, R.id.btn_right, FeedBackListActivity.class);
        AppDriver.until(() -> Me.row(tickets, R.id.commonRecyclerView, 0) != null
                && AppDriver.texts(Me.row(tickets, R.id.commonRecyclerView, 0)).contains("视频播放到一半就停了"));
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        assertTrue(Me.text(Me.row(tickets, R.id.commonRecyclerView, 0), R.id.tv_date).startsWith(year + "-"));
        Me.row(tickets, R.id.commonRecyclerView, 0).performClick();
        FeedBackDetailActivity detail = AppDriver.opened(FeedBackDetailActivity.class);
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.first_ask_img_rl)).getAdapter().getItemCount());
        detail.findViewById(R.id.img_btn_solved).performClick();
        AppDriver.until(() -> !detail.findViewById(R.id.ask_layout).isShown());
        FeedBackListActivity again = Me.tap(kinds, R.id.btn_right, FeedBackListActivity.class);
        // Until the list answers, row 0 is the empty view, which has no state label.
        AppDriver.until(() -> Me.row(again, R.id.commonRecyclerView, 0) != null
                && Me.row(again, R.id.commonRecyclerView, 0).findViewById(R.id.tv_state) != null
                && "已解决".equals(Me.text(Me.row(again, R.id.commonRecyclerView, 0), R.id.tv_state)));
    }

    /**
     * The unread-message badge lets go of its icon: a card dropped while the badge is still bound
     * (a screen destroyed without unbind) is freed.
     */
    @Test
    public void aDroppedIconWithItsBadgeIsFreed() {
        WeakReference<View> icon = iconWithBadge();
        for (int i = 0; i < 50 && icon.get() != null; i++) {
            System.gc();
        }
        assertNull("the badged icon is still held", icon.get());
    }

    /** A card whose message icon has a bound badge, as the me tab makes it; only the icon is kept, weakly. */
    private static WeakReference<View> iconWithBadge() {
        FrameLayout card = new FrameLayout(RuntimeEnvironment.getApplication());
        View icon = new View(card.getContext());
        card.addView(icon);
        BadgeFactory.createRoundRect(card.getContext()).setSpace(2, 4).bind(icon);
        return new WeakReference<>(icon);
    }

    /** Picks a screenshot in the phone's gallery for the feedback form. */
    private static void pick(FeedbackEditActivity edit) throws IOException {
        Uri shot = Uri.parse("content://gallery/images/1");
        File file = new File(edit.getFilesDir(), "shot.png");
        // A picture's bytes hold what a form body can't: here a '%' that escapes nothing.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', '%', (byte) 0xff};
        Files.write(file.toPath(), bytes);
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(shot, () -> new ByteArrayInputStream(bytes));
        shadowOf(edit.getContentResolver()).setCursor(shot, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return file.getPath();
            }

            @Override
            public void close() {
            }
        });
        edit.findViewById(R.id.btn_add).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(shot));
        AppDriver.until(() -> edit.findViewById(R.id.rl_commit_pic_1).isShown());
    }

    /** Signs xiaoming in and taps his message with this title in the inbox. */
    private static void tapMessage(String title) {
        Me.signIn("10001");
        tapMessage(Me.tap(Me.open(), R.id.iv_msg, ActivityMessage.class), title);
    }

    /** Taps the message with this title in the inbox. */
    private static void tapMessage(ActivityMessage inbox, String title) {
        ListView list = inbox.findViewById(R.id.xListView);
        AppDriver.until(() -> message(list, title) != null);
        int position = list.getPositionForView(message(list, title));
        list.performItemClick(message(list, title), position, list.getItemIdAtPosition(position));
    }

    /** Follows the first link of the message the detail screen shows. */
    private static void followLink() {
        WebView page = AppDriver.opened(ActivityMessageDetail.class).findViewById(R.id.webview);
        AppDriver.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
    }

    /** The shown row of the message list with this title, or null. */
    private static View message(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The calendar's cell of this day of the shown month. */
    private static View day(ActivityMyPlan plan, int dayOfMonth) {
        View found = find(plan.findViewById(R.id.calendarView), dayOfMonth,
                java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1);
        if (found == null) {
            throw new AssertionError("no cell for day " + dayOfMonth);
        }
        return found;
    }

    private static View find(View view, int dayOfMonth, int month) {
        if (view.getTag() instanceof Calendar && ((Calendar) view.getTag()).getDay() == dayOfMonth
                && ((Calendar) view.getTag()).getMonth() == month) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), dayOfMonth, month);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

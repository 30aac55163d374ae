package com.teltevel.courseworks.question;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.login.activity.ActivityPasswordLogin;
import com.teltevel.courseworks.question.view.activity.ActivityAnswerReport;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;
import com.teltevel.courseworks.question.view.fragment.FragmentQuestionTesting;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FastClickUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import com.teltevel.courseworks.utils.ViewUtiles;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

/** The question bank as a signed-in learner reaches it: the app's home screen, then its 题库 tab. */
final class Bank {
    /** xiaoming of the stand-in server's data. */
    static final String PASSPORT = "b6f0e1d2c3a4958677ab12cd34ef5601";
    /** The single-choice questions of the stand-in's data (one is the day's practice): title, analysis. */
    static final Map<String, String> SINGLE_CHOICE = new HashMap<>();

    static {
        SINGLE_CHOICE.put("Java 中 int 占几个字节？", "int 是 32 位，占 4 个字节。");
        SINGLE_CHOICE.put("Python 中用哪个关键字定义函数？", "用 def 定义函数。");
        SINGLE_CHOICE.put("Java 中 long 占几个字节？", "long 是 64 位，占 8 个字节。");
        SINGLE_CHOICE.put("子类重写父类方法时，访问权限可以怎样？", "重写方法的访问权限不能比父类更严格。");
        SINGLE_CHOICE.put("Python 中列表的长度用哪个函数取？", "内置函数 len() 返回长度。");
    }

    private Bank() {
    }

    /**
     * The home screen with the 题库 tab open: a guest taps a signed-in entry of the bank (自测记录),
     * is sent to the login, and signs in with account and password.
     */
    static ActivityIndex open() {
        StandInServer.reset();
        // Each test is a fresh start of the app: the home keeps its tab pages in a static array,
        // and the double-tap guards their last tap.
        Arrays.fill(ActivityIndex.fragments, null);
        pause();
        ActivityIndex home = Robolectric.buildActivity(ActivityIndex.class).setup().get();
        home.findViewById(R.id.ibtn_bottom_question).performClick();
        idle();
        home.findViewById(R.id.iv_ztjl).performClick();
        ActivityLogin login = next(ActivityLogin.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.tv_password_login).performClick();
        ActivityPasswordLogin password = next(ActivityPasswordLogin.class);
        ((EditText) password.findViewById(R.id.et_phone_number)).setText("xiaoming");
        ((EditText) password.findViewById(R.id.et_password)).setText("learn-2024");
        password.findViewById(R.id.btn_confirm).performClick();
        AppDriver.until(() -> PASSPORT.equals(SharedPrefsUtils.getValue(Constant.PASSPORT, "")) && Constant.isLogin());
        // The bank's home hears of the login ("refreshPractice") and loads the learner's data.
        AppDriver.until(() -> text(home, R.id.tv_daily_practice_content).length() > 0);
        return home;
    }

    /** The first page of the bank's home (my stats, practice, custom sets). */
    static FragmentQuestionTesting testing(ActivityIndex home) {
        for (Fragment index : home.getSupportFragmentManager().getFragments()) {
            if (index != null && index.isAdded()) {
                for (Fragment page : index.getChildFragmentManager().getFragments()) {
                    if (page instanceof FragmentQuestionTesting) {
                        return (FragmentQuestionTesting) page;
                    }
                }
                for (Fragment page : index.getFragmentManager().getFragments()) {
                    if (page instanceof FragmentQuestionTesting) {
                        return (FragmentQuestionTesting) page;
                    }
                }
            }
        }
        throw new AssertionError("the bank's home is not shown");
    }

    /** The profession test in the answering mode that marks each answer at once (刷题模式, chosen on the home). */
    static ActivityUnifyTestAnswer startMarkedProfessionTest(ActivityIndex home) {
        home.findViewById(R.id.tv_question_model_switch).performClick();
        tapDialog(R.id.btn_confirm);
        return startProfessionTest(home);
    }

    /** The profession test (职业素养) of the bank's home: every question of the bank. */
    static ActivityUnifyTestAnswer startProfessionTest(ActivityIndex home) {
        AppDriver.until(() -> text(home, R.id.tv_daily_practice_content).length() > 0);
        home.findViewById(R.id.iv_zysz).performClick();
        ActivityUnifyTestAnswer test = next(ActivityUnifyTestAnswer.class);
        ViewPager pager = test.findViewById(R.id.vote_submit_viewpager);
        AppDriver.until(() -> pager.getAdapter() != null);
        return test;
    }

    /**
     * Answers the first question of the profession test right (B, the page turns by itself) and
     * the second wrong (A), in the marking mode; the second page, with its marking, is returned.
     */
    static Fragment answerRightThenWrong(ViewPager pager) {
        tap(page(pager), R.id.activity_prepare_test_layout_b);
        AppDriver.until(() -> pager.getCurrentItem() == 1);
        Fragment second = page(pager);
        tap(second, R.id.activity_prepare_test_layout_a);
        AppDriver.until(() -> text(second, R.id.tv_back_error).length() > 0);
        return second;
    }

    /** Hands the test in (confirming the unanswered ones) and opens the report it leads to. */
    static ActivityAnswerReport handIn(ActivityUnifyTestAnswer test) {
        test.findViewById(R.id.ln_btn_exams).performClick();
        tapDialog(R.id.btn_confirm);
        AppDriver.until(test::isFinishing);
        ActivityAnswerReport report = next(ActivityAnswerReport.class);
        AppDriver.until(() -> text(report, R.id.tv_right).length() > 0);
        return report;
    }

    /** The page of a test (or of its analysis) that shows now. */
    static Fragment page(ViewPager pager) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    static void tap(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        idle();
    }

    static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** The next screen of this class that the app starts, started as the system would. */
    static <T extends Activity> T next(Class<T> type) {
        T screen = Robolectric.buildActivity(type, AppDriver.started(type)).setup().get();
        idle();
        return screen;
    }

    /** The intent with which this screen asked for a result from a screen of this type. */
    static Intent startedForResult(Activity from, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent().getClassName().equals(type.getName())) {
                return started.intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started for a result");
    }

    /** Hands a closed screen's result back to the screen that asked for it. */
    static void returnResult(Activity to, Activity closed) {
        shadowOf(to).receiveResult(startedForResult(to, closed.getClass()), shadowOf(closed).getResultCode(),
                shadowOf(closed).getResultIntent());
        idle();
    }

    /**
     * A moment passes between two taps: the app's double-tap guards (which take a tap within 2 s
     * of the last one for a double tap, on the wall clock) forget the last tap.
     */
    static void pause() {
        for (Class<?> guard : new Class<?>[]{UiUtiles.class, ViewUtiles.class, FastClickUtils.class}) {
            ReflectionHelpers.setStaticField(guard, "lastClickTime", Long.MIN_VALUE / 2);
        }
    }

    /** Runs what the main looper has due, a frame on (so that lists lay out their rows). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A text of the dialog shown last. */
    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Taps a button of the dialog shown last. */
    static void tapDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    /** The shown texts under a view, one a line. */
    static String texts(View view) {
        return String.join("\n", AppDriver.texts(view));
    }
}

package com.teltevel.courseworks.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.study.PhoneBookTest;
import com.teltevel.myattentionandfans.MyAttentionFansActivity;
import com.teltevel.myattentionandfans.activity.ActivityMeAttentionMobileBook;
import com.teltevel.myattentionandfans.fragment.FragmentMyFans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;

/** The follows and fans lists of the me tab. */
@RunWith(AppTestRunner.class)
public class FollowsTest {

    /**
     * A fan is listed and followed back; the follows list then shows her as mutual, and a learner
     * followed one way as followed only. Rebuilt by the system (as after a rotation), the screen
     * lists the follows and the fans again.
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

        home.findViewById(R.id.ll_care).performClick();
        ActivityController<MyAttentionFansActivity> screen = Robolectric.buildActivity(MyAttentionFansActivity.class,
                AppDriver.started(MyAttentionFansActivity.class)).setup();
        MyAttentionFansActivity follows = screen.get();
        AppDriver.until(() -> Me.row(follows, R.id.rv_me_attention_and_fans, 1) != null);
        assertEquals("李华", Me.text(Me.row(follows, R.id.rv_me_attention_and_fans, 1), R.id.tv_attention_fans_nick));
        assertEquals(R.drawable.me_double_attention_icon, icon(follows, 1));
        assertEquals(R.drawable.me_attentioned_icon, icon(follows, 0));

        screen.recreate();
        MyAttentionFansActivity rebuilt = screen.get();
        AppDriver.until(() -> Me.row(rebuilt, R.id.rv_me_attention_and_fans, 1) != null
                && Me.row(rebuilt, R.id.rv_my_fans, 0) != null);
        assertEquals("李华", Me.text(Me.row(rebuilt, R.id.rv_my_fans, 0), R.id.tv_attention_fans_nick));
    }

    /** A load-more of the fans list that fails is asked for again: the next page is not skipped. */
    @Test
    public void aFailedLoadMoreOfTheFansSkipsNoPage() {
        String uid = Me.signInNew().get("uid").getAsString();
        addFans(uid, 11);
        MyAttentionFansActivity fans = Me.tap(Me.open(), R.id.ll_Fans, MyAttentionFansActivity.class);
        RecyclerView list = fans.findViewById(R.id.rv_my_fans);
        AppDriver.until(() -> list.getAdapter().getItemCount() == 10);
        FragmentMyFans fansPage = null;
        for (Fragment f : fans.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMyFans) {
                fansPage = (FragmentMyFans) f;
            }
        }

        StandInServer.setUnreachable(true);
        fansPage.LodeMore();
        AppDriver.until(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.setUnreachable(false);
        fansPage.LodeMore();
        Dialog loading = ShadowDialog.getLatestDialog();
        AppDriver.until(() -> !loading.isShowing());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /**
     * With no follows yet, the phone book is uploaded; a contact without a number is left out. The
     * learners recommended meanwhile are those of the first page.
     */
    @Test
    public void aContactWithoutANumberIsLeftOutOfThePhoneBook() {
        PhoneBookTest.install(PhoneBook.class);
        Me.signInNew();
        ActivityIndex home = Me.open();

        MyAttentionFansActivity follows = Me.tap(home, R.id.ll_care, MyAttentionFansActivity.class);
        View book = follows.findViewById(R.id.rl_my_no_attentions_book);
        AppDriver.until(book::isShown);
        book.performClick();
        AppDriver.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ActivityMeAttentionMobileBook phoneBook = AppDriver.opened(ActivityMeAttentionMobileBook.class);
        AppDriver.until(() -> Me.row(phoneBook, R.id.rv_mobile_book, 0) != null);
        assertEquals("手机通讯录：王芳", Me.text(Me.row(phoneBook, R.id.rv_mobile_book, 0), R.id.tv_mobile_name));

        AppDriver.until(() -> Me.row(follows, R.id.rv_my_no_attentions_friends, 0) != null);
        assertEquals(Store.list("users").get(0).getAsJsonObject().get("nickname").getAsString(),
                Me.text(Me.row(follows, R.id.rv_my_no_attentions_friends, 0), R.id.tv_recommend_nick));
    }

    /** The phone's contacts: one without a number, then the one of the study tab's phone book. */
    public static class PhoneBook extends PhoneBookTest.PhoneBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor noNumber = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            noNumber.addRow(new Object[]{"李雷", null});
            return new MergeCursor(new Cursor[]{noNumber, super.query(uri, projection, selection, args, order)});
        }
    }

    /** A fan followed back stays shown as mutual once the next page of fans is loaded. */
    @Test
    public void aFanFollowedBackStaysMutualWhenTheNextPageLoads() {
        JsonObject user = Me.signInNew();
        String uid = user.get("uid").getAsString();
        addFans(uid, 11);
        ActivityIndex home = Me.open();

        MyAttentionFansActivity fans = Me.tap(home, R.id.ll_Fans, MyAttentionFansActivity.class);
        RecyclerView list = fans.findViewById(R.id.rv_my_fans);
        AppDriver.until(() -> Me.row(fans, R.id.rv_my_fans, 0) != null && list.getAdapter().getItemCount() == 10);
        Me.row(fans, R.id.rv_my_fans, 0).findViewById(R.id.iv_fans_attentioned).performClick();
        AppDriver.until(() -> fansIcon(fans, 0) == R.drawable.me_double_attention_icon);

        list.smoothScrollToPosition(9);
        AppDriver.until(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        AppDriver.until(() -> Me.row(fans, R.id.rv_my_fans, 0) != null);
        assertEquals(R.drawable.me_double_attention_icon, fansIcon(fans, 0));
    }

    /** The drawable of the follow button on a row of the fans list. */
    private static int fansIcon(MyAttentionFansActivity fans, int row) {
        return shadowOf(Me.row(fans, R.id.rv_my_fans, row).findViewById(R.id.iv_fans_attentioned)
                .getBackground()).getCreatedFromResId();
    }

    /** Adds count new users who follow uid. */
    private static void addFans(String uid, int count) {
        for (int i = 0; i < count; i++) {
            String fan = Me.newUser("10002").get("uid").getAsString();
            Store.list("follows").add(Store.obj("uid", fan, "follow", uid));
        }
    }

    /** The drawable of the follow button on a row of the follows list. */
    private static int icon(MyAttentionFansActivity follows, int row) {
        return shadowOf(Me.row(follows, R.id.rv_me_attention_and_fans, row).findViewById(R.id.iv_fans_attentioned)
                .getBackground()).getCreatedFromResId();
    }
}

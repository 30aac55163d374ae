package com.teltevel.courseworks.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.study.activity.ActivityMobileBook;
import com.teltevel.courseworks.study.activity.ActivityRankTotal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

/** From the friends' ranking, the phone book is uploaded and a contact without an account is invited. */
@RunWith(AppTestRunner.class)
public class PhoneBookTest {

    @Test
    public void anUnregisteredContactIsInvited() {
        // Registered before the app starts, so the provider and the permission are in place
        // whenever the phone-book screen queries contacts.
        install(PhoneBook.class);

        ActivityIndex index = Screens.studyTabOf("10001");
        index.findViewById(R.id.ll_rank_list).performClick();
        ActivityRankTotal rank = Screens.open(ActivityRankTotal.class);
        // The find-in-phone-book entry only becomes shown after this tap, hence the wait before
        // clicking it.
        rank.findViewById(R.id.iv_rank_change).performClick();
        View findInPhoneBook = rank.findViewById(R.id.rl_no_friend_book);
        AppDriver.until(findInPhoneBook::isShown);
        findInPhoneBook.performClick();
        // Answered before opening ActivityMobileBook, since Screens.open waits for the app to
        // start that screen.
        allow();

        RecyclerView list = Screens.open(ActivityMobileBook.class).findViewById(R.id.rv_mobile_book);
        // Rows are found by their text, which joins a fixed label with the display name the
        // provider returned.
        AppDriver.until(() -> Screens.row(list, "手机通讯录：王芳") != null);
        View invite = Screens.row(list, "手机通讯录：王芳").findViewById(R.id.iv_mobile_attention);
        assertEquals(R.drawable.address_no_invite, shadowOf(invite.getBackground()).getCreatedFromResId());

        invite.performClick();
        // The invite is answered asynchronously, so the row is looked up afresh on each check
        // until its icon switches.
        AppDriver.until(() -> shadowOf(Screens.row(list, "手机通讯录：王芳").findViewById(R.id.iv_mobile_attention)
                .getBackground()).getCreatedFromResId() == R.drawable.address_invited);

        // The mobile is looked up as bare digits, while the provider gave it with a +86 prefix,
        // spaces and dashes.
        JsonObject invitation = Store.find("invitations", "mobile", "13900139000");
        assertEquals("10001", invitation.get("uid").getAsString());
    }

    /**
     * Taps 允许 on the app's own question before it reads the contacts (asked once the
     * permission check, run in the background, has found the permission granted).
     */
    private static void allow() {
        // A one-element array lets the lambda hand the dialog out; if several qualify, the last
        // one listed wins.
        Dialog[] asked = new Dialog[1];
        AppDriver.until(() -> {
            // Every dialog shown so far is listed, including dismissed ones, hence the isShowing
            // check.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.btn_dialog_enter) != null) {
                    asked[0] = dialog;
                }
            }
            return asked[0] != null;
        });
        asked[0].findViewById(R.id.btn_dialog_enter).performClick();
    }

    /** Puts the phone book on the phone as its contacts provider, readable by the app. */
    public static void install(Class<? extends PhoneBook> book) {
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        // create(contacts) registers the provider under ContactsContract.AUTHORITY, so the app's
        // queries on contact URIs reach it.
        Robolectric.buildContentProvider(book).create(contacts);
        // Granted up front so the app's runtime permission check passes without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** The phone's contacts: one person without an account. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor ignores the URI, projection, selection and sort order, so every query
            // gets this one row.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"王芳", "+86 139-0013-9000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Read-only: inserts return null and deletes and updates report zero rows changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

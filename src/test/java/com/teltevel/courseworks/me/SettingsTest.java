/*
 * Robolectric tests cover the settings screen, the account-mismatch prompt, the version check and
 * the AR entry, each signing in as account "10001" and opening screens from the home. The version
 * test changes the server's version file, taken from StandInServer.versionFile, and each change is
 * undone in a finally block, so a failed wait leaves the file as it was. Replies that arrive later
 * are awaited with AppDriver.until, and dialogs are found with Me.dialogWith by a view they
 * contain.
 */
package com.teltevel.courseworks.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivitySetting;
import com.teltevel.courseworks.ar.Books.app.Books.Books;
import com.teltevel.courseworks.question.view.activity.ActivityDiaglog;
import com.teltevel.courseworks.service.UpdateService;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import me.crosswall.photo.pick.util.CommonUrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Settings, the update check and the AR entry. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /** Playing over mobile data, switched on in the settings, is kept. */
    @Test
    public void aSettingIsSaved() {
        Me.signIn("10001");
        ActivitySetting settings = Me.tap(Me.open(), R.id.iv_setting, ActivitySetting.class);
        // The default passed is true, so reading false shows that opening the settings stored the
        // tip flag as false.
        assertFalse(SharedPrefsUtils.getValue(Constant.SETTINGTIPS, true));
        CompoundButton mobileData = settings.findViewById(R.id.switch_button);
        // The switch must start from the stored mobile-data setting.
        assertEquals(Constant.isAccessInMobile(), mobileData.isChecked());
        boolean before = mobileData.isChecked();
        mobileData.performClick();
        // A single click must flip the stored value.
        assertEquals(!before, Constant.isAccessInMobile());
    }

    /** Switching the account at the prompt ("账号不一致") logs the user out of the open settings. */
    @Test
    public void switchingTheAccountLogsOutOfTheOpenSettings() {
        Me.signIn("10001");
        ActivitySetting settings = Me.tap(Me.open(), R.id.iv_setting, ActivitySetting.class);
        // ActivityDiaglog is built directly with response code -100, the code this test uses to
        // raise the account prompt.
        Robolectric.buildActivity(ActivityDiaglog.class, new Intent(RuntimeEnvironment.getApplication(), ActivityDiaglog.class)
                .putExtra(ActivityDiaglog.RESOONE_CODE, -100)).setup();
        Me.dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();

        // The settings screen was open before the confirm, so the logout must also finish screens
        // that are already showing.
        assertTrue(settings.isFinishing());
        assertFalse(Constant.isLogin());
    }

    /** A newer version in the version file is offered and its download started; the same one is not. */
    @Test
    public void anUpdateIsOfferedOnlyWhenTheVersionIsNewer() {
        Me.signIn("10001");
        ActivitySetting settings = Me.tap(Me.open(), R.id.iv_setting, ActivitySetting.class);
        settings.findViewById(R.id.rl_version).performClick();
        // With the file's own version, the check ends in the "已是最新" toast and no offer dialog.
        AppDriver.until(() -> "您已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Me.dialogWith(R.id.btn_confirm));

        JsonObject version = StandInServer.versionFile();
        String same = version.get("version").getAsString();
        // "1.1" is the version the test expects to be newer than the app's, so the next check
        // makes an offer.
        version.addProperty("version", "1.1");
        version.addProperty("tips", "新版本：播放更流畅");
        try {
            settings.findViewById(R.id.rl_version).performClick();
            AppDriver.until(() -> Me.dialogWith(R.id.btn_confirm) != null);
        } finally {
            version.addProperty("version", same);
            version.addProperty("tips", "");
        }
        // The dialog is fetched after the restore; it was built from the changed reply.
        Dialog offer = Me.dialogWith(R.id.btn_confirm);
        assertTrue(AppDriver.texts(offer.getWindow().getDecorView()).contains("新版本：播放更流畅"));
        offer.findViewById(R.id.btn_confirm).performClick();
        // Confirming must start UpdateService with the file's downloadlurl under
        // CommonUrlUtils.URL.
        Intent download = AppDriver.startedService(UpdateService.class);
        assertEquals(version.get("downloadlurl").getAsString(), download.getStringExtra(CommonUrlUtils.URL));

        // Left while the check is still out, the closed screen shows no offer.
        long asked = StandInServer.targets().stream().filter(t -> t.contains("version.xml")).count();
        version.addProperty("version", "1.1");
        try {
            settings.findViewById(R.id.rl_version).performClick();
            // The screen is closed before the reply comes back.
            settings.onBackPressed();
            AppDriver.until(() -> StandInServer.targets().stream().filter(t -> t.contains("version.xml")).count() > asked);
        } finally {
            version.addProperty("version", same);
        }
        // 500 ms of wall clock are allowed after the request, so a late reply has time to reach
        // the closed screen before the check.
        long settled = System.currentTimeMillis() + 500;
        AppDriver.until(() -> System.currentTimeMillis() > settled);
        assertEquals(null, Me.dialogWith(R.id.btn_confirm));
    }

    /** With the camera allowed, the AR entry opens the AR screen with the server's keys. */
    @Test
    public void theArEntryOpensTheArScreen() {
        Me.signIn("10001");
        // The camera is granted beforehand, so the entry does not ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityIndex home = Me.open();
        home.findViewById(R.id.rl_AR).performClick();
        // A confirm dialog comes first, and the AR screen opens only after it is confirmed.
        AppDriver.until(() -> Me.dialogWith(R.id.btn_confirm) != null);
        Me.dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        Books ar = AppDriver.opened(Books.class);
        assertEquals("stand-in-license", ar.getIntent().getStringExtra(Constant.LINE_KEY));
    }
}

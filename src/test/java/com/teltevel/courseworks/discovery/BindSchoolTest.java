package com.teltevel.courseworks.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.index.BindingColleesUniverSitiesActivity;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import standin.server.DiscoveryAnswers;
import standin.server.StandInServer;

/**
 * A signed-in user with no school taps a college of the home page's college block, agrees to
 * bind it, fills in the form, gets an SMS code for the phone number and sends the form: the
 * server keeps the binding.
 */
@RunWith(AppTestRunner.class)
public class BindSchoolTest {

    @Test
    public void aSchoolIsBoundWithTheSmsCode() {
        App.signIn("xiaoming", "learn-2024");
        ActivityIndex index = AppDriver.home();
        // App.shown waits until the feed list exists; its college row may not be bound yet, so
        // scrollTo keeps scrolling to row 1 until the college name shows.
        RecyclerView feed = App.shown(index, R.id.parentRecyclerView);
        ((View) App.scrollTo(index, feed, 1, "城东职业学院").getParent().getParent()).performClick();
        // Tapping the college asks whether to bind it, and confirm taps the bind button of that
        // dialog.
        confirm("去绑定");

        BindingColleesUniverSitiesActivity form = AppDriver.opened(BindingColleesUniverSitiesActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("小明");
        ((EditText) form.findViewById(R.id.et_school_class)).setText("本科");
        ((EditText) form.findViewById(R.id.et_major)).setText("软件技术");
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13900000001");
        form.findViewById(R.id.btn_captchas).performClick();
        AppDriver.until(() -> StandInServer.smsCode("13900000001") != null);
        ((EditText) form.findViewById(R.id.et_verification)).setText(StandInServer.smsCode("13900000001"));
        form.findViewById(R.id.btn_uploade).performClick();
        // Sending the form asks for one more confirmation.
        confirm("确认");

        // The empty fallback is used only when no passport is stored.
        String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
        // The upload runs asynchronously, so the binding is polled until the server holds it.
        AppDriver.until(() -> DiscoveryAnswers.binding(passport) != null);
        JsonObject bound = DiscoveryAnswers.binding(passport);
        // The stored binding must carry the tapped college's id and the phone number typed into
        // the form.
        assertEquals("101", bound.get("fkSchoolId").getAsString());
        assertEquals("13900000001", bound.get("school2userMobile").getAsString());
        // The form closes itself once the binding is accepted.
        AppDriver.until(form::isFinishing);
    }

    /** Taps the button of the confirmation dialog shown last. */
    private static void confirm(String button) {
        // getLatestDialog is null until some dialog has opened, so the null check comes first.
        AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View tap = AppDriver.text(dialog.getWindow().getDecorView(), button);
        // The message names the missing button if the dialog has no such text.
        assertNotNull(button, tap);
        tap.performClick();
        // Idling lets the click handler run, and only then must the dialog be dismissed.
        App.idle();
        assertTrue(!dialog.isShowing());
    }
}

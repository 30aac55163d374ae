/*
 * Binds ActivityPasswordLogin's views and click handlers. inject looks up each id in source
 * through the finder, stores five views in the activity's fields, and attaches five click
 * listeners that call the activity's methods. reset clears those five fields again.
 */
package com.teltevel.courseworks.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityPasswordLogin$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final ActivityPasswordLogin target, Object source) {
        // findRequiredView fails when the id is absent, and the quoted text names the field or
        // method in that failure message.
        target.etPhone = (EditText) finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhone'");
        target.etPassword = (EditText) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        View view;
        view = finder.findRequiredView(source, R.id.iv_password_look, "field 'ivPasswordLook' and method 'changePasswordModel'");
        target.ivPasswordLook = (ImageView) view;
        // target is final, so each listener calls back into the same activity instance that was
        // passed to inject.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.changePasswordModel();
            }
        });

        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
        target.btnConfirm = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.confirm();
            }
        });

        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'clearPhone'");
        target.ivClear = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.clearPhone();
            }
        });

        // The back and forgot-password views only receive listeners and are not stored in any
        // field.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'goBack'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.goBack();
            }
        });

        view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'forgetPassword'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.forgetPassword();
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners stay on the views and still refer to target.
     */
    public static void reset(ActivityPasswordLogin target) {
        target.etPhone = null;
        target.etPassword = null;
        target.ivPasswordLook = null;
        target.btnConfirm = null;
        target.ivClear = null;
    }

}

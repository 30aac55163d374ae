/*
 * Binds the QR code screen with Butter Knife. inject finds four views by id on the source, assigns
 * them to the target's fields, and attaches click listeners so the back button calls onBack and
 * the save button calls saveToSdCard. reset nulls the four fields only, and the listeners stay on
 * the views.
 */
package com.teltevel.courseworks.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class CreateQrcodeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.CreateQrcodeActivity target, Object source) {
        View view;
        // The description names both the field and the method, so a missing btn_back view is
        // reported for both uses.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBack'");
        target.mBtnBack = (Button) view;
        // The listener goes on the view that was just cast into mBtnBack, before the view variable
        // is reused for the next lookup.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onBack();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_qr, "field 'mIvQr'");
        target.mIvQr = (ImageView) view;
        // The save button is bound the same way: its field is assigned, then its click is routed
        // to saveToSdCard.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'saveToSdCard'");
        target.btn_save = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.saveToSdCard();
                    }
                }
        );
    }

    public static void reset(com.teltevel.courseworks.my.activity.CreateQrcodeActivity target) {
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mIvQr = null;
        target.btn_save = null;
    }
}

/*
 * Binds FragmentInviteGirl's three views by id and clears them again. inject finds
 * tv_girl_user_name, iv_invite_girl_qr and fl_invite_girl_pic through findRequiredView, which
 * fails with an error naming the field when an id is missing, and casts each view to its field's
 * type.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentInviteGirl$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.fragment.FragmentInviteGirl target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_girl_user_name, "field 'tvGirlUserName'");
        target.tvGirlUserName = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_invite_girl_qr, "field 'ivInviteGirlQr'");
        target.ivInviteGirlQr = (ImageView) view;
        view = finder.findRequiredView(source, R.id.fl_invite_girl_pic, "field 'flInviteGirlPic'");
        target.flInviteGirlPic = (FrameLayout) view;
    }

    /**
     * reset nulls the same three fields, so inject must run again before the fragment touches
     * them.
     */
    public static void reset(com.teltevel.courseworks.my.fragment.FragmentInviteGirl target) {
        target.tvGirlUserName = null;
        target.ivInviteGirlQr = null;
        target.flInviteGirlPic = null;
    }
}

/*
 * Binds FragmentInviteBoy's three views by id and clears them again. inject looks up
 * tv_boy_user_name, iv_invite_boy_qr and fl_invite_pic with findRequiredView, which stops with an
 * error naming the field if an id is absent, and casts each view to its field's type.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentInviteBoy$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.fragment.FragmentInviteBoy target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_boy_user_name, "field 'tvBoyUserName'");
        target.tvBoyUserName = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_invite_boy_qr, "field 'ivInviteBoyQr'");
        target.ivInviteBoyQr = (ImageView) view;
        view = finder.findRequiredView(source, R.id.fl_invite_pic, "field 'flInvitePic'");
        target.flInvitePic = (FrameLayout) view;
    }

    /**
     * reset nulls the same three fields, so inject has to run again before the fragment can use
     * them.
     */
    public static void reset(com.teltevel.courseworks.my.fragment.FragmentInviteBoy target) {
        target.tvBoyUserName = null;
        target.ivInviteBoyQr = null;
        target.flInvitePic = null;
    }
}

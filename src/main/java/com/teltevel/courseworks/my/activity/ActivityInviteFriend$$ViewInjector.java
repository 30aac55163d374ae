/*
 * Binds the twelve view fields of an ActivityInviteFriend to views looked up by id in a source
 * object, and later clears them. inject fills every field from ButterKnife's Finder, and reset
 * sets the same twelve fields back to null. The activity's handlers dereference these fields
 * without null checks, so inject has to run before any of them.
 */
package com.teltevel.courseworks.my.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityInviteFriend$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, which in ButterKnife fails with an error naming the field
     * when the id is missing from source. The result is then cast to the field's declared type, so
     * a layout whose view with that id has another class fails at that line with a
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.my.activity.ActivityInviteFriend target, Object source) {
        target.tvInviteFriend = (TextView) finder.findRequiredView(source, R.id.tv_invite_friend, "field 'tvInviteFriend'");
        target.tvInviteRecord = (TextView) finder.findRequiredView(source, R.id.tv_invite_record, "field 'tvInviteRecord'");
        target.rlInviteFriend = (RelativeLayout) finder.findRequiredView(source, R.id.rl_invite_friend, "field 'rlInviteFriend'");
        target.llInviteRecord = (LinearLayout) finder.findRequiredView(source, R.id.ll_invite_record, "field 'llInviteRecord'");
        target.ibInviteShare = (LinearLayout) finder.findRequiredView(source, R.id.ib_invite_share, "field 'ibInviteShare'");
        target.btnInviteBack = (Button) finder.findRequiredView(source, R.id.btn_invite_back, "field 'btnInviteBack'");
        target.tvInviteRecordMsg = (TextView) finder.findRequiredView(source, R.id.tv_invite_record_msg, "field 'tvInviteRecordMsg'");
        target.srlInviteRecord = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_invite_record, "field 'srlInviteRecord'");
        target.rvInviteRecord = (RecyclerView) finder.findRequiredView(source, R.id.rv_invite_record, "field 'rvInviteRecord'");
        target.llNoFriend = (LinearLayout) finder.findRequiredView(source, R.id.ll_no_friend, "field 'llNoFriend'");
        target.vpInviteFriend = (ViewPager) finder.findRequiredView(source, R.id.vp_invite_friend, "field 'vpInviteFriend'");
        target.btnInviteFriend = (Button) finder.findRequiredView(source, R.id.btn_invite_friend, "field 'btnInviteFriend'");
    }

    /**
     * Reads nothing from any source and drops the activity's references to all twelve views that
     * inject assigned.
     */
    public static void reset(com.teltevel.courseworks.my.activity.ActivityInviteFriend target) {
        target.tvInviteFriend = null;
        target.tvInviteRecord = null;
        target.rlInviteFriend = null;
        target.llInviteRecord = null;
        target.ibInviteShare = null;
        target.btnInviteBack = null;
        target.tvInviteRecordMsg = null;
        target.srlInviteRecord = null;
        target.rvInviteRecord = null;
        target.llNoFriend = null;
        target.vpInviteFriend = null;
        target.btnInviteFriend = null;
    }
}

/*
 * Connects a FragmentMe instance to its layout. inject looks up each view by resource id through
 * the ButterKnife Finder and stores it in the matching FragmentMe field. For clickable ids it also
 * attaches a listener that forwards the click to a no-argument FragmentMe method. reset sets the
 * stored fields back to null, so the fragment stops holding the views that inject gave it. Some
 * ids fill only a field, some fill a field and get a handler, and some, such as the settings icon
 * and the login text, only get a handler and are never stored.
 */
package com.teltevel.courseworks.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

/**
 * The fields and handler methods used here are package-visible or protected in FragmentMe, so this
 * class must stay in FragmentMe's package to reach them.
 */
public class FragmentMe$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which throws if the id is absent from source; the
   * quoted string names the field or method for that error. A failure partway through leaves the
   * fields assigned before it set. target is final because each anonymous listener captures it.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentMe target, Object source) {
    View view;
    // One lookup serves both a field and a click handler. The view is kept in the local variable
    // so it can be cast into the field and then given its listener.
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'iv_msg' and method 'msgClick'");
    target.iv_msg = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          // The listener ignores the clicked View v and calls the no-argument handler on the
          // fragment captured as target.
          target.msgClick();
        }
      });
    // Field-only bindings are a plain cast of the found view with no listener. A layout element of
    // a different type would fail here with ClassCastException.
    target.rl_no_login = (RelativeLayout) finder.findRequiredView(source, R.id.rl_no_login, "field 'rl_no_login'");
    target.rl_login = (RelativeLayout) finder.findRequiredView(source, R.id.rl_login, "field 'rl_login'");
    // Field names and id names differ in places: riv_headpic fills iv_Headpic and tv_nikename
    // fills tv_Nikename. Search by id, not by field name, when changing the layout.
    target.iv_Headpic = (ImageView) finder.findRequiredView(source, R.id.riv_headpic, "field 'iv_Headpic'");
    target.tv_Nikename = (TextView) finder.findRequiredView(source, R.id.tv_nikename, "field 'tv_Nikename'");
    target.tv_center_name = (TextView) finder.findRequiredView(source, R.id.tv_center_name, "field 'tv_center_name'");
    target.center_name = (TextView) finder.findRequiredView(source, R.id.center_name, "field 'center_name'");
    target.tv_Fans = (TextView) finder.findRequiredView(source, R.id.tv_Fans, "field 'tv_Fans'");
    target.tv_careCount = (TextView) finder.findRequiredView(source, R.id.tv_careCount, "field 'tv_careCount'");
    view = finder.findRequiredView(source, R.id.ll_sign_in, "field 'll_sign_in' and method 'signClick'");
    target.ll_sign_in = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.signClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_task, "field 'll_task' and method 'taskClick'");
    target.ll_task = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.taskClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_Data, "field 'll_Data' and method 'dataClick'");
    target.ll_Data = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.dataClick();
        }
      });
    target.iv_Sign = (ImageView) finder.findRequiredView(source, R.id.iv_Sign, "field 'iv_Sign'");
    target.iv_CareTeacher = (ImageView) finder.findRequiredView(source, R.id.iv_CareTeacher, "field 'iv_CareTeacher'");
    // The id rl_jump_center fills the field rlJumpCenter and routes its clicks to jumpCenterClick.
    view = finder.findRequiredView(source, R.id.rl_jump_center, "field 'rlJumpCenter' and method 'jumpCenterClick'");
    target.rlJumpCenter = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.jumpCenterClick();
        }
      });
    target.tvSignText = (TextView) finder.findRequiredView(source, R.id.tv_Sign_Text, "field 'tvSignText'");
    target.tv_Wallet = (TextView) finder.findRequiredView(source, R.id.tv_Wallet, "field 'tv_Wallet'");
    target.tv_Ticket = (TextView) finder.findRequiredView(source, R.id.tv_Ticket, "field 'tv_Ticket'");
    target.tv_Task = (TextView) finder.findRequiredView(source, R.id.tv_Task, "field 'tv_Task'");
    // FragmentMe ties this SwipeRefreshLayout to the NestedScrollView bound next, so
    // pull-to-refresh is enabled only while the scroll position is 0.
    target.sw = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.sw, "field 'sw'");
    target.scrollview = (NestedScrollView) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.btn_invitation, "field 'btn_invitation' and method 'invitationClick'");
    target.btn_invitation = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.invitationClick();
        }
      });
    target.iv_techerDot = (ImageView) finder.findRequiredView(source, R.id.iv_techerDot, "field 'iv_techerDot'");
    target.iv_TaskDot = (ImageView) finder.findRequiredView(source, R.id.iv_TaskDot, "field 'iv_TaskDot'");
    // The settings red dot is both a field, whose visibility FragmentMe toggles, and clickable. It
    // therefore has its own handler, separate from the settings icon bound further down.
    view = finder.findRequiredView(source, R.id.iv_setting_tips, "field 'iv_setting_tips' and method 'settingTipsClick'");
    target.iv_setting_tips = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.settingTipsClick();
        }
      });
    // FragmentMe uses the lottery icon field to run a frame animation on its background, and the
    // icon's click opens the lottery page.
    view = finder.findRequiredView(source, R.id.iv_draw_animation, "field 'iv_draw_animation' and method 'drawClick'");
    target.iv_draw_animation = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.drawClick();
        }
      });
    target.vf_scroll = (ViewFlipper) finder.findRequiredView(source, R.id.vf_scroll, "field 'vf_scroll'");
    target.fl_show_scroll = (FrameLayout) finder.findRequiredView(source, R.id.fl_show_scroll, "field 'fl_show_scroll'");
    view = finder.findRequiredView(source, R.id.rl_open_vip_detail, "field 'rl_open_vip_detail' and method 'openVipDetail'");
    target.rl_open_vip_detail = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.openVipDetail();
        }
      });
    target.tv_show_vip_time = (TextView) finder.findRequiredView(source, R.id.tv_show_vip_time, "field 'tv_show_vip_time'");
    target.iv_vip_pic = (ImageView) finder.findRequiredView(source, R.id.iv_vip_pic, "field 'iv_vip_pic'");
    // appbar, collapsing and cl_me are used by FragmentMe's offset listener and by scrollToTop.
    target.appBarLayout = (AppBarLayout) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.collapsing = (CollapsingToolbarLayout) finder.findRequiredView(source, R.id.collapsing, "field 'collapsing'");
    target.cl_me = (CoordinatorLayout) finder.findRequiredView(source, R.id.cl_me, "field 'cl_me'");
    target.tvCenter = (TextView) finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenterTip = (TextView) finder.findRequiredView(source, R.id.tv_center_tip, "field 'tvCenterTip'");
    target.iv_new_feedback = (ImageView) finder.findRequiredView(source, R.id.iv_new_feedback, "field 'iv_new_feedback'");
    // From here to the end, each id gets only a click handler. The view is looked up to attach the
    // listener and is then dropped, so reset has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'settingClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.settingClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_headpic, "method 'headPicClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.headPicClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Login, "method 'loginClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.loginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_care, "method 'careClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.careClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_Fans, "method 'fansClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.fansClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_Wallet, "method 'walletClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.walletClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_Ticket, "method 'ticketClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.ticketClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_Orders, "method 'ordersClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.ordersClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_DownloadCache, "method 'downloadClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.downloadClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_AttentionTecher, "method 'attentionTecherClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.attentionTecherClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_Course, "method 'courseClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.courseClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_Invite, "method 'inviteClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.inviteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_AR, "method 'aRClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.aRClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_Feedback, "method 'feedbackClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.feedbackClick();
        }
      });
    // This is the close icon of the invitation banner; its handler hides btn_invitation, which was
    // stored earlier in this method.
    view = finder.findRequiredView(source, R.id.iv_invitation_close, "method 'invitationCloseClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.invitationCloseClick();
        }
      });
  }

  /**
   * Nulls the fields that inject assigned, in the same order. Listeners already attached are not
   * removed; they stay on the views and still hold the captured target.
   */
  public static void reset(FragmentMe target) {
    target.iv_msg = null;
    target.rl_no_login = null;
    target.rl_login = null;
    target.iv_Headpic = null;
    target.tv_Nikename = null;
    target.tv_center_name = null;
    target.center_name = null;
    target.tv_Fans = null;
    target.tv_careCount = null;
    target.ll_sign_in = null;
    target.ll_task = null;
    target.ll_Data = null;
    target.iv_Sign = null;
    target.iv_CareTeacher = null;
    target.rlJumpCenter = null;
    target.tvSignText = null;
    target.tv_Wallet = null;
    target.tv_Ticket = null;
    target.tv_Task = null;
    target.sw = null;
    target.scrollview = null;
    target.btn_invitation = null;
    target.iv_techerDot = null;
    target.iv_TaskDot = null;
    target.iv_setting_tips = null;
    target.iv_draw_animation = null;
    target.vf_scroll = null;
    target.fl_show_scroll = null;
    target.rl_open_vip_detail = null;
    target.tv_show_vip_time = null;
    target.iv_vip_pic = null;
    target.appBarLayout = null;
    target.collapsing = null;
    target.cl_me = null;
    target.tvCenter = null;
    target.tvCenterTip = null;
    target.iv_new_feedback = null;
  }
}

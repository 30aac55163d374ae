/*
 * Binds the post-details screen's views to the activity's fields and attaches click listeners that
 * forward taps to the activity's handlers; reset clears the same fields again. Both methods call
 * the base activity's injector first, so inherited fields are handled before this screen's own.
 * Each lookup goes through Butter Knife's findRequiredView, which fails with the given description
 * if the layout has no view with that id. For that reason the layout, these ids and the casts must
 * stay in step. One local variable is reused for every lookup.
 */
package com.teltevel.courseworks.community.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl$$ViewInjector;

public class BbsDetailesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.community.view.BbsDetailesActivity target, Object source) {
    // Base-class bindings go first, so fields the base class relies on are set before any of this
    // screen's views are touched.
    BaseActivityImpl$$ViewInjector.inject(finder, target, source);
    View view;
    // The quoted description appears only in the error raised when the id is absent, so it names
    // both the field and the bound handler.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = (Button) view;
    // The listener captures the final target and ignores the clicked view, so every tap calls
    // onBack on the bound activity.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.xrv, "field 'mXrv'");
    target.mXrv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.sw, "field 'mSw'");
    target.mSw = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.iv_faver_start, "field 'mIvFaverStart'");
    target.mIvFaverStart = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_faver_count, "field 'mTvFaverCount'");
    target.mTvFaverCount = (TextView) view;
    // Tapping the favorite row calls onPostFaver, which toggles the post's favorite state.
    view = finder.findRequiredView(source, R.id.rl_nomar_faver, "field 'mRlNomarFaver' and method 'onPostFaver'");
    target.mRlNomarFaver = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onPostFaver();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment'");
    target.mIvComment = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = (TextView) view;
    // Tapping the comment row calls onPostComment, which opens the comment input.
    view = finder.findRequiredView(source, R.id.rl_nomar_comment, "field 'mRlNomarComment' and method 'onPostComment'");
    target.mRlNomarComment = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onPostComment();
        }
      });
    // The reload button on the failure panel calls getData, which asks for the details again.
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'getData'");
    target.mBtnReload = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.getData();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bootm, "field 'mRlBootm'");
    target.mRlBootm = (RelativeLayout) view;
    // The share button calls onShareContent.
    view = finder.findRequiredView(source, R.id.ibtn_share, "field 'mIbtnShare' and method 'onShareContent'");
    target.mIbtnShare = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onShareContent();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_loadfailed, "field 'mLlLoadfailed'");
    target.mLlLoadfailed = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_et_question_comment_add, "field 'mrl_et_question_comment_add'");
    target.mrl_et_question_comment_add = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_question_comment_content, "field 'met_question_comment_content'");
    target.met_question_comment_content = (EditText) view;
    // The send button calls sendReplay, which posts the text typed in the EditText bound just
    // above.
    view = finder.findRequiredView(source, R.id.btn_comment_send, "field 'btn_comment_send' and method 'sendReplay'");
    target.btn_comment_send = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sendReplay();
        }
      });
    // This is the last binding. The frame it holds is hidden while the comment input is open and
    // shown again when it closes.
    view = finder.findRequiredView(source, R.id.fl, "field 'mFrameLayout'");
    target.mFrameLayout = (FrameLayout) view;
  }

  /**
   * Clears the base fields first, then sets to null every field that inject assigned, in the same
   * order.
   */
  public static void reset(com.teltevel.courseworks.community.view.BbsDetailesActivity target) {
    BaseActivityImpl$$ViewInjector.reset(target);
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mXrv = null;
    target.mSw = null;
    target.mIvFaverStart = null;
    target.mTvFaverCount = null;
    target.mRlNomarFaver = null;
    target.mIvComment = null;
    target.mTvCommentCount = null;
    target.mRlNomarComment = null;
    target.mBtnReload = null;
    target.mRlBootm = null;
    target.mIbtnShare = null;
    target.mLlLoadfailed = null;
    target.mrl_et_question_comment_add = null;
    target.met_question_comment_content = null;
    target.btn_comment_send = null;
    target.mFrameLayout = null;
  }
}

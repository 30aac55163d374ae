/*
 * Binds the views of SendBbsActivity's layout to its fields and attaches click listeners that call
 * the activity's handler methods. inject first delegates to BaseActivityImpl$$ViewInjector, then
 * looks up each id in source and casts it to the field's declared type. reset mirrors inject: it
 * lets the base injector clear its fields and then nulls every field inject set. inject must run
 * after the layout is in place, because every lookup is required and none may come back missing.
 */
package com.teltevel.courseworks.community.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl$$ViewInjector;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.widget.NoScrollGridView;

public class SendBbsActivity$$ViewInjector {
  /**
   * findRequiredView fails, with the given description in its message, when source lacks the id.
   * The casts that follow throw ClassCastException if the layout uses a different widget type for
   * that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.community.view.SendBbsActivity target, Object source) {
    // Base fields are bound first, so inherited views exist before the activity's own fields are
    // filled.
    BaseActivityImpl$$ViewInjector.inject(finder, target, source);
    // One local is reused for every lookup; each listener is attached to the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = (Button) view;
    // The anonymous listener captures the final target and ignores the clicked view, so onBack
    // takes no arguments.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'mEtBbsComent'");
    target.mEtBbsComent = (NoEmojiEditText) view;
    view = finder.findRequiredView(source, R.id.gd_ph, "field 'mGdPh'");
    target.mGdPh = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.tv_delect, "field 'mTvDelect'");
    target.mTvDelect = (TextView) view;
    view = finder.findRequiredView(source, R.id.ibtn_right, "field 'mIbtnRight'");
    target.mIbtnRight = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = (NoEmojiEditText) view;
    view = finder.findRequiredView(source, R.id.tv_classification, "field 'mTvClassification'");
    target.mTvClassification = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_type, "field 'mRlType'");
    target.mRlType = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_verification, "field 'mEtVerification'");
    target.mEtVerification = (NoEmojiEditText) view;
    // Tapping the verification image calls clickGetVerfgication, which requests a fresh code.
    view = finder.findRequiredView(source, R.id.iv_verification, "field 'mIvVerification' and method 'clickGetVerfgication'");
    target.mIvVerification = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickGetVerfgication();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_line, "field 'miv_line'");
    target.miv_line = (ImageView) view;
    // Both tv_bbs_type here and iv_right below get a listener. Their two handlers run the same
    // subcategory request.
    view = finder.findRequiredView(source, R.id.tv_bbs_type, "field 'mtv_bbs_type' and method 'showTypePopWindow'");
    target.mtv_bbs_type = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.showTypePopWindow();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'miv_right' and method 'showTypePopWindow2'");
    target.miv_right = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.showTypePopWindow2();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_version, "field 'mrl_version'");
    target.mrl_version = (RelativeLayout) view;
    // The release button is the only path into clickRelease.
    view = finder.findRequiredView(source, R.id.bt_release, "field 'mbt_release' and method 'clickRelease'");
    target.mbt_release = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickRelease();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_ed, "field 'mrl_ed'");
    target.mrl_ed = (RelativeLayout) view;
  }
  /**
   * Drops the references to every view that inject bound, so the target no longer holds them; base
   * fields are cleared first, in the same order as inject.
   */
  public static void reset(com.teltevel.courseworks.community.view.SendBbsActivity target) {
    BaseActivityImpl$$ViewInjector.reset(target);
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mEtBbsComent = null;
    target.mGdPh = null;
    target.mTvDelect = null;
    target.mIbtnRight = null;
    target.mEtTitle = null;
    target.mTvClassification = null;
    target.mRlType = null;
    target.mEtVerification = null;
    target.mIvVerification = null;
    target.miv_line = null;
    target.mtv_bbs_type = null;
    target.miv_right = null;
    target.mrl_version = null;
    target.mbt_release = null;
    target.mrl_ed = null;
  }
}

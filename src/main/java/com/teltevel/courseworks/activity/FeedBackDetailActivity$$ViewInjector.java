/*
 * Looks up each view of the feedback detail screen in a source object through a ButterKnife finder
 * and stores it in the matching field of a FeedBackDetailActivity. It also attaches click
 * listeners that all forward to the activity's single onClick method. reset undoes the field
 * assignments. The class sits in the activity's package and the activity fields have default
 * access, which is what lets this code assign them directly.
 */
package com.teltevel.courseworks.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.widget.NiceImageView;

/**
 * Static helper with no state of its own. inject fills the target's fields, and reset clears them
 * again when the views are released.
 */
public class FeedBackDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call looks up one id in source and fails with the quoted description if
   * the id is missing. Every view listed here must therefore exist in the layout, including the
   * views that only get a listener. The casts assume each id is bound to the widget type of its
   * field, and a layout that uses a different class fails with a ClassCastException.
   */
  public static void inject(final ButterKnife.Finder finder, final FeedBackDetailActivity target, Object source) {
    // Reused local that holds a view which needs both a field assignment and a click listener, so
    // the lookup is done only once.
    View view;
    target.tvDate = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvState = (TextView) finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvType = (TextView) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvQuestionDesc = (TextView) finder.findRequiredView(source, R.id.tv_question_desc, "field 'tvQuestionDesc'");
    target.tvFirstAskNone = (TextView) finder.findRequiredView(source, R.id.tv_first_ask_none, "field 'tvFirstAskNone'");
    target.firstAskImgRl = (RecyclerView) finder.findRequiredView(source, R.id.first_ask_img_rl, "field 'firstAskImgRl'");
    target.tvPhone = (TextView) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvFirstResultDate = (TextView) finder.findRequiredView(source, R.id.tv_first_result_date, "field 'tvFirstResultDate'");
    target.tvFirstResultDesc = (TextView) finder.findRequiredView(source, R.id.tv_first_result_desc, "field 'tvFirstResultDesc'");
    target.firstResultImgLayout = (LinearLayout) finder.findRequiredView(source, R.id.first_result_img_layout, "field 'firstResultImgLayout'");
    target.firstResultImgRl = (RecyclerView) finder.findRequiredView(source, R.id.first_result_img_rl, "field 'firstResultImgRl'");
    target.tvAddDate = (TextView) finder.findRequiredView(source, R.id.tv_add_date, "field 'tvAddDate'");
    target.tvAddDesc = (TextView) finder.findRequiredView(source, R.id.tv_add_desc, "field 'tvAddDesc'");
    target.tvAddNone = (TextView) finder.findRequiredView(source, R.id.tv_add_none, "field 'tvAddNone'");
    target.addImgRl = (RecyclerView) finder.findRequiredView(source, R.id.add_img_rl, "field 'addImgRl'");
    target.addAskLayout = (LinearLayout) finder.findRequiredView(source, R.id.add_ask_layout, "field 'addAskLayout'");
    target.tvSecondResultDate = (TextView) finder.findRequiredView(source, R.id.tv_second_result_date, "field 'tvSecondResultDate'");
    target.tvSecondResultDesc = (TextView) finder.findRequiredView(source, R.id.tv_second_result_desc, "field 'tvSecondResultDesc'");
    target.secondResultImgLayout = (LinearLayout) finder.findRequiredView(source, R.id.second_result_img_layout, "field 'secondResultImgLayout'");
    target.secondResultImgRl = (RecyclerView) finder.findRequiredView(source, R.id.second_result_img_rl, "field 'secondResultImgRl'");
    target.secondResultLayout = (LinearLayout) finder.findRequiredView(source, R.id.second_result_layout, "field 'secondResultLayout'");
    target.tvConnectWay = (TextView) finder.findRequiredView(source, R.id.tv_connect_way, "field 'tvConnectWay'");
    target.connectUsLayout = (LinearLayout) finder.findRequiredView(source, R.id.connect_us_layout, "field 'connectUsLayout'");
    target.tvIsResolvedTips = (TextView) finder.findRequiredView(source, R.id.tv_is_resolved_tips, "field 'tvIsResolvedTips'");
    target.askLayout = (RelativeLayout) finder.findRequiredView(source, R.id.ask_layout, "field 'askLayout'");
    target.tvAmount = (TextView) finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.etFeedback = (NoEmojiEditText) finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.ivCommitPic1 = (NiceImageView) finder.findRequiredView(source, R.id.iv_commit_pic_1, "field 'ivCommitPic1'");
    // The description mentions both the field and the method, because this lookup serves the
    // btnDelete1 field and the onClick binding at the same time.
    view = finder.findRequiredView(source, R.id.btn_delete_1, "field 'btnDelete1' and method 'onClick'");
    target.btnDelete1 = (ImageView) view;
    // Each listener is an anonymous class that captures the final target. The activity's onClick
    // then uses the view id to tell the buttons apart.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // Passes the clicked view through unchanged, so view.getId() inside the activity
          // identifies which of the bound buttons fired.
          target.onClick(p0);
        }
      });
    target.rlCommitPic1 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_commit_pic_1, "field 'rlCommitPic1'");
    target.ivCommitPic2 = (NiceImageView) finder.findRequiredView(source, R.id.iv_commit_pic_2, "field 'ivCommitPic2'");
    view = finder.findRequiredView(source, R.id.btn_delete_2, "field 'btnDelete2' and method 'onClick'");
    target.btnDelete2 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.rlCommitPic2 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_commit_pic_2, "field 'rlCommitPic2'");
    target.ivCommitPic3 = (NiceImageView) finder.findRequiredView(source, R.id.iv_commit_pic_3, "field 'ivCommitPic3'");
    view = finder.findRequiredView(source, R.id.btn_delete_3, "field 'btnDelete3' and method 'onClick'");
    target.btnDelete3 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.rlCommitPic3 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_commit_pic_3, "field 'rlCommitPic3'");
    // The add button gets both a field and a listener, because the activity hides and shows it
    // depending on how many pictures are selected.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The confirm button is kept as a field because the activity swaps its drawable and toggles
    // its clickability as the text changes.
    view = finder.findRequiredView(source, R.id.img_btn_confirm, "field 'imgBtnConfirm' and method 'onClick'");
    target.imgBtnConfirm = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.addAskInputLayout = (LinearLayout) finder.findRequiredView(source, R.id.add_ask_input_layout, "field 'addAskInputLayout'");
    // The call, copy, unsolved and solved buttons get only a listener and no field. The activity
    // never touches them except through onClick.
    view = finder.findRequiredView(source, R.id.img_btn_call, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_btn_copy, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_btn_unsolved, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_btn_solved, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets to null every field that inject assigned. The four listener-only buttons have no field
   * and are not touched. Listeners already set on the views are left attached.
   */
  public static void reset(FeedBackDetailActivity target) {
    target.tvDate = null;
    target.tvState = null;
    target.tvType = null;
    target.tvQuestionDesc = null;
    target.tvFirstAskNone = null;
    target.firstAskImgRl = null;
    target.tvPhone = null;
    target.tvFirstResultDate = null;
    target.tvFirstResultDesc = null;
    target.firstResultImgLayout = null;
    target.firstResultImgRl = null;
    target.tvAddDate = null;
    target.tvAddDesc = null;
    target.tvAddNone = null;
    target.addImgRl = null;
    target.addAskLayout = null;
    target.tvSecondResultDate = null;
    target.tvSecondResultDesc = null;
    target.secondResultImgLayout = null;
    target.secondResultImgRl = null;
    target.secondResultLayout = null;
    target.tvConnectWay = null;
    target.connectUsLayout = null;
    target.tvIsResolvedTips = null;
    target.askLayout = null;
    target.tvAmount = null;
    target.etFeedback = null;
    target.ivCommitPic1 = null;
    target.btnDelete1 = null;
    target.rlCommitPic1 = null;
    target.ivCommitPic2 = null;
    target.btnDelete2 = null;
    target.rlCommitPic2 = null;
    target.ivCommitPic3 = null;
    target.btnDelete3 = null;
    target.rlCommitPic3 = null;
    target.btnAdd = null;
    target.imgBtnConfirm = null;
    target.addAskInputLayout = null;
  }
}

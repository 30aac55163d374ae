/*
 * Binds each view field of PersionCentelActivity by looking up its id in source through
 * ButterKnife's Finder and casting it to the field's declared type, and routes clicks on the
 * follow button to followPersion. inject has to run once the layout containing every id is in
 * place and before the activity reads any field. reset clears the same fields again.
 */
package com.teltevel.courseworks.community.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.teltevel.courseworks.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersionCentelActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent; the quoted description names the field, and for
   * the follow button also the method, so that failure says which binding broke.
   */
  public static void inject(ButterKnife.Finder finder, final PersionCentelActivity target, Object source) {
    View view = finder.findRequiredView(source, R.id.tv_uid, "field 'mTvUid'");
    target.mTvUid = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_center_name, "field 'mTvCenterName'");
    target.mTvCenterName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_center, "field 'mIvCenter'");
    target.mIvCenter = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_heard, "field 'mIvHeard'");
    target.mIvHeard = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.rl_head, "field 'mRlHead'");
    target.mRlHead = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = (RoundTextView) view;
    view = finder.findRequiredView(source, R.id.iv_lv, "field 'mIvLv'");
    target.mIvLv = (ImageView) view;
    // One lookup serves both the field and the click handler, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.iv_fouse_on, "field 'mIvFouseOn' and method 'followPersion'");
    target.mIvFouseOn = (RoundTextView) view;
    // The anonymous listener holds the final target, so every click calls followPersion on that
    // activity whether or not profile data has arrived yet.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.followPersion();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_nickname, "field 'mrl_nickname'");
    target.mrl_nickname = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'mTvSignature'");
    target.mTvSignature = (RoundTextView) view;
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mrl_bottom'");
    target.mrl_bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_integral_total, "field 'mTvIntegralTotal'");
    target.mTvIntegralTotal = (RoundTextView) view;
    view = finder.findRequiredView(source, R.id.tv_zan_total, "field 'mTvZanTotal'");
    target.mTvZanTotal = (RoundTextView) view;
    view = finder.findRequiredView(source, R.id.tv_post_total, "field 'mTvPostTotal'");
    target.mTvPostTotal = (RoundTextView) view;
    view = finder.findRequiredView(source, R.id.tv_answer_total, "field 'mTvAnswerTotal'");
    target.mTvAnswerTotal = (RoundTextView) view;
  }

  /**
   * Nulls the same fifteen fields that inject assigns, so the activity stops referring to the
   * views; the click listener set during inject stays attached to the button.
   */
  public static void reset(PersionCentelActivity target) {
    target.mTvUid = null;
    target.mTvCenterName = null;
    target.mIvCenter = null;
    target.mIvHeard = null;
    target.mRlHead = null;
    target.mTvNickname = null;
    target.mIvLv = null;
    target.mIvFouseOn = null;
    target.mrl_nickname = null;
    target.mTvSignature = null;
    target.mrl_bottom = null;
    target.mTvIntegralTotal = null;
    target.mTvZanTotal = null;
    target.mTvPostTotal = null;
    target.mTvAnswerTotal = null;
  }
}

/*
 * Binds the seventeen views of the rank-share activity to its fields: inject looks each one up by
 * layout id through the ButterKnife finder on the given source and casts it to the field's type,
 * and reset sets the same fields back to null. ButterKnife.inject(this) in the activity's onCreate
 * reaches inject, so the layout must be set before then. Each id here pairs with one @InjectView
 * field in the activity, and both lists must change together when a view is added or removed.
 */
package com.teltevel.courseworks.study.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

import me.crosswall.photo.pick.widget.RoundImageView;

public class ActivityRankShare$$ViewInjector
{
  /**
   * findRequiredView fails, with the quoted field description in its message, when the id is not
   * found in source, so a layout lacking any of these ids stops injection; the cast fails if the
   * view in the layout is of another class.
   */
  public static void inject(ButterKnife.Finder finder, ActivityRankShare target, Object source)
  {
    target.ivShareRankNo = ((ImageView)finder.findRequiredView(source, R.id.iv_share_rank_no, "field 'ivShareRankNo'"));
    target.rvShareHeadPhoto = ((RoundImageView)finder.findRequiredView(source, R.id.rv_share_head_photo, "field 'rvShareHeadPhoto'"));
    target.tvShareNickName = ((TextView)finder.findRequiredView(source, R.id.tv_share_nick_name, "field 'tvShareNickName'"));
    target.tvShareRankMsg = ((TextView)finder.findRequiredView(source, R.id.tv_share_rank_msg, "field 'tvShareRankMsg'"));
    target.tvShareRankNo = ((TextView)finder.findRequiredView(source, R.id.tv_share_rank_no, "field 'tvShareRankNo'"));
    target.tvShareDateMsg = ((TextView)finder.findRequiredView(source, R.id.tv_share_date_msg, "field 'tvShareDateMsg'"));
    target.tvShareDateTime = ((TextView)finder.findRequiredView(source, R.id.tv_share_date_time, "field 'tvShareDateTime'"));
    target.tvShareDateUnit = ((TextView)finder.findRequiredView(source, R.id.tv_share_date_unit, "field 'tvShareDateUnit'"));
    target.tvSharePkMsg = ((TextView)finder.findRequiredView(source, R.id.tv_share_pk_msg, "field 'tvSharePkMsg'"));
    target.tvSharePkNo = ((TextView)finder.findRequiredView(source, R.id.tv_share_pk_no, "field 'tvSharePkNo'"));
    target.tvSharePkUnit = ((TextView)finder.findRequiredView(source, R.id.tv_share_pk_unit, "field 'tvSharePkUnit'"));
    target.tvShareBottomMsg = ((TextView)finder.findRequiredView(source, R.id.tv_share_bottom_msg, "field 'tvShareBottomMsg'"));
    target.ivShareChange = ((ImageView)finder.findRequiredView(source, R.id.iv_share_change, "field 'ivShareChange'"));
    target.ivShareClose = ((ImageView)finder.findRequiredView(source, R.id.iv_share_close, "field 'ivShareClose'"));
    target.tvShareSavePhoto = ((TextView)finder.findRequiredView(source, R.id.tv_share_save_photo, "field 'tvShareSavePhoto'"));
    target.tvShareToFriend = ((TextView)finder.findRequiredView(source, R.id.tv_share_to_friend, "field 'tvShareToFriend'"));
    target.llSharePic = ((LinearLayout)finder.findRequiredView(source, R.id.ll_share_pic, "field 'llSharePic'"));
  }

  /**
   * Drops every view reference set by inject so the target keeps no views afterwards; the field
   * list mirrors inject one for one.
   */
  public static void reset(ActivityRankShare target)
  {
    target.ivShareRankNo = null;
    target.rvShareHeadPhoto = null;
    target.tvShareNickName = null;
    target.tvShareRankMsg = null;
    target.tvShareRankNo = null;
    target.tvShareDateMsg = null;
    target.tvShareDateTime = null;
    target.tvShareDateUnit = null;
    target.tvSharePkMsg = null;
    target.tvSharePkNo = null;
    target.tvSharePkUnit = null;
    target.tvShareBottomMsg = null;
    target.ivShareChange = null;
    target.ivShareClose = null;
    target.tvShareSavePhoto = null;
    target.tvShareToFriend = null;
    target.llSharePic = null;
  }
}

/*
 * Binds the rank screen's view fields to views in its layout, and later unbinds them. inject looks
 * up each view by resource id through the Butter Knife finder, casts it to the field's declared
 * type and stores it on the target activity. reset sets every one of those same fields back to
 * null. inject must run once the layout is in place, because every lookup is required. Both
 * methods cover the same list of fields, so a field added to one needs adding to the other.
 */
package com.teltevel.courseworks.study.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

import me.crosswall.photo.pick.widget.RoundImageView;

public class ActivityRankTotal$$ViewInjector {
  /**
   * The activity is passed as target, and source is what the finder searches. Here that is the
   * activity itself, when ButterKnife.inject(this) runs right after setContentView. Each
   * findRequiredView call fails with the quoted field description when the id is absent from the
   * inflated layout. The cast fails if the view found has a different class, so layout and field
   * types must agree. The lookups are independent of each other, so their order does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.study.activity.ActivityRankTotal target, Object source) {
    target.ivRankBack = (ImageView) finder.findRequiredView(source, R.id.iv_rank_back, "field 'ivRankBack'");
    target.tvRankTitle = (TextView) finder.findRequiredView(source, R.id.tv_rank_title, "field 'tvRankTitle'");
    target.ivRankChange = (ImageView) finder.findRequiredView(source, R.id.iv_rank_change, "field 'ivRankChange'");
    target.ivRankShare = (ImageView) finder.findRequiredView(source, R.id.iv_rank_share, "field 'ivRankShare'");
    target.flRankList = (FrameLayout) finder.findRequiredView(source, R.id.fl_rank_list, "field 'flRankList'");
    target.flRankBottom = (FrameLayout) finder.findRequiredView(source, R.id.fl_rank_bottom, "field 'flRankBottom'");
    target.flRankTop = (FrameLayout) finder.findRequiredView(source, R.id.fl_rank_top, "field 'flRankTop'");
    target.rlRankNoFriend = (RelativeLayout) finder.findRequiredView(source, R.id.rl_rank_no_friend, "field 'rlRankNoFriend'");
    target.llRankNoFriend = (LinearLayout) finder.findRequiredView(source, R.id.ll_rank_no_friend, "field 'llRankNoFriend'");
    target.tvNoFriend = (TextView) finder.findRequiredView(source, R.id.tv_no_friend, "field 'tvNoFriend'");
    target.llRankDay = (LinearLayout) finder.findRequiredView(source, R.id.ll_rank_day, "field 'llRankDay'");
    target.llRankWeek = (LinearLayout) finder.findRequiredView(source, R.id.ll_rank_week, "field 'llRankWeek'");
    target.llRankTotal = (LinearLayout) finder.findRequiredView(source, R.id.ll_rank_total, "field 'llRankTotal'");
    target.tvRankMsg = (TextView) finder.findRequiredView(source, R.id.tv_rank_msg, "field 'tvRankMsg'");
    target.ivRankDay = (ImageView) finder.findRequiredView(source, R.id.iv_rank_day, "field 'ivRankDay'");
    target.ivRankWeek = (ImageView) finder.findRequiredView(source, R.id.iv_rank_week, "field 'ivRankWeek'");
    target.ivRankTotal = (ImageView) finder.findRequiredView(source, R.id.iv_rank_total, "field 'ivRankTotal'");
    target.tvRankDay = (TextView) finder.findRequiredView(source, R.id.tv_rank_day, "field 'tvRankDay'");
    target.tvRankWeek = (TextView) finder.findRequiredView(source, R.id.tv_rank_week, "field 'tvRankWeek'");
    target.tvRankAll = (TextView) finder.findRequiredView(source, R.id.tv_rank_all, "field 'tvRankAll'");
    target.srlRank = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_rank, "field 'srlRank'");
    target.rvRankTotal = (RecyclerView) finder.findRequiredView(source, R.id.rv_rank_total, "field 'rvRankTotal'");
    target.nestedScrollView = (NestedScrollView) finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    // This field uses the round image widget from the photo picker library, so the layout's view
    // at this id must be that class and not a plain ImageView.
    target.ivRankMyPhoto = (RoundImageView) finder.findRequiredView(source, R.id.iv_rank_my_photo, "field 'ivRankMyPhoto'");
    target.tvRankMyTime = (TextView) finder.findRequiredView(source, R.id.tv_rank_my_time, "field 'tvRankMyTime'");
    target.tvRankSelfMsg = (TextView) finder.findRequiredView(source, R.id.tv_rank_self_msg, "field 'tvRankSelfMsg'");
    target.tvRankMyRanking = (TextView) finder.findRequiredView(source, R.id.tv_rank_my_ranking, "field 'tvRankMyRanking'");
    target.tvNoFriendMsg = (TextView) finder.findRequiredView(source, R.id.tv_no_friend_msg, "field 'tvNoFriendMsg'");
    target.ivNoFriendChange = (ImageView) finder.findRequiredView(source, R.id.iv_no_friend_change, "field 'ivNoFriendChange'");
    target.rvNoFriendRank = (RecyclerView) finder.findRequiredView(source, R.id.rv_no_friend_rank, "field 'rvNoFriendRank'");
    target.rlNoFriendBook = (RelativeLayout) finder.findRequiredView(source, R.id.rl_no_friend_book, "field 'rlNoFriendBook'");
    // The last three fields keep their underscore names, and the description strings repeat them
    // exactly. That text is what a failed lookup reports.
    target.ll_loadfailed = (LinearLayout) finder.findRequiredView(source, R.id.ll_loadfailed, "field 'll_loadfailed'");
    target.btn_reload = (Button) finder.findRequiredView(source, R.id.btn_reload, "field 'btn_reload'");
    target.tv_margin_down_empty = (TextView) finder.findRequiredView(source, R.id.tv_margin_down_empty, "field 'tv_margin_down_empty'");
  }

  /**
   * Clears each field that inject set, so the activity holds no references to the views. Any later
   * use of those fields finds null until inject runs again.
   */
  public static void reset(com.teltevel.courseworks.study.activity.ActivityRankTotal target) {
    target.ivRankBack = null;
    target.tvRankTitle = null;
    target.ivRankChange = null;
    target.ivRankShare = null;
    target.flRankList = null;
    target.flRankBottom = null;
    target.flRankTop = null;
    target.rlRankNoFriend = null;
    target.llRankNoFriend = null;
    target.tvNoFriend = null;
    target.llRankDay = null;
    target.llRankWeek = null;
    target.llRankTotal = null;
    target.tvRankMsg = null;
    target.ivRankDay = null;
    target.ivRankWeek = null;
    target.ivRankTotal = null;
    target.tvRankDay = null;
    target.tvRankWeek = null;
    target.tvRankAll = null;
    target.srlRank = null;
    target.rvRankTotal = null;
    target.nestedScrollView = null;
    target.ivRankMyPhoto = null;
    target.tvRankMyTime = null;
    target.tvRankSelfMsg = null;
    target.tvRankMyRanking = null;
    target.tvNoFriendMsg = null;
    target.ivNoFriendChange = null;
    target.rvNoFriendRank = null;
    target.rlNoFriendBook = null;
    target.ll_loadfailed = null;
    target.btn_reload = null;
    target.tv_margin_down_empty = null;
  }
}

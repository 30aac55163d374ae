/*
 * Copies views out of an inflated layout into the package-visible fields of a FragmentLearning,
 * and later nulls the same fields again. inject looks up each field's view by its resource id
 * through the ButterKnife Finder. The Finder resolves ids against whatever source object it is
 * given, and each result is cast to the field's declared widget type. reset clears exactly the 27
 * fields that inject sets, so both lists must be edited together whenever a field is added to or
 * removed from the fragment. The string passed with each lookup names the field, and the Finder
 * reports it when a required view is absent.
 */
package com.teltevel.courseworks.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.widget.LearnLineChartView;

public class FragmentLearning$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids throws and fails the
   * whole injection rather than leaving one field null. A view with a matching id but an
   * incompatible class fails the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.fragment.FragmentLearning target, Object source) {
    target.tvTodayTime = (TextView) finder.findRequiredView(source, R.id.tv_today_time, "field 'tvTodayTime'");
    target.tvTotalTime = (TextView) finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'");
    target.tvRank = (TextView) finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRankUnit = (TextView) finder.findRequiredView(source, R.id.tv_rank_unit, "field 'tvRankUnit'");
    // Field name and id differ here: llShare receives the ll_learn_time view, and the fragment's
    // random share-message click hangs off this field.
    target.llShare = (LinearLayout) finder.findRequiredView(source, R.id.ll_learn_time, "field 'llShare'");
    target.llRankList = (LinearLayout) finder.findRequiredView(source, R.id.ll_rank_list, "field 'llRankList'");
    // The reward tile bound here is the one the fragment checks against today's study minutes
    // before reporting the task.
    target.tll_money = (LinearLayout) finder.findRequiredView(source, R.id.ll_money, "field 'tll_money'");
    target.rtvRedPoint = (RoundTextView) finder.findRequiredView(source, R.id.rtv_red_point, "field 'rtvRedPoint'");
    target.appbar = (AppBarLayout) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.learnLineChartView = (LearnLineChartView) finder.findRequiredView(source, R.id.learn_line_chart_view, "field 'learnLineChartView'");
    target.vpLearning = (ViewPager) finder.findRequiredView(source, R.id.vp_learning, "field 'vpLearning'");
    target.tabLearning = (TabLayout) finder.findRequiredView(source, R.id.tab_learning, "field 'tabLearning'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvData = (TextView) finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.rlNoBuyCourse = (RelativeLayout) finder.findRequiredView(source, R.id.rl_no_buy_course, "field 'rlNoBuyCourse'");
    target.ivLearnMore = (ImageView) finder.findRequiredView(source, R.id.iv_learn_more, "field 'ivLearnMore'");
    target.rlMoreOperation = (RelativeLayout) finder.findRequiredView(source, R.id.rl_more_operation, "field 'rlMoreOperation'");
    target.llTopOrCancel = (LinearLayout) finder.findRequiredView(source, R.id.ll_top_or_cancel, "field 'llTopOrCancel'");
    target.ivTopOrCancel = (ImageView) finder.findRequiredView(source, R.id.iv_top_or_cancel, "field 'ivTopOrCancel'");
    target.tvTopOrCancel = (TextView) finder.findRequiredView(source, R.id.tv_top_or_cancel, "field 'tvTopOrCancel'");
    target.llSelectOrCancel = (LinearLayout) finder.findRequiredView(source, R.id.ll_select_or_cancel, "field 'llSelectOrCancel'");
    target.ivSelectOrCancel = (ImageView) finder.findRequiredView(source, R.id.iv_select_or_cancel, "field 'ivSelectOrCancel'");
    target.tvSelectOrCancel = (TextView) finder.findRequiredView(source, R.id.tv_select_or_cancel, "field 'tvSelectOrCancel'");
    // The ll_share view belongs to the per-course operation panel and goes to llItemShare, not to
    // llShare above.
    target.llItemShare = (LinearLayout) finder.findRequiredView(source, R.id.ll_share, "field 'llItemShare'");
    target.llDeleteRecover = (LinearLayout) finder.findRequiredView(source, R.id.ll_delete_recover, "field 'llDeleteRecover'");
    target.ivDeleteRecover = (ImageView) finder.findRequiredView(source, R.id.iv_delete_recover, "field 'ivDeleteRecover'");
    target.tvDeleteRecover = (TextView) finder.findRequiredView(source, R.id.tv_delete_recover, "field 'tvDeleteRecover'");
  }

  /**
   * Nulls the same 27 fields inject assigns, so the fragment holds no view references once this
   * runs. Any fragment handler that still runs afterwards sees null in every one of these fields.
   */
  public static void reset(com.teltevel.courseworks.fragment.FragmentLearning target) {
    target.tvTodayTime = null;
    target.tvTotalTime = null;
    target.tvRank = null;
    target.tvRankUnit = null;
    target.llShare = null;
    target.llRankList = null;
    target.tll_money = null;
    target.rtvRedPoint = null;
    target.appbar = null;
    target.learnLineChartView = null;
    target.vpLearning = null;
    target.tabLearning = null;
    target.tvTitle = null;
    target.tvData = null;
    target.rlNoBuyCourse = null;
    target.ivLearnMore = null;
    target.rlMoreOperation = null;
    target.llTopOrCancel = null;
    target.ivTopOrCancel = null;
    target.tvTopOrCancel = null;
    target.llSelectOrCancel = null;
    target.ivSelectOrCancel = null;
    target.tvSelectOrCancel = null;
    target.llItemShare = null;
    target.llDeleteRecover = null;
    target.ivDeleteRecover = null;
    target.tvDeleteRecover = null;
  }
}

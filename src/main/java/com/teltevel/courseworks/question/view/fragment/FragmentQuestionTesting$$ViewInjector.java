/*
 * Binds FragmentQuestionTesting's view fields and click handlers to the views of an inflated
 * layout, and clears those fields again. inject looks up each id through the ButterKnife Finder on
 * source, casts the view to the field's type and assigns it. For clickable ids it also installs a
 * listener that calls the matching method on target. reset nulls the same thirteen fields and
 * leaves the listeners in place. The fields are package-private, so this class has to stay in the
 * fragment's package.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.widget.VpSwipeRefreshLayout;

public class FragmentQuestionTesting$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is not in
   * source, so every id listed here must exist in the fragment's layout; a cast fails if the
   * view's class differs from the field type.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentQuestionTesting target, Object source) {
    target.rlQuestionTips = (RelativeLayout) finder.findRequiredView(source, R.id.rl_question_tips, "field 'rlQuestionTips'");
    target.tvTips = (TextView) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvDailyPracticeContent = (TextView) finder.findRequiredView(source, R.id.tv_daily_practice_content, "field 'tvDailyPracticeContent'");
    target.sw = (VpSwipeRefreshLayout) finder.findRequiredView(source, R.id.sw, "field 'sw'");
    target.tvQuestionDifficulty = (TextView) finder.findRequiredView(source, R.id.tv_question_difficulty, "field 'tvQuestionDifficulty'");
    target.tvTodaySubjectNumber = (TextView) finder.findRequiredView(source, R.id.tv_today_subject, "field 'tvTodaySubjectNumber'");
    target.tvTotalSubjectNumber = (TextView) finder.findRequiredView(source, R.id.tv_total_subject, "field 'tvTotalSubjectNumber'");
    target.tvAccuracy = (TextView) finder.findRequiredView(source, R.id.tv_accuracy, "field 'tvAccuracy'");
    // One local is reused for every id that needs a click listener, so a single lookup serves both
    // the field assignment and setOnClickListener.
    View view;
    // iv and ivManagement are both stored and clickable; target is declared final so the anonymous
    // listeners can capture it.
    view = finder.findRequiredView(source, R.id.iv, "field 'iv' and method 'openCustomQuestion'");
    target.iv = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.openCustomQuestion();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_management, "field 'ivManagement' and method 'openCustomizationClick'");
    target.ivManagement = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.openCustomizationClick();
        }
      });
    target.vpCustomQuestion = (ViewPager) finder.findRequiredView(source, R.id.vp_custom_question, "field 'vpCustomQuestion'");
    target.llCustomPoints = (LinearLayout) finder.findRequiredView(source, R.id.ll_custom_points, "field 'llCustomPoints'");
    target.rlDailyPratice = (RelativeLayout) finder.findRequiredView(source, R.id.rl_daily_pratice, "field 'rlDailyPratice'");
    // From here on the ids have no field, only a click handler, so the view is not kept on target
    // and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_exchange_k, "method 'exchangeK'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.exchangeK();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_share, "method 'share'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.share();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_report, "method 'toReport'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.toReport();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_answer_question, "method 'toActivityDailyPractice'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.toActivityDailyPractice();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_mqzt, "method 'openActivityJobQuestion'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.openActivityJobQuestion();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_zysz, "method 'openOccupationalQualities'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.openOccupationalQualities();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_msct, "method 'openActivityInterviewUpload'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.openActivityInterviewUpload();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ztjl, "method 'openActivityMySelfTestHistory'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.openActivityMySelfTestHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wdct, "method 'openMyQuestionWrong'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.openMyQuestionWrong();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wdsc, "method 'openMyFavorite'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.openMyFavorite();
        }
      });
  }

  /**
   * Only the field references are cleared; the anonymous listeners set in inject stay on their
   * views and keep their reference to target.
   */
  public static void reset(FragmentQuestionTesting target) {
    target.rlQuestionTips = null;
    target.tvTips = null;
    target.tvDailyPracticeContent = null;
    target.sw = null;
    target.tvQuestionDifficulty = null;
    target.tvTodaySubjectNumber = null;
    target.tvTotalSubjectNumber = null;
    target.tvAccuracy = null;
    target.iv = null;
    target.ivManagement = null;
    target.vpCustomQuestion = null;
    target.llCustomPoints = null;
    target.rlDailyPratice = null;
  }
}

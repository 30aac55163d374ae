/*
 * Binds the views of a FragmentQuestionIndex through the ButterKnife finder and clears them again.
 * Each field is filled by findRequiredView, whose last argument names the field for the error
 * raised when the id is absent from the source. inject must run before the fragment reads any of
 * these fields, and reset later nulls the same seven fields.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentQuestionIndex$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.question.view.fragment.FragmentQuestionIndex target, Object source) {
    View view;
    target.vp = (com.teltevel.courseworks.customview.NoScrollViewPager) finder.findRequiredView(source, R.id.vp_question_index, "field 'vp'");
    target.tvQuestionModelSwitch = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_question_model_switch, "field 'tvQuestionModelSwitch'");
    target.rtvQuestion = (com.flyco.roundview.RoundTextView) finder.findRequiredView(source, R.id.rtv_question, "field 'rtvQuestion'");
    target.rtvSkill = (com.flyco.roundview.RoundTextView) finder.findRequiredView(source, R.id.rtv_skill, "field 'rtvSkill'");
    target.tvChangeModelHint = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_change_model_hint, "field 'tvChangeModelHint'");
    target.ivCloseHint = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_close_hint, "field 'ivCloseHint'");
    // iv_add is both stored in ivAdd and given a click listener that calls
    // showOrHideRLChangeSkills on the target, so that handler only exists after inject has run.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'showOrHideRLChangeSkills'");
    target.ivAdd = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.showOrHideRLChangeSkills();
        }
      });
  }

  /**
   * Clears exactly the seven fields inject sets; the listener attached to the iv_add view is not
   * touched here.
   */
  public static void reset(com.teltevel.courseworks.question.view.fragment.FragmentQuestionIndex target) {
    target.vp = null;
    target.tvQuestionModelSwitch = null;
    target.rtvQuestion = null;
    target.rtvSkill = null;
    target.tvChangeModelHint = null;
    target.ivCloseHint = null;
    target.ivAdd = null;
  }
}

/*
 * Binds the views of an ActivityCustomQuestion layout, looked up in source, to the matching fields
 * of target. It also attaches click listeners that call the activity's choseSkillPoint,
 * completeCustom and exit methods. inject must run before the activity reads any of these fields,
 * and reset sets them back to null. btn_back gets a listener but no field.
 */
package com.teltevel.courseworks.question.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.widget.DropDownMenu;

public class ActivityCustomQuestion$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.question.view.activity.ActivityCustomQuestion target, Object source) {
    View view;
    // Each findRequiredView call passes a text naming the field or method, which ButterKnife puts
    // in its error when the id is not found in source. The view is then cast to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.sb_difficulty, "field 'sbDifficulty'");
    target.sbDifficulty = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.sb_source, "field 'sbSource'");
    target.sbSource = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.rtv_chose_skill_point, "field 'rtvChoseSkillPoint' and method 'choseSkillPoint'");
    target.rtvChoseSkillPoint = (RoundTextView) view;
    // target is final so the anonymous listener can call it; the clicked view p0 is not used.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.choseSkillPoint();
        }
      });
    view = finder.findRequiredView(source, R.id.rv_skills, "field 'rvSkills'");
    target.rvSkills = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.et_question_name, "field 'et_question_name'");
    target.et_question_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.drop_menu, "field 'dropDownMenu'");
    target.dropDownMenu = (DropDownMenu) view;
    view = finder.findRequiredView(source, R.id.rtv_ok, "field 'rtvOk' and method 'completeCustom'");
    target.rtvOk = (RoundTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.completeCustom();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'exit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.exit();
        }
      });
  }

  /**
   * Only the eight view fields are cleared; the listeners set in inject stay on the views
   * themselves.
   */
  public static void reset(com.teltevel.courseworks.question.view.activity.ActivityCustomQuestion target) {
    target.sbDifficulty = null;
    target.sbSource = null;
    target.rtvChoseSkillPoint = null;
    target.rvSkills = null;
    target.et_question_name = null;
    target.tvHint = null;
    target.dropDownMenu = null;
    target.rtvOk = null;
  }
}

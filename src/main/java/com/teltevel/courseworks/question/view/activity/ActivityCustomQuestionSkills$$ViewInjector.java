/*
 * Binds the expandable list, the title and the done text of an ActivityCustomQuestionSkills
 * layout, looked up in source, to target's fields, and makes a click on the done view call
 * getSkillIdDetails; reset sets the three fields back to null.
 */
package com.teltevel.courseworks.question.view.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityCustomQuestionSkills$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.question.view.activity.ActivityCustomQuestionSkills target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elv_custom_skills, "field 'elvCustomSkills'");
    target.elvCustomSkills = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // The done view uses the id tv_delect and is stored in the field tvOk.
    view = finder.findRequiredView(source, R.id.tv_delect, "field 'tvOk' and method 'getSkillIdDetails'");
    target.tvOk = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.getSkillIdDetails();
        }
      });
  }

  public static void reset(com.teltevel.courseworks.question.view.activity.ActivityCustomQuestionSkills target) {
    target.elvCustomSkills = null;
    target.tvTitle = null;
    target.tvOk = null;
  }
}

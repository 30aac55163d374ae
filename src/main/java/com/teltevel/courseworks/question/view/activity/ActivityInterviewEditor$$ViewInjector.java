/*
 * Binds the interview editor activity's view fields to the views found in a source through
 * ButterKnife's Finder, and routes clicks on the tv_CheckJob view to the activity's clickCheckJob
 * method. reset clears those fields again. inject must run before the activity touches any of the
 * fields, because until then they are null. reset clears only the fields and leaves the click
 * listener on its view.
 */
package com.teltevel.courseworks.question.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.widget.ClearEditText;

public class ActivityInterviewEditor$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityInterviewEditor target, Object source) {
    // findRequiredView looks the id up in the source and fails if the view is absent. The quoted
    // text names the field in that failure, so a missing id points straight at the field it was
    // meant for.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tv_Job_title = (TextView) finder.findRequiredView(source, R.id.tv_Job_title, "field 'tv_Job_title'");
    target.tv_Describe_title = (TextView) finder.findRequiredView(source, R.id.tv_Describe_title, "field 'tv_Describe_title'");
    target.tv_From_title = (TextView) finder.findRequiredView(source, R.id.tv_From_title, "field 'tv_From_title'");
    target.tv_Job = (TextView) finder.findRequiredView(source, R.id.tv_Job, "field 'tv_Job'");
    target.tv_FormCount = (TextView) finder.findRequiredView(source, R.id.tv_FormCount, "field 'tv_FormCount'");
    target.tv_DesCount = (TextView) finder.findRequiredView(source, R.id.tv_DesCount, "field 'tv_DesCount'");
    target.et_Describe = (ClearEditText) finder.findRequiredView(source, R.id.et_Describe, "field 'et_Describe'");
    target.et_From = (ClearEditText) finder.findRequiredView(source, R.id.et_From, "field 'et_From'");
    target.rv = (RecyclerView) finder.findRequiredView(source, R.id.rv, "field 'rv'");
    // This view is not stored in a field. Only its click listener is set, and it captures the
    // final target so each click calls clickCheckJob on the same activity.
    finder.findRequiredView(source, R.id.tv_CheckJob, "method 'clickCheckJob'")
      .setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View view
      ) {
        target.clickCheckJob();
      }
    });
  }

  /**
   * Nulls every field that inject assigned, so the activity stops holding references to those
   * views.
   */
  public static void reset(ActivityInterviewEditor target) {
    target.tvTitle = null;
    target.tv_Job_title = null;
    target.tv_Describe_title = null;
    target.tv_From_title = null;
    target.tv_Job = null;
    target.tv_FormCount = null;
    target.tv_DesCount = null;
    target.et_Describe = null;
    target.et_From = null;
    target.rv = null;
  }
}

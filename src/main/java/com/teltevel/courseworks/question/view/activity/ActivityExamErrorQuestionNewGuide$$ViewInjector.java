/*
 * Binds the required RelativeLayout llExamNewGuild onto ActivityExamErrorQuestionNewGuide through
 * the Finder. reset nulls that field so the activity no longer holds the view.
 */
package com.teltevel.courseworks.question.view.activity;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityExamErrorQuestionNewGuide$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ActivityExamErrorQuestionNewGuide target, Object source)
  {
    target.llExamNewGuild = ((RelativeLayout)finder.findRequiredView(source, R.id.llExamNewGuild, "field 'llExamNewGuild'"));
  }
  
  public static void reset(ActivityExamErrorQuestionNewGuide target)
  {
    target.llExamNewGuild = null;
  }
}

/*
 * Binds the data report screen's views onto an ActivityDataReport and releases them again. inject
 * looks up each required view by id through the Finder, casts it to the field's type, and sends
 * clicks on the back button to finishActivity. reset nulls the same six fields, so the activity no
 * longer holds references to the views.
 */
package com.teltevel.courseworks.question.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.widget.MyLineChartView;
import com.teltevel.courseworks.question.widget.RoundlProgresWithNum;

public class ActivityDataReport$$ViewInjector
{
  /**
   * Each findRequiredView call receives a description of the field it fills, and for the back
   * button also the method. ButterKnife puts that text in the error it raises when the id is
   * absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityDataReport target, Object source)
  {
    target.roundlProgresWithNum = ((RoundlProgresWithNum)finder.findRequiredView(source, R.id.roundprogres, "field 'roundlProgresWithNum'"));
    target.tv_TestCount = ((TextView)finder.findRequiredView(source, R.id.tv_TestCount, "field 'tv_TestCount'"));
    target.tv_QusetionCount = ((TextView)finder.findRequiredView(source, R.id.tv_QusetionCount, "field 'tv_QusetionCount'"));
    target.tv_TestDays = ((TextView)finder.findRequiredView(source, R.id.tv_TestDays, "field 'tv_TestDays'"));
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'finishActivity'");
    target.iv_back = ((ImageView)view);
    // target is declared final so that the anonymous click listener can capture it.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clickedView)
      {
        target.finishActivity();
      }
    });
    target.myLineChartView = ((MyLineChartView)finder.findRequiredView(source, R.id.myLineChartView, "field 'myLineChartView'"));
  }
  
  public static void reset(ActivityDataReport target)
  {
    target.roundlProgresWithNum = null;
    target.tv_TestCount = null;
    target.tv_QusetionCount = null;
    target.tv_TestDays = null;
    target.iv_back = null;
    target.myLineChartView = null;
  }
}

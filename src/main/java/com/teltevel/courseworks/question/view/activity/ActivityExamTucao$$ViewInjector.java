/*
 * Binds ActivityExamTucao's title, type radio group and text box to its fields by view id, and
 * routes clicks on iv_submit to target.submit(); reset clears those fields. findRequiredView takes
 * a description string for each binding.
 */
package com.teltevel.courseworks.question.view.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.NoEmojiEditText;

// Generated code from Butter Knife. Do not modify!
public class ActivityExamTucao$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityExamTucao target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rg_tucao_type, "field 'rgTucaoType'");
    target.rgTucaoType = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.net_tucao, "field 'netTucao'");
    target.netTucao = (NoEmojiEditText) view;
    view = finder.findRequiredView(source, R.id.iv_submit, "method 'submit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Clears only the three view fields; the click listener on iv_submit stays attached to that
   * view.
   */
  public static void reset(ActivityExamTucao target) {
    target.tvTitle = null;
    target.rgTucaoType = null;
    target.netTucao = null;
  }
}

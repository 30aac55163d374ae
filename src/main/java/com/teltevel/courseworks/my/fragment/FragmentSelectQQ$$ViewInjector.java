/*
 * Binds FragmentSelectQQ. It stores the submit image, text field, error hint and container layout
 * on the target. It routes clicks on iv_submit to submit and clicks on iv_last to lastPage. reset
 * nulls the four fields but leaves the listeners in place.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentSelectQQ$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentSelectQQ target, Object source) {
    View view;
    // The same view serves as both the ivSubmit field and the submit click source, so one lookup
    // covers both and its description names both.
    view = finder.findRequiredView(source, R.id.iv_submit, "field 'ivSubmit' and method 'submit'");
    target.ivSubmit = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.submit();
        }
      });
    target.et = (EditText) finder.findRequiredView(source, R.id.et, "field 'et'");
    target.tv_ErrorHint = (TextView) finder.findRequiredView(source, R.id.tv_ErrorHint, "field 'tv_ErrorHint'");
    target.rl = (RelativeLayout) finder.findRequiredView(source, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.iv_last, "method 'lastPage'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.lastPage();
        }
      });
  }

  public static void reset(FragmentSelectQQ target) {
    target.ivSubmit = null;
    target.et = null;
    target.tv_ErrorHint = null;
    target.rl = null;
  }
}

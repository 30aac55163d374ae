/*
 * Binds FragmentVPCustomQuestionItem's llVPItem to the view with id ll_frg_custom_vp_item when
 * inject runs, with findRequiredView failing if that id is absent, and sets the field back to null
 * in reset.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentVPCustomQuestionItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.question.view.fragment.FragmentVPCustomQuestionItem target, Object source) {
    target.llVPItem = (LinearLayout) finder.findRequiredView(source, R.id.ll_frg_custom_vp_item, "field 'llVPItem'");
  }

  public static void reset(com.teltevel.courseworks.question.view.fragment.FragmentVPCustomQuestionItem target) {
    target.llVPItem = null;
  }
}

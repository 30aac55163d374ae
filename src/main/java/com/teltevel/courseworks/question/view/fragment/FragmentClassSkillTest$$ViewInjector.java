/*
 * Binds FragmentClassSkillTest's views from source by id, failing through findRequiredView when
 * one is missing. It also wires two click handlers to the fragment's methods.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class FragmentClassSkillTest$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentClassSkillTest target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_skills, "field 'rvSkills'");
    target.rvSkills = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rl_change_skills, "field 'rlChangeSkills' and method 'closeRlChangeSkills'");
    target.rlChangeSkills = (RelativeLayout) view;
    // rl_change_skills is both a field and a click target; a tap calls closeRlChangeSkills.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.closeRlChangeSkills();
        }
      });
    view = finder.findRequiredView(source, R.id.rv_change_skills, "field 'rvChangeSkills'");
    target.rvChangeSkills = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.skill_refresh, "field 'skillRefresh'");
    target.skillRefresh = (SwipeRefreshLayout) view;
    // iv_change_skills is not kept in a field; its click only calls changeSkills.
    view = finder.findRequiredView(source, R.id.iv_change_skills, "method 'changeSkills'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.changeSkills();
        }
      });
  }

  /**
   * Clears the five view fields; the click listeners set in inject stay on the views.
   */
  public static void reset(FragmentClassSkillTest target) {
    target.tvName = null;
    target.rvSkills = null;
    target.rlChangeSkills = null;
    target.rvChangeSkills = null;
    target.skillRefresh = null;
  }
}

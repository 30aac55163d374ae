/*
 * Wires WorkFragment's view fields and click handlers to the views of an inflated layout. inject
 * looks up each id through the ButterKnife Finder, casts the result to the field's widget type and
 * stores it on the target. For the clickable rows, the submit button and the gender controls, it
 * also attaches a listener that forwards the click to a named fragment method. reset undoes only
 * the field half, setting each stored view reference to null, so it belongs after the view
 * hierarchy is torn down and before inject runs again for a new view.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class WorkFragment$$ViewInjector {
  /**
   * The target is final because each anonymous listener below captures it, and those listeners
   * keep the fragment reachable as long as their views live. The single view local is reused for
   * every lookup, so each cast or setOnClickListener acts on the lookup just before it.
   */
  public static void inject(ButterKnife.Finder finder, final WorkFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field so that failure says which binding broke. A view of another widget type fails at the
    // cast instead.
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
    target.mIvSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
    target.mTvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_age, "field 'mIvAge'");
    target.mIvAge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_age_detailes, "field 'mTvAgeDetailes'");
    target.mTvAgeDetailes = (TextView) view;
    // When an id carries both a field and a click handler, the cast and assignment come first, and
    // the listener is then set on the same view object.
    view = finder.findRequiredView(source, R.id.rl_age, "field 'mRlAge' and method 'selectAge'");
    target.mRlAge = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.selectAge();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_location, "field 'mIvLocation'");
    target.mIvLocation = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location_detailes, "field 'mTvLocationDetailes'");
    target.mTvLocationDetailes = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'selecCity'");
    target.mRlLocation = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.selecCity();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_school, "field 'mIvSchool'");
    target.mIvSchool = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_school, "field 'mTvSchool'");
    target.mTvSchool = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_work_detailes, "field 'mTvSchoolDetailes'");
    target.mTvSchoolDetailes = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_right2, "field 'mIvRight2'");
    target.mIvRight2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_work, "field 'mRlSchool' and method 'selecProffess'");
    target.mRlSchool = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.selecProffess();
        }
      });
    // rl_sex gets a field but no listener; choosing a gender goes through the four controls bound
    // after the submit button.
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'mRlSex'");
    target.mRlSex = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bt_regest_succes, "field 'mBtRegestSucces' and method 'upLodeUserInfos'");
    target.mBtRegestSucces = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.upLodeUserInfos();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_man, "field 'mIvMan' and method 'selectMan'");
    target.mIvMan = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.selectMan();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_man, "field 'mTvMan' and method 'selectMan2'");
    target.mTvMan = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.selectMan2();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_woman, "field 'mIvWoman' and method 'selectWoman'");
    target.mIvWoman = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.selectWoman();
        }
      });
    // tv_woman is bound only for its click, so no field receives it and reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_woman, "method 'selectWoman2'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.selectWoman2();
        }
      });
  }

  /**
   * Clears the 21 fields set by inject, in the same order, but leaves the listeners on the views.
   * After this the fragment must not read any of these fields until inject runs again.
   */
  public static void reset(WorkFragment target) {
    target.mIvSex = null;
    target.mTvSex = null;
    target.mIvAge = null;
    target.mTvAge = null;
    target.mTvAgeDetailes = null;
    target.mRlAge = null;
    target.mIvLocation = null;
    target.mTvLocation = null;
    target.mTvLocationDetailes = null;
    target.mIvRight = null;
    target.mRlLocation = null;
    target.mIvSchool = null;
    target.mTvSchool = null;
    target.mTvSchoolDetailes = null;
    target.mIvRight2 = null;
    target.mRlSchool = null;
    target.mRlSex = null;
    target.mBtRegestSucces = null;
    target.mIvMan = null;
    target.mTvMan = null;
    target.mIvWoman = null;
  }
}

/*
 * Binds the views of a StudentFragment layout to its fields and connects clicks to its handler
 * methods, then clears those fields again. inject looks up each id in source through the finder,
 * casts the result to the field's widget type and stores it on target. For ids tied to a handler,
 * it also attaches a click listener that calls that method on target. reset undoes the field
 * assignments by nulling every field inject set, so the fields are null until inject runs and
 * again after reset.
 */
package com.teltevel.courseworks.my.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class StudentFragment$$ViewInjector {
  /**
   * Lookups run in a fixed order, and every one is required, so the first id missing from source
   * stops injection with an exception and leaves the later fields unset. target is final so the
   * anonymous listeners below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final StudentFragment target, Object source) {
    View view;
    // The third argument only describes the binding for the finder's failure message; it does not
    // change which view is returned.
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
    view = finder.findRequiredView(source, R.id.rl_age, "field 'mRlAge' and method 'selectAge'");
    target.mRlAge = (RelativeLayout) view;
    // The listener ignores the clicked view p0 and forwards the click to selectAge on the captured
    // target; the other listeners follow the same pattern with their own handler.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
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
      new View.OnClickListener() {
        @Override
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
    view = finder.findRequiredView(source, R.id.tv_school_detailes, "field 'mTvSchoolDetailes'");
    target.mTvSchoolDetailes = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_right2, "field 'mIvRight2'");
    target.mIvRight2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_school, "field 'mRlSchool' and method 'selecSchool'");
    target.mRlSchool = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selecSchool();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_professional, "field 'mIvProfessional'");
    target.mIvProfessional = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_professional, "field 'mTvProfessional'");
    target.mTvProfessional = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_professional_detailes, "field 'mTvProfessionalDetailes'");
    // Unlike the other detail ids, this one is cast to EditText to match the field's type; if the
    // layout has a different widget under this id, the cast throws ClassCastException.
    target.mTvProfessionalDetailes = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_professional, "field 'mRlProfessional'");
    target.mRlProfessional = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'mRlSex'");
    target.mRlSex = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bt_regest_succes, "field 'mBtRegestSucces' and method 'upLodeUserInfos'");
    target.mBtRegestSucces = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.upLodeUserInfos();
        }
      });
    // The image and the label of each sex option get their own listener, and each listener calls a
    // separate handler on target.
    view = finder.findRequiredView(source, R.id.iv_man, "field 'mIvMan' and method 'selectMan'");
    target.mIvMan = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectMan();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_man, "field 'mTvMan' and method 'selectMan2'");
    target.mTvMan = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectMan2();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_woman, "field 'mIvWoman' and method 'selectWoman'");
    target.mIvWoman = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectWoman();
        }
      });
    // tv_woman is looked up only for its click handler; no field stores it, which is why reset has
    // no entry for it.
    view = finder.findRequiredView(source, R.id.tv_woman, "method 'selectWoman2'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectWoman2();
        }
      });
  }

  /**
   * Nulls the same 25 fields that inject assigned, so the fragment drops its references to the old
   * view tree; the click listeners that inject attached stay on those views.
   */
  public static void reset(StudentFragment target) {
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
    target.mIvProfessional = null;
    target.mTvProfessional = null;
    target.mTvProfessionalDetailes = null;
    target.mRlProfessional = null;
    target.mRlSex = null;
    target.mBtRegestSucces = null;
    target.mIvMan = null;
    target.mTvMan = null;
    target.mIvWoman = null;
  }
}

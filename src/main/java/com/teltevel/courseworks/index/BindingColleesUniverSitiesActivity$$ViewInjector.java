/*
 * Connects the bind-university activity to its layout for ButterKnife. inject looks up each id in
 * source and casts it into the matching field of target. It also attaches click listeners: the
 * school-class field calls openSelectClassActivity, the upload button calls uploadeData and the
 * code button calls sendVerfyCode. reset sets every bound field back to null, and the listeners
 * stay on the views.
 */
package com.teltevel.courseworks.index;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class BindingColleesUniverSitiesActivity$$ViewInjector {
  /**
   * target is final because the three anonymous listeners capture it. Each findRequiredView fails,
   * naming its quoted description, when the id is absent, so every listed id must be in the
   * layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.index.BindingColleesUniverSitiesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_school_class, "field 'tvSchoolclass'");
    target.tvSchoolclass = (TextView) view;
    // view is reassigned by the next lookup, so the field and the listener for this id must both
    // be set before that happens.
    view = finder.findRequiredView(source, R.id.et_school_class, "field 'etSchoolclass' and method 'openSelectClassActivity'");
    target.etSchoolclass = (EditText) view;
    // Clicking the school-class input opens the selection screen instead of editing the text; the
    // chosen name comes back through onActivityResult.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.openSelectClassActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_school_class, "field 'rlSchoolclass'");
    target.rlSchoolclass = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_major, "field 'tvMajor'");
    target.tvMajor = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_major, "field 'etMajor'");
    target.etMajor = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_major, "field 'rlMajor'");
    target.rlMajor = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_phone_number, "field 'rlPhoneNumber'");
    target.rlPhoneNumber = (RelativeLayout) view;
    // This is the verification row that hidenVerfication hides.
    view = finder.findRequiredView(source, R.id.rl_verification, "field 'rl_verification'");
    target.rl_verification = (RelativeLayout) view;
    // The upload listener goes through uploadeData, which passes all inputs and the chosen school
    // entry to the presenter.
    view = finder.findRequiredView(source, R.id.btn_uploade, "field 'btn_uploade' and method 'uploadeData'");
    target.btn_uploade = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.uploadeData();
        }
      });
    // These four tip labels, with the verification tip below, are the views that the contract's
    // show and hide methods toggle.
    view = finder.findRequiredView(source, R.id.tv_input_name_tip, "field 'tvInputNameTip'");
    target.tvInputNameTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_input_number_tip, "field 'tvInputNumberTip'");
    target.tvInputNumberTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_input_major_tip, "field 'tvInputMajorTip'");
    target.tvInputMajorTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_input_phone_number_tip, "field 'tvInputPhoneNumberTip'");
    target.tvInputPhoneNumberTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_verification, "field 'tvVerification'");
    target.tvVerification = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_verification, "field 'etVerification'");
    target.etVerification = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_verification_tips, "field 'tvVerificationTips'");
    target.tvVerificationTips = (TextView) view;
    // The countdown receiver also relabels, enables and disables this button.
    view = finder.findRequiredView(source, R.id.btn_captchas, "field 'btn_captchas' and method 'sendVerfyCode'");
    target.btn_captchas = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sendVerfyCode();
        }
      });
  }

  /**
   * Clears every field that inject set, in the same order; the views themselves are not touched.
   */
  public static void reset(com.teltevel.courseworks.index.BindingColleesUniverSitiesActivity target) {
    target.tvTitle = null;
    target.tvName = null;
    target.etName = null;
    target.rlName = null;
    target.tvSchoolclass = null;
    target.etSchoolclass = null;
    target.rlSchoolclass = null;
    target.tvMajor = null;
    target.etMajor = null;
    target.rlMajor = null;
    target.tvPhoneNumber = null;
    target.etPhoneNumber = null;
    target.rlPhoneNumber = null;
    target.rl_verification = null;
    target.btn_uploade = null;
    target.tvInputNameTip = null;
    target.tvInputNumberTip = null;
    target.tvInputMajorTip = null;
    target.tvInputPhoneNumberTip = null;
    target.tvVerification = null;
    target.etVerification = null;
    target.tvVerificationTips = null;
    target.btn_captchas = null;
  }
}

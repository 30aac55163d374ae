/*
 * Binds the views of the bind-phone screen to the fields of an ActivityBindPhone and routes their
 * clicks to its handler methods. inject looks each view up by resource id in the given source,
 * stores it in the matching field and, where a handler exists, installs a click listener that
 * calls that method on the target. reset clears the same fields afterwards. The text passed to
 * findRequiredView names the field or method each view is meant for.
 */
package com.teltevel.courseworks.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.teltevel.courseworks.R;

public class ActivityBindPhone$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.login.activity.ActivityBindPhone target, Object source) {
    View view;
    target.etPhoneNumber = (EditText) finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.rtvPhoneBtn = (RoundTextView) finder.findRequiredView(source, R.id.rtv_phone_button, "field 'rtvPhoneBtn'");
    target.etCode = (EditText) finder.findRequiredView(source, R.id.et_verification_code, "field 'etCode'");
    // One lookup serves both the field and the listener, so the view stored in ivConfirm is the
    // same one whose click calls confirm.
    view = finder.findRequiredView(source, R.id.iv_confirm, "field 'ivConfirm' and method 'confirm'");
    target.ivConfirm = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.confirm();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clearPhoneNum'");
    target.btnClear = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clearPhoneNum();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_clear_code, "field 'btnClearCode' and method 'clearCode'");
    target.btnClearCode = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clearCode();
        }
      });
    // The close and one-click-bind views only get listeners; no field keeps them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'close'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mobile_bind, "method 'oneClickBind'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.oneClickBind();
        }
      });
  }

  /**
   * Nulls only the six stored view fields; the listeners set in inject stay attached to their
   * views.
   */
  public static void reset(com.teltevel.courseworks.login.activity.ActivityBindPhone target) {
    target.etPhoneNumber = null;
    target.rtvPhoneBtn = null;
    target.etCode = null;
    target.ivConfirm = null;
    target.btnClear = null;
    target.btnClearCode = null;
  }
}

/*
 * Binds the QQ edit field, the clear button and the top bar of ActivityChangeQQ to its fields by
 * id. inject has to run before the activity uses them, and no click listeners are set here. reset
 * clears all three references.
 */
package com.teltevel.courseworks.my.activity;

import android.widget.Button;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.customview.TopBar;

public class ActivityChangeQQ$$ViewInjector {
  /**
   * Each string names the field that needs the id, for the error ButterKnife raises when the view
   * is missing.
   */
  public static void inject(ButterKnife.Finder finder, com.teltevel.courseworks.my.activity.ActivityChangeQQ target, Object source) {
    target.etQQ = (NoEmojiEditText) finder.findRequiredView(source, R.id.et_qq, "field 'etQQ'");
    target.btnClear = (Button) finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.topBar = (TopBar) finder.findRequiredView(source, R.id.topbar, "field 'topBar'");
  }

  public static void reset(com.teltevel.courseworks.my.activity.ActivityChangeQQ target) {
    target.etQQ = null;
    target.btnClear = null;
    target.topBar = null;
  }
}

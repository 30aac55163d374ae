/*
 * Binds LiveActivity's views to its code: inject looks up the back button and the lock-screen icon
 * through the finder, stores the back button in the activity's field, and forwards their clicks to
 * onBack and setIvLockScreen. reset clears that stored field.
 */
package com.teltevel.courseworks.live.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

/**
 * Field and method binding for {@link LiveActivity}.
 */
public class LiveActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final LiveActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source,
    // so both views must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_lock_screen, "method 'setIvLockScreen'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.setIvLockScreen();
        }
      });
  }

  public static void reset(LiveActivity target) {
    target.mBtnBack = null;
  }
}

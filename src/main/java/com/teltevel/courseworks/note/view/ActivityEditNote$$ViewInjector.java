/*
 * Binds ActivityEditNote's views with ButterKnife. inject first runs the BaseScrollActivity
 * binding, then looks up each required view by id, casts it into the matching field of the target,
 * and makes a click on iv_submit call target.submit(). reset runs the base reset and then clears
 * the same fields.
 */
package com.teltevel.courseworks.note.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollActivity$$ViewInjector;
import com.teltevel.courseworks.customview.NoEmojiEditText;

public class ActivityEditNote$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.note.view.ActivityEditNote target, Object source) {
    // The base binding runs first so that the inherited fields are set along with this activity's
    // own.
    BaseScrollActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each id here must exist in activity_edit_note.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = (Button) view;
    view = finder.findRequiredView(source, R.id.net_note, "field 'netNote'");
    target.netNote = (NoEmojiEditText) view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_no_notes, "field 'llNoNotes'");
    target.llNoNotes = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_submit, "method 'submit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listener on iv_submit stays attached to that
   * view.
   */
  public static void reset(com.teltevel.courseworks.note.view.ActivityEditNote target) {
    BaseScrollActivity$$ViewInjector.reset(target);

    target.tvTitle = null;
    target.btn_back = null;
    target.netNote = null;
    target.tvHint = null;
    target.llNoNotes = null;
  }
}

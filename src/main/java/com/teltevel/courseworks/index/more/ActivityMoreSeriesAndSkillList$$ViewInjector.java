/*
 * Fills ActivityMoreSeriesAndSkillList's views. It first runs BaseScrollActivity's binding, then
 * looks up the three title text views and wires the back button to target.back(). reset follows
 * the same order, clearing the base fields before the three text views.
 */
package com.teltevel.courseworks.index.more;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollActivity$$ViewInjector;

public class ActivityMoreSeriesAndSkillList$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ActivityMoreSeriesAndSkillList target, Object source) {
        // The inherited fields are filled first, before the subclass's own views.
        BaseScrollActivity$$ViewInjector.inject(finder, target, source);
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitleHint = (TextView) finder.findRequiredView(source, R.id.tv_title_hint, "field 'tvTitleHint'");
        target.tvTitleClassify = (TextView) finder.findRequiredView(source, R.id.tv_title_classify, "field 'tvTitleClassify'");
        // The button is not kept in a field. Only its click listener is set, and that listener
        // forwards to back().
        finder.<View>findRequiredView(source, R.id.btn_back, "method 'back'").setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.back();
                    }
                });
    }

    public static void reset(ActivityMoreSeriesAndSkillList target) {
        BaseScrollActivity$$ViewInjector.reset(target);
        target.tvTitle = null;
        target.tvTitleHint = null;
        target.tvTitleClassify = null;
    }
}

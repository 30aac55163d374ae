/*
 * Binds ActivityChooseJob's list and tvTitle fields to the views with ids list and tv_title,
 * failing with the quoted field name if either is missing; reset clears both.
 */
package com.teltevel.courseworks.question.view.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

public class ActivityChooseJob$$ViewInjector{
    public static void inject(ButterKnife.Finder finder, final ActivityChooseJob target, Object source) {
            target.list = (ListView)finder.findRequiredView(source,R.id.list, "field 'list'");
            target.tvTitle = (TextView)finder.findRequiredView(source,R.id.tv_title, "field 'tvTitle'");
        }

    /**
     * Nulls both fields so the activity no longer refers to the views after teardown.
     */
    public static void reset(ActivityChooseJob target) {
            target.list = null;
            target.tvTitle = null;
        }
    }

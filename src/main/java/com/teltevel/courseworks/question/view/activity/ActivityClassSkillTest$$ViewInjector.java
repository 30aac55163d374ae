/*
 * Fills ActivityClassSkillTest's seven view fields by looking up each required id in source,
 * throwing with the quoted field name if one is absent; reset nulls the same seven fields. inject
 * must run before the activity uses any of them, because the activity's methods dereference them
 * without null checks.
 */
package com.teltevel.courseworks.question.view.activity;

import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.widget.DropDownMenu;

public class ActivityClassSkillTest$$ViewInjector{
    public static void inject(ButterKnife.Finder finder, final ActivityClassSkillTest target, Object source) {
            target.btnBack = (Button)finder.findRequiredView(source,R.id.btn_back, "field 'btnBack'");
            target.dropDownMenu = (DropDownMenu)finder.findRequiredView(source,R.id.drop_menu, "field 'dropDownMenu'");
            target.expendlist_wrong = (ExpandableListView)finder.findRequiredView(source,R.id.expendlist_wrong, "field 'expendlist_wrong'");
            target.ll_expendlist_wrong = (RelativeLayout)finder.findRequiredView(source,R.id.ll_expendlist_wrong, "field 'll_expendlist_wrong'");
            target.tv_NoError = (TextView)finder.findRequiredView(source,R.id.tv_NoError,"field 'tv_NoError'");
            target.tv_title = (TextView)finder.findRequiredView(source,R.id.tv_title,"field 'tv_title'");
			// line is declared as a plain View, so no cast is needed here.
			target.line = finder.findRequiredView(source,R.id.line,"field 'line'");
        }

    /**
     * Every field set in inject is nulled here, one for one, so the two methods must be kept in
     * step.
     */
    public static void reset(ActivityClassSkillTest target) {
            target.btnBack = null;
            target.dropDownMenu = null;
            target.expendlist_wrong = null;
            target.ll_expendlist_wrong = null;
            target.tv_NoError = null;
            target.tv_title= null;
			target.line=null;
        }
    }

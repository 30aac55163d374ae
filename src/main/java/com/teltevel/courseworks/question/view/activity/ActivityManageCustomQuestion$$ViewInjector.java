/*
 * Binds the custom-question management activity's views by id and sets its three click handlers.
 * The select-all button calls selectAll, the OK button calls delete, and the first-add image calls
 * clickFirstAdd. reset clears the five fields that inject assigns. The first-add image has no
 * field of its own, so reset has nothing to clear for it.
 */
package com.teltevel.courseworks.question.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

/**
 * Class files for ActivityManageCustomQuestion.
 * <p/>
 * 此文件为butterknife代码编译时自动生成的
 */
public class ActivityManageCustomQuestion$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.question.view.activity.ActivityManageCustomQuestion target, Object source)
	{
		View view;
		target.rvManager = (RecyclerView) finder.findRequiredView(source, R.id.rv_manager_custom_question, "field 'rvManager'");
		target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		// One lookup gives both the btnSelectAll field and the view that gets the listener.
		view = finder.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'selectAll'");
		target.btnSelectAll = (Button) view;
		view.setOnClickListener(
				new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(
							android.view.View p0)
					{
						target.selectAll();
					}
				});
		// The OK button is bound the same way as select-all; its click goes to delete.
		view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'delete'");
		target.btnOk = (Button) view;
		view.setOnClickListener(
				new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(
							android.view.View p0)
					{
						target.delete();
					}
				});
		target.rlFirstAdd = (RelativeLayout) finder.findRequiredView(source, R.id.rl_first_add, "field 'rlFirstAdd'");
		// Looked up only to attach its click handler; no field stores it.
		view = finder.findRequiredView(source, R.id.iv_first_add, "method 'clickFirstAdd'");
		view.setOnClickListener(
				new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(
							android.view.View p0)
					{
						target.clickFirstAdd();
					}
				});
	}

	/**
	 * Called through ButterKnife.reset. Only the fields assigned in inject are cleared.
	 */
	public static void reset(com.teltevel.courseworks.question.view.activity.ActivityManageCustomQuestion target)
	{
		target.rvManager = null;
		target.tvTitle = null;
		target.btnSelectAll = null;
		target.btnOk = null;
		target.rlFirstAdd = null;
	}
}

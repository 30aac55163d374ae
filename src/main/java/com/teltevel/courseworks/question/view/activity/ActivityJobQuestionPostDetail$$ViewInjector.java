/*
 * Binds the question-post detail activity's views by id onto its fields, and sends clicks on the
 * reload button to reLoadDate. inject has to run after the layout is in place, because every
 * lookup here is a required view. reset sets every bound field back to null, so the activity keeps
 * no view references after it is destroyed.
 */
package com.teltevel.courseworks.question.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltevel.courseworks.R;

/**
 * Class files for ActivityJobQuestionPostDetail.
 * <p/>
 * 此文件为butterknife代码编译时自动生成的
 */
public class ActivityJobQuestionPostDetail$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.question.view.activity.ActivityJobQuestionPostDetail target, Object source)
	{
		View view;
		target.mRv = (RecyclerView) finder.findRequiredView(source, R.id.rv_job_question_detail, "field 'mRv'");
		target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_job_question_post_detail, "field 'swipeRefreshLayout'");
		target.llLoadfailed = (LinearLayout) finder.findRequiredView(source, R.id.ll_loadfailed, "field 'llLoadfailed'");
		// A single lookup serves both the field and the click handler, which is why its
		// description names both the field and the method.
		view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'reLoadDate'");
		target.btnReload = (Button) view;
		view.setOnClickListener(
				new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(
							android.view.View p0)
					{
						target.reLoadDate();
					}
				});
		target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.btnBack = (Button) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
	}

	/**
	 * This is called from the activity's onDestroy through ButterKnife.reset. Any later use of
	 * these fields must first check them for null.
	 */
	public static void reset(com.teltevel.courseworks.question.view.activity.ActivityJobQuestionPostDetail target)
	{
		target.mRv = null;
		target.swipeRefreshLayout = null;
		target.llLoadfailed = null;
		target.btnReload = null;
		target.tvTitle = null;
		target.btnBack = null;
	}
}

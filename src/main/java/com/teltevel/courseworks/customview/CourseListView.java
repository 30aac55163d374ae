/*
 * Adds a footer from the footer_course_listview layout to a ListView so the footer can act as a
 * "loading more" indicator. The footer is created and attached once, while the view is being
 * built. showLoadingFooter then shows or collapses it as often as needed.
 */
package com.teltevel.courseworks.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.teltevel.courseworks.R;

public class CourseListView extends ListView {
	View footer;

	public CourseListView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		initView(context);
	}
	
	public CourseListView(Context context,AttributeSet attrs){
		this(context,attrs,0);
	}
	
	public CourseListView(Context context){
		this(context,null);
	}
	
	private void initView(Context context){
		footer = LayoutInflater.from(context).inflate(R.layout.footer_course_listview,null);
		addFooterView(footer);
	}
	
	/**
	 * * 下拉加载footer是否可见
	 * @Method: showLoadingFooter
	 * @param state
	 * @return: void
	 */
	public void showLoadingFooter(boolean state){
		if(state){
			footer.setVisibility(View.VISIBLE);
			footer.setPadding(0, 0, 0, 0);
		}else{
			footer.setVisibility(View.GONE);
			// The top padding is set to minus the footer's measured height, so the footer row
			// takes no space. Showing the footer again resets the padding to 0.
			footer.setPadding(0, -footer.getHeight(), 0, 0);
		}
	}
}

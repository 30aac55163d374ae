/*
 * Turns a horizontal scroll view into a side drawer. Its single child is a horizontal LinearLayout
 * whose first child is the menu and whose second is the content. The first measure pass sizes the
 * menu to the screen width less a right padding and the content to the full screen width. Layout
 * then scrolls by the menu width, so the menu starts hidden. A touch release, switchState, close
 * and smoothClose all move between scroll 0 (open) and the menu width (closed) and keep isOpen in
 * step, while onScrollChanged scales the content to match the scroll position. Dragging is honored
 * only after setCourseFragment(true).
 */
package com.teltevel.courseworks.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;

public class SlidingMenu extends HorizontalScrollView {
	private static final String TAG = "SlidingMenu";

	/**
	 * 屏幕宽度
	 */
	private int mScreenWidth;

	/**
	 * dp
	 */
	private int mMenuRightPadding = 90;

	/**
	 * 菜单的宽度
	 */
	private int mMenuWidth;
	private ViewGroup mMenu;
	private ViewGroup mContent;

	private LinearLayout mWapper;

	/**
	 * Makes sure child lookup and sizing happen only on the first measure pass.
	 */
	private boolean once;
	private ImageView ivCover = null;
	private boolean isOpen = false;
	/**
	 * True between a down or move and the following up or cancel. While it is true,
	 * onScrollChanged does not snap a closed menu back.
	 */
	private boolean isTouching = false;
	private boolean isCourseFragment = false;
	
	public void setCourseFragment(boolean isCourseFragment) {
		this.isCourseFragment = isCourseFragment;
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		float density = context.getResources().getDisplayMetrics().density;
		mMenuRightPadding = (int) (mMenuRightPadding * density);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWidth = outMetrics.widthPixels;
		Log.i(TAG, "======SlidingMenu==========");
		
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}

	public SlidingMenu(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/**
		 * 显示的设置一个宽度
		 */
		Log.i(TAG, "======onMeasure==========");
		if (!once) {
			Log.i(TAG, "======onMeasure once==========");
			
			mWapper = (LinearLayout) getChildAt(0);
			mMenu = (ViewGroup) mWapper.getChildAt(0);
			mContent = (ViewGroup) mWapper.getChildAt(1);

			// For example, a 1080 px screen with 180 px of padding gives a 900 px menu, and the
			// content is 1080 px wide.
			mMenuWidth = mMenu.getLayoutParams().width = mScreenWidth
					- mMenuRightPadding;
			mContent.getLayoutParams().width = mScreenWidth;
			once = true;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.i(TAG, "======onLayout start==========");
		super.onLayout(changed, l, t, r, b);
		// A layout pass hides the menu when the size changed or the menu is closed; an open menu
		// keeps its position.
		if (changed) {
			// 将菜单隐藏
			Log.i(TAG, "======onLayout changed========== ");
			isOpen = false;
			scrollTo(mMenuWidth, 0);
			
		} else if (!isOpen) {
			Log.i(TAG, "======onLayout close==========");	
			isOpen = false;
			scrollTo(mMenuWidth, 0);
		}

		Log.i(TAG, "======onLayout end==========");
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.i(TAG, "======onTouchEvent==========");
		int action = ev.getAction();
		Log.i(TAG, "action is " + action);
		switch (action) {
		// Without the course-fragment flag, down and move events return true before reaching
		// super, so the view never scrolls under the finger.
		case MotionEvent.ACTION_DOWN:
			
			if(isCourseFragment)
			{
				this.isTouching = true;
			}
			else
			{
				return true;
			}
			
			break;
		// Up时，进行判断，如果显示区域大于菜单宽度一半则完全显示，否则隐藏
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.isTouching = false;
			if(isCourseFragment)
			{
				// With a 900 px menu, a scrollX of 500 is at least 450, so the menu closes; a
				// scrollX of 300 opens it.
				int scrollX = getScrollX();
				if (scrollX >= mMenuWidth / 2) {
					isOpen = false;
					smoothScrollTo(mMenuWidth, 0);
				} else {
					isOpen = true;
					smoothScrollTo(0, 0);
				}
				return true;
			}
			else
			{
				return true;
			}
			
		case MotionEvent.ACTION_MOVE:
			if(isCourseFragment)
			{
				this.isTouching = true;
			}
			else
			{
				return true;
			}
			
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	public boolean isOpened(){
		return isOpen;
	}

	public void switchState() {
		if (isOpen) {
			isOpen = false;
			smoothScrollTo(mMenuWidth, 0);
		} else {
			Log.i(TAG, "======open==========");
			isOpen = true;
			smoothScrollTo(0, 0);
		}
	}
	
	public void close() {
		isOpen = false;
		scrollTo(mMenuWidth, 0);
	}

	public void smoothClose() {
		isOpen = false;
		smoothScrollTo(mMenuWidth, 0);
	}
	
	public int getMenuWidth(){
		return mMenuWidth;
	}

	/**
	 * 滚动发生时
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		Log.i(TAG, "onScrollChanged");
		Log.i(TAG, l + "," + t + "," + oldl + "," + oldt);
		super.onScrollChanged(l, t, oldl, oldt);
		// scale runs from 0 when fully open to 1 when closed, so rightScale runs from 0.8375 to
		// 1.0. For example, l = 450 of 900 gives 0.91875.
		float scale = (l * 1.0f) / mMenuWidth;

		float rightScale = 0.8375f + 0.1625f * scale;

		// 调整主页面的缩放
		ViewHelper.setPivotX(mContent, 0.0f);
		ViewHelper.setPivotY(mContent, mContent.getHeight() / 2);
		ViewHelper.setScaleX(mContent, rightScale);
		ViewHelper.setScaleY(mContent, rightScale);

		// While the menu is closed and untouched, any scroll is snapped straight back to the
		// closed position.
		if(!isOpen && !isTouching){
			scrollTo(mMenuWidth, 0);
		}

	}

}

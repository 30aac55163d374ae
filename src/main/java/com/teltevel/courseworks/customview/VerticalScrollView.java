/*
 * Lets a vertical scroll view take over a gesture only when the movement is mostly vertical,
 * leaving horizontal swipes to its children. The inner detector judges each scroll step. Once it
 * sees a horizontal step, canScroll stays false until the finger lifts.
 */
package com.teltevel.courseworks.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

	private GestureDetector mGestureDetector = new GestureDetector(
			new YScrollDetector());
	private boolean canScroll = true;

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// x是左右 y是上下
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// 手指抬起
			canScroll = true;
		}

		// Both checks must agree. Because && short-circuits, the detector sees the event only when
		// ScrollView itself would intercept it.
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			if (canScroll) {
				// For example, distanceX 10 and distanceY 4 counts as horizontal, so canScroll
				// becomes false.
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}
			return canScroll;
		}
	}

	View.OnTouchListener mGestureListener;



}

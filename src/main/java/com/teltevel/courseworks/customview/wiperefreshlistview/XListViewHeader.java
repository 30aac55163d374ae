/*
 * Pull-down list header that wraps an inflated layout whose height starts at zero. A caller grows
 * that height through setVisiableHeight, while setState switches the hint text among three states.
 */
package com.teltevel.courseworks.customview.wiperefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;

public class XListViewHeader extends LinearLayout {
	private LinearLayout mContainer;
	private TextView mHintTextView;
	private int mState = STATE_NORMAL;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private final int ROTATE_ANIM_DURATION = 180;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(mContainer, lp);
		// Aligns the inflated container to the bottom of this layout.
		setGravity(Gravity.BOTTOM);

		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);

	}

	public void setState(int state) {
		// Repeated calls with the current state return early, so the hint is rewritten only on a
		// change.
		if (state == mState)
			return;

		switch (state) {
		case STATE_NORMAL:
			mHintTextView.setText("下拉刷新...");
			break;
		case STATE_READY:
			if (mState != STATE_READY) {
				mHintTextView.setText("放开刷新...");
			}
			break;
		case STATE_REFRESHING:
			mHintTextView.setText("正在载入...");
			break;
		default:
		}

		// A value outside the three constants leaves the text unchanged but is still recorded.
		mState = state;
	}

	public void setVisiableHeight(int height) {
		// A height of -15 becomes 0, collapsing the header instead of handing a negative height to
		// the layout params.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Returns the laid-out height, which can lag behind a value just passed to
		// setVisiableHeight until the next layout pass.
		return mContainer.getHeight();
	}

}

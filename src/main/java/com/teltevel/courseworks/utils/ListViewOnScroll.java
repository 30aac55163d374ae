/*
 * Drives paging and pull-to-refresh for a list: onScroll stores the adapter's item count and
 * enables the SwipeRefreshLayout only while the first row is at the top. When scrolling stops with
 * the last row visible, onScrollStateChanged calls the OnLoadListener.
 */
package com.teltevel.courseworks.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

public class ListViewOnScroll implements AbsListView.OnScrollListener {
	public interface OnLoadListener {
		void onLoadMore();
	}

	private final SwipeRefreshLayout swip;
	private final OnLoadListener mOnLoadListener;
	private int totalItemCount;

	public ListViewOnScroll(SwipeRefreshLayout swip,
			OnLoadListener mOnLoadListener) {
		this.mOnLoadListener = mOnLoadListener;
		this.swip = swip;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemPosition = view.getLastVisiblePosition();
        // Relies on the count saved by the latest onScroll; with 20 items, stopping with position
        // 19 visible asks for one more load.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& itemPosition == totalItemCount - 1) {
			if (mOnLoadListener != null) {
				mOnLoadListener.onLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		swip.setEnabled(firstVisibleItem == 0);
	}
}

/*
 * Wraps a ListView for PullToRefreshBase and tells the base when a pull may begin. A pull at the
 * start may begin only when the first row is shown with its top at or below the top padding. A
 * pull at the end may begin only when the last item is shown with its bottom inside the bottom
 * padding. A list with no adapter, no items or no laid-out children counts as ready at both ends.
 * The empty view is moved into the base's wrapper, and the inner list sends its own setEmptyView
 * back here, so both paths end in the same move.
 */
package com.teltevel.courseworks.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.teltevel.courseworks.customview.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * A ListView that refreshes when pulled at its top or its end (see PullToRefreshBase). Its empty
 * view is moved inside, so an empty list can be pulled as well.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new InternalListView(context);
        // Gives the inner list the platform's standard list id.
        list.setId(android.R.id.list);
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        ViewParent parent = emptyView.getParent();
        // An empty view already in the wrapper is not moved again, so a repeated call only
        // registers it with the list once more.
        if (parent != getRefreshableViewWrapper()) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(emptyView);
            }
            getRefreshableViewWrapper().addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ((EmptyViewMethodAccessor) getRefreshableView()).setEmptyViewInternal(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // Empty or not yet laid out, the list has no rows to scroll, so a pull may start at once.
        if (list.getAdapter() == null || list.getAdapter().isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Example: with a top padding of 8, a first child whose top is 8 is ready, while one whose
        // top is 5, partly scrolled under the padding, is not.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        int last = list.getCount() - 1;
        // getChildAt indexes only attached children, so the last one is the view for
        // getLastVisiblePosition.
        View lastChild = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == last
                && lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    private class InternalListView extends ListView implements EmptyViewMethodAccessor {

        InternalListView(Context context) {
            super(context);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Sending the call through the outer setEmptyView means an empty view set straight on
            // the inner list is also moved into the wrapper.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }
    }
}

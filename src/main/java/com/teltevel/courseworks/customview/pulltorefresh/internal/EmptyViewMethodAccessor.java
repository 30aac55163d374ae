package com.teltevel.courseworks.customview.pulltorefresh.internal;

import android.view.View;

/**
 * Gives access to the empty-view methods of an <code>AdapterView</code>,
 * including its internal <code>setEmptyViewInternal(View)</code>.
 */
public interface EmptyViewMethodAccessor {

    /**
     * Calls the <code>setEmptyViewInternal(View)</code> method on the target
     * <code>AdapterView</code>.
     */
    public void setEmptyViewInternal(View emptyView);

    /**
     * Simple setter for the view's 'Empty View'.
     *
     * @param emptyView - View to used in when there is no Adapter content.
     */
	public void setEmptyView(View emptyView);
}

// Stand-in for BRVAH 2.x's listener.OnItemChildClickListener (com.chad.library, not served by any
// registry here): added to a RecyclerView with addOnItemTouchListener, it is told of clicks on the
// child views that a BaseViewHolder registered with addOnClickListener (BaseViewHolder finds it
// among the RecyclerView's item touch listeners). It takes no touch events itself.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    /** position: the item's index in the adapter's data. */
    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

package com.teltevel.courseworks.widget.nestedrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.miladex.nestedrecyclerview.ChildRecyclerView;
import com.teltevel.courseworks.adapter.FragmentIndexMultiTypeAdapterate;

/**
 * The home page list whose last row holds the category pages, each a ChildRecyclerView. Dragging
 * up scrolls this list until its end, then the drag goes to the current child list; dragging
 * down scrolls the child back to its top first, then this list. Scrolls are reported to the
 * OnRvScroolListener.
 */
public class ParentRecyclerView extends RecyclerView {

    public interface OnRvScroolListener {
        void onScrool(RecyclerView recyclerView, int dx, int dy);
    }

    private OnRvScroolListener onRvScroolListener;
    private float lastY;

    public ParentRecyclerView(Context context) {
        this(context, null);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (onRvScroolListener != null) {
                    onRvScroolListener.onScrool(recyclerView, dx, dy);
                }
            }
        });
    }

    public void initLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setOnRvScroolListener(OnRvScroolListener listener) {
        onRvScroolListener = listener;
    }

    /**
     * Lets the refresh layout around the page start a pull only when neither this list nor the
     * current child list can scroll up any more. The bar laid over the list (myBar) stays where
     * it is.
     */
    public void setSwipeRefreshLayoutCanScrool(@Nullable SwipeRefreshLayout refreshLayout, LinearLayout myBar) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                ChildRecyclerView current = currentChild();
                return canScrollVertically(-1) || (current != null && current.canScrollVertically(-1));
            }
        });
    }

    @Nullable
    private ChildRecyclerView currentChild() {
        Adapter adapter = getAdapter();
        return adapter instanceof FragmentIndexMultiTypeAdapterate
                ? ((FragmentIndexMultiTypeAdapterate) adapter).getCurrentChildRecyclerView() : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = lastY - e.getY();
            lastY = e.getY();
            ChildRecyclerView child = currentChild();
            if (child != null && child.isShown()
                    && ((dy > 0 && !canScrollVertically(1)) || (dy < 0 && child.canScrollVertically(-1)))) {
                return false;
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }
}

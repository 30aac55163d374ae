package com.teltevel.courseworks.widget.nestedrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The home screen's outer list: a vertical list whose rows hold inner lists (ChildRecyclerView).
 * Its scrolls are reported to the page, and the page's pull-to-refresh only starts while this
 * list is at its top, so that pulling down inside the list scrolls it instead.
 */
public class ParentRecyclerView extends RecyclerView {

    /** Told of every scroll of the list. */
    public interface OnRvScroolListener {
        void onScrool(RecyclerView recyclerView, int dx, int dy);
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private OnRvScroolListener onRvScroolListener;

    public ParentRecyclerView(Context context) {
        this(context, null);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(!canScrollVertically(-1));
                }
                if (onRvScroolListener != null) {
                    onRvScroolListener.onScrool(recyclerView, dx, dy);
                }
            }
        });
    }

    public void initLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The page's pull-to-refresh, enabled only while the list is at its top; the bar below the
     * list (the course being learned) is shown and hidden by the page itself, from onScrool.
     */
    public void setSwipeRefreshLayoutCanScrool(SwipeRefreshLayout swipeRefreshLayout, LinearLayout bottomBar) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setOnRvScroolListener(OnRvScroolListener onRvScroolListener) {
        this.onRvScroolListener = onRvScroolListener;
    }
}

/*
 * onScrolled records whether the last movement went down. When scrolling settles,
 * onScrollStateChanged calls LodeMore if that movement was downward and a LinearLayoutManager
 * shows the adapter's final item.
 */
package com.teltevel.courseworks.community.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolled down comes to rest on its last item.
 */
public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {

    public interface LodeMoreCallBack {
        void LodeMore();
    }

    private final RecyclerView.Adapter adapter;
    private final LodeMoreCallBack callBack;
    /**
     * Overwritten on each scroll step, so a last step upward or with dy 0 blocks loading.
     */
    private boolean scrolledDown;

    public RecyclerViewOnScroll(RecyclerView.Adapter adapter, LodeMoreCallBack callBack) {
        this.adapter = adapter;
        this.callBack = callBack;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrolledDown = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With 10 items the last visible position must be 9; other layout managers never trigger
        // loading.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            callBack.LodeMore();
        }
    }
}

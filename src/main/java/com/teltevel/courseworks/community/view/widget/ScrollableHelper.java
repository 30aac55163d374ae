package com.teltevel.courseworks.community.view.widget;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Tells a ScrollableLayout whether the list of the page now shown is scrolled to its top, so the
 * layout knows when to bring its header back.
 */
public class ScrollableHelper {

    /**
     * A page of a ScrollableLayout: hands out the view that scrolls inside it.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * True when there is no inner list, or it cannot scroll further up.
     */
    public boolean isTop() {
        View scrollableView = mCurrentScrollableContainer == null ? null
                : mCurrentScrollableContainer.getScrollableView();
        return scrollableView == null || !ViewCompat.canScrollVertically(scrollableView, -1);
    }
}

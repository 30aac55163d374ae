/*
 * Turns each vertical drag into nested-scroll calls. On down it starts a nested scroll. On move it
 * offers the delta to the parent first, lets the WebView scroll with what is left, then offers the
 * WebView's leftover to the parent. Any other action stops the nested scroll. The parent may shift
 * this view during a gesture, so nestedOffsetY accumulates those shifts and each event copy is
 * offset by it, giving the WebView steady coordinates.
 */
package com.teltevel.courseworks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that takes part in nested scrolling: a scrolling parent (NestedScrollView,
 * CoordinatorLayout) gets the share of each drag it wants before and after the page scrolls.
 */
public class NestedScrollWebView extends WebView {

    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    private int lastY;
    /**
     * Reset on every down, so shifts from one gesture never carry into the next.
     */
    private int nestedOffsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The copy is what gets offset and passed to the WebView, so the caller's event stays
        // unchanged; the copy is recycled at the end.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        event.offsetLocation(0, nestedOffsetY);
        int y = (int) ev.getY();
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. Example: lastY 500 and y 480 give dy=20; if
                // the parent consumes 12, then 8 remains for the page.
                int dy = lastY - y;
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    dy -= scrollConsumed[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // The parent's shift is removed so that the next delta is measured in the view's
                // moved frame.
                lastY = y - scrollOffset[1];
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(event);
                int scrolledY = getScrollY() - oldScrollY;
                // What the WebView did not scroll goes to the parent. Example: with 8 left and the
                // page scrolling 5, the parent is offered 3.
                if (dispatchNestedScroll(0, scrolledY, 0, dy - scrolledY, scrollOffset)) {
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                    lastY -= scrollOffset[1];
                }
                break;
            default:
                // Reached for up and cancel, but also for pointer down, pointer up and any other
                // action, each of which stops the nested scroll.
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;
        }
        event.recycle();
        return result;
    }
}

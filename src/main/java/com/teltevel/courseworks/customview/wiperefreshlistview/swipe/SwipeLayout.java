/*
 * ViewDragHelper drags the surface child sideways between 0 and minus the menu width, records its
 * left in surfaceLeft, and on release settles it fully open or closed. onLayout pins the menu to
 * the right edge and applies surfaceLeft again, so a relayout keeps the surface where the drag
 * left it. Touch handling watches for movement past the touch slop. A gesture that never passes it
 * ends in clickRow, which uses this view's own click listener or else the item click of the
 * nearest AdapterView ancestor.
 */
package com.teltevel.courseworks.customview.wiperefreshlistview.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * A list row that slides to the left to show a menu behind it. The first child is the menu
 * (laid at the right edge), the second the surface that covers it. A tap that is not a swipe
 * counts as a click on the row of the AdapterView that holds this layout.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    private boolean swipeEnabled = true;
    /** Current left of the surface: 0 closed, -menu width open. */
    private int surfaceLeft;
    private float downX;
    private float downY;
    /**
     * Set once the finger passes the touch slop on either axis; cleared on each down.
     */
    private boolean moved;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be grabbed, and only when a menu child exists behind it.
                return swipeEnabled && child == getSurfaceView() && getBottomView() != null;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // Reports the menu width as the horizontal range, which is 0 when there is no
                // menu.
                return menuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Example: with a 200px menu, a drag to -250 is held at -200 and a drag to +30 is
                // held at 0, so the surface never slides right.
                return Math.max(-menuWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                surfaceLeft = left;
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward fling opens and any rightward fling closes. With no fling, the
                // halfway point decides: with a 200px menu, a release at -120 opens and one at -80
                // closes.
                boolean open = xvel < 0 || (xvel == 0 && surfaceLeft < -menuWidth() / 2);
                // settleCapturedViewAt only starts the motion; computeScroll moves it on frame by
                // frame.
                dragHelper.settleCapturedViewAt(open ? -menuWidth() : 0, 0);
                invalidate();
            }
        });
    }

    private View getSurfaceView() {
        // With one child, that child is the surface and there is no menu.
        return getChildCount() > 1 ? getChildAt(1) : getChildAt(0);
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int menuWidth() {
        View bottom = getBottomView();
        // Uses the measured width, so it is 0 before the first measure pass.
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        if (surfaceLeft == 0) {
            return Status.Close;
        }
        // Any left between the two ends, including one reached while settling, reads as Middle.
        return surfaceLeft == -menuWidth() ? Status.Open : Status.Middle;
    }

    public void close() {
        // Stops any settle in progress before jumping shut. After requestLayout, onLayout leaves
        // the surface where FrameLayout puts it because surfaceLeft is 0.
        dragHelper.abort();
        surfaceLeft = 0;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout first lays both children out from the left; the code below then moves them.
        super.onLayout(changed, left, top, right, bottom);
        View menu = getBottomView();
        int width = right - left;
        if (menu != null) {
            // The menu keeps its vertical bounds from the frame layout and is placed flush with
            // the right edge.
            menu.layout(width - menu.getMeasuredWidth(), menu.getTop(), width, menu.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null && surfaceLeft != 0) {
            // Shifts by the difference between the laid-out left and surfaceLeft, so the surface
            // ends at the recorded left.
            surface.offsetLeftAndRight(surfaceLeft - surface.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while the settle is still moving, and each frame posts the
        // next one.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        // The down is recorded here as well, because when a child takes the down this view sees it
        // only through interception.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            moved = false;
        }
        // Once the helper sees a drag it intercepts, and the rest of the gesture reaches
        // onTouchEvent.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Either axis past the slop cancels the click, so an attempt to scroll the list
                // vertically does not click the row.
                if (dx > touchSlop || dy > touchSlop) {
                    moved = true;
                }
                // A mostly sideways move past the slop asks the ancestors not to intercept, so the
                // list does not scroll while the row swipes.
                if (dx > touchSlop && dx > dy && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    clickRow();
                }
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, so later move and up events come here.
        return true;
    }

    private void clickRow() {
        // A click listener on this layout comes before the list's item click.
        if (hasOnClickListeners()) {
            performClick();
            return;
        }
        View row = this;
        ViewParent parent = getParent();
        // Climbs until the parent is an AdapterView, leaving row as that AdapterView's direct
        // child, the view that getPositionForView can place.
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            // A row the list cannot place gives INVALID_POSITION, and the click is then dropped.
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
    }
}

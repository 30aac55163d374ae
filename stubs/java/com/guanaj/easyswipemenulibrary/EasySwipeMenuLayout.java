// Stand-in for guanaj's EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary, not served by any
// registry here): a row whose first child is the content, filling the width; its second child
// (optional) is a menu that a swipe to the left slides in from the right, its third (optional) a
// menu that a swipe to the right slides in from the left. A swipe past half a menu opens it, a
// shorter one or a tap on the content closes it. setCanLeftSwipe/setCanRightSwipe turn the two
// swipes on and off.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class EasySwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private boolean canLeftSwipe = true;
    private boolean canRightSwipe = true;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Swiping to the left (opening the right menu). */
    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe && getScrollX() > 0) scrollTo(0, 0);
    }

    /** Swiping to the right (opening the left menu). */
    public void setCanRightSwipe(boolean canRightSwipe) {
        this.canRightSwipe = canRightSwipe;
        if (!canRightSwipe && getScrollX() < 0) scrollTo(0, 0);
    }

    private View child(int index) {
        return index < getChildCount() && getChildAt(index).getVisibility() != GONE ? getChildAt(index) : null;
    }

    private int menuWidth(int index) {
        View menu = child(index);
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = child(0);
        if (content == null) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            return;
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 1; i < Math.min(3, getChildCount()); i++) {
            View menu = child(i);
            if (menu == null) continue;
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (child(0) != null) child(0).layout(0, 0, width, height);
        if (child(1) != null) child(1).layout(width, 0, width + menuWidth(1), height);
        if (child(2) != null) child(2).layout(-menuWidth(2), 0, 0, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downScrollX = getScrollX();
                dragging = false;
                // A tap on the content of an open row closes it instead of reaching the content.
                return getScrollX() != 0 && downX + getScrollX() >= 0 && downX + getScrollX() < getWidth();
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = canLeftSwipe ? menuWidth(1) : 0;
                int min = canRightSwipe ? -menuWidth(2) : 0;
                int x = Math.round(downScrollX + downX - event.getX());
                scrollTo(Math.max(min, Math.min(max, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scroll = getScrollX();
                if (!dragging || (scroll > 0 && scroll < menuWidth(1) / 2) || (scroll < 0 && -scroll < menuWidth(2) / 2)) {
                    scrollTo(0, 0);
                } else {
                    scrollTo(scroll > 0 ? menuWidth(1) : scroll < 0 ? -menuWidth(2) : 0, 0);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}

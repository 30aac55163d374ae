/*
 * Lays out one TextView per row in a vertical LinearLayout inside the ScrollView, pads each end
 * with offset blank rows, and measures itself to exactly offset * 2 + 1 rows. onScrollChanged
 * moves the selection and the row colours as the content scrolls. After the finger lifts, the
 * settle task waits for the fling to stop and snaps to the nearest row. Only then does it call the
 * listener.
 */
package com.teltevel.courseworks.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel of text items showing offset rows above and below the chosen one, which sits
 * between two lines. The list is padded with offset blank rows at each end, so the "selected
 * index" handed to OnWheelViewListener counts those: it is offset + the item's position.
 * getSeletedIndex() gives the position in the list that setItems received.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    private final LinearLayout views;
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private List<String> source = new ArrayList<>();
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private int lastScrollY = -1;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Polls every 50 ms. It reposts itself while the scroll position still changes between two
     * runs, and again after each snap, until the position is a whole number of rows.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            int rest = y % itemHeight;
            if (rest != 0) {
                // Rounds to the nearest row: with itemHeight 120, y = 250 leaves rest 10 and snaps
                // back to 240, while y = 300 leaves rest 60 and moves on to 360.
                int target = rest >= itemHeight / 2 ? y - rest + itemHeight : y - rest;
                smoothScrollTo(0, target);
                postDelayed(this, 50);
                return;
            }
            // By now onScrollChanged has set selectedIndex, which still counts the leading blank
            // rows.
            if (onWheelViewListener != null && selectedIndex < items.size()) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // One row is 40 dp; the measured height, the snap steps and the index math all use this
        // value.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint.setColor(Color.parseColor("#83CDE6"));
        linePaint.setStrokeWidth(itemHeight / 30f + 1);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    public void setItems(List<String> list) {
        source = new ArrayList<>(list);
        rebuild();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        rebuild();
    }

    /**
     * @param position index in the list given to setItems
     */
    public void setSeletion(int position) {
        // The colour changes at once, but the scroll is posted so it runs after layout, since
        // ScrollView limits scrollTo to the content's measured height.
        selectedIndex = position + offset;
        refreshColors();
        // Position 0 gives scrollY 0, which leaves the first real item sitting just below the
        // offset blank rows.
        final int y = position * itemHeight;
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, y);
            }
        });
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    private void rebuild() {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(source);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item);
            views.addView(tv);
        }
        // Each rebuild moves the selection back to the first real item and the scroll to the top.
        // requestLayout follows because the measured height depends on offset.
        selectedIndex = offset;
        scrollTo(0, 0);
        refreshColors();
        requestLayout();
    }

    private void refreshColors() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With itemHeight 120 and offset 1, t = 130 rounds to row 1 and gives index 2. The range
        // check keeps the blank padding rows from becoming selected.
        int index = Math.round(t / (float) itemHeight) + offset;
        if (index != selectedIndex && index >= offset && index < items.size() - offset) {
            selectedIndex = index;
            refreshColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Reset so that the first settle run sees the position as changed and waits one more
            // step; any settle still pending is removed first.
            lastScrollY = -1;
            removeCallbacks(settle);
            postDelayed(settle, 50);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The two lines bound the middle row. getScrollY is added because the canvas is in
        // scrolled content coordinates.
        float top = getScrollY() + offset * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}

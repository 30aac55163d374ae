/*
 * Shows the badge as a free view inside the target parent's ViewGroupOverlay and positions it by
 * hand. bind records the pairing in the static BOUND map and adds a layout-change listener on the
 * target. Each place() call measures the badge and lays it out against the target's right and top
 * edges. Changes to the count or spacing re-place it right away. BOUND holds its keys weakly and
 * its values through WeakReference, so being bound keeps neither a target nor a badge alive.
 */
package com.teltevel.courseworks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A red badge drawn at the top-right corner of another view (bind): a plain dot, or a rounded
 * box with a number. It lives in the overlay of the target's parent, so the target stays where
 * it is; one badge is bound to a target at a time.
 */
public class BadgeView extends View {

    /**
     * Maps each target to the badge currently on it, which lets bind evict another badge from the
     * same view.
     */
    private static final Map<View, WeakReference<BadgeView>> BOUND = new WeakHashMap<>();

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final boolean dot;
    private String text = "";
    private int spaceX;
    private int spaceY;
    private View target;

    /**
     * The badge's position is derived from the target's bounds, so it is re-placed every time they
     * change.
     */
    private final OnLayoutChangeListener follow = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            place();
        }
    };

    BadgeView(Context context, boolean dot) {
        super(context);
        this.dot = dot;
        bgPaint.setColor(Color.parseColor("#FF3B30"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(dp(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param x how far (dp) the badge reaches past the target's right edge
     * @param y how far (dp) the badge reaches above the target's top edge
     */
    public BadgeView setSpace(int x, int y) {
        spaceX = dp(x);
        spaceY = dp(y);
        place();
        return this;
    }

    void setBadgeCount(int count) {
        // For example, 100 becomes "99+". Other values, including zero and negatives, are shown as
        // written.
        text = count > 99 ? "99+" : String.valueOf(count);
        place();
        invalidate();
    }

    public BadgeView bind(View view) {
        // Detaches this badge from its previous target first, then removes any other badge already
        // on the new view, keeping one badge per target.
        unbind();
        WeakReference<BadgeView> ref = BOUND.get(view);
        BadgeView old = ref == null ? null : ref.get();
        if (old != null) {
            old.unbind();
        }
        // Without a ViewGroup parent there is no overlay, so the badge stays unbound without any
        // error.
        if (!(view.getParent() instanceof ViewGroup)) {
            return this;
        }
        target = view;
        BOUND.put(view, new WeakReference<>(this));
        ((ViewGroup) view.getParent()).getOverlay().add(this);
        view.addOnLayoutChangeListener(follow);
        place();
        return this;
    }

    public void unbind() {
        if (target == null) {
            return;
        }
        target.removeOnLayoutChangeListener(follow);
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).getOverlay().remove(this);
        }
        BOUND.remove(target);
        target = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = dot ? dp(8) : dp(16);
        // The width is never less than the height. A single digit is usually narrower than 16dp,
        // so the badge is a circle; "99+" becomes a wider pill.
        int width = dot ? height : Math.max(height, (int) textPaint.measureText(text) + dp(8));
        setMeasuredDimension(width, height);
    }

    private void place() {
        if (target == null) {
            return;
        }
        // onMeasure ignores the specs, so zero specs are enough to size the badge from its text.
        measure(0, 0);
        // The target's coordinates are in parent space, which the overlay shares. Example:
        // right=300, badge width 24 and spaceX 6 give left=282.
        int left = target.getRight() - getMeasuredWidth() + spaceX;
        int top = target.getTop() - spaceY;
        layout(left, top, left + getMeasuredWidth(), top + getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // A radius of half the height makes the ends semicircles, and a dot becomes a full circle.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        if (!dot) {
            // Shifting by half of ascent plus descent centers the text's glyph box vertically,
            // rather than placing the baseline at the midpoint.
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }
}

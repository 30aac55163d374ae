/*
 * Makes each tag a CheckedTextView whose text color and background follow its checked state, so
 * setChecked alone restyles it. Measuring and layout share one routine, flow. It walks the visible
 * children left to right and starts a new row when the next child would pass the right padding.
 * onMeasure calls flow to size the group, and onLayout calls it again to place the children. Each
 * tag's click listener makes a single choice among all children and reports the tapped view's tag
 * object.
 */
package com.teltevel.courseworks.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.teltevel.courseworks.callback.TagGroupCallBack;

import java.util.List;

/**
 * Tags laid out in rows that wrap. Tapping a tag checks it (and only it) and hands its view tag
 * (setTag; an empty string when none is set) to the TagGroupCallBack as onCatalogIdResout.
 */
public class TagGroup extends ViewGroup {

    private static final int CHECKED_COLOR = Color.parseColor("#6CC02A");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#666666");
    private static final int NORMAL_BORDER_COLOR = Color.parseColor("#CCCCCC");

    /**
     * The same gap is used between tags in a row and between rows.
     */
    private final int spacing;
    private TagGroupCallBack callBack;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnCatiaglogClickListener(TagGroupCallBack callBack) {
        this.callBack = callBack;
    }

    public void setTags(List<String> tags) {
        setTags(tags.toArray(new String[0]));
    }

    public void setTags(String... tags) {
        // Replaces every tag, so any checked state is lost; the callback is kept.
        removeAllViews();
        for (String tag : tags) {
            addView(newTag(tag));
        }
    }

    public String[] getTags() {
        String[] tags = new String[getChildCount()];
        for (int i = 0; i < tags.length; i++) {
            // Every child must be a CheckedTextView; anything else added to the group would fail
            // this cast.
            tags[i] = getTagAt(i).getText().toString();
        }
        return tags;
    }

    public CheckedTextView getTagAt(int index) {
        return (CheckedTextView) getChildAt(index);
    }

    private CheckedTextView newTag(String text) {
        CheckedTextView tag = new CheckedTextView(getContext());
        tag.setText(text);
        tag.setSingleLine(true);
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setPadding(dp(12), dp(5), dp(12), dp(5));
        // A state list matches the first entry that fits. The checked entry must therefore come
        // before the empty set, which matches every state.
        tag.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{Color.WHITE, NORMAL_TEXT_COLOR}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_checked}, shape(CHECKED_COLOR, CHECKED_COLOR));
        // The same first-match order applies: the checked shape first, then the default.
        background.addState(new int[]{}, shape(Color.WHITE, NORMAL_BORDER_COLOR));
        tag.setBackground(background);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the tapped tag and unchecks the rest. Tapping an already checked tag
                // keeps it checked and reports it again.
                for (int i = 0; i < getChildCount(); i++) {
                    getTagAt(i).setChecked(getChildAt(i) == v);
                }
                if (callBack != null) {
                    // Sends the view's tag object, not its text. setTags sets no tag, so "" is
                    // sent unless the caller sets one through getTagAt(i).setTag.
                    callBack.onCatalogIdResout(v.getTag() == null ? "" : v.getTag().toString());
                }
            }
        });
        return tag;
    }

    private GradientDrawable shape(int fill, int border) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fill);
        shape.setStroke(dp(1), border);
        shape.setCornerRadius(dp(14));
        return shape;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, the width is treated as infinite and every tag fits in one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int width = unbounded ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        // Children must be measured before flow reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int[] size = flow(width, false);
        // Within a width limit the group claims the whole available width; only an unlimited width
        // is shrunk to the content.
        setMeasuredDimension(resolveSize(unbounded ? size[0] : width, widthMeasureSpec),
                resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same wrapping rules are applied to the final width, so children land where measuring
        // expected them when that width matches.
        flow(r - l, true);
    }

    /**
     * Places the tags in rows that wrap at width (laying them out when layout is set) and gives
     * the width and height they take.
     */
    private int[] flow(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int maxRight = x;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The x > left padding test keeps the first tag of a row in place even when it is
            // wider than the row. Example with no padding, spacing 16 and tags 120 wide in a 300
            // row: the first goes at 0, the second at 136, and the third would reach 392, so it
            // wraps.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            maxRight = Math.max(maxRight, x + child.getMeasuredWidth());
            // Spacing is added after every tag, but maxRight uses the tag's own right edge, so
            // trailing spacing never widens the result.
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // For an empty group the result is just the padding on each axis.
        return new int[]{maxRight + getPaddingRight(), y + rowHeight + getPaddingBottom()};
    }
}

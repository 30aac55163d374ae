// Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview, not served by any registry
// here): the rounded, stroked background (and pressed colours) of a RoundTextView or
// RoundLinearLayout, from the rv_* attributes (res/values/attrs_flyco.xml) and the setters;
// rv_isRadiusHalfHeight rounds the ends fully at every layout.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.teltevel.courseworks.R;

public class RoundViewDelegate {

    private static final int UNSET = 0;

    private final View view;
    private int backgroundColor;
    private final int backgroundPressColor;
    private int cornerRadius;
    private final int strokeWidth;
    private int strokeColor;
    private final int strokePressColor;
    private final int textPressColor;
    private final boolean radiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, 0x00000000);
        backgroundPressColor = a.getColor(R.styleable.RoundView_rv_backgroundPressColor, UNSET);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, 0x00000000);
        strokePressColor = a.getColor(R.styleable.RoundView_rv_strokePressColor, UNSET);
        textPressColor = a.getColor(R.styleable.RoundView_rv_textPressColor, UNSET);
        radiusHalfHeight = a.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        a.recycle();
        setBgSelector();
        if (radiusHalfHeight) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (cornerRadius != v.getHeight() / 2) {
                        cornerRadius = v.getHeight() / 2;
                        setBgSelector();
                    }
                }
            });
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }


    /** Puts the background (and pressed text colour) on the view. */
    private void setBgSelector() {
        StateListDrawable background = new StateListDrawable();
        if (backgroundPressColor != UNSET || strokePressColor != UNSET) {
            background.addState(new int[]{android.R.attr.state_pressed}, shape(
                    backgroundPressColor != UNSET ? backgroundPressColor : backgroundColor,
                    strokePressColor != UNSET ? strokePressColor : strokeColor));
        }
        background.addState(new int[]{}, shape(backgroundColor, strokeColor));
        view.setBackground(background);
        if (textPressColor != UNSET && view instanceof TextView) {
            TextView text = (TextView) view;
            int normal = text.getTextColors().getDefaultColor();
            text.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{textPressColor, normal}));
        }
    }

    private GradientDrawable shape(int color, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, stroke);
        return drawable;
    }
}

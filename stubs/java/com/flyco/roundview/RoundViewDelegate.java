// Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview, not served by any registry
// here): the rounded, stroked background of a RoundTextView or RoundLinearLayout, from the rv_*
// attributes (res/values/attrs_flyco.xml) and the setters; rv_isRadiusHalfHeight rounds the ends
// fully at every layout.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.teltevel.courseworks.R;

public class RoundViewDelegate {

    private final View view;
    private int backgroundColor;
    private int cornerRadius;
    private final int strokeWidth;
    private int strokeColor;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, 0x00000000);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, 0x00000000);
        boolean radiusHalfHeight = a.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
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

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }


    /** Puts the background on the view. */
    private void setBgSelector() {
        // This stub builds one plain drawable from four values. FlycoRoundView's delegate also
        // reads press colours and per-corner radii, which this stub ignores.
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        background.setStroke(strokeWidth, strokeColor);
        view.setBackground(background);
    }
}

package com.teltevel.courseworks.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A star rating bar that reports each change to an OnStarChangeListener: the mark (stars, in
 * half steps) and the grade (whole stars).
 */
public class RatingBar extends android.widget.RatingBar {

    public interface OnStarChangeListener {
        void OnStarChanged(float mark, int grade);
    }

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStarChangeListener(final OnStarChangeListener listener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(android.widget.RatingBar ratingBar, float rating, boolean fromUser) {
                if (listener != null) {
                    listener.OnStarChanged(rating, (int) rating);
                }
            }
        });
    }
}

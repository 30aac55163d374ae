/*
 * An ImageView subclass that only forwards the three standard constructors, so it acts as a plain
 * ImageView wherever it is used.
 */
package com.teltevel.courseworks.community.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HomeViewPagerImageView extends ImageView {

    public HomeViewPagerImageView(Context context) {
        super(context);
    }

    public HomeViewPagerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeViewPagerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

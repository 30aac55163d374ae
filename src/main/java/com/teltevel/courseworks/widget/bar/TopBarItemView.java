package com.teltevel.courseworks.widget.bar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One tappable slot of a TopBarView (back, title, right items), holding the view given for it.
 */
public class TopBarItemView extends FrameLayout {

    public TopBarItemView(Context context, View content) {
        super(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

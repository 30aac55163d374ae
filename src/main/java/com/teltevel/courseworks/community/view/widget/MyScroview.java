/*
 * A ScrollView subclass that forwards the three standard constructors and adds no behaviour, so it
 * acts as a plain ScrollView.
 */
package com.teltevel.courseworks.community.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScroview extends ScrollView {

    public MyScroview(Context context) {
        super(context);
    }

    public MyScroview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScroview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

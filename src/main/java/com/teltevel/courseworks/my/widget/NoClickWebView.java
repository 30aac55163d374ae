package com.teltevel.courseworks.my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that only shows its page (the campus map picture): touches pass to the view around
 * it, whose click opens the map choice.
 */
public class NoClickWebView extends WebView {

    public NoClickWebView(Context context) {
        super(context);
    }

    public NoClickWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}

package com.teltevel.courseworks.community.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The picture grid of a post in the forum lists.
 */
public class HomePageRecyView extends RecyclerView {
    public HomePageRecyView(Context context) {
        super(context);
    }

    public HomePageRecyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

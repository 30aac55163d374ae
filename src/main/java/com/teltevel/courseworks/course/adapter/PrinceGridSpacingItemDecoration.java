/*
 * Gives every item the same spacing, top above it and space on its left. Right and bottom stay at
 * 0, as RecyclerView resets the rect before each call.
 */
package com.teltevel.courseworks.course.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PrinceGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int top;

    public PrinceGridSpacingItemDecoration(int space, int top) {
        this.space = space;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = top;
        outRect.left = space;

    }
}

/*
 * Offsets list items: every item gets top above it, and its left offset is space minus 15dp at
 * even adapter positions or minus 20dp at odd ones. Right and bottom stay at 0.
 */
package com.teltevel.courseworks.course.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.utils.DensityUtil;

public class IndexCourseGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int top;

    public IndexCourseGridSpacingItemDecoration(int space, int top) {
        this.space = space;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = top;
        if (parent.getChildAdapterPosition(view) == 0) {
        } else {
            int position = parent.getChildAdapterPosition(view);
        }

        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            // If space is smaller than the dp amount in pixels, the left offset is negative and
            // the item shifts left.
            outRect.left = space - DensityUtil.dip2px(MyApplication.getInstance(), 15);
        } else {
            outRect.left = space - DensityUtil.dip2px(MyApplication.getInstance(), 20);
        }
    }
}

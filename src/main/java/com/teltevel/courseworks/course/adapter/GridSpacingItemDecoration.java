/*
 * Spaces out list items: every item gets space on its left and bottom and top above it. Odd
 * adapter positions also get space on the right, with the left narrowed by 2dp.
 */
package com.teltevel.courseworks.course.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.utils.DensityUtil;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int top;

    public GridSpacingItemDecoration(int space, int top) {
        this.space = space;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.bottom = space;
        outRect.top = top;
        if (parent.getChildAdapterPosition(view) == 0) {
        } else {
            int position = parent.getChildAdapterPosition(view);
        }

        if (parent.getChildAdapterPosition(view) % 2 != 0) {
            outRect.right = space;
            // With space 20 and 2dp converting to 6px, an odd item's left offset is 14; even items
            // keep right at 0, as RecyclerView resets the rect before each call.
            outRect.left = space - DensityUtil.dip2px(MyApplication.getInstance(), 2);
        } else {
        }
    }
}

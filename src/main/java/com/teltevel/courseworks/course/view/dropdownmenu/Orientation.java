/*
 * Holds a selected and an unselected drawable for one side (left 0, top 1, right 2, bottom 3) and
 * returns them only for that side, giving null for the other three. init loads both drawables from
 * resource ids and sets the side. Before init runs, the side is left and both drawables are null.
 */
package com.teltevel.courseworks.course.view.dropdownmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

class Orientation {

    private Drawable unSelectedDrawable;


    private Drawable selectedDrawable;


    public static final int left = 0;

    public static final int top = 1;

    public static final int right = 2;

    public static final int bottom = 3;

    private int orientation;
    Context mContext;

    public Orientation(Context context) {
        this.mContext = context;
    }

    /**
     * Passing true returns the unselected drawable and false the selected one. An orientation
     * outside 0 to 3 makes all four getters return null.
     */
    public Drawable getLeft(boolean boo) {
        return orientation == left ?
                (boo ?
                        unSelectedDrawable : selectedDrawable) : null;
    }

    public Drawable getTop(boolean boo) {
        return orientation == top ?
                (boo ?
                        unSelectedDrawable : selectedDrawable) : null;
    }

    public Drawable getRight(boolean boo) {
        return orientation == right ?
                (boo ?
                        unSelectedDrawable : selectedDrawable) : null;
    }

    public Drawable getBottom(boolean boo) {
        return orientation == bottom ?
                (boo ?
                        unSelectedDrawable : selectedDrawable) : null;
    }

    public void init(int orientation, int selectedDrawable, int unSelectedDrawable) {
        this.unSelectedDrawable = mContext.getResources().getDrawable(unSelectedDrawable);
        this.selectedDrawable = mContext.getResources().getDrawable(selectedDrawable);
        this.orientation = orientation;
    }
}

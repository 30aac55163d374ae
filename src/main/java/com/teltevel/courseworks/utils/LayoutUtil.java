package com.teltevel.courseworks.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.teltevel.courseworks.MyApplication;

/**
 * Sizes views to the screen. The drawView*Layout methods take fractions of the screen's width
 * (width, left, right) and height (height, top, bottom); drawViewWrappLayout and
 * drawViewWarpLinearLayout take pixels of a 720 pixel wide design, scaled to the screen's width.
 * A value of 0 leaves that size or margin as it is.
 */
public class LayoutUtil {

    /**
     * Scale for drawViewWrappLayout: design pixels are multiplied by screen width over 720.
     */
    private static final float DESIGN_WIDTH = 720f;

    /**
     * Uses the width cached in MyApplication when it is positive, and the current display metrics
     * otherwise; screenHeight does the same for height.
     */
    protected int screenWidth() {
        DisplayMetrics dm = MyApplication.getInstance().getResources().getDisplayMetrics();
        return MyApplication.screenWidth > 0 ? MyApplication.screenWidth : dm.widthPixels;
    }

    protected int screenHeight() {
        DisplayMetrics dm = MyApplication.getInstance().getResources().getDisplayMetrics();
        return MyApplication.screenHeight > 0 ? MyApplication.screenHeight : dm.heightPixels;
    }

    /** The screen's width in pixels, or in dp when inDp. */
    public static int getScreenWidth(Context context, boolean inDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The dp width is the pixel width over the density, truncated: 1080 px at density 3 gives
        // 360.
        return inDp ? (int) (dm.widthPixels / dm.density) : dm.widthPixels;
    }

    /**
     * Like the drawView names below, a shorthand for drawViewRBLayout with right and bottom 0,
     * which leaves those margins as they are.
     */
    public void drawViewLayout(View view, float width, float height, float left, float top) {
        drawViewRBLayout(view, width, height, left, top, 0, 0);
    }

    public void drawViewLinearLayout(View view, float width, float height, float left, float top) {
        drawViewRBLayout(view, width, height, left, top, 0, 0);
    }

    public void drawViewFramLayout(View view, float width, float height, float left, float top) {
        drawViewRBLayout(view, width, height, left, top, 0, 0);
    }

    public void drawViewLinearRBLayout(View view, float width, float height, float left, float top, float right,
                                       float bottom) {
        drawViewRBLayout(view, width, height, left, top, right, bottom);
    }

    public void drawRadiobutton(View view, float width, float height, float left, float top) {
        drawViewRBLayout(view, width, height, left, top, 0, 0);
    }

    public void drawViewRBLayout(View view, float width, float height, float left, float top, float right,
                                 float bottom) {
        // A 1080x1920 screen with width 0.5 and top 0.1 gives a width of 540 px and a top margin
        // of 192 px.
        int w = screenWidth();
        int h = screenHeight();
        apply(view, width * w, height * h, left * w, top * h, right * w, bottom * h);
    }

    public void drawViewWrappLayout(View view, float width, float height, float left, float top) {
        // On a 1080 px wide screen the scale is 1.5, so a 100 px design width becomes 150 px.
        float scale = screenWidth() / DESIGN_WIDTH;
        apply(view, width * scale, height * scale, left * scale, top * scale, 0, 0);
    }

    public void drawViewWarpLinearLayout(View view, float width, float height, float left, float top) {
        drawViewWrappLayout(view, width, height, left, top);
    }

    private static void apply(View view, float width, float height, float left, float top, float right,
                              float bottom) {
        // A null view is ignored rather than failing.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params gets wrap-content margin params, so that the sizes and
        // margins below have somewhere to go.
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The zero test is on the scaled float, so a tiny non-zero fraction such as 0.0004 of 1080
        // still sets the width, to 0 after truncation.
        if (width != 0) {
            params.width = (int) width;
        }
        if (height != 0) {
            params.height = (int) height;
        }
        // Margins are set only when the params support them; with plain LayoutParams, only width
        // and height apply.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            if (left != 0) {
                margins.leftMargin = (int) left;
            }
            if (top != 0) {
                margins.topMargin = (int) top;
            }
            if (right != 0) {
                margins.rightMargin = (int) right;
            }
            if (bottom != 0) {
                margins.bottomMargin = (int) bottom;
            }
        }
        // Setting the params back makes the view take them up in the next layout pass.
        view.setLayoutParams(params);
    }
}

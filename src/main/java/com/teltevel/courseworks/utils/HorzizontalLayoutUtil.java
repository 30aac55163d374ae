package com.teltevel.courseworks.utils;

import android.view.View;

/**
 * LayoutUtil for landscape screens: the fractions are of the long side (width) and the short side
 * (height), whichever way the screen is turned.
 */
public class HorzizontalLayoutUtil extends LayoutUtil {

    @Override
    protected int screenWidth() {
        return Math.max(super.screenWidth(), super.screenHeight());
    }

    @Override
    protected int screenHeight() {
        return Math.min(super.screenWidth(), super.screenHeight());
    }

    public void drawViewlLayout(View view, float width, float height, float left, float top, float right) {
        drawViewRBLayout(view, width, height, left, top, right, 0);
    }
}

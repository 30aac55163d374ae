/*
 * Depth-style ViewPager page animation applied through ViewHelper. The page leaving to the left
 * slides normally, while the page on the right is held in place and fades and shrinks toward
 * MIN_SCALE.
 */
package com.teltevel.courseworks.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * 页面滑动动画
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();
        if (position < -1) { // [-Infinity,-1)

            ViewHelper.setAlpha(view, 0);
        } else if (position <= 0) { // [-1,0]

            ViewHelper.setAlpha(view, 1);
            ViewHelper.setTranslationX(view, 0);
            ViewHelper.setScaleX(view, 1);
            ViewHelper.setScaleY(view, 1);

        } else if (position <= 1) { // (0,1]

            view.setVisibility(View.VISIBLE);

            ViewHelper.setAlpha(view, 1 - position);

            ViewHelper.setTranslationX(view, pageWidth * -position);

            // Example: at position 0.5, alpha is 0.5, translationX is minus half the width, and
            // scale is 0.75 + 0.25 × 0.5 = 0.875. At position 1 the scale is 0.75 and the page is
            // set to GONE.
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            ViewHelper.setScaleX(view, scaleFactor);
            ViewHelper.setScaleY(view, scaleFactor);

            if(position==1){
                view.setVisibility(View.GONE);
            }

        } else { // (1,+Infinity]

            ViewHelper.setAlpha(view, 1);
        }
    }
}

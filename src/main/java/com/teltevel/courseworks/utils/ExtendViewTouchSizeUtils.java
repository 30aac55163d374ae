/*
 * Enlarges a view's touch area by installing a TouchDelegate on its parent, whose bounds are the
 * view's hit rectangle grown by a fixed pixel margin on every side. The work is posted to the
 * parent so it runs after layout, when getHitRect returns real bounds. A parent holds one touch
 * delegate, so a later call for a sibling replaces an earlier one.
 */
package com.teltevel.courseworks.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * <p>功能：增加点击View的大小
 */


public class ExtendViewTouchSizeUtils {

    /**
     * Grows the hit area by 80 px per side, so a 40x40 view becomes 200x200. The view must already
     * have a View parent, because the parent is cast and posted to.
     */
    public static void into(final View selectView) {
        final View parent = (View) selectView.getParent();  //selectView的父View
        parent.post(new Runnable() {
            @Override
            public void run() {
                // 扩大view的响应区域
                Rect bounds = new Rect();
                selectView.setEnabled(true);
                selectView.getHitRect(bounds);
                bounds.top -= 80;
                bounds.left -= 80;
                bounds.bottom += 80;
                bounds.right += 80;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, selectView);
                if (selectView.getParent() instanceof View) {
                    ((View) selectView.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Grows the hit area by 180 px per side, so a 40x40 view becomes 400x400.
     */
    public static void intoBig(final View selectView) {
        final View parent = (View) selectView.getParent();  //selectView的父View
        parent.post(new Runnable() {
            @Override
            public void run() {
                // 扩大view的响应区域
                Rect bounds = new Rect();
                selectView.setEnabled(true);
                selectView.getHitRect(bounds);
                bounds.top -= 180;
                bounds.left -= 180;
                bounds.bottom += 180;
                bounds.right += 180;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, selectView);
                if (selectView.getParent() instanceof View) {
                    ((View) selectView.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}

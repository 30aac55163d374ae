/*
 * Sizes an ImageView to the width it is offered and a height that keeps the drawable's intrinsic
 * aspect ratio.
 */
package com.teltevel.courseworks.question.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // With a drawable set, the height spec is ignored: a width of 1000 and a 400×300 image
        // give a height of 750.
        if (d != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            //高度根据图片真实宽高比例和实际宽度计算,Math.ceil(),用于对浮点数向上取整
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            // Without a drawable, ImageView's normal measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

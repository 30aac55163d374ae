/*
 * An ImageView whose measured height follows its width.
 */
package com.teltevel.courseworks.question.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形的图片（高取宽），用于面试题图片网格
 */
public class SquareLayoutView extends ImageView {

    public SquareLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the view measure as a square sized by
        // its width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

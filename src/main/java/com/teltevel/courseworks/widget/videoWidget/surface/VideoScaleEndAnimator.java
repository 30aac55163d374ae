package com.teltevel.courseworks.widget.videoWidget.surface;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

/**
 * Moves a video's transform from one matrix to another (after a pinch, back into bounds),
 * handing each in-between matrix to updateMatrixToView.
 */
public abstract class VideoScaleEndAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

    private static final long DURATION = 300;

    private final float[] startValues = new float[9];
    private final float[] endValues = new float[9];
    private final float[] values = new float[9];
    private final Matrix matrix = new Matrix();

    public VideoScaleEndAnimator(Matrix start, Matrix end) {
        start.getValues(startValues);
        end.getValues(endValues);
        setFloatValues(0f, 1f);
        setDuration(DURATION);
        addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        for (int i = 0; i < 9; i++) {
            values[i] = startValues[i] + (endValues[i] - startValues[i]) * fraction;
        }
        matrix.setValues(values);
        updateMatrixToView(matrix);
    }

    protected abstract void updateMatrixToView(Matrix matrix);
}

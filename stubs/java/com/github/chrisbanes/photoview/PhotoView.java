// Stand-in for chrisbanes' PhotoView (com.github.chrisbanes.photoview, not served by any registry
// here): the zoomable image of the bm PhotoView stand-in (com.bm.library), always enabled, whose
// taps on the image go to an OnPhotoTapListener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

public class PhotoView extends com.bm.library.PhotoView {

    private OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enable();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    protected boolean onSingleTap(float x, float y) {
        RectF image = getDisplayRect();
        if (onPhotoTapListener != null && image != null && image.contains(x, y)) {
            onPhotoTapListener.onPhotoTap(this, (x - image.left) / image.width(), (y - image.top) / image.height());
            return true;
        }
        return super.onSingleTap(x, y);
    }
}

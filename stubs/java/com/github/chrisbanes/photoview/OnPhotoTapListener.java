// Stand-in for chrisbanes' OnPhotoTapListener (com.github.chrisbanes.photoview, not served by any
// registry here): a tap on the image, at x, y as fractions (0..1) of its width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}

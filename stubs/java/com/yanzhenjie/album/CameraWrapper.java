// Part of the Album 1.x stand-in (com.yanzhenjie.album): taking a photo with the system's camera.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class CameraWrapper {

    private final Activity activity;

    CameraWrapper(Activity activity) {
        this.activity = activity;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }
}

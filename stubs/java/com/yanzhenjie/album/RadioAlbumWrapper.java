// Part of the Album 1.x stand-in (com.yanzhenjie.album): choosing one image.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

public class RadioAlbumWrapper extends BasicWrapper<RadioAlbumWrapper> {

    private final Intent intent = Album.pickImages(false);

    RadioAlbumWrapper(Activity activity) {
        super(activity);
    }

    @Override
    Intent intent() {
        return intent;
    }
}

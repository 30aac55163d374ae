// Part of the Album 1.x stand-in (com.yanzhenjie.album): choosing several images.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class AlbumWrapper extends BasicWrapper<AlbumWrapper> {

    private final Intent intent = Album.pickImages(true);

    AlbumWrapper(Activity activity) {
        super(activity);
    }

    @Override
    Intent intent() {
        return intent;
    }

    /** More than one lets the picker take several images; it sets no upper bound. */
    public AlbumWrapper selectCount(int count) {
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        return this;
    }

    /** The system's picker can't show a previous choice as checked, so this changes nothing. */
    public AlbumWrapper checkedList(ArrayList<String> checked) {
        return this;
    }
}

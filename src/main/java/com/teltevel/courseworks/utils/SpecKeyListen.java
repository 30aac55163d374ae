package com.teltevel.courseworks.utils;

import android.content.Context;

/**
 * The home key and screen listener of the player; the same as LocalVideoSpecKeyListen.
 */
public class SpecKeyListen extends LocalVideoSpecKeyListen {

    public SpecKeyListen(Context context) {
        super(context);
    }
}

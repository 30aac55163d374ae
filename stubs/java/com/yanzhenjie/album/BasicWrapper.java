// Part of the Album 1.x stand-in (com.yanzhenjie.album): the options both album wrappers take.
// The system's picker has no toolbar, colours, title, columns or camera button of the app's to
// set, so those options change nothing. Each wrapper keeps its Intent in a field of its own
// class (the app reads it from there by reflection).
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

public abstract class BasicWrapper<W extends BasicWrapper<W>> {

    private final Activity activity;

    BasicWrapper(Activity activity) {
        this.activity = activity;
    }

    abstract Intent intent();

    @SuppressWarnings("unchecked")
    private W self() {
        return (W) this;
    }

    public W toolBarColor(int color) {
        return self();
    }

    public W statusBarColor(int color) {
        return self();
    }

    public W navigationBarColor(int color) {
        return self();
    }

    public W title(String title) {
        return self();
    }

    public W columnCount(int count) {
        return self();
    }

    public W camera(boolean hasCamera) {
        return self();
    }

    /** The chosen images come back to the activity's onActivityResult under requestCode. */
    public void start(int requestCode) {
        activity.startActivityForResult(intent(), requestCode);
    }
}

package com.teltevel.courseworks.community.adapter;

import android.widget.BaseAdapter;

import com.teltevel.courseworks.utils.LayoutUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Base of the app's ListView adapters: the layout scaler and, after initLoder(), the image
 * loader with its options (options_roundness shows the image with round corners).
 */
public abstract class LVBaseAdapter extends BaseAdapter {

    public LayoutUtil mLayoutUtil = new LayoutUtil();
    public ImageLoader imageLoader_base;
    public DisplayImageOptions options_base;
    public DisplayImageOptions options_roundness;

    public void initLoder() {
        imageLoader_base = ImageLoader.getInstance();
        options_base = imageOptions(false);
        options_roundness = imageOptions(true);
    }

    static DisplayImageOptions imageOptions(boolean round) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (round) {
            builder.displayer(new RoundedBitmapDisplayer(120));
        }
        return builder.build();
    }
}

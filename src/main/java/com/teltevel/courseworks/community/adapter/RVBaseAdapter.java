package com.teltevel.courseworks.community.adapter;

import android.support.v7.widget.RecyclerView;

import com.teltevel.courseworks.utils.LayoutUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's RecyclerView adapters: the layout scaler and, after initLoder(), the image
 * loader with its options (options_roundness shows the image with round corners).
 */
public abstract class RVBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public LayoutUtil mLayoutUtil = new LayoutUtil();
    public ImageLoader imageLoader_base;
    public DisplayImageOptions options_base;
    public DisplayImageOptions options_roundness;

    public void initLoder() {
        imageLoader_base = ImageLoader.getInstance();
        options_base = LVBaseAdapter.imageOptions(false);
        options_roundness = LVBaseAdapter.imageOptions(true);
    }
}

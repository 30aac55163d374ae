package com.teltevel.courseworks.community.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.teltevel.courseworks.R;

import com.teltevel.courseworks.utils.LayoutUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * Base of the app's ListView adapters: the layout scaler, the loading dialog and, after
 * initLoder(), the image loader with its options (options_roundness shows the image with round
 * corners; options_baseLv is the plain one the user-level badges are shown with).
 */
public abstract class LVBaseAdapter extends BaseAdapter {

    public LayoutUtil mLayoutUtil = new LayoutUtil();
    public ImageLoader imageLoader_base;
    public DisplayImageOptions options_base;
    public DisplayImageOptions options_roundness;
    public DisplayImageOptions options_baseLv;

    public void initLoder() {
        imageLoader_base = ImageLoader.getInstance();
        options_base = imageOptions(false);
        options_roundness = imageOptions(true);
        options_baseLv = imageOptions(false);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void showProgressDialog(Context context) {
        ProgressDialogUtils.showProgressDialog(context, context.getString(R.string.loading));
    }

    static DisplayImageOptions imageOptions(boolean round) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (round) {
            builder.displayer(new RoundedBitmapDisplayer(120));
        }
        return builder.build();
    }
}

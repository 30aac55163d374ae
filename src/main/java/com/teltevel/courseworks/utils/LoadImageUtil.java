/*
 * Loads images into ImageViews through two libraries: Universal Image Loader, whose loader,
 * options and fade listener live in shared static fields, and Glide, called directly with the
 * application context. loadImage rebuilds those static fields on every call and then displays
 * through setImag. setImag needs initLoadImageConfig to have run at least once, or
 * imageLoader_base is still null. getUriBitmap uses the loader singleton directly and returns a
 * decoded bitmap instead of filling a view.
 */
package com.teltevel.courseworks.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.apache.commons.lang3.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Description : 用于加载网络图片的工具类
 */

public class LoadImageUtil {

    /**
     * Shared by every caller; each initLoadImageConfig call replaces all three fields, so later
     * setImag calls use the most recent default drawable.
     */
    public static com.nostra13.universalimageloader.core.ImageLoader imageLoader_base;
    public static DisplayImageOptions options_base;
    public static ImageLoadingListener animateFirstListener_base;

    /**
     * 加载网络图片
     *
     * @param imageView
     * @param imageUrl
     * @param defaultPic
     */
    public static void loadImage(ImageView imageView, String imageUrl,
                                 int defaultPic) {
        // The options are rebuilt here so that the given defaultPic is shown while loading, for an
        // empty URI and on failure.
        initLoadImageConfig(defaultPic);
        setImag(imageUrl, imageView, null);
    }

    public static void loadImageWithoutImageGone(ImageView mImageView, String pictureUrl, @DrawableRes int defaultImgRes) {
        // A null or empty URL hides the view instead of showing a placeholder. A non-empty one
        // makes it visible again, which matters when a recycled row was hidden earlier.
        if (StringUtils.isEmpty(pictureUrl)) {
            mImageView.setVisibility(View.GONE);
            return;
        } else {
            mImageView.setVisibility(View.VISIBLE);
            Glide.with(MyApplication.getInstance())
                    .load(pictureUrl)
                    .placeholder(defaultImgRes)
                    .crossFade()
                    .into(mImageView);
        }

    }

    public static void initLoadImageConfig(int defaultPic) {

        imageLoader_base = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

        animateFirstListener_base = new AnimateFirstDisplayListener();
        // Images are cached in memory and on disk, decoded with power-of-two subsampling at
        // ARGB_8888 and shown without animation. new Handler() binds to the calling thread's
        // Looper, so this must run on a thread that has one, such as the main thread.
        options_base = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultPic)
                .showImageForEmptyUri(defaultPic)
                .showImageOnFail(defaultPic).resetViewBeforeLoading(false)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer()).handler(new Handler())
                .build();

    }

    public static void setImag(String iamgeUrl, ImageView imageView, ImageLoadingListener imageLoadingListener) {
        // A null listener means no loading callbacks are delivered for this request.
        imageLoader_base.displayImage(iamgeUrl, imageView, options_base, imageLoadingListener);
    }

    private static final String TAG = "LoadImageUtil";

    /**
     * description：用 glide 加载Gif
     *
     * @param gifBackground
     * @param gifPath
     */
    public static void setGifBg(ImageView gifBackground, String gifPath) {
        // Logs the path at error level, then center-crops the image into the view with the
        // course-list drawable as placeholder.
        JLog.e("setGifBg", gifPath);
        Glide.with(MyApplication.getInstance())
                .load(gifPath)
                .centerCrop()
                .placeholder(R.drawable.default_course_list)
                .crossFade()
                .into(gifBackground);
    }

    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Process-wide set of URIs already faded in, wrapped as a synchronized list so concurrent
         * callbacks can share it; nothing in this class removes entries, so it only grows.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first successful display of a URI fades in over 500 ms; showing the
                // same URI again, for example when a list row is rebound, appears at once.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    public static Bitmap getUriBitmap(String imgUri){
        // Blocks the calling thread until the image is downloaded and decoded, so it should not
        // run on the main thread; it uses the loader's configured default options rather than
        // options_base.
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(imgUri);
    }
}

/*
 * Thin wrappers that hand images to Glide for display in an ImageView, from a file path, a
 * resource id or a path string. Glide is always bound to the application context, so loads are not
 * tied to any one screen's lifecycle. pauseRequest and resumeRequest stop and restart that same
 * application-wide request manager, so they affect loads started by every method here. Each loader
 * returns silently when the view is null.
 */
package com.teltevel.courseworks.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.MyApplication;

import java.io.File;

public class ImageLoader {

    public static void loadLocalPhoto(ImageView imageView, String path) {

        // Unlike the string loaders below, an empty path is skipped here as well as a null one.
        if (imageView == null || TextUtils.isEmpty(path)) {
            return;
        }

        Glide.with(MyApplication.getInstance()).load(new File(path)).into(imageView);
    }
    public static void pauseRequest(){
        Glide.with(MyApplication.getInstance()).pauseRequests();
    }

    public static void resumeRequest(){
        Glide.with(MyApplication.getInstance()).resumeRequests();
    }

    public static void loadResourcePhoto(ImageView imageView, int photoId) {

        if (imageView == null) {
            return;
        }
        Glide.with(MyApplication.getInstance()).load(photoId).into(imageView);
    }

    public static void loadImage(ImageView imageView, String path) {

        if (imageView == null || path == null) {
            return;
        }

        Glide.with(MyApplication.getInstance()).load(path).into(imageView);
    }

    public static void loadImageAd(ImageView imageView, String path) {

        if (imageView == null || path == null) {
            return;
        }

        Glide.with(MyApplication.getInstance()).load(path).into(imageView);
    }

    public static void loadImageBanner(ImageView imageView, String path) {

        if (imageView == null || path == null) {
            return;
        }

        Glide.with(MyApplication.getInstance()).load(path).into(imageView);
    }

    /**
     * The drawable stays in the view as a placeholder until the image from path has loaded.
     */
    public static void loadImage(ImageView imageView, Drawable drawable, String path) {

        if (imageView == null || path == null) {
            return;
        }

        Glide.with(MyApplication.getInstance()).load(path).placeholder(drawable).into(imageView);
    }

}

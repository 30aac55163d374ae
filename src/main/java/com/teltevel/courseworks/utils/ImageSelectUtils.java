/*
 * Opens the Album picker and the Durban cropper in the app's theme colours. In the request-code
 * variants, results arrive in the activity's onActivityResult. In the callback variants, a
 * callback receives the result Intent through the ActivityResult helper. For those, the picker
 * wrapper is configured as usual, then its already-built Intent is pulled out by reflection and
 * wrapped in an EyRequest that also asks for storage read permission. Multi-select allows up to
 * three images, and crops come out as square JPEGs in FileUtil.IMAGEDIR.
 */
package com.teltevel.courseworks.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.resultactivity.ActivityResult;
import com.teltevel.courseworks.utils.resultactivity.EyRequest;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumWrapper;
import com.yanzhenjie.album.RadioAlbumWrapper;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ImageSelectUtils {

    //选择多个图片
    public static void startPhotos(Activity activity, ArrayList<String> checkedList, int requestCode) {
        // The paths in checkedList open already ticked, and the selection is returned to the
        // activity under requestCode.
        Album.album(activity)
                .toolBarColor(ContextCompat.getColor(activity, R.color.base_theme_color)) // 设置Toolbar颜色
                .statusBarColor(ContextCompat.getColor(activity, R.color.base_theme_color))
                .navigationBarColor(ContextCompat.getColor(activity, R.color.base_theme_color))
                .title(activity.getString(R.string.base_photo_text))  // 设置Title。
                .selectCount(3) // 设置最多可以选择多少张图片。
                .columnCount(3) // 设置相册展示图片的列数。
                .camera(true)// 设置拍照。
                .checkedList(checkedList)
                .start(requestCode);
    }
    /**
     * Same picker as the request-code version, except that the toolbar uses course_type_color; the
     * chosen images come back through onActivityBack instead of onActivityResult.
     */
    public static void startPhotos(final Activity activity, ArrayList<String> checkedList, final ActivityResult.OnActivityBack onActivityBack) {
        try {

            AlbumWrapper wrapper= Album.album(activity)
                    .toolBarColor(ContextCompat.getColor(activity, R.color.course_type_color)) // 设置Toolbar颜色
                    .statusBarColor(ContextCompat.getColor(activity, R.color.base_theme_color))
                    .navigationBarColor(ContextCompat.getColor(activity, R.color.base_theme_color))
                    .title(activity.getString(R.string.base_photo_text))  // 设置Title。
                    .selectCount(3) // 设置最多可以选择多少张图片。
                    .columnCount(3) // 设置相册展示图片的列数。
                    .camera(true)// 设置拍照。
                    .checkedList(checkedList);

            // 通过反射取出相册内部构建好的 Intent
            Intent intent = null;
            Class aClass = wrapper.getClass();
            Field[] declaredFields = aClass.getDeclaredFields();
            // Scans only the fields the wrapper class itself declares, not those of its
            // superclasses, and keeps the last one holding an Intent; if none does, intent stays
            // null and is still passed to the builder.
            for (Field declaredField : declaredFields) {
                // setAccessible lets get read fields that are not public; get can still throw, and
                // that ends in the catch below.
                declaredField.setAccessible(true);
                Object o = declaredField.get(wrapper);
                if (o instanceof Intent){
                    intent = (Intent) o;
                }

            }
            EyRequest.Builder builder = EyRequest.Builder();
            builder.setIntent(intent);
            // The request carries the storage permission so the helper can ask for it before the
            // picker starts.
            builder.addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityResult.create(activity).startActivityWithResult(builder.build(), new ActivityResult.OnActivityBack() {
                @Override
                public void OnActivityResult(Intent result) {
                    // The anonymous listener only forwards, so the caller's callback receives
                    // exactly the Intent the helper delivers.
                    onActivityBack.OnActivityResult(result);
                }
            });
        } catch (Exception e) {
            // Any exception while building, reflecting or launching ends here with a toast, and
            // the callback is not called.
            ToastUtils.show("选择图片失败！");
        }
    }


    //选择一张
    public static void startPhoto(Activity activity, int requestCode){
        Album.albumRadio(activity)
                .toolBarColor(ContextCompat.getColor(activity, R.color.base_theme_color)) // 设置Toolbar颜色
                .statusBarColor(ContextCompat.getColor(activity, R.color.base_theme_color))
                .navigationBarColor(ContextCompat.getColor(activity, R.color.base_theme_color))
                .title(activity.getString(R.string.base_photo_text))  // 设置Title。
                .columnCount(3) // 设置相册展示图片的列数。
                .camera(true)// 设置拍照。
                .start(requestCode);
    }
    /**
     * Single-image counterpart of the callback variant above: it sets no selectCount or
     * checkedList and otherwise uses the same reflection and launch steps.
     */
    public static void startPhoto(final Activity activity, final ActivityResult.OnActivityBack onActivityBack) {
        try {
            RadioAlbumWrapper wrapper= Album.albumRadio(activity)
                    .toolBarColor(ContextCompat.getColor(activity, R.color.base_theme_color)) // 设置Toolbar颜色
                    .statusBarColor(ContextCompat.getColor(activity, R.color.base_theme_color))
                    .navigationBarColor(ContextCompat.getColor(activity, R.color.base_theme_color))
                    .title(activity.getString(R.string.base_photo_text))  // 设置Title。
                    .columnCount(3) // 设置相册展示图片的列数。
                    .camera(true);

            // 通过反射取出相册内部构建好的 Intent
            Intent intent = null;
            Class aClass = wrapper.getClass();
            Field[] declaredFields = aClass.getDeclaredFields();
            for (Field declaredField : declaredFields) {
                declaredField.setAccessible(true);
                Object o = declaredField.get(wrapper);
                if (o instanceof Intent){
                    intent = (Intent) o;
                }

            }
            EyRequest.Builder builder = EyRequest.Builder();
            builder.setIntent(intent);
            builder.addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityResult.create(activity).startActivityWithResult(builder.build(), new ActivityResult.OnActivityBack() {
                @Override
                public void OnActivityResult(Intent result) {
                    onActivityBack.OnActivityResult(result);
                }
            });
        } catch (Exception e) {
            ToastUtils.show("选择图片失败！");
        }
    }


    public static void startCamera(Activity activity, int requestCode) {
        // Opens the camera directly, without the album grid; the photo comes back under
        // requestCode.
        Album.camera(activity).start(requestCode);
    }

    /**
     * Crops each path in paths to a 1:1 ratio, at most 500 by 500 pixels, and saves it as JPEG at
     * quality 90 under FileUtil.IMAGEDIR.
     */
    public static void startCrop(Activity activity, ArrayList<String> paths, int requestCode) {
        // The controller is built with enable(false) even though its rotation and scale options
        // are set; gestures on the image are turned on separately through GESTURE_ALL.
        Durban.with(activity)
                .title(activity.getString(R.string.image_crop_text))
                .toolBarColor(ContextCompat.getColor(activity, R.color.base_theme_color)) // 设置Toolbar颜色
                .statusBarColor(ContextCompat.getColor(activity, R.color.base_theme_color))
                .navigationBarColor(ContextCompat.getColor(activity, R.color.base_theme_color))
                .inputImagePaths(paths)
                .outputDirectory(FileUtil.IMAGEDIR)
                .maxWidthHeight(500, 500)
                .aspectRatio(1, 1)
                .compressFormat(Durban.COMPRESS_JPEG)
                .compressQuality(90)
                .gesture(Durban.GESTURE_ALL)
                .controller(
                        Controller.newBuilder()
                                .enable(false)
                                .rotation(true)
                                .rotationTitle(true)
                                .scale(true)
                                .scaleTitle(true)
                                .build()
                )
                .requestCode(requestCode)
                .start();
    }

}

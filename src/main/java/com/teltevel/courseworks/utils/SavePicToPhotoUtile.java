/*
 * Saves a bitmap as a JPEG in a rankPic folder at the external storage root and makes it visible
 * to the gallery. The file is written and closed first, then registered with MediaStore and
 * announced with a media-scan broadcast. The caller gets only the compress result, and any
 * IOException, including one thrown by the MediaStore insert, gives false.
 */
package com.teltevel.courseworks.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SavePicToPhotoUtile {
    /**
     * 保存图片到外部存储的rankPic目录下,并显示到手机图库中
     * @param context
     * @param bitmap
     * @return 图片是否压缩保存成功
     */
    public static boolean savePicPhoto(Context context, Bitmap bitmap){
        //保存图片文件夹绝对路径
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "rankPic";
        File file = new File(dir);
        if (!file.exists()) {
            // mkdir creates only this last folder, so the storage root itself must already exist.
            file.mkdir(); //创建文件夹
        }
        // The name is a millisecond timestamp, so two saves in the same millisecond target the
        // same file.
        String filename = System.currentTimeMillis() + ".jpg"; //保存图片名称

        File bitFile = new File(file, filename);
        try {
            boolean status;
            try (FileOutputStream fos = new FileOutputStream(bitFile)) {
                //status表示是否保存成功,质量为60
                status = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            }
            //通知媒体库（当保存图片文件夹里面扫描图片，及时更新图库）
            MediaStore.Images.Media.insertImage(
                    context.getContentResolver(),
                    bitFile.getAbsolutePath(),
                    filename,
                    null);
            Uri uri = Uri.fromFile(bitFile);
            //请注意这个广播的过时api
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return status;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

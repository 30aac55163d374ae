/*
 * Image helpers that share no state: a header-only probe that reports files Android cannot decode,
 * a two-pass decode that downsamples a file toward a requested size and turns it upright from its
 * EXIF orientation, JPEG saving, scaled video thumbnails, and drawing a measured View into a
 * bitmap. compressBySize is the only method that calls another, using calculateInSampleSize
 * between its two decodes.
 */
package me.crosswall.photo.pick.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.crosswall.photo.pick.PickConfig;

public class BitmapUtil {

    public static boolean checkImgCorrupted(String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the header is read, so no pixel memory is allocated. A file that cannot be decoded
        // leaves outWidth and outHeight at -1, and that is reported as corrupted.
        BitmapFactory.decodeFile(fileName, options);
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            return true;
        }
        return false;
    }

    /**
     * 根据指定的图像路径和大小按比例压缩读取图像，并按EXIF方向信息旋转。
     * 第一次读取只获取宽度和高度，第二次读取的bitmap是根据比例压缩过的图像。
     *
     * @param imagePath 图像的路径
     * @param width     指定输出图像的宽度
     * @param height    指定输出图像的高度
     * @return 压缩并旋转后的图像
     * @throws IOException
     */
    public static Bitmap compressBySize(String imagePath, int width, int height) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 获取图片大小
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills opts with the dimensions, which
        // calculateInSampleSize needs before the real decode.
        Bitmap mBitmap = BitmapFactory.decodeFile(imagePath, opts);
        // 计算缩放比
        opts.inSampleSize = calculateInSampleSize(opts, width, height);
        // This flag must be cleared, or the second pass would also return no pixels.
        opts.inJustDecodeBounds = false;
        // 根据缩放比获取缩略图
        mBitmap = BitmapFactory.decodeFile(imagePath, opts);
        ExifInterface exifInterface = new ExifInterface(imagePath);
        // A missing tag yields the default 0. That value and the mirrored orientations match no
        // branch, so the matrix stays identity and the image is copied unrotated.
        int orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, 0);
        Matrix m = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            m.postRotate(90);// 旋转90度
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            m.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            m.postRotate(270);
        }
        return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
    }

    /**
     * 计算缩放比例
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 原始图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 photo requested at 800x600 is halved to 2000x1500. The loop then
        // goes from 1 to 2 (1500>=600, 2000>=800), then to 4 (750, 1000), and stops because
        // 375<600, so the decode is about 1000x750. An image no larger than the request on either
        // side keeps 1.
        if (height > reqHeight || width > reqWidth) {
            width = width / 2;
            height = height / 2;

            // 取使缩放后宽高仍不小于目标宽高的最大2的幂
            while ((height / inSampleSize) >= reqHeight && (width / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 保存bitmap到本地
     *
     * @param mBitmap
     */
    public static void saveFile(Bitmap mBitmap, String bitName, boolean isCompressTmp) throws Exception {
        File folder = new File(PickConfig.FILE_PATH);
        if (!folder.exists())
            folder.mkdirs();
        // The bitmap is written to the full path in bitName. JPEG quality is fixed at 70, and the
        // finally block closes the stream even when compress or flush throws.
        File f = new File(bitName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        try {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    public static Bitmap getVideoThumbnail(String path, int width,
                                           int height, int kind) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        // Scales and center-crops the frame to width x height. OPTIONS_RECYCLE_INPUT frees the
        // full-size frame afterwards.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    //将View绘制为bitmap
    public static Bitmap showPic(final View view) {
        // Uses the measured size, so the view must already be measured; a zero width or height
        // makes createBitmap throw. RGB_565 has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


}

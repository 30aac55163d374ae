/*
 * Renders text as a QR code bitmap, can overlay a scaled logo in its centre, and writes the result
 * to a file as a JPEG. createQRImage encodes with UTF-8 and error-correction level H, turns the
 * bit matrix into black and white pixels, passes the bitmap to addLogo when a logo is given, then
 * compresses it to the target path. It returns true only when compression reports success. Empty
 * content, encoding or file errors and a null result from the logo step return false.
 */
package com.teltevel.courseworks.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CreatQRCodeImg {

    /**
     * 生成二维码图片到指定路径
     *
     * @param content      内容
     * @param width        二维码宽度
     * @param height       二维码高度
     * @param logoBm       logo二维码的 图片
     * @param QRCodepath   二维码保存的路径
     * @return
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logoBm, String QRCodepath) {
        //参数为空不生成二维码
        if (content == null || "".equals(content)) {
            return false;
        }
        //生成二维码图片
        try {
            //二维码的一些设置(utf-8字符集，容错级别高)
            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the code readable with part of it covered, which leaves room for the
            // centre logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);

            // Pixels are stored row by row, so (x, y) sits at index y * width + x, matching the
            // stride passed to setPixels.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000; //设置二维码颜色为黑色
                    } else {
                        pixels[y * width + x] = 0xffffffff; //设置背景为白色
                    }
                }
            }
            Bitmap bitmap2QR = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap2QR.setPixels(pixels, 0, width, 0, 0, width, height);
            //合成二维码
            if(logoBm != null){
                bitmap2QR = addLogo(bitmap2QR, logoBm);
            };
            if(bitmap2QR == null){
                return false;
            }
            //保存二维码图片
            try (FileOutputStream out = new FileOutputStream(QRCodepath)) {
                // JPEG at quality 70 is lossy and has no alpha channel, so any transparency in the
                // logo is flattened.
                return bitmap2QR.compress(Bitmap.CompressFormat.JPEG, 70, out);
            }

        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * logo生成中间带小图片
     *
     * @param src 二维码bitmap
     * @param logo 中间的logo信息
     * @return 新的二维码bitmap
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        //获取图片的宽和高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-sized code gives null, which the caller treats as failure, while a zero-sized
        // logo leaves the code unchanged.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        //logo缩放为二维码宽度的1/5
        float xsrcWidth = srcWidth * 1.0f / 5;
        // Only the width sets the factor, so the logo keeps its aspect ratio: a 500 px code and a
        // 200 px logo give 100 / 200 = 0.5.
        float scaleFactory =  xsrcWidth / logoWidth;

        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            //两个参数分别为水平、竖直方向的比例，以图片中心为缩放中心
            canvas.scale(scaleFactory, scaleFactory,srcWidth/2,srcHeight/2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure discards the partial bitmap, so null is returned.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}

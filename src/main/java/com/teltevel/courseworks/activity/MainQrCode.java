/*
 * The camera is opened in onResume and released in onPause, so it is held only while the screen is
 * in front. The surface callback attaches the preview whichever of camera or surface is ready
 * last. Preview frames and album images both go through decode, which yields the text or null. The
 * first non-null text goes to returnResult, which closes the camera and finishes.
 */
package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hjq.toast.ToastUtils;
import com.jiongbull.jlog.JLog;
import com.teltevel.courseworks.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * QR code scanner: decodes the camera's preview frames, or an image picked from the album, and
 * hands the text back to the screen that started it in the "resout" extra.
 */
public class MainQrCode extends AppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Checked in onActivityResult to recognise the album pick.
     */
    private static final int REQUEST_CODE_ALBUM = 1;

    private SurfaceHolder holder;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_qr_code);
        holder = ((SurfaceView) findViewById(R.id.sv_preview)).getHolder();
        holder.addCallback(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Throws a RuntimeException when the camera cannot be opened; the catch releases
            // whatever was opened and points the user to the album instead.
            camera = Camera.open();
            camera.setPreviewCallback(this);
            // If the surface is not ready yet, surfaceCreated attaches it later.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                camera.setPreviewDisplay(holder);
            }
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            JLog.e("MainQrCode", String.valueOf(e));
            closeCamera();
            ToastUtils.show("无法打开相机，可从相册选择二维码图片");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before release so no frame reaches onPreviewFrame
            // afterwards. Nulling camera makes a second call, such as onPause after returnResult,
            // do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // camera is null here when opening failed or the camera was already closed.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                JLog.e("MainQrCode", String.valueOf(e));
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /** A preview frame (NV21): its first width × height bytes are the luminance. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The source covers the whole frame, with no crop and no mirroring.
        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false));
        // A frame with no readable code yields null and is dropped, and scanning goes on with the
        // next frame.
        if (text != null) {
            returnResult(text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancelled picks and empty results are ignored.
        if (requestCode != REQUEST_CODE_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                // One ARGB int per pixel in row order, with the width as stride: a 400×300 image
                // needs 120000 ints.
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                text = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
            }
        } catch (IOException e) {
            JLog.e("MainQrCode", String.valueOf(e));
        }
        // A bitmap that could not be decoded and an image without a code both end in the same
        // toast.
        if (text != null) {
            returnResult(text);
        } else {
            ToastUtils.show("未识别到二维码");
        }
    }

    /** The QR code's text, or null when the image holds none. */
    private String decode(LuminanceSource source) {
        try {
            // HybridBinarizer turns luminance into black and white. Any ReaderException, such as
            // no code found or a bad checksum, becomes null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void returnResult(String text) {
        closeCamera();
        setResult(RESULT_OK, new Intent().putExtra("resout", text));
        finish();
    }
}

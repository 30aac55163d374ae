/*
 * Feeds a generated QR image to the scan screen as a camera preview frame and checks what the
 * result opens from the home tab. scan taps the scan button, builds the scanner from the recorded
 * intent, hands it one frame, and passes the scanner's result back to the tabs. frame supplies the
 * image bytes.
 */
package com.teltevel.courseworks.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityCouponDialog;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.MainQrCode;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The home tab's scan button, a class or coupon QR code in front of the camera, what it names. */
@RunWith(AppTestRunner.class)
public class QrScanTest {

    /** The camera's preview frame (NV21) showing the QR code of the text. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        // The writer scales the code to fill the whole preview size, so each pixel of the frame
        // maps to one cell of the matrix.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is a full-size luma plane followed by half as many interleaved chroma bytes; a
        // 640x480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, and the luma bytes filled below overwrite the first width times
        // height entries.
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A dark module becomes luma 0 and a light one 255, giving the scanner a pure
                // black-and-white image.
                nv21[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void aScannedClassCodeOpensItsCourse() throws Exception {
        scan(AppDriver.home(), "http://www.portal.example/qrcode/101");
        Intent opened = AppDriver.started(ActivityCourseDetail.class);
        // The course id "101" is taken from the last path segment of the scanned URL.
        assertEquals("101", opened.getStringExtra("courseId"));
    }

    /** A coupon's code (its strategy after '#') gives the signed-in user an exclusive coupon, shown in a dialog. */
    @Test
    public void aScannedCouponCodeGivesTheCoupon() throws Exception {
        ActivityIndex tabs = AppDriver.home();
        AppDriver.logIn("10002");
        scan(tabs, "http://www.portal.example/qrcode/#9001");
        Intent dialog = AppDriver.started(ActivityCouponDialog.class);
        // User 10002 is given the coupon for strategy 9001, shown with a "20元" discount and type
        // 4.
        assertEquals("20元", dialog.getStringExtra(Constant.COUPONDISCOUNT));
        assertEquals(4, dialog.getIntExtra(Constant.COUPONTYPE, 0));
    }

    /** Taps the home tab's scan button and shows the scanner the QR code of the text. */
    private static void scan(ActivityIndex tabs, String text) throws Exception {
        // Camera permission is granted first so the scan button goes straight to the scanner
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tabs.findViewById(R.id.btn_scancode_black).performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The one-element array carries the matched start out of the lambda, which can only assign
        // into an effectively final holder.
        AppDriver.until(() -> (started[0] = shadowOf(tabs).getNextStartedActivityForResult()) != null);
        ShadowActivity.IntentForResult scan = started[0];
        // A start for result is also recorded as an ordinary start, so that copy is taken off the
        // queue; the next ordinary start read is then what the result leads to.
        shadowOf(tabs).getNextStartedActivity();
        assertEquals(MainQrCode.class.getName(), scan.intent.getComponent().getClassName());

        Activity scanner = Robolectric.buildActivity(MainQrCode.class, scan.intent).setup().get();
        Camera camera = Camera.open();
        ((Camera.PreviewCallback) scanner).onPreviewFrame(frame(text, camera.getParameters().getPreviewSize()), camera);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's code and data are delivered to the tabs as the result of that very
        // request, which starts the screen the code names.
        shadowOf(tabs).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}

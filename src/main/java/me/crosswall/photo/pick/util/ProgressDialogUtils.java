/*
 * Keeps at most one ProgressDialog in a static field: showing first closes any earlier dialog,
 * then builds and shows a new one that a touch outside doesn't cancel.
 */
package me.crosswall.photo.pick.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app: showing one closes the one shown before.
 */
public class ProgressDialogUtils {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when dismiss throws, so the next show never touches the earlier dialog.
        progressDialog = null;
    }
}

/*
 * Shows a titled message dialog with a single confirm button. The dialog cannot be cancelled, so
 * back presses and outside touches do nothing and that button is the only way to close it.
 */
package me.crosswall.photo.pick.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import me.crosswall.photo.pick.R;

public class DiaglogUtiles {
    public static void showMaintenanceAlertDialog(String msg, Activity context, final DialogListener mListener) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        localBuilder.setTitle("提示");
        localBuilder.setMessage(msg);
        localBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mListener must be non-null. The dialog calls only Confim, never Cancel, and
                // dismisses after the callback returns.
                mListener.Confim();
                dialog.dismiss();
            }
        });

        localBuilder.setCancelable(false);
        localBuilder.create();
        localBuilder.show();
    }

    public interface DialogListener {
        /**
         * 取消
         */
        void Cancel();

        /**
         * 确定
         */
        void Confim();
    }
}

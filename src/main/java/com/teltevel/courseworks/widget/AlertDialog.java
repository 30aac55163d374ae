/*
 * Puts a fluent API over a CustomDialog of TITLE type. builder creates the dialog and installs one
 * button handler that forwards to whichever listeners the setters last stored. Because builder
 * creates the dialog, the setters and show must come after it.
 */
package com.teltevel.courseworks.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.teltevel.courseworks.R;

/**
 * A chained title / message / two-button dialog: builder(), the setters, then show(). Each
 * button closes the dialog and then runs its OnClickListener.
 */
public class AlertDialog {

    private final Context context;
    /**
     * Created by builder and null until then.
     */
    private CustomDialog dialog;
    /**
     * Read when the button is clicked, so setting the listener after builder still takes effect.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        dialog = new CustomDialog(context);
        dialog.setDialogType(CustomDialog.Type.TITLE);
        dialog.setOnBtnClickListener(new CustomDialog.OnBtnClickListener() {
            @Override
            public void onEnter(Dialog d) {
                // Dismissed before the listener runs, so a listener that opens another dialog is
                // not covered by this one.
                d.dismiss();
                if (positiveListener != null) {
                    // The listener receives the dialog's enter button as its view.
                    positiveListener.onClick(d.findViewById(R.id.btn_dialog_enter));
                }
            }

            @Override
            public void onCancel(Dialog d) {
                if (negativeListener != null) {
                    // The listener receives the dialog's cancel button as its view.
                    negativeListener.onClick(d.findViewById(R.id.btn_dialog_cancel));
                }
            }
        });
        return this;
    }

    public AlertDialog setTitle(String title) {
        dialog.setDialogTitle(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        dialog.setMsg(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Sets the enter button's text and stores its listener; setNegativeButton does the same for
     * cancel.
     */
    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        dialog.setBtnEnterText(text);
        positiveListener = listener;
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        dialog.setBtnCancelText(text);
        negativeListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}

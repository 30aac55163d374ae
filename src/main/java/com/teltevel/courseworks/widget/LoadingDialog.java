/*
 * Builds a dialog with no title bar and a transparent window, showing the layout's animated image
 * and a line of text. The animation starts in the constructor, and setMessage changes only the
 * text.
 */
package com.teltevel.courseworks.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.teltevel.courseworks.R;

/**
 * The "loading…" dialog of the MVP screens: the looping loading picture and a message.
 */
public class LoadingDialog extends Dialog {

    private final TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Taps outside do not close it; the back key still can, since cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
        // The loading image's background must be an AnimationDrawable, because it is cast and
        // started right after this.
        tvMessage = (TextView) findViewById(R.id.tv_loadingmsg);
        ((AnimationDrawable) findViewById(R.id.loadingImageView).getBackground()).start();
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}

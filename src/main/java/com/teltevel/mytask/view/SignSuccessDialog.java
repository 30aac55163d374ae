/*
 * Builds and shows the sign-in success dialog. builder must run before show, because show uses the
 * Dialog that builder creates. Both the close icon and the sign-done image dismiss it, and the
 * get-more text is hidden.
 */
package com.teltevel.mytask.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevel.mytask.R;

public class SignSuccessDialog {
    private final Context context;
    private Dialog dialog;
    private ImageView ivClose;
    private TextView tvGetMore;
    private ImageView ivSignDone;

    public SignSuccessDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates the layout, wires the dismiss listeners, and returns this so a call can chain into
     * show.
     */
    public SignSuccessDialog builder() {
        View view = View.inflate(context, R.layout.dialog_sign_success, null);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the dialog field at click time, so it relies on builder having assigned it
                // below.
                dialog.dismiss();
            }
        });
        tvGetMore = (TextView) view.findViewById(R.id.tv_get_more);
        tvGetMore.setVisibility(View.GONE);
        ivSignDone = (ImageView) view.findViewById(R.id.iv_sign_done);
        ivSignDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // Uses the BottomDialog style for the window.
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        return this;
    }

    public void show() {
        dialog.show();
    }
}

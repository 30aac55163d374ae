/*
 * Inflates one fixed layout with a title, a message and two text buttons, then shows or hides
 * parts according to a Type. The constructor wires both buttons once. Which code runs on a click
 * depends on two listener fields filled by the setters: setOnBtnClickListener fills both, so a
 * later setOnBtnEnterListener replaces only the enter handler. The layout stays CONTENT until
 * setDialogType is called.
 */
package com.teltevel.courseworks.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.teltevel.courseworks.R;

/**
 * The app's message dialog: an optional title, a message, and one button (SINGLE… types) or a
 * cancel and an enter button. Enter goes to the OnBtnEnterListener, which closes the dialog
 * itself; with no listener enter just closes it. Cancel closes it and then tells an
 * OnBtnClickListener.
 */
public class CustomDialog extends Dialog {

    public enum Type {
        /** message, two buttons */
        CONTENT,
        /** title, message, two buttons */
        TITLE,
        /** title, message, one button */
        SINGLETITLE,
        /** message, one button */
        SINGLENOTITLE
    }

    public interface OnBtnEnterListener {
        void onEnter(Dialog dialog);
    }

    /**
     * Because it extends the enter interface, one object can handle both buttons.
     */
    public interface OnBtnClickListener extends OnBtnEnterListener {
        void onCancel(Dialog dialog);
    }

    private final TextView tvTitle;
    private final TextView tvMsg;
    private final TextView btnCancel;
    private final TextView btnEnter;
    private final View btnLine;
    private OnBtnEnterListener enterListener;
    private OnBtnClickListener clickListener;

    public CustomDialog(Context context) {
        super(context);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_custom_dialog);
        if (getWindow() != null) {
            // Only the layout's own drawing shows; the default dialog frame is hidden.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvMsg = (TextView) findViewById(R.id.tv_dialog_msg);
        btnCancel = (TextView) findViewById(R.id.btn_dialog_cancel);
        btnEnter = (TextView) findViewById(R.id.btn_dialog_enter);
        btnLine = findViewById(R.id.v_dialog_btn_line);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so onCancel sees a dialog that is already dismissed.
                dismiss();
                if (clickListener != null) {
                    clickListener.onCancel(CustomDialog.this);
                }
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a listener is set, enter no longer dismisses; the listener decides whether
                // to close the dialog.
                if (enterListener != null) {
                    enterListener.onEnter(CustomDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        setDialogType(Type.CONTENT);
    }

    public void setDialogType(Type type) {
        // CONTENT: no title, two buttons. TITLE: title, two buttons. SINGLETITLE: title, one
        // button. SINGLENOTITLE: neither. The enter button and the message are always shown.
        boolean titled = type == Type.TITLE || type == Type.SINGLETITLE;
        boolean twoButtons = type == Type.CONTENT || type == Type.TITLE;
        tvTitle.setVisibility(titled ? View.VISIBLE : View.GONE);
        btnCancel.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        // The divider between the buttons is hidden together with the cancel button.
        btnLine.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
    }

    public void setDialogTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title feature is removed, so the inherited setTitle is routed to the layout's
        // title view instead.
        tvTitle.setText(title);
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    public void setMsgGravity(int gravity) {
        tvMsg.setGravity(gravity);
    }

    public void setBtnEnterText(String text) {
        btnEnter.setText(text);
    }

    public void setBtnCancelText(String text) {
        btnCancel.setText(text);
    }

    public void setBtnCancelTextColor(int colorRes) {
        // Expects a color resource id, not a color value; the id is resolved through the context's
        // resources.
        btnCancel.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setOnBtnEnterListener(OnBtnEnterListener listener) {
        this.enterListener = listener;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        // The same object is stored as the enter handler too, replacing any listener set earlier
        // with setOnBtnEnterListener.
        this.enterListener = listener;
        this.clickListener = listener;
    }
}

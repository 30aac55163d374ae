/*
 * Builds a two-button confirmation dialog from one layout, fills in the tip text and attaches the
 * caller's confirm and cancel listeners.
 */
package com.teltevel.courseworks.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltevel.courseworks.R;

/**
 * Desc:提示弹窗
 */
public class ConfirmDialogUtils {

    /**
     * 确认、取消按钮对话框
     *
     * @param context
     * @param tips
     * @param confirmOnClickListener
     * @return
     */
    public static Dialog getConfirmDialog(Context context, String tips, View.OnClickListener confirmOnClickListener, View.OnClickListener cancelOnClickListener) {
       // The shorter form always centres the tip text.
       return getConfirmDialog(context, tips, confirmOnClickListener, cancelOnClickListener, true);
    }

    public static Dialog getConfirmDialog(Context context, String tips, View.OnClickListener confirmOnClickListener, View.OnClickListener cancelOnClickListener,boolean centerGravity ) {
        View viewDialog = View.inflate(context, R.layout.dialog_confirm_buy_course, null);
        TextView tvTipsHint = (TextView) viewDialog.findViewById(R.id.tv_tips);
        // Only the horizontal placement of the tip changes: centred, or left-aligned when
        // centerGravity is false.
        if(centerGravity){
            tvTipsHint.setGravity(Gravity.CENTER);
        }else {
            tvTipsHint.setGravity(Gravity.LEFT);
        }
        tvTipsHint.setText(tips);
        Button btnConfirm = (Button) viewDialog.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) viewDialog.findViewById(R.id.btn_cancel);
        // The listeners are attached as given and nothing here closes the dialog on click, so a
        // listener that should close it has to call dismiss itself.
        btnConfirm.setOnClickListener(confirmOnClickListener);
        btnCancel.setOnClickListener(cancelOnClickListener);
        Dialog commonTipDialog = new Dialog(context, R.style.dialog);
        commonTipDialog.setContentView(viewDialog);
        // The dialog is returned without being shown; the caller decides when to call show.
        return commonTipDialog;
    }


}

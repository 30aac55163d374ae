/*
 * Shows one image in a dialog that closes as soon as the image is touched. The caller first sets
 * the URL and the animation flag, then calls builder(), which reads both, and then show(). Setters
 * called after builder() do not change the dialog already built, and show() requires builder() to
 * have run.
 */
package com.teltevel.courseworks.question.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.LoadImageUtil;

/**
 * 点击查看大图的dialog
 */

public class ExamQuestionBigImageDialog{

    private final Context context;
    private final Display display;
    private boolean isHasAnimation;
    private String picUrl;
    private Dialog dialog;

    public ExamQuestionBigImageDialog(Context context) {
        this.context = context;
        // Taken from the application's window service rather than from the passed context.
        display = ((WindowManager) MyApplication.getInstance().getSystemService(Context
                .WINDOW_SERVICE)).getDefaultDisplay();
    }

    public ExamQuestionBigImageDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout
                .view_exam_question_big_image_dialog, null);

        // 获取自定义Dialog布局中的控件
        final ImageView ivQuestionImage = (ImageView) view.findViewById(R.id.iv_question_image);
        ivQuestionImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch event, including the first press, dismisses the dialog; returning
                // false leaves the event unconsumed.
                dialog.dismiss();
                return false;
            }
        });
        // picUrl is read here, so setPicUrl must be called before builder();
        // R.drawable.default_error is passed for a failed load.
        LoadImageUtil.loadImageWithoutImageGone(ivQuestionImage, picUrl, R.drawable.default_error);

        ivQuestionImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 消除布局监听器
                ivQuestionImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The flag is read only while building, so setHasAnimation must come first.
        if (isHasAnimation) {
            dialog.getWindow().setWindowAnimations(R.style.dialogImageAnim);// 添加动画
        }

        return this;
    }

    public void setPicUrl(String url) {
        this.picUrl = url;
    }


    public void setHasAnimation(boolean isHasAnimation) {
        this.isHasAnimation = isHasAnimation;
    }

    public void show() {
        dialog.show();
    }
}

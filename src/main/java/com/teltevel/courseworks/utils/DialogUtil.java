/*
 * Static helpers that build, show and wire up the app's dialogs, plus a phone-call shortcut. The
 * CustomDialog wrappers pick a Type (with or without a title, one or two buttons), set text,
 * colours and listeners, then show the dialog. The other dialogs inflate a layout into a plain
 * Dialog with the translucent style and pass it to a windowBottom or windowCenter helper, which
 * sizes the window from the screen width and shows it. Button taps are reported through the nested
 * listener interfaces, and most of these dialogs leave dismissal to the listener.
 * showVirtualDialog shares the static ratingNum between its star listener and its confirm button,
 * and each call resets it to 0.
 */
package com.teltevel.courseworks.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.widget.CustomDialog;
import com.teltevel.courseworks.widget.RatingBar;
import com.jiongbull.jlog.JLog;

/**
 * 一些简单对话框工具
 */

public class DialogUtil {

    /**
     * 无标题dialong 带two按钮
     *
     * @param context
     * @param msg
     * @param listener
     */

    public static CustomDialog showNoTitleDialog(Context context, String msg, CustomDialog.OnBtnClickListener listener) {
        // Untitled CONTENT dialog; a single OnBtnClickListener handles both buttons. The dialog is
        // returned so the caller can keep it and dismiss it later.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setDialogType(CustomDialog.Type.CONTENT);
        dialog.setMsg(msg);
        dialog.setOnBtnClickListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * 无标题dialong 带two按钮(自定义文字)
     *
     * @param context
     * @param msg
     * @param cancelFlag
     * @param enterFlag
     * @param listener
     */

    public static CustomDialog showNoTitleDialog(Context context, String msg, String cancelFlag, String enterFlag, CustomDialog.OnBtnEnterListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setDialogType(CustomDialog.Type.CONTENT);
        dialog.setMsg(msg);
        dialog.setBtnEnterText(enterFlag);
        dialog.setBtnCancelText(cancelFlag);
        // An outside touch does not close this variant, so the user has to pick one of the two
        // buttons. The other wrappers leave this setting at the CustomDialog default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setBtnCancelTextColor(R.color.black);//设置取消文字颜色
        dialog.setOnBtnEnterListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * 带有标题two按钮相同行为
     *
     * @param context
     * @param title
     * @param msg
     * @param cancelFlag
     * @param enterFlag
     * @param listener
     */

    public static CustomDialog showTitleDialog(Context context, String title, String msg, String cancelFlag, String enterFlag, CustomDialog.OnBtnEnterListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setDialogType(CustomDialog.Type.TITLE);
        dialog.setDialogTitle(title);
        dialog.setMsg(msg);
        dialog.setBtnEnterText(enterFlag);
        dialog.setBtnCancelText(cancelFlag);
        dialog.setBtnCancelTextColor(R.color.black);//设置取消文字颜色
        dialog.setOnBtnEnterListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * Same titled layout as the overload above, but with default button texts and no returned
     * reference, so only the listener can act on the dialog.
     */
    public static void showTitleDialog(Context context, String title, String msg, CustomDialog.OnBtnClickListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setDialogType(CustomDialog.Type.TITLE);
        dialog.setDialogTitle(title);
        dialog.setMsg(msg);
        dialog.setOnBtnClickListener(listener);
        dialog.show();
    }

    /**
     * 单按钮只有标题 确定需求相同
     *
     * @param context
     * @param title
     * @param msg
     * @param listener
     */
    public static void showTitleDialogOkBtn(Context context, String title, String msg, CustomDialog.OnBtnEnterListener listener) {
        // SINGLETITLE gives one confirm button under a title. The caller gets no reference, so any
        // dismissal has to happen through the listener.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setDialogType(CustomDialog.Type.SINGLETITLE);
        dialog.setDialogTitle(title);
        dialog.setMsg(msg);
        dialog.setOnBtnEnterListener(listener);
        dialog.show();
    }
    /**
     * Single-button titled dialog whose button text comes from okFlag. It is returned so the
     * caller can close it.
     */
    public static CustomDialog showTitleDialogOkBtnCustom(Context context, String title, String msg,String okFlag, CustomDialog.OnBtnEnterListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setDialogType(CustomDialog.Type.SINGLETITLE);
        dialog.setTitle(title);
        dialog.setMsg(msg);
        dialog.setBtnEnterText(okFlag);
        dialog.setOnBtnEnterListener(listener);
        dialog.show();
        return dialog;
    }


    /**
     * One confirm button and no title; all handling of that button is left to the listener.
     */
    public static void showSingleDialog(Context context, String msg, CustomDialog.OnBtnEnterListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setDialogType(CustomDialog.Type.SINGLENOTITLE);
        dialog.setMsg(msg);
        dialog.setOnBtnEnterListener(listener);
        dialog.show();
    }

    /**
     * No listener is attached, so the caller gets the dialog back to close it. gravity is a
     * Gravity constant such as Gravity.CENTER, applied to the message text.
     */
    public static CustomDialog showSingleDialog(Context context, String msg, int gravity) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setDialogType(CustomDialog.Type.SINGLENOTITLE);
        dialog.setMsg(msg);
        dialog.setMsgGravity(gravity);
        dialog.show();
        return dialog;
    }

    /**
     * 显示自定义窗口内容
     *
     * @param context
     * @param id
     */
    public static void showSingleDialog(Context context, int id) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setDialogType(CustomDialog.Type.SINGLENOTITLE);
        // The layout resource id replaces the default content of this no-title dialog.
        dialog.setContentView(id);
        dialog.show();
    }


    /**
     * Bottom sheet with two option rows and a cancel row. Each row's own label string is passed
     * back to the listener, so the caller can tell which option was picked.
     */
    public static void showSelectDialog(final Context ctx, final String topStr, final String bottomStr, final OnSelectDialogListener listener) {
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.select_popup_layout, null);
        TextView top = contentView.findViewById(R.id.one);
        top.setText(topStr);
        TextView bottom = contentView.findViewById(R.id.two);
        bottom.setText(bottomStr);
        TextView cancel = contentView.findViewById(R.id.cancel);
        final Dialog dialog = new Dialog(ctx, R.style.base_dialog_translucency_style);
        // windowBottom already shows the dialog. The click listeners attached after it still work,
        // because taps can only arrive once the dialog is on screen.
        windowBottom(ctx, dialog, contentView);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, tapping an option does nothing, not even dismissing; only
                // the cancel row closes the sheet.
                if (listener != null) {
                    listener.topClick(topStr);
                    dialog.dismiss();
                }
            }
        });
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.bottomClick(bottomStr);
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Last star score picked in showVirtualDialog. It is static, so it is shared by every open
     * salary dialog and readable from outside. 0 means no rating has been picked yet.
     */
    public static int ratingNum;

    /**
     * Two-button dialog that neither Back nor an outside touch can close. Cancel dismisses it
     * directly, while enter passes the Dialog to the listener, which has to dismiss it itself.
     */
    public static void playerShowNoTitleDialog(Context context,
                                               CustomDialog.OnBtnEnterListener listener) {

        View view = View.inflate(context, R.layout.dialog_player_answer_layout, null);
        TextView btnDialogSimpleCancel = view.findViewById(R.id.btn_dialog_simple_cancel);
        TextView btnDialogSimpleIssue = view.findViewById(R.id.btn_dialog_simple_enter);

        final Dialog dialog = new Dialog(context, R.style.base_dialog_translucency_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        btnDialogSimpleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnDialogSimpleIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEnter(dialog);
                }
            }
        });
        // The view is set directly, without a windowBottom or windowCenter helper, so the window
        // keeps the size and position from base_dialog_translucency_style.
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 输入框Dialog
     *
     * @param context
     * @param inputBtnClickListener
     */
    public static void showInputDialog(Context context,
                                       OnInputBtnClickListener inputBtnClickListener) {

        // One-element arrays let the anonymous listeners below update these values, because locals
        // captured by inner classes must be effectively final.
        final String[] inputTotal = {"0"};
        final String[] editContent = {""};

        View view = View.inflate(context, R.layout.dialog_input_edit, null);
        ImageButton btnClose = view.findViewById(R.id.btnClose);
        ImageButton btnIssue = view.findViewById(R.id.btnConfirm);
        final TextView mUpdateContentTv = view.findViewById(R.id.m_update_content_tv);
        // The counter label starts at the count "0" against the 500 limit.
        mUpdateContentTv.setText(StringUtils.linkString(inputTotal[0], "/500"));
        EditText etInputMessage = view.findViewById(R.id.et_input_message);
        final Dialog dialog = new Dialog(context, R.style.base_dialog_translucency_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The dialog is shown here, before the focus request, so the EditText is already attached
        // when focus and the keyboard are requested.
        windowBottom(context, dialog, view);

        etInputMessage.setFocusableInTouchMode(true);
        etInputMessage.setFocusable(true);
        etInputMessage.requestFocus();
        // Posting the call defers InputMethodUtils.hiddenOrShow until the view's queued work runs,
        // after the dialog window has been attached.
        etInputMessage.post(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.hiddenOrShow(context);
            }
        });

        etInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before counting, so surrounding spaces are not counted. For
                // example "  hi " counts 2 and shows 2 in the label, and input of only spaces
                // counts 0 and disables send.
                editContent[0] = s.toString().trim();
                inputTotal[0] = (String.valueOf(editContent[0].length()));
                mUpdateContentTv.setText(StringUtils.linkString(inputTotal[0], "/500"));
                if (editContent[0].length() == 0) {
                    btnIssue.setImageDrawable(CommUtil.getDrawable(R.drawable.icon_answer_issue_unclick));
                    btnIssue.setEnabled(false);
                    btnIssue.setClickable(false);
                } else {
                    btnIssue.setImageDrawable(CommUtil.getDrawable(R.drawable.icon_answer_issue_normal));
                    btnIssue.setEnabled(true);
                    btnIssue.setClickable(true);
                }
                if (!TextUtils.isEmpty(editContent[0])) {
                    // The warning toast fires only when the trimmed length is exactly 500; lengths
                    // 499 or 501 produce no toast.
                    if (editContent[0].length() == 500) {
                        ToastUtils.show("最多输入500字");
                    }
                }
            }
        });

        btnIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button starts enabled until the first text change, so this check also
                // catches a tap made before anything is typed.
                if (TextUtils.isEmpty(editContent[0])) {
                    ToastUtils.show("请输入提问内容");
                } else {
                    if (inputBtnClickListener != null) {
                        inputBtnClickListener.onClick(dialog, editContent[0]);
                    }
                }
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close does not dismiss by itself; the listener receives the dialog and the
                // current trimmed text. With a null listener, this non-cancelable dialog has no
                // way to close here.
                if (inputBtnClickListener != null) {
                    inputTotal[0] = "0";
                    inputBtnClickListener.onCancel(dialog, editContent[0]);
                }
            }
        });
    }

    public static void showVirtualDialog(Context context, String number, String tipType, String salary,
                                         OnVirtualSalaryListener btnClickListener) {
        View view = View.inflate(context, R.layout.dialog_virtual_salary_layout, null);
        ImageView btnVirtualConfirm = view.findViewById(R.id.btn_virtual_confirm);
        ImageView btnCloseDirectly = view.findViewById(R.id.btn_close_directly);
        TextView tvCenterStudent = view.findViewById(R.id.tv_center_student);
        LinearLayout includeLayout = view.findViewById(R.id.dialog_virtual_salary_include_layout);
        TextView tvSalaryTitle = view.findViewById(R.id.tv_virtual_salary_title);
        LinearLayout btnCurrentExplain = view.findViewById(R.id.btn_current_explain);
        LinearLayout btnYearExplain = view.findViewById(R.id.btn_year_explain);
        final TextView tvYearSalary = view.findViewById(R.id.tv_year_salary);
        final TextView tvCurrentSalary = view.findViewById(R.id.tv_virtual_current_salary);
        final ImageView imgSalaryExp = view.findViewById(R.id.img_explain);
        RatingBar ratingBar = view.findViewById(R.id.rating_virtual);
        // Reset so that a score from an earlier dialog cannot pass the confirm check in this one.
        ratingNum = 0;

        String text;
        // A salary longer than 5 characters is rendered through Html.fromHtml, and a shorter one
        // is shown as plain text. For example "12000" is plain, while "120000" goes through HTML.
        if (salary.length() > 5) {
            text = String.format(context.getString(R.string.tv_year_salary), salary);
            tvYearSalary.setText(Html.fromHtml(text));
        } else {
            text = String.format(context.getString(R.string.tv_year_salary), salary);
            tvYearSalary.setText(text);
        }
        // Only "1" shows the centred student message and hides the included salary layout. Any
        // other value, including null (TextUtils.equals is null-safe), shows the salary layout
        // instead.
        if (TextUtils.equals(number, "1")) {
            tvCenterStudent.setVisibility(View.VISIBLE);
            includeLayout.setVisibility(View.GONE);
        } else {
            tvCenterStudent.setVisibility(View.GONE);
            includeLayout.setVisibility(View.VISIBLE);
        }
        // tipType "1", "2" or "3" sets the same message on both text views. Any other value leaves
        // the texts from the layout.
        if (TextUtils.equals(tipType, "1")) {
            tvSalaryTitle.setText("你可真厉害！又学完了一节课");
            tvCenterStudent.setText("你可真厉害！又学完了一节课");
        } else if (TextUtils.equals(tipType, "2")) {
            tvSalaryTitle.setText("温故而知新，赞！");
            tvCenterStudent.setText("温故而知新，赞！");
        } else if (TextUtils.equals(tipType, "3")) {
            tvSalaryTitle.setText("加油！ 完成整节课程，技术更扎实~");
            tvCenterStudent.setText("加油！ 完成整节课程，技术更扎实~");
        }
        final Dialog dialog = new Dialog(context, R.style.base_dialog_translucency_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // windowCenter makes the window screen-wide and shows it.
        windowCenter(context, dialog, view);

        btnCloseDirectly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onClose();
                }
                dialog.dismiss();
            }
        });

        // The two explain buttons move the highlight colour between the current and the yearly
        // salary, and swap the explanation image to match.
        btnCurrentExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCurrentSalary.setTextColor(CommUtil.getColor(R.color.course_type_color));
                tvYearSalary.setTextColor(CommUtil.getColor(R.color.color_c17));
                imgSalaryExp.setImageDrawable(CommUtil.getDrawable(R.drawable.img_virtual_current_rise));
            }
        });
        btnYearExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvYearSalary.setTextColor(CommUtil.getColor(R.color.course_type_color));
                tvCurrentSalary.setTextColor(CommUtil.getColor(R.color.color_c17));
                imgSalaryExp.setImageDrawable(CommUtil.getDrawable(R.drawable.img_virtual_year_salary));
            }
        });

        ratingBar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float mark, int grade) {
                // The mark is truncated toward zero, so 3.5 becomes 3 and 0.5 becomes 0. The
                // listener is told about every change, not just the final one.
                ratingNum = (int) mark;
                if (btnClickListener != null) {
                    btnClickListener.onScore(ratingNum);
                }
            }
        });

        btnVirtualConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A score of 0 means nothing usable was picked, so confirm shows a prompt
                    // instead. A nonzero score hands the dialog to the listener, which must
                    // dismiss it.
                    if (ratingNum == 0) {
                        ToastUtils.show("点击星星进行评分");
                    } else {
                        if (btnClickListener != null) {
                            btnClickListener.onEnter(dialog);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown from the listener's onEnter are logged and swallowed, so
                    // the tap never crashes the app.
                    JLog.e(e.getMessage());
                }
            }
        });
    }


    /**
     * The window fills the screen width and wraps its height. The decor padding is zeroed first so
     * the content really spans the full width. This helper also shows the dialog.
     */
    private static void windowCenter(Context context, Dialog dialog, View view) {
        //设置dialog的宽度为当前手机屏幕的宽度
        int width = ScreenUtil.getScreenWidth(context); //手机屏幕的宽度
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT); //宽度填满全屏
            dialogWindow.setContentView(view);
        }
        dialog.show();
    }

    /**
     * Integer division runs first: on a 1080 px screen, 1080 / 3 * 2 = 720. Unlike windowCenter,
     * this does not call show().
     */
    private static void windowCenter32(Context context, Dialog dialog, View view) {
        //设置dialog的宽度为屏幕宽度的三分之二
        int width = ScreenUtil.getScreenWidth(context); //手机屏幕的宽度
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setLayout(width / 3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setContentView(view);
        }
    }


    /**
     * Half the screen width, for example 1080 / 2 = 540. The caller must call show() itself.
     */
    private static void windowCenter21(Context context, Dialog dialog, View view) {
        //设置dialog的宽度为屏幕宽度的一半
        int width = ScreenUtil.getScreenWidth(context); //手机屏幕的宽度
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setLayout(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setContentView(view);
        }
    }

    /**
     * Three-quarter width with a scale animation; dividing first drops the remainder, so 1081 / 4
     * * 3 = 270 * 3 = 810. It does not show the dialog.
     */
    public static void windowCenter43(Context context, Dialog dialog, View view) {
        //设置dialog的宽度为屏幕宽度的四分之三
        int width = ScreenUtil.getScreenWidth(context); //手机屏幕的宽度
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setWindowAnimations(R.style.dialogScaleAnim);
            dialogWindow.setLayout(width / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setContentView(view);
        }
    }

    /**
     * This overload sets no content view, so the dialog's content must already be set before the
     * call, because it shows the dialog at the end.
     */
    private static void windowBottom(Context context,
                                     Dialog dialog) {
        //设置dialog的宽度为当前手机屏幕的宽度
        int width = ScreenUtil.getScreenWidth(context); //手机屏幕的宽度
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT); //宽度填满全屏
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    /**
     * Full-width window anchored to the bottom edge, animated with the platform input-method
     * animation, then shown.
     */
    private static void windowBottom(final Context context, Dialog dialog, View view) {
        //设置dialog的宽度为当前手机屏幕的宽度
        int width = ScreenUtil.getScreenWidth(context); //手机屏幕的宽度
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT); //宽度填满全屏
            dialogWindow.setContentView(view);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    /**
     * Same as the bottom helper above, except that height is passed straight to setLayout. It can
     * be a pixel size or a LayoutParams constant such as MATCH_PARENT.
     */
    public static void windowBottom(Context context, Dialog dialog, View view, int height) {
        //设置dialog的宽度为当前手机屏幕的宽度
        int width = ScreenUtil.getScreenWidth(context); //手机屏幕的宽度
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
            dialogWindow.setLayout(width, height); //宽度填满全屏
            dialogWindow.setContentView(view);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber
     */
    public static void callPhone(Context context, final String phoneNumber) {
        // CALL_PHONE is a runtime permission from API 23 (M). Below that it is granted at install
        // time, so the call is placed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the permission is missing, context is cast to Activity to request it with
            // request code 0, and the method returns without calling. A non-Activity context
            // throws ClassCastException, and even if the user grants the permission, this
            // invocation places no call.
            int check = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            // 检查该权限是否已经获取
            if (check != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 0);
                return;
            }
            callDirectly(context, phoneNumber);
        } else {
            callDirectly(context, phoneNumber);
        }
    }

    private static void callDirectly(Context context, String phone) {
        Intent intent = new Intent();
        //设置呼出电话
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public interface OnBtnListener {
        void onClick();
    }

    public interface OnBtnClickListener {
        void onEnter(String content);
    }

    public interface OnDialogDismissListener {
        void onDissmiss();
    }

    public interface OnKeyLocationListener {
        void onItem(String name, String address, String longitude, String latitude, String cityName);
    }

    public interface OnBtnEnterListener {
        void onEnter(Dialog dialog, String content);
    }

    /**
     * Callbacks for showInputDialog. onClick only ever receives non-empty trimmed text, while
     * onCancel receives the current trimmed text, which may be empty. Neither dismisses the dialog
     * for you.
     */
    public interface OnInputBtnClickListener {
        void onClick(Dialog dialog, String content);

        void onCancel(Dialog dialog, String content);
    }

    /**
     * Callbacks for showVirtualDialog. onScore fires on every star change with the truncated
     * score, onEnter fires only once the score is nonzero, and onClose runs just before the dialog
     * is dismissed.
     */
    public interface OnVirtualSalaryListener {
        void onScore(int num);

        void onClose();

        void onEnter(Dialog dialog);
    }

    /**
     * Callbacks for showSelectDialog: flag is the exact label string that was passed in for the
     * tapped row.
     */
    public interface OnSelectDialogListener {
        void topClick(String flag);

        void bottomClick(String flag);
    }


}

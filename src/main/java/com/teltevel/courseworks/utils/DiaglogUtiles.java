/*
 * Shows confirm dialogs from inflated layouts and routes button clicks to a DialogListener. Every
 * show method stores its dialog in the single static mDialog, closing a previous one first, so at
 * most one dialog from here is tracked at a time. Click handlers cancel whichever dialog mDialog
 * holds at the moment of the click. The labelled, titled, avatar and maintenance dialogs block
 * back-key and outside-touch dismissal, so only their buttons close them. The first
 * showConfirmContinueDialog overload keeps the default dismissal settings.
 */
package com.teltevel.courseworks.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.jiongbull.jlog.JLog;

import me.crosswall.photo.pick.widget.RoundImageView;

/**
 * 确认类 dialog 工具
 */

public class DiaglogUtiles {


    /**
     * Shared by every method and every click handler; a handler reads it when clicked, so it
     * refers to the latest dialog stored here.
     */
    static Dialog mDialog;
    //定义LayoutUtil
    static LayoutUtil mLayoutUtil = new LayoutUtil();


    /**
     * Keeps the Dialog's default cancelable settings, so the back key or an outside touch can
     * close it without calling either listener method.
     */
    public static void showConfirmContinueDialog(String contentStr,
                                                 final Context context,
                                                 final DialogListener mDialogListener
                                                ) {

        // A new view and new click listeners are created on every call; nothing is reused between
        // dialogs.
        View view = View.inflate(context, R.layout.dialog_confirm_buy_course, null);
        TextView tvTips = (TextView)view.findViewById(R.id.tv_tips);
        Button btnConfirm = (Button)view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);

        //设置显示的内容
        tvTips.setText(contentStr);
        //设置控件大小
        mLayoutUtil.drawViewWarpLinearLayout(btnConfirm, 343,101,0,0);
        mLayoutUtil.drawViewWarpLinearLayout(btnCancel, 343,101,0,0);

        //设置监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogListener.Confim();
                mDialog.cancel();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogListener.Cancel();
                mDialog.cancel();

            }
        });


        // A previous dialog still on screen is closed before the field is overwritten, since after
        // that nothing here can reach it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(view);
        // context must be an Activity, or the cast throws ClassCastException. If the activity is
        // finishing, the new dialog is still stored in mDialog but never shown.
        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }
    /**
     * Same flow as the first overload, but the caller supplies both button labels and the dialog
     * cannot be closed by the back key or an outside touch.
     */
    public static void showConfirmContinueDialog(String contentStr,
                                                 final Context context,
                                                 String LeftBtnName,
                                                 String RightBtnNmae,
                                                 final DialogListener mDialogListener
                                                ) {

        View view = View.inflate(context, R.layout.dialog_confirm_buy_course, null);
        TextView tvTips = (TextView)view.findViewById(R.id.tv_tips);
        Button btnConfirm = (Button)view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);

        //设置显示的内容
        tvTips.setText(contentStr);
        //设置控件大小
        mLayoutUtil.drawViewWarpLinearLayout(btnConfirm, 343,101,0,0);
        mLayoutUtil.drawViewWarpLinearLayout(btnCancel, 343,101,0,0);

        //设置监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialogListener.Confim();
                mDialog.cancel();
                mDialog.dismiss();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogListener.Cancel();

                mDialog.cancel();
                mDialog.dismiss();

            }
        });

        btnConfirm.setText(LeftBtnName);
        btnCancel.setText(RightBtnNmae);

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setCanceledOnTouchOutside(false);//设置点击周围dialog不消失
        mDialog.setCancelable(false);//设置dialog不消失
        mDialog.setContentView(view);


        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }


    //绑定学校
    public static void showBindSchoolDialog(String title,String contentStr,
                                                 final Context context,
                                                 String LeftBtnName,
                                                 String RightBtnNmae,
                                                 final DialogListener mDialogListener
    ) {

        // Same flow as the labelled overload, but with the bind-school layout, whose extra title
        // view receives title.
        View view = View.inflate(context, R.layout.dialog_confirm_bind_school, null);
        TextView tvTips = (TextView)view.findViewById(R.id.tv_tips);
        Button btnConfirm = (Button)view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);
        TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);


        //设置显示的内容
        tvTips.setText(contentStr);
        tvTitle.setText(title);

        //设置控件大小
        mLayoutUtil.drawViewWarpLinearLayout(btnConfirm, 343,101,0,0);
        mLayoutUtil.drawViewWarpLinearLayout(btnCancel, 343,101,0,0);

        //设置监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialogListener.Confim();
                mDialog.cancel();
                mDialog.dismiss();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogListener.Cancel();

                mDialog.cancel();
                mDialog.dismiss();

            }
        });

        btnConfirm.setText(LeftBtnName);
        btnCancel.setText(RightBtnNmae);

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setCanceledOnTouchOutside(false);//设置点击周围dialog不消失
        mDialog.setCancelable(false);//设置dialog不消失
        mDialog.setContentView(view);


        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }




    /**
     * Avatar confirm dialog. Glide loads headPic asynchronously as a bitmap into the round image,
     * so the dialog can appear before the picture does.
     */
    public static void showHeadChangeDialog(String headPic,
                                            final Context context,
                                            String LeftBtnName,
                                            String RightBtnName,
                                            final DialogListener mDialogListener
    ) {

        View view = View.inflate(context, R.layout.dialog_change_head, null);
        RoundImageView ivHeadPic =(RoundImageView) view.findViewById(R.id.iv_headpic);
        Button btnConfirm = (Button)view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);

        LinearLayout llDialog = (LinearLayout)view.findViewById(R.id.ll_dialog);

        //设置显示的内容
        Glide.with(context).load(headPic).asBitmap().into(ivHeadPic);

        //设置控件大小
        mLayoutUtil.drawViewWarpLinearLayout(llDialog, 992,737,0,0);
        mLayoutUtil.drawViewWarpLinearLayout(btnConfirm, 371,107,0,0);
        mLayoutUtil.drawViewWarpLinearLayout(btnCancel, 371,107,0,0);
        mLayoutUtil.drawViewWarpLinearLayout(ivHeadPic, 354,354,0,63);

        //设置监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialogListener.Confim();
                mDialog.cancel();
                mDialog.dismiss();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogListener.Cancel();

                mDialog.cancel();
                mDialog.dismiss();

            }
        });

        btnConfirm.setText(LeftBtnName);
        btnCancel.setText(RightBtnName);

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setCanceledOnTouchOutside(false);//设置点击周围dialog不消失
        mDialog.setCancelable(false);//设置dialog不消失
        mDialog.setContentView(view);

        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
     }

    /**
     * Confim is called from btn_confirm and Cancel from btn_cancel; closing the dialog any other
     * way calls neither.
     */
    public interface DialogListener {
        void Confim();
        void Cancel();
    }


    /**
     * Single-button alert. Its view is inflated with the application instance rather than the
     * activity, and its button cancels the dialog before calling Confim, the reverse of the order
     * used by the other dialogs here.
     */
    public static void showMaintenanceAlertDialog(String title,
                                                  String confirmTxt,
                                                  Activity activity,
                                                  final DialogListener mDialogListener) {
            JLog.e(title);
            final View view = View.inflate(MyApplication.getInstance(), R.layout.dialog_alert_updateversion, null);
            TextView tvTips  = (TextView) view.findViewById(R.id.tv_tips);
            tvTips.setText(title);
            Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
            // When StringUtils.isEmpty reports confirmTxt as empty, the button keeps the label
            // from the layout.
            if(!StringUtils.isEmpty(confirmTxt)) {
                btnConfirm.setText(confirmTxt);
            }
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();

                    mDialogListener.Confim();
                }
            });

            // The listener is wired before showDiaglog checks whether the activity is finishing,
            // so this setup work happens even when no dialog is shown.
            showDiaglog(activity, view);

    }


    /**
     * When the activity is finishing, nothing happens: the old dialog is neither closed nor
     * replaced. Otherwise the previous dialog is cancelled whether or not it is showing.
     */
    private static void showDiaglog(Activity activity, View view) {
        if (!activity.isFinishing()) {
            if (mDialog != null) {
                mDialog.cancel();
            }
            mDialog = new Dialog(activity, R.style.dialog);
            mDialog.setCanceledOnTouchOutside(false);//设置点击周围dialog不消失
            mDialog.setCancelable(false);//设置dialog不消失
            mDialog.setContentView(view);
            mDialog.show();
        }

    }
}

/*
 * Shows and hides one app-wide loading dialog held in the static progress field.
 * showProgressDialog builds a fresh, undimmed, centred dialog from dialog_loading unless one is
 * already showing, and closeProgressDialog dismisses it. The window-focus callback starts the
 * loading image's frame animation once the dialog has focus.
 */
package com.teltevel.courseworks.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.teltevel.courseworks.R;
import com.jiongbull.jlog.JLog;

public class SchoolProgress extends Dialog {
    Context context;

    /**
     * The most recent dialog built by showProgressDialog; it stays referenced after dismissal and
     * is replaced by the next show.
     */
    public static SchoolProgress progress;

    public SchoolProgress(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public SchoolProgress(Context context, int themeResId) {
        super(context,themeResId);
    }


    public static void showProgressDialog(Context context) {

            JLog.e("787878787899999===============showProgressDialog==========");
            if(progress!=null && progress.isShowing()){
                return;
            }
            progress = new SchoolProgress(context, R.style.CustomProgressDialog);
            View progressDialog = View.inflate(context,R.layout.dialog_loading,null);
            progress.setContentView(progressDialog);
            // Touches outside the dialog do not dismiss it, so code ends it through
            // closeProgressDialog.
            progress.setCanceledOnTouchOutside(false);
            progress.getWindow().getAttributes().gravity = Gravity.CENTER;
            progress.getWindow().setDimAmount(0);


            if(progress!=null){
                if(progress.isShowing()){
                    JLog.e("787878787899999===============progress==return==========");
                    return;
                }
            }
            // Any exception from show is logged and swallowed, which leaves progress pointing at a
            // dialog that is not showing.
            try{
                progress.show();
                JLog.e("787878787899999===============progress.show();==========");
            }catch (Exception e){
                e.printStackTrace();
                JLog.e("787878787899999===============progress.show();===Exception==========");
            }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        // Reads the static progress rather than this, so it animates the latest dialog that was
        // built.
        if (progress == null) {
            return;
        }
        ImageView imageView = progress.findViewById(R.id.loadingImageView);
        progress.findViewById(R.id.rl);
        // The image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public static void closeProgressDialog(){
        // Dismisses only a showing dialog and ignores every exception, so calling it when no
        // dialog exists does nothing.
        try{
            if(progress!=null){
                if(progress.isShowing()){
                    JLog.e("787878787899999===============progress.dismiss();==========");
                    progress.dismiss();
                }
            }
        }catch (Exception e){

        }

    }
}

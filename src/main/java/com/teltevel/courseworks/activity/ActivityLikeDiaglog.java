/*
 * Shows a rating prompt that cannot be dismissed with back or an outside tap, on an otherwise bare
 * activity, with three choices: rate the app in the store, send feedback, or cancel. Each choice
 * logs an action record and cancels the dialog. Rating and cancel call putVersion, which writes
 * true under the current version name and under the user key in preferences. Feedback instead
 * stores today's date, marks only the user key, and opens the feedback screen.
 */
package com.teltevel.courseworks.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.TimeUtiles;

@Router(value = "ActivityLikeDiaglog")
public class ActivityLikeDiaglog extends Activity {

    private Dialog mDialog;

    private static final String CANCLE_TIME = "cancleTime";

    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_like_diaglog2);

        showLikeDialog();

    }

    /**
     * 显示赞赏弹窗
     */
    public void showLikeDialog() {

        // With no stored passport, the flag key becomes "isNoLong", so every logged-out user
        // shares one flag.
        userId = SharedPrefsUtils.getValue(this, Constant.PASSPORT, null);
        if (userId == null) {
            userId = "isNoLong";
        }

        LayoutUtil mLayoutUtil = new LayoutUtil();
        View view = View.inflate(this, R.layout.activity_activity_like_diaglog, null);
        // 支持
        Button btnPayLike = (Button) view.findViewById(R.id.btn_pay_like);

        // 我要吐槽
        Button btnWaitLike = (Button) view.findViewById(R.id.btn_wait_like);

        // 取消
        Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);

        // All three buttons get the same values, so they are laid out alike.
        mLayoutUtil.drawViewLinearLayout(btnPayLike, 0.25f, 0.0473f, 0.034f, 0.0f);
        mLayoutUtil.drawViewLinearLayout(btnWaitLike, 0.25f, 0.0473f, 0.034f, 0.0f);
        mLayoutUtil.drawViewLinearLayout(btnCancle, 0.25f, 0.0473f, 0.034f, 0.0f);

        btnPayLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionRecord.getInstance().addAction("4", "ClickDialogGoodReputation", "").commit();
                mDialog.cancel();
                putVersion();
                // If no app handles the market Uri, startActivity throws, the exception is only
                // logged, and this activity stays open behind the cancelled dialog.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent); // 跳转到应用市场评分
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionRecord.getInstance().addAction("4", "ClickDialogCancle", "").commit();
                mDialog.cancel();
                putVersion();
                finish();
            }
        });

        // 我要吐槽
        btnWaitLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //当前的时间
                SharedPrefsUtils.putValue(CANCLE_TIME,TimeUtiles.convert(System.currentTimeMillis() + "", "yyyy-MM-dd"));
                // Only the user key is flagged here; the version-name flag from putVersion is not
                // written on this path.
                SharedPrefsUtils.putValue(userId,true);
                ActionRecord.getInstance().addAction("4", "ClickDialogComplain", "").commit();
                mDialog.cancel();
                Intent intent = new Intent(ActivityLikeDiaglog.this, ActivityFeedback.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        // The dialog is created once per activity, so a second call to showLikeDialog reuses it
        // with the new view.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.dialog);
        }
        mDialog.setContentView(view);
        // With the dialog not cancelable, back and outside taps cannot dismiss it, and it closes
        // through one of the three buttons.
        mDialog.setCancelable(false);
        mDialog.show();

    }


    public void putVersion() {

        try {
            // This looks up the app's own package by a fixed name. If that name is not found,
            // neither flag is written and the exception is only logged.
            String versionName = getPackageManager().getPackageInfo("com.teltevel.courseworks", 0).versionName;
            SharedPrefsUtils.putValue(versionName, true);
            SharedPrefsUtils.putValue(userId, true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}

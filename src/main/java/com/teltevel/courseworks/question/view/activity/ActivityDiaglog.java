/*
 * Shows a session prompt chosen from the integer response code in the launching intent. The
 * re-login prompt posts the exam login request and acts on the JSON code that comes back. The
 * cancel paths post EventBus strings and call closeAllActivity. The -100 code offers an account
 * switch, and cancelling it routes the optional mLink deep link through MLinkAPIFactory. Any other
 * code shows no prompt.
 */
package com.teltevel.courseworks.question.view.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;

import cn.magicwindow.MLinkAPIFactory;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONObject;

@SuppressLint("Registered")
public class ActivityDiaglog extends BaseActivity {
    public static String RESOONE_CODE = "responeCode";
    private Uri mLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_activity_like_diaglog2);

        // A missing extra reads as 0, which matches none of the branches, so only the mLink extra
        // is processed.
        int responecode = getIntent().getIntExtra(RESOONE_CODE, 0);
        if (responecode == 483) {
            showDialog("您的账号在另一台手机登录，是否重新登录？");
        } else if (responecode == 480) {
            showDialog("登录过期，请重新登录");
        } else if (responecode == 481) {
            // Code 481 shows no dialog: it calls closeAllActivity and then shows a toast.
            closeAllActivity();
            ToastUtils.show("还没有这里的权限哦~联系管理员给你开通权限吧~");
        } else if (responecode == -100) {
            showSwitchDialog("账号不一致，是否切换？");
        }

        // mLink is parsed after the switch dialog is already showing. This works because mLink is
        // read only later, when the user presses Cancel. If the extra is empty or absent, mLink
        // stays null.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("mLink"))) {
            mLink = Uri.parse(getIntent().getStringExtra("mLink"));
        }
    }

    public void showSwitchDialog(String message) {
        DiaglogUtiles.showConfirmContinueDialog(message, this, "切换账号", "取消", new DiaglogUtiles.DialogListener() {
            @Override
            public void Confim() {
                showProgressDialog();
                // Subscribers receive the plain string switchUser before the login screen opens.
                EventBus.getDefault().post("switchUser");
                AppUtiles.openActivityLogin();

            }

            @Override
            public void Cancel() {
                closeAllActivity();
                MLinkAPIFactory.createAPI(ActivityDiaglog.this).router(mLink);
            }
        });
    }

    public void showDialog(String message) {
        DiaglogUtiles.showConfirmContinueDialog(message, this, "是", "否", new DiaglogUtiles.DialogListener() {
            @Override
            public void Confim() {

                // Confirming shows a loading dialog and sends the login request again.
                ProgressDialogUtils.showProgressDialog(ActivityDiaglog.this, getResources().getString(R.string.loading));
                sendlogin();
            }

            @Override
            public void Cancel() {
                // Declining posts jumpToExam to EventBus subscribers and closes all activities.
                EventBus.getDefault().post("jumpToExam");
                closeAllActivity();
            }
        });
    }

    public void sendlogin() {
        HashMap<String, String> map = UrlUtils.addQuestionVersionInfo();
        OkHttpClientManager.post(UrlUtils.getexamLoginUrl(), map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
                closeProgressDialog();
                // A network failure logs the message, closes the progress dialog and closes all
                // activities without showing any prompt.
                closeAllActivity();

            }

            @Override
            public void onResponse(Response response) {
                try {
                    closeProgressDialog();
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // getString throws when "msg" is absent, even for code 1. The catch below then
                    // finishes this activity.
                    String msg = jsonObject.getString("msg");
                    JLog.e("121212:code:::" + code);
                    JLog.e("121212::"+result);
                    // Code 1 shows a success toast, posts refresh and finishes. Code 2 shows msg
                    // in a one-button alert. Any other code just finishes.
                    if (code == 1) {
                        ToastUtils.show("登录成功");
                        EventBus.getDefault().post("refresh");
                        finish();

                    } else if (code == 2) {
                        showConfirmDialog(msg);
                    } else {
                        finish();

                     }
                } catch (Exception e) {
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }

    /**
     * The alert has one button. Confim finishes this activity and closes the others; Cancel does
     * nothing.
     */
    private void showConfirmDialog(String message) {
        DiaglogUtiles.showMaintenanceAlertDialog(message, "确定", this, new DiaglogUtiles.DialogListener() {
            @Override
            public void Confim() {

                finish();
                closeAllActivity();
            }

            @Override
            public void Cancel() {
            }
        });
    }

}

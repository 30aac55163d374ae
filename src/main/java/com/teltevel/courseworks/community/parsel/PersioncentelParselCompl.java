/*
 * Loads a user's profile and follows or unfollows that user over HTTP, reporting back to the
 * PersionCentelActivity passed to the constructor. getPersionData has OkCallback parse the reply
 * into PersionCentelUsserBean, hands it to onPersionCentelData when code is "1", and otherwise
 * toasts msg. The follow and unfollow calls show a progress dialog, build a URL from the uid and
 * the stored passport, close the dialog when the reply arrives, read the body with bodyOf, and
 * then switch to the UI thread with runOnUiThread. There they call followSucces or UnfollowSucces
 * only when JsonParseUtiles.parseString returns true.
 */
package com.teltevel.courseworks.community.parsel;

import android.util.Log;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.community.model.PersionCentelUsserBean;
import com.teltevel.courseworks.community.view.PersionCentelActivity;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.JsonParseUtiles;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class PersioncentelParselCompl implements IPersionCentelParsel {
    /**
     * Receives every result, and also serves as the Context for the progress dialog and as the
     * target of runOnUiThread.
     */
    PersionCentelActivity persionCentelActivity;

    public PersioncentelParselCompl(PersionCentelActivity persionCentelActivity) {
        this.persionCentelActivity = persionCentelActivity;

    }

    @Override
    public void getPersionData(String uid) {

        JLog.e(UrlUtils.getSpersionCentelData(uid));
        OkHttpClientManager.getResoutAnty(UrlUtils.getSpersionCentelData(uid), new OkCallback<PersionCentelUsserBean>(new OkJsonParser<PersionCentelUsserBean>() {

        }) {
            @Override
            public void onSuccess(int statusCode, PersionCentelUsserBean resultOkHttpDo) {
                // code is a String in PersionCentelUsserBean, so it is compared as text; putting
                // "1" first also makes a null code count as failure instead of throwing.
                if ("1".equals(resultOkHttpDo.code)) {
                    persionCentelActivity.onPersionCentelData(resultOkHttpDo);
                } else {
                    // A failure reply with an empty msg shows nothing at all.
                    if (!StringUtils.isEmpty(resultOkHttpDo.msg)) {
                        ToastUtils.show(resultOkHttpDo.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.show("连接服务器失败！");
            }
        });
    }

    @Override
    public void userFollow(String uid) {
        ProgressDialogUtils.showProgressDialog(persionCentelActivity, "");
        // "" is the default passed for the passport, so the URL is still built when no passport is
        // stored.
        String url = CommonUrlUtils.attentiopnUser(uid, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        JLog.e(url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The dialog is closed on both outcomes, failure here and response below, so it
                // does not stay up after the request ends.
                ProgressDialogUtils.closeProgressDialog();
                persionCentelActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("连接服务器失败！");
                    }
                });
            }

            @Override
            public void onResponse(final Response response) {
                ProgressDialogUtils.closeProgressDialog();
                // The body is read before the switch to the UI thread and captured as a final
                // String, so the Runnable only handles text.
                final String content = bodyOf(response);
                persionCentelActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (StringUtils.isEmpty(content))
                                return;
                            // Only a true result reaches followSucces; false changes nothing on
                            // screen, and any exception is logged and dropped.
                            if (JsonParseUtiles.parseString(content)) {
                                persionCentelActivity.followSucces( );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("e", String.valueOf(e.getMessage()));
                        }

                    }
                });

            }
        });
    }

    @Override
    public void unUserFollow(String uid) {
        ProgressDialogUtils.showProgressDialog(persionCentelActivity, "");
        String url = CommonUrlUtils.UnfollowUser(uid, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        JLog.e(url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtils.show("连接服务器失败！");
            }

            @Override
            public void onResponse(final Response response) {
                ProgressDialogUtils.closeProgressDialog();
                final String content = bodyOf(response);
                persionCentelActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (StringUtils.isEmpty(content))
                                return;
                            // Same flow as userFollow, except that success calls UnfollowSucces.
                            if (JsonParseUtiles.parseString(content)) {
                                persionCentelActivity.UnfollowSucces();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("e", String.valueOf(e.getMessage()));
                        }

                    }
                });
            }
        });
    }

    /** The reply's body, read on the network thread; null when it can't be read. */
    private static String bodyOf(Response response) {
        try {
            // OkHttp's string() consumes the body, so it can be read only once per response.
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("e", String.valueOf(e.getMessage()));
            return null;
        }
    }
}

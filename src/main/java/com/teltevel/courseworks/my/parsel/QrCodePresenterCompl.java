/*
 * Resolves a scanned QR link by fetching its class data and routing the outcome to the UI. A code
 * of 1 sends the parsed QrCodeClassEnty to the QrCodeEnge. Any other code may open login, a coupon
 * dialog or a toast, depending on type and errorType. A failed request closes the progress dialog
 * and then picks a toast based on network state and the hosting activity.
 */
package com.teltevel.courseworks.my.parsel;

import android.app.Activity;
import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.my.enge.QrCodeEnge;
import com.teltevel.courseworks.my.model.QrCodeClassEnty;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class QrCodePresenterCompl implements IQrCodePresenter {
    QrCodeEnge qrCodeEnge;
    Activity activity;

    public QrCodePresenterCompl(QrCodeEnge qrCodeEnge, Activity activity) {
        this.qrCodeEnge = qrCodeEnge;
        this.activity = activity;
    }


    /**
     * 通过跳转网络链接获得课程数据
     * @param url
     */
    @Override
    public void getCLassData(String url) {
        JLog.e(url.trim());
        // The URL is trimmed before use, so whitespace around the scanned text never reaches the
        // request.
        OkHttpClientManager.getResoutAnty(url.trim(), new OkCallback<QrCodeClassEnty>(new OkJsonParser<QrCodeClassEnty>() {
        }) {

            @Override
            public void onSuccess(int statusCode, QrCodeClassEnty response) {

                JLog.e("klaus", "===========" + statusCode);
                if (response.code == 1) {
                    qrCodeEnge.onResoutCityData(response);
                } else {
                    // 礼包二维码跳转到登录注册
                    if ("1".equals(response.type)){
                        // Login opens only for a user who is not logged in, and its result returns
                        // under FRAGMENT_ME_REQUEST_CODE_LOGIN.
                        if (!Constant.isLogin()){
                            Intent intent = new Intent(MyApplication.getInstance(), ActivityLogin.class);
                            activity.startActivityForResult(intent, Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN);
                        }

                    }
                    // This check still runs after login is launched. A type "1" response with
                    // errorType 6 and no login therefore both starts login and opens the coupon
                    // dialog. Any other errorType toasts msg only when msg is non-null.
                    if (response.errorType != 2 && response.errorType != 3 && response.errorType != 6) {
                        if (response.msg != null)
                            ToastUtils.show(response.msg);
                    } else {
                        //2和3是暗号和口令兑换vip场景，6是扫码兑换礼包场景
                        AppUtiles.openCouponDialogActivity(activity,response.exclusive, response.errorType);
                    }
                }



            }

            @Override
            public void onFailure(Throwable e) {

                ProgressDialogUtils.closeProgressDialog();
                JLog.e("klaus", e.getMessage());
                NetworkStateManager manager = NetworkStateManager.instance();
                // The manager is initialised with the activity on each failure, before
                // connectivity is checked.
                manager.init(activity);
                if (!manager.isNetworkConnected()) {
                    ToastUtils.show("网络已断开，请检查网络连接!");
                } else {
                    // The host is matched by its full class name. Only ActivityIndex gets the
                    // rescan prompt, and any other host gets the generic failure toast.
                    if (!activity.getClass().getName().equals("com.teltevel.courseworks.activity.ActivityIndex")) {
                        ToastUtils.show("获取数据失败");

                    } else {
                        ToastUtils.show("扫描失败，请重新扫描");
                    }
                }
            }
        });

    }
}

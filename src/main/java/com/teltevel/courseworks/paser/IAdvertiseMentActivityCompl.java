/*
 * Resolves an advertisement URL into JSON for a listener and puts some URLs behind login. URLs
 * containing joinGroup or #coupon are fetched only when Constant.isLogin is true. Otherwise the
 * listener gets onResponse(null) and the login screen opens. The body is parsed with org.json.
 * Code 1 with externalLink not 1 passes the raw JSON string on. Every other outcome ends in
 * onFailure, except a #coupon URL with a code other than 1, which closes the shared progress
 * dialog and toasts the server's msg.
 */
package com.teltevel.courseworks.paser;

import android.content.Context;
import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONObject;

public class IAdvertiseMentActivityCompl implements IAdvertiseMenActivityPresenter {
    /**
     * On the login path this listener is also cast to Context, so there it must be a Context such
     * as an Activity.
     */
    IBaseNetResoutJsonParseListen advertiseMentActivity;
    public IAdvertiseMentActivityCompl(IBaseNetResoutJsonParseListen advertiseMentActivity) {
      this.advertiseMentActivity=advertiseMentActivity;
    }

    /**
     * 解析网络获取的数据
     */
    @Override
    public void getUrlData(final String url) {
        JLog.e(url);
        // Example: a URL with #coupon and no login skips the request. A URL with neither marker is
        // always fetched, logged in or not.
        if ((!url.contains("joinGroup")&&!url.contains("#coupon"))||Constant.isLogin()){
            JLog.e(UrlUtils.getParseUrl(url));
            OkHttpClientManager.get(UrlUtils.getParseUrl(url), new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    advertiseMentActivity.onFailure();
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        String josn=response.body().string();
                        JSONObject object=new JSONObject(josn);
                        // getInt throws if "code" or "externalLink" is missing; that is caught
                        // below and reported to the listener as a failure.
                        if (object.getInt("code")==1){
                            // An externalLink of 1 is reported as failure even when code is 1.
                            if (object.getInt("externalLink")==1){
                                advertiseMentActivity.onFailure();
                            }else{
                                advertiseMentActivity.onResponse(josn);
                            }
                        }else {
                            // For a coupon URL the listener is not called on this path.
                            if(url.contains("#coupon")){
                                ProgressDialogUtils.closeProgressDialog();
                                ToastUtils.show(object.getString("msg"));
                            }else{
                                advertiseMentActivity.onFailure();
                            }
                        }
                    } catch (Exception e) {
                        JLog.e(e.getMessage());
                        advertiseMentActivity.onFailure();
                    }
                }
            });
        }else{
            // The listener receives null here instead of JSON, before the login Activity is
            // started from the listener's own Context.
            advertiseMentActivity.onResponse(null);
            Intent intent=new Intent((Context) advertiseMentActivity, ActivityLogin.class);
            ((Context) advertiseMentActivity).startActivity(intent);
        }
    }
}

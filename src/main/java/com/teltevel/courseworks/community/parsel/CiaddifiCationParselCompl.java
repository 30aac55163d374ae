/*
 * Backs one category tab. getData loads a page of posts for the tab and reports the result to the
 * fragment. checkedSendBbsPersim checks a permission for a given type and accepts only code 1
 * together with status 1. The list request uses a typed OkCallback and calls the fragment
 * directly. The permission check uses a raw callback: it reads the body, then switches to the UI
 * thread of the fragment's activity before parsing and calling back. Both report failures through
 * onFiled.
 */
package com.teltevel.courseworks.community.parsel;

import android.app.Activity;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.community.view.fragment.CiaddifiCationTabItemFragment;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

public class CiaddifiCationParselCompl implements ICiaddifiCationParsel {
    CiaddifiCationTabItemFragment ciaddifiCationTabItemFragment;

    public CiaddifiCationParselCompl(CiaddifiCationTabItemFragment
                                             mCiaddifiCationTabItemFragment) {
        this.ciaddifiCationTabItemFragment = mCiaddifiCationTabItemFragment;
    }

    @Override
    public void getData(int id, int page, String pcategoryId) {
        JLog.e(UrlUtils.getCiaddifiCationItemDetais(id, page, pcategoryId));
        OkHttpClientManager.getResoutAnty(UrlUtils
                .getCiaddifiCationItemDetais(id, page, pcategoryId),
                new OkCallback<BbListBean>(new OkJsonParser<BbListBean>() {
                }) {

                    @Override
                    public void onSuccess(int code, BbListBean mBbListBean) {
                        // Code 1 passes the page on. A non-1 code calls onFiled and shows the
                        // message when there is one.
                        if (mBbListBean.code == 1) {
                            ciaddifiCationTabItemFragment.onResout(mBbListBean);
                        } else {
                            ciaddifiCationTabItemFragment.onFiled();
                            if (mBbListBean.msg != null) {
                                ToastUtils.showToast(mBbListBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ciaddifiCationTabItemFragment.onFiled();
                        ToastUtils.showToast("加载数据失败。");
                    }

                });
    }

    @Override
    public void checkedSendBbsPersim(int type) {
        JLog.e(UrlUtils.checkedPersim(type));
        OkHttpClientManager.get(UrlUtils.checkedPersim(type), new
                OkHttpCallBack() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // getActivity() is null once the fragment is detached, so a reply that
                        // arrives after that is dropped.
                        Activity activity = ciaddifiCationTabItemFragment.getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ciaddifiCationTabItemFragment.onFiled();
                                        ToastUtils.showToast("请求失败。");
                                    }
                                });
                    }

                    @Override
                    public void onResponse(final Response response) {

                        // The body is read here and parsed inside the Runnable. Any read or parse
                        // error or missing key falls through to the catch, which calls onFiled
                        // and shows the generic message.
                        String body = null;
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Copied into a final local so the Runnable can use it. It stays null when
                        // reading the body failed.
                        final String resout = body;
                        // The activity is looked up only after the body has been read, so a
                        // fragment that detaches during the read also has its reply dropped.
                        Activity activity = ciaddifiCationTabItemFragment.getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            final JSONObject mjsonObject = new
                                                    JSONObject(resout);
                                            int code = mjsonObject.getInt
                                                    ("code");
                                            if (code == 1) {
                                                int status = mjsonObject
                                                        .getInt("status");
                                                if (status == 1) {
                                                    ciaddifiCationTabItemFragment
                                                            .onPersimSucces();
                                                } else {
                                                    // Here onFiled runs before msg is read. If msg is
                                                    // missing, getString throws, and the catch calls
                                                    // onFiled a second time and shows the generic
                                                    // message.
                                                    ciaddifiCationTabItemFragment
                                                            .onFiled();
                                                    String msg =
                                                            mjsonObject.getString("msg");
                                                    ToastUtils.showToast
                                                            (msg);
                                                }
                                            } else {
                                                // Here msg is read first. A missing msg therefore
                                                // skips this branch's onFiled, and only the catch
                                                // reports the failure.
                                                String msg =
                                                        mjsonObject.getString("msg");
                                                ToastUtils.showToast(msg);
                                                ciaddifiCationTabItemFragment
                                                        .onFiled();
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ciaddifiCationTabItemFragment
                                                    .onFiled();
                                            ToastUtils.showToast("加载数据失败。");
                                        }
                                    }
                                });
                    }
                });
    }

}

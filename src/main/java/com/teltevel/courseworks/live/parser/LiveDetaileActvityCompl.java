/*
 * Runs the network requests for a live course page and reports every outcome through one
 * LiveDetaileCallbackListener. getLiveInfo and getNewLiveInfo parse JSON into entity objects and
 * pass them to onSuc, while getLiveCourseInfo passes the raw body string, so the listener must
 * check the type it receives. byCourse chains into getLiveCourseInfo when its purchase call passes
 * the JSON check. In both raw-string paths, a reply that fails that check only closes the progress
 * dialog and does not call onFalse.
 */
package com.teltevel.courseworks.live.parser;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.live.enty.LiveDetailesEnty;
import com.teltevel.courseworks.live.enty.NewLiveDetailEnty;
import com.teltevel.courseworks.live.listener.LiveDetaileCallbackListener;
import com.teltevel.courseworks.utils.JsonParseUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class LiveDetaileActvityCompl implements ILiveDetaileActivityParsel {
    private final LiveDetaileCallbackListener liveDetaileCallbackListener;

    public LiveDetaileActvityCompl(LiveDetaileCallbackListener liveDetaileCallbackListener) {
        this.liveDetaileCallbackListener = liveDetaileCallbackListener;

    }

    @Override
    public void getLiveInfo(final String courseId) {
        JLog.e(UrlUtils.getLiveCourseInfo(courseId));
        OkHttpClientManager.getResoutAnty(UrlUtils.getLiveCourseInfo(courseId), new OkCallback<LiveDetailesEnty>(new OkJsonParser<LiveDetailesEnty>() {
        }) {
            @Override
            public void onSuccess(int code, LiveDetailesEnty response) {
                // A code of 1 means success; otherwise onFalse fires only when msg is non-null, so
                // a rejection with no msg produces no callback at all.
                if (response.code == 1) {
                    liveDetaileCallbackListener.onSuc(response);
                } else {
                    if (response.msg != null) {
                        liveDetaileCallbackListener.onFalse();
                        ToastUtils.show(response.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Any failure reported by the callback reaches onFalse, without a toast.
                liveDetaileCallbackListener.onFalse();
            }
        });

    }

    @Override
    public void byCourse(int courseType, final String courseId) {
        JLog.e(UrlUtils.getRenewalOrBuyCourseUrl(courseType, courseId, ""));
        OkHttpClientManager.get(UrlUtils.getRenewalOrBuyCourseUrl(courseType, courseId, ""), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                liveDetaileCallbackListener.onFalse();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // When the purchase reply passes JsonParseUtiles.parseString, play info is
                    // fetched next, so a successful purchase ends in onSuc with a raw string.
                    // Otherwise only the progress dialog closes and the listener is not called.
                    if(JsonParseUtiles.parseString(response.body().string())){
                        getLiveCourseInfo(courseId);
                    }else {
                        ProgressDialogUtils.closeProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveDetaileCallbackListener.onFalse();
                    JLog.e(e.getMessage());
                }
            }
        });
    }

    @Override
    public void getLiveCourseInfo(final String courseId) {
        JLog.e(UrlUtils.getLivePlayInfo(courseId));
        OkHttpClientManager.get(UrlUtils.getLivePlayInfo(courseId), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                liveDetaileCallbackListener.onFalse();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read once into respon because an OkHttp response body can only
                    // be consumed once, and the string is needed for both the check and onSuc.
                    String respon =  response.body().string();
                    if(JsonParseUtiles.parseString(respon)){
                        // Unlike getLiveInfo, the listener receives the JSON string here, not a
                        // parsed entity.
                        liveDetaileCallbackListener.onSuc(respon);
                    }else {
                        ProgressDialogUtils.closeProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveDetaileCallbackListener.onFalse();
                    JLog.e(e.getMessage());
                }
            }
        });
    }

    @Override
    public void getNewLiveInfo(final String id) {
        JLog.e(UrlUtils.getNewLiveCourseInfo(id));
        OkHttpClientManager.getResoutAnty(UrlUtils.getNewLiveCourseInfo(id), new OkCallback<NewLiveDetailEnty>(new OkJsonParser<NewLiveDetailEnty>() {
        }) {
            @Override
            public void onSuccess(int code, NewLiveDetailEnty response) {
                JLog.e("成功---");
                // Here code is a String compared with "1", and onFalse fires on every rejection,
                // with a toast only when msg is present. getLiveInfo differs: it skips onFalse
                // when msg is null.
                if (response.getCode().equals("1")) {
                    liveDetaileCallbackListener.onSuc(response);
                } else {
                    liveDetaileCallbackListener.onFalse();
                    if (response.msg != null) {
                        ToastUtils.show(response.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                JLog.e("失败---"+throwable.toString());
                liveDetaileCallbackListener.onFalse();
            }
        });
    }
}

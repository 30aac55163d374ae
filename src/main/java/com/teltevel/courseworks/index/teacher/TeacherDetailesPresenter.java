/*
 * Sends the teacher detail screen's network requests and hands results to the attached view.
 * Profile and course-page requests go through getResoutAnty with a parser that yields a
 * TeacherDetailesEnty or InterestrMoreEnty, whose code is checked against Constant.OK; like and
 * follow requests use a plain get and judge the raw body with JsonParseUtiles.parseString.
 * presenterView is checked for null before each use, so a response with no attached view shows at
 * most a toast and is not delivered.
 */
package com.teltevel.courseworks.index.teacher;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.base.BasePresenter;
import com.teltevel.courseworks.index.enty.InterestrMoreEnty;
import com.teltevel.courseworks.index.enty.TeacherDetailesEnty;
import com.teltevel.courseworks.utils.Constant;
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

public class TeacherDetailesPresenter extends BasePresenter<TeacherDetailesColleesContract.View> implements TeacherDetailesColleesContract.Presenter {

    @Override
    public void getTeacherDetailes(String tid) {
        JLog.e(UrlUtils.getTeacherDetailesUrl(tid));
        OkHttpClientManager.getResoutAnty(UrlUtils.getTeacherDetailesUrl(tid), new OkCallback<TeacherDetailesEnty>(new OkJsonParser<TeacherDetailesEnty>() {
        }) {
            @Override
            public void onSuccess(int statusCode, TeacherDetailesEnty enty) {
                if (presenterView != null) {
                    presenterView.closeProgressDialog();
                }
                if (!(Constant.OK + "").equals(enty.code)) {
                    ToastUtils.show(enty.msg);
                    if (presenterView != null) {
                        presenterView.onFailure();
                    }
                } else if (presenterView != null) {
                    presenterView.onResponse(enty);
                }
            }
            @Override
            public void onFailure(Throwable e) {
                if (presenterView != null) {
                    presenterView.closeProgressDialog();
                    presenterView.onFailure();
                }
                JLog.e(e.getMessage());
            }
        });


    }

    @Override
    public void sendTeacherLike(String tid) {
        JLog.e(UrlUtils.getTeacherLikeUrl(tid));
        OkHttpClientManager.get(UrlUtils.getTeacherLikeUrl(tid), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("请检查您的网络");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The view is updated and a toast shown only when parseString accepts the
                    // body; otherwise nothing is shown. Errors reading or parsing the body are
                    // logged and swallowed.
                    if (JsonParseUtiles.parseString(response.body().string())) {
                        if (presenterView != null) {
                            presenterView.setLikeSucces();
                        }
                        ToastUtils.show("点赞成功");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JLog.e(e.getMessage());

                }
            }
        });
    }

    @Override
    public void getTecherCourseList(String tid, String page) {
        JLog.e(UrlUtils.getTeacherCourseUrl(tid,page));
        OkHttpClientManager.getResoutAnty(UrlUtils.getTeacherCourseUrl(tid, page), new OkCallback<InterestrMoreEnty>(new OkJsonParser<InterestrMoreEnty>() {
        }) {
            @Override
            public void onSuccess(int statusCode, InterestrMoreEnty enty) {
                if (presenterView != null) {
                    presenterView.closeProgressDialog();
                }
                if (!(Constant.OK + "").equals(enty.code)) {
                    ToastUtils.show(enty.msg);
                    if (presenterView != null) {
                        presenterView.onFailure();
                    }
                } else if (presenterView != null) {
                    presenterView.setTecherCourseListData(enty);
                }
            }
            @Override
            public void onFailure(Throwable e) {
                if (presenterView != null) {
                    presenterView.closeProgressDialog();
                    presenterView.onFailure();
                }
                JLog.e(e.getMessage());
            }
        });
    }

    @Override
    public void sendTeacherFavorite(String tid, String type) {
        JLog.e(UrlUtils.getTeacherFavoriteUrl(tid,type));
        OkHttpClientManager.get(UrlUtils.getTeacherFavoriteUrl(tid,type), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("请检查您的网络");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String string = response.body().string();
                    if (JsonParseUtiles.parseString(string)) {
                        if (presenterView != null) {
                            presenterView.setFavoriteSucces(type);
                        }

                        // Only a follow ("true") gets a success toast; an unfollow updates the
                        // view silently.
                        if ("true".equals(type)){
                            ToastUtils.show("关注成功！");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JLog.e(e.getMessage());

                }
            }
        });
    }
}

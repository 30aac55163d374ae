/*
 * Sends the network requests of the my-learning screen and turns the replies into calls on
 * listener objects. Study info and learning-line data are read with getResoutAnty, parsed into
 * entities by an OkJsonParser and reported to the listener passed to the constructor. The
 * course-type and course-list requests post a parameter map to one shared endpoint, parse the body
 * with Gson and report to their own result interfaces, while the pin, delete or recover and
 * collect actions show a toast and report to the more-operation interface. Each listener is held
 * in its own field and must be set, by constructor or setter, before the methods that use it run.
 */
package com.teltevel.courseworks.my.parsel;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.base.BaseEntity;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.fragment.FragmentLearning;
import com.teltevel.courseworks.my.model.CourseRecy;
import com.teltevel.courseworks.my.model.LearnLineEnty;
import com.teltevel.courseworks.my.model.MyCourseEnty;
import com.teltevel.courseworks.my.model.StudyInfoEnty;
import com.teltevel.courseworks.study.model.PurchaseListCourseTypeEntity;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.UiUtiles;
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
import me.crosswall.photo.pick.util.GsonUtiles;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的学习presenter
 */
public class ActivityMyLearingPresenterCompl implements IActivityMyLearingPresenter {

    /**
     * Receives study info and learning-line results; set only by the one-argument constructor, so
     * after the no-argument constructor it stays null and getStudyInfo and getLearnLineData must
     * not be called.
     */
    private IBaseNetResoutJsonParseListen listen;
    /**
     * Each of these three listeners serves one group of requests and is set only through its
     * setter below.
     */
    private IpurchaseListCourseTypeResult purchaseListCourseTypeResult;
    private IpurchaseListCourseResult purchaseListCourseResult;
    private ILearningMoreOperationResult learningMoreOperationResult;

    public void setIpurchaseListCourseTypeResult(IpurchaseListCourseTypeResult purchaseListCourseTypeResult) {
        this.purchaseListCourseTypeResult = purchaseListCourseTypeResult;
    }

    public void  setIpurchaseListCourseResult(IpurchaseListCourseResult purchaseListCourseResult) {
        this.purchaseListCourseResult = purchaseListCourseResult;
    }
    public void setLearningMoreOperationResult(ILearningMoreOperationResult learningMoreOperationResult) {
        this.learningMoreOperationResult = learningMoreOperationResult;
    }

    public ActivityMyLearingPresenterCompl(IBaseNetResoutJsonParseListen listen) {
        this.listen = listen;
    }

    public ActivityMyLearingPresenterCompl() {
    }

    @Override
    public void getStudyInfo(String userId) {
        JLog.e(UrlUtils.getStudyInfo());
        // The empty braces make an anonymous subclass of OkJsonParser, so StudyInfoEnty is
        // recorded as the type argument of its generic superclass, which a plain new
        // OkJsonParser<StudyInfoEnty>() would erase.
        OkHttpClientManager.getResoutAnty(UrlUtils.getStudyInfo(), new OkCallback<StudyInfoEnty>(new OkJsonParser<StudyInfoEnty>() {
        }) {
            @Override
            public void onSuccess(int code, StudyInfoEnty enty) {
                // Code 1 delivers the entity. Code Constant.KICK shows the kick dialog and then
                // reports failure; this branch casts listen to FragmentLearning, so that listener
                // must be one. Any other code reaches neither listener method.
                if (enty.getCode() == 1) {
                    listen.onResponse(enty);
                } else if (Constant.KICK == enty.getCode()) {
                    UiUtiles.checkIsKickDiaglog(((FragmentLearning) listen).getActivity(), enty.time);
                    listen.onFailure();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                JLog.e(e.getMessage());
                listen.onFailure();
            }
        });
    }

    @Override
    public void getLearnLineData() {
        JLog.e(UrlUtils.getLearnLineData());
        OkHttpClientManager.getResoutAnty(UrlUtils.getLearnLineData(), new OkCallback<LearnLineEnty>(new OkJsonParser<LearnLineEnty>() {
        }) {
            @Override
            public void onSuccess(int code, LearnLineEnty enty) {
                // Unlike getStudyInfo, every code other than 1, including the kick code, goes
                // straight to onFailure with no dialog.
                if (enty.getCode() == 1) {
                    listen.onResponse(enty);
                } else {
                    listen.onFailure();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                JLog.e(e.getMessage());
                listen.onFailure();
            }
        });
    }


    @Override
    public void purchaseListCourseType() {
        // Posts the parameter map to the shared JAVAURL endpoint, as the list and pin requests
        // below also do.
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, UrlUtils.getPurchaseListCourseTypeMap(), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                purchaseListCourseTypeResult.getpurchaseListCourseTypeFailure();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The parsed entity is passed on without a code check. A failed body read is
                    // only printed, so neither listener method runs in that case.
                    PurchaseListCourseTypeEntity entity = GsonUtiles.getInstance().fromJson(response.body().string(), PurchaseListCourseTypeEntity.class);
                    purchaseListCourseTypeResult.getpurchaseListCourseTypeSuccess(entity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void purchaseListCourse(int pageNum,int pageSize,int type, int stardStatus) {
        // pageNum, pageSize, type and stardStatus are passed in that order to getPurchaseListMap
        // and not checked here.
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, UrlUtils.getPurchaseListMap(pageNum,pageSize,type,stardStatus), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                purchaseListCourseResult.getpurchaseListCourseFailure();
            }

            @Override
            public void onResponse(Response response) {
                    try {
                        MyCourseEnty enty = GsonUtiles.getInstance().fromJson(response.body().string(),MyCourseEnty.class);
                        // Only code 1 reports success with the entity; any other code reports
                        // failure without it.
                        if (enty.code == 1) {
                            purchaseListCourseResult.getpurchaseListCourseSuccess(enty);
                        } else {
                            purchaseListCourseResult.getpurchaseListCourseFailure();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    @Override
    public void purchaseListCourseTop(String buyRecordId, boolean isCancel) {
        // Only buyRecordId goes into the request; isCancel is not sent and only picks the toast
        // text.
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, UrlUtils.getpurchaseListCourseTopMap(buyRecordId), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("操作失败");
                learningMoreOperationResult.learningMoreOperationFailure();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String responseStr  = response.body().string();
                    JSONObject object = new JSONObject(responseStr);
                    // getString turns a numeric code into text as well, so both 1 and "1" match. A
                    // reply with no code field throws JSONException, which is only printed, and no
                    // listener method runs.
                    if ("1".equals(object.getString("code"))) {
                        if (!isCancel) {
                            ToastUtils.show("置顶成功");
                        } else {
                            ToastUtils.show("取消置顶成功");
                        }
                        learningMoreOperationResult.learningMoreOperationSuccess();
                    } else {
                        ToastUtils.show("操作失败");
                        learningMoreOperationResult.learningMoreOperationFailure();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getCourseRecycleData(String buyRecordId, String type) {
        JLog.e(UrlUtils.getCourseRecycleData(buyRecordId,type));
        OkHttpClientManager.getResoutAnty(UrlUtils.getCourseRecycleData(buyRecordId, type), new OkCallback<CourseRecy>(new OkJsonParser<CourseRecy>() {
        }) {
            @Override
            public void onSuccess(int code, CourseRecy recy) {
                // Any type other than "recover" gets the delete toast: for example "del" with code
                // 1 shows the delete message, and "recover" with code 1 the restore message.
                boolean isRecover = "recover".equals(type);
                if (recy.code == 1) {
                    if (!isRecover) {
                        ToastUtils.show("删除成功");
                    } else {
                        ToastUtils.show("恢复成功");
                    }
                    learningMoreOperationResult.learningMoreOperationSuccess();
                } else {
                    ToastUtils.show("操作失败");
                    learningMoreOperationResult.learningMoreOperationFailure();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.show("操作失败");
                learningMoreOperationResult.learningMoreOperationFailure();
            }
        });
    }

    @Override
    public void collect(boolean isCollect, String courseId) {
        // isCollect goes into the URL and also picks the toast text.
        JLog.e(UrlUtils.getCollectCourseUrl(isCollect, courseId));
        OkHttpClientManager.getResoutAnty(UrlUtils.getCollectCourseUrl(isCollect, courseId), new OkCallback<BaseEntity>(new OkJsonParser<BaseEntity>() {
        }) {
            @Override
            public void onSuccess(int code, BaseEntity enty) {
                if (enty.getCode() == 1) {
                    if (isCollect) {
                        ToastUtils.show("收藏成功");
                    } else {
                        ToastUtils.show("取消收藏成功");
                    }
                    learningMoreOperationResult.learningMoreOperationSuccess();
                } else {
                    // On a code other than 1 the server's own message is shown, where the other
                    // actions show a fixed text.
                    ToastUtils.show(enty.getMsg());
                    learningMoreOperationResult.learningMoreOperationFailure();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.show("操作失败");
                learningMoreOperationResult.learningMoreOperationFailure();
            }
        });
    }

    public interface IpurchaseListCourseTypeResult {
        void getpurchaseListCourseTypeSuccess(PurchaseListCourseTypeEntity entity);
        void getpurchaseListCourseTypeFailure();
    }

    /**
     * Success carries the entity only when its code is 1.
     */
    public interface IpurchaseListCourseResult {
        void getpurchaseListCourseSuccess(MyCourseEnty entity);
        void getpurchaseListCourseFailure();
    }

    /**
     * Shared by the pin, delete or recover and collect actions, so one receiver cannot tell from
     * these calls which action finished.
     */
    public interface ILearningMoreOperationResult {
        void learningMoreOperationSuccess();
        void learningMoreOperationFailure();
    }
}

/*
 * Loads a list of choices from getUsertOrations and posts a chosen pair of ids through
 * postUsertOration2, reporting both to the Activity given to the constructor. Results reach that
 * Activity only when it is a FouseCourseTypeActivity. With any other Activity the callbacks only
 * log or show toasts. getData uses the typed OkCallback path and compares the reply code with
 * Constant.OK. postData reads the raw body and checks it with JsonParseUtiles.parseString.
 */
package com.teltevel.courseworks.paser;

import android.app.Activity;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.activity.FouseCourseTypeActivity;
import com.teltevel.courseworks.entity.OrationBean;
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

public class FouseCourseTypeCompl implements IFouseCourseTypePresenter {
    /**
     * Held as a plain Activity and cast in each callback after an instanceof check, so any
     * Activity can be passed without a ClassCastException.
     */
    Activity mfouseCourseTypeActivity;
    public FouseCourseTypeCompl(Activity fouseCourseTypeActivity) {
        mfouseCourseTypeActivity=fouseCourseTypeActivity;
    }

    @Override
    public void getData() {
        JLog.e(UrlUtils.getUsertOrations());
      // The reply is parsed into an OrationBean before onSuccess runs; a parse error arrives in
      // onFailure instead.
      OkHttpClientManager.getResoutAnty(UrlUtils.getUsertOrations(), new OkCallback<OrationBean>(new OkJsonParser<OrationBean>() {}) {

          @Override
          public void onSuccess(int i, OrationBean orationBean) {
              // The code is compared as a string. A mismatch calls onFaile and shows a failure
              // toast, and a match hands the whole OrationBean to setOrationResout.
              if (!(""+Constant.OK).equals(orationBean.getCode())){
                  if (mfouseCourseTypeActivity instanceof FouseCourseTypeActivity){
                      ((FouseCourseTypeActivity) mfouseCourseTypeActivity).onFaile();
                  }
                  ToastUtils.show("获取选择方向信息失败");
              }else{
                  if (mfouseCourseTypeActivity instanceof FouseCourseTypeActivity){
                      ((FouseCourseTypeActivity) mfouseCourseTypeActivity).setOrationResout(orationBean);
                  }
              }

          }

          @Override
          public void onFailure(Throwable throwable) {
              // A transport or parse failure triggers onFaile, logs the message and shows the
              // network toast, in that order.
              if (mfouseCourseTypeActivity instanceof FouseCourseTypeActivity){
                          ((FouseCourseTypeActivity) mfouseCourseTypeActivity).onFaile();
                      }
              JLog.e(throwable.getMessage());
              ToastUtils.show("请检查您的网络！");
          }

      });

    }




    @Override
    public void postData(String orationId,String courseId) {
        // Both ids are placed in the URL, and the request is sent with OkHttpClientManager.get
        // rather than the typed getResoutAnty path.
        JLog.e(UrlUtils.postUsertOration2(orationId,courseId));
        // The raw body is checked by JsonParseUtiles.parseString; a true result notifies the screen
        // of success, anything else of failure.
        OkHttpClientManager.get(UrlUtils.postUsertOration2(orationId,courseId), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
                // A network error notifies the screen and shows the same network toast as getData.
                // A rejected body, by contrast, shows no toast.
                if (mfouseCourseTypeActivity instanceof FouseCourseTypeActivity){
                    ((FouseCourseTypeActivity) mfouseCourseTypeActivity).onFaile();
                }
                ToastUtils.show("请检查您的网络！");
            }

            @Override
            public void onResponse(Response response) {
              // If parseString is false, or reading the body throws, the screen gets onFaile.
              try{
                  String resout=response.body().string();
                  if (JsonParseUtiles.parseString(resout)){
                      if (mfouseCourseTypeActivity instanceof FouseCourseTypeActivity){
                          ((FouseCourseTypeActivity) mfouseCourseTypeActivity).onSuccess();
                      }
                  }else if (mfouseCourseTypeActivity instanceof FouseCourseTypeActivity){
                      ((FouseCourseTypeActivity) mfouseCourseTypeActivity).onFaile();
                  }
              }catch (Exception e){
                  // The stack trace and message are logged before the screen is told of failure.
                  e.printStackTrace();
                  JLog.e(e.getMessage());
                  if (mfouseCourseTypeActivity instanceof FouseCourseTypeActivity){
                      ((FouseCourseTypeActivity) mfouseCourseTypeActivity).onFaile();
                  }
              }
            }
        });
    }
}

/*
 * Fetches course lists, category lists, live course lists and price-filtered course products for a
 * course screen, and hands every result to a single IBaseNetResoutJsonParseListen. Two request
 * styles are used. getCourseData and getCourseLive use a raw OkHttpCallBack and forward the body
 * as a String, while getCoursePrinceData and getCatagoryList use OkCallback with an OkJsonParser
 * and forward a parsed model. Every failure ends in the listener's no-argument onFailure, so the
 * listener must tell successful results apart by their runtime type.
 */
package com.teltevel.courseworks.course.parsel;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.course.model.CourseProductModel;
import com.teltevel.courseworks.entity.CatagoryResult;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class FragmentCoursePresenterCompl implements IFragmentCoursePresenter {
   
   /**
    * Shared by all four requests. Requests that overlap report to this same listener in whatever
    * order they finish.
    */
   IBaseNetResoutJsonParseListen mIBaseNetResoutJsonParseListen;
   
   
   public FragmentCoursePresenterCompl(IBaseNetResoutJsonParseListen iBaseNetResoutJsonParseListen) {
      mIBaseNetResoutJsonParseListen = iBaseNetResoutJsonParseListen;
      
   }
   
   @Override
   public void getCourseData(String cid, int page, String fids, int sign, String keyword, String ftype) {
      // The URL is built twice from the same arguments: once for the log and once for the request.
      JLog.e(UrlUtils.getCourseListUrl(cid, page, fids, sign, keyword, ftype));
      OkHttpClientManager.get(UrlUtils.getCourseListUrl(cid, page, fids, sign, keyword, ftype), new OkHttpCallBack() {
         
         @Override
         public void onFailure(Request request, IOException e) {
            mIBaseNetResoutJsonParseListen.onFailure();
         }
         
         @Override
         public void onResponse(Response response) {
            
            // Passes the body on as a raw string. If reading it throws, the error is logged
            // and the listener gets onFailure.
            try {
               mIBaseNetResoutJsonParseListen.onResponse(response.body().string());
            } catch (Exception e) {
               JLog.e(e.getMessage());
               mIBaseNetResoutJsonParseListen.onFailure();
            }
         }
      });
   }
   
   @Override
   public void getCoursePrinceData(StringBuffer sb, final ArrayList<String> urlList) {
      
      // urlList is owned by the caller and lists the URLs of earlier price requests. Each listed
      // URL is cancelled before the new request starts, so only the latest one can still report.
      final String url = UrlUtils.getCourseListUrlNew(sb);
      JLog.e(url);
      // Cancels by URL only. The entries stay in the list, so cancelled URLs are cancelled again
      // on every later call. Example: [A] with new URL B cancels A and becomes [A, B]; when B
      // succeeds the list is back to [A].
      for (String s : urlList) {
         OkHttpClientManager.canCleRequest(s);
      }
     
      // The URL is recorded before the request goes out, so a call made while this one is still
      // pending can cancel it.
      urlList.add(url);
      
      OkHttpClientManager.getResoutAnty(url, new OkCallback<CourseProductModel>(new OkJsonParser<CourseProductModel>() {
      }) {
         @Override
         public void onSuccess(int rate, CourseProductModel response) {
            // The model goes to the listener first; only then is the URL dropped from the caller's
            // list. On failure the URL is not removed.
            mIBaseNetResoutJsonParseListen.onResponse(response);
            urlList.remove(url);
         }
         
         @Override
         public void onFailure(Throwable e) {
            JLog.e(e.getMessage());
            mIBaseNetResoutJsonParseListen.onFailure();
            
         }
      });
   }
   
   //获取分类列表
   @Override
   public void getCatagoryList() {
      
      JLog.e(UrlUtils.getCatagoryListUrl());
      
      // No response code is checked here; any parsed CatagoryResult goes straight to the listener.
      OkHttpClientManager.getResoutAnty(UrlUtils.getCatagoryListUrl(), new OkCallback<CatagoryResult>(new OkJsonParser<CatagoryResult>() {
      }) {
         @Override
         public void onSuccess(int rate, CatagoryResult response) {
            mIBaseNetResoutJsonParseListen.onResponse(response);
         }
         
         @Override
         public void onFailure(Throwable e) {
            mIBaseNetResoutJsonParseListen.onFailure();
         }
         
      });
   }
   
   @Override
   public void getCourseLive(int type, int room_start_id) {
      JLog.e(UrlUtils.getLiveCoursesListUrl(type, room_start_id));
      // Same raw-string flow as getCourseData. Only the URL differs, built from the live type and
      // room_start_id.
      OkHttpClientManager.get(UrlUtils.getLiveCoursesListUrl(type, room_start_id), new OkHttpCallBack() {
         
         @Override
         public void onFailure(Request request, IOException e) {
            mIBaseNetResoutJsonParseListen.onFailure();
         }
         
         @Override
         public void onResponse(Response response) {
            
            // As in getCourseData, read errors are logged and onFailure follows.
            try {
               mIBaseNetResoutJsonParseListen.onResponse(response.body().string());
            } catch (Exception e) {
               JLog.e(e.getMessage());
               mIBaseNetResoutJsonParseListen.onFailure();
            }
            
         }
      });
   }
}

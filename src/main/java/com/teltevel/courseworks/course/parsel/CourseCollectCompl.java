/*
 * Sends a collect or uncollect request for a course and reports the outcome to the listener given
 * at construction. collect builds the URL from the flag and the course id, logs it, and issues an
 * asynchronous request whose body is parsed into a BaseEntity. The same isCollect flag goes back
 * in every callback, so the listener knows which action finished.
 */
package com.teltevel.courseworks.course.parsel;

import com.teltevel.courseworks.base.BaseEntity;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class CourseCollectCompl implements ICourseCollectPresenter {
   /**
    * Receives every result of collect. It is set only in the constructor and is called without a
    * null check.
    */
   ICourseCollectJsonParserListen mICourseCollectJsonParserListen ;

   public  CourseCollectCompl(ICourseCollectJsonParserListen iCourseCollectJsonParserListen) {
      mICourseCollectJsonParserListen = iCourseCollectJsonParserListen;

   }

   @Override
   public void collect(final boolean isCollect, String courseId) {
      JLog.e(UrlUtils.getCollectCourseUrl(isCollect,courseId));
      OkHttpClientManager.getResoutAnty(UrlUtils.getCollectCourseUrl(isCollect,courseId),new OkCallback<BaseEntity>(new OkJsonParser<BaseEntity>(){}){
         @Override
         public void onSuccess(int i, BaseEntity baseEntity) {
            // Server code 1 means success; any other code passes the server message on. Example:
            // code 0 with msg "x" calls collectStatusFaild(isCollect, "x").
            if(baseEntity.getCode()==1)
            {
               mICourseCollectJsonParserListen.collectStatusSuccess(isCollect);
            }else{
               mICourseCollectJsonParserListen.collectStatusFaild(isCollect,baseEntity.getMsg());
            }
         }

         @Override
         public void onFailure(Throwable error) {
            // A transport or parse failure carries no server message, so an empty string is passed
            // in its place.
            mICourseCollectJsonParserListen.collectStatusFaild(isCollect,"");

         }
      });
   }
}

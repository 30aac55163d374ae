/*
 * Loads the course list of a series and passes the parsed SeriesCourseListData to the listener
 * given at construction. getSeriesCoursesListData builds the URL from type and id, logs it, and
 * issues an asynchronous request. A network or parse failure and a non-1 response code both end in
 * the listener's onFailure.
 */
package com.teltevel.courseworks.course.parsel;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.course.model.SeriesCourseListData;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class SeriesCoursesActivityPresenterCompl implements ISeriesCoursesActivityPresenter {
   
   /**
    * The only receiver of results. It is set in the constructor and used by both callbacks.
    */
   IBaseNetResoutJsonParseListen mIBaseNetResoutJsonParseListen;
   
   public SeriesCoursesActivityPresenterCompl(IBaseNetResoutJsonParseListen iBaseNetResoutJsonParseListen) {
      mIBaseNetResoutJsonParseListen = iBaseNetResoutJsonParseListen;
   }
   
   @Override
   public void getSeriesCoursesListData(int type, String id) {
      JLog.e(UrlUtils.getSeriesCoursesUrl(type, id));
      // OkJsonParser is subclassed anonymously, so the parser gets SeriesCourseListData as its
      // target type.
      OkHttpClientManager.getResoutAnty(UrlUtils.getSeriesCoursesUrl(type, id), new OkCallback<SeriesCourseListData>(new OkJsonParser<SeriesCourseListData>() {
      }) {
         @Override
         public void onSuccess(int rate, SeriesCourseListData response) {
            // Code 1 sends the model on. Otherwise it reports failure and, if msg is set, shows
            // msg as a toast.
            if (1 == response.code) {
               mIBaseNetResoutJsonParseListen.onResponse(response);
            } else {
               mIBaseNetResoutJsonParseListen.onFailure();
               if (response.msg != null) {
                  ToastUtils.show(response.msg);
               }
            }
         }
   
         @Override
         public void onFailure(Throwable e) {
            // Unlike a reply with a non-1 code, this path shows no toast, because there is no
            // server message to display.
            mIBaseNetResoutJsonParseListen.onFailure();
         }
      });
   }
   
}

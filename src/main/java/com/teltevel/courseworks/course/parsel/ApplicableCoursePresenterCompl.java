/*
 * Loads the courses that fit a product through OkHttpClientManager.getResoutAnty, parses the
 * response into ApplyCourseEntity and passes the result, or a failure, to the listener given in
 * the constructor. An isLoading flag allows only one request in flight: calls made while it is set
 * return at once with no callback, and both outcomes clear it.
 */
package com.teltevel.courseworks.course.parsel;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.course.model.ApplyCourseEntity;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class ApplicableCoursePresenterCompl implements IApplicableCoursePresenter {

    /**
     * True from sending a request until its success or failure callback runs.
     */
    private boolean isLoading;
    private final IBaseNetResoutJsonParseListen iBaseNetResoutJsonParseListen;

    public ApplicableCoursePresenterCompl(IBaseNetResoutJsonParseListen iBaseNetResoutJsonParseListen
    ){
        this.iBaseNetResoutJsonParseListen = iBaseNetResoutJsonParseListen;
    }

    @Override
    public void getApplyCourse(final String productid,String courseId) {
        // Guards against overlapping requests; a call dropped here gets neither onResponse nor
        // onFailure.
        if (!isLoading){
            isLoading = true;
            // Logs the URL built from productid and courseId; the same URL is built again for the
            // request.
            JLog.e(UrlUtils.getFitCourse(productid,courseId));
            OkHttpClientManager.getResoutAnty(UrlUtils.getFitCourse(productid,courseId),new OkCallback<ApplyCourseEntity>(new OkJsonParser<ApplyCourseEntity>() {}) {
                @Override
                public void onSuccess(int code, ApplyCourseEntity applyCourseEntity) {
                    // Cleared before notifying, so the listener can start a new request from
                    // inside onResponse.
                    isLoading = false;
                    iBaseNetResoutJsonParseListen.onResponse(applyCourseEntity);
                }

                @Override
                public void onFailure(Throwable e) {
                    isLoading = false;
                    iBaseNetResoutJsonParseListen.onFailure();
                }
            });
        }


    }
}

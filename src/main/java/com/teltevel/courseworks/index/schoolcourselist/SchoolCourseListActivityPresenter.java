/*
 * Loads one page of courses for a school and category. It builds the request URL from the four
 * values, shows the view's progress dialog, and fetches the result through OkHttpClientManager,
 * which parses it into SchoolCourseListEnty. The result goes to the view's onResponse or
 * onFailure. Every callback checks presenterView first, because the activity may have detached
 * before the request finishes.
 */
package com.teltevel.courseworks.index.schoolcourselist;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.base.BasePresenter;
import com.teltevel.courseworks.index.enty.SchoolCourseListEnty;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class SchoolCourseListActivityPresenter extends BasePresenter<SchoolCourseListContract.View> implements SchoolCourseListContract.Presenter {
    /**
     * Holds the URL of the most recent request, and is overwritten on each call.
     */
    String collegesDetailesUrl;

    @Override
    public void getSchoolListData(String page, String pageSize, String shcoolId, String categoryId) {
        collegesDetailesUrl = UrlUtils.getSchoolCouseUrl(page, pageSize, shcoolId, categoryId);
        JLog.e(collegesDetailesUrl);
        if (presenterView != null) {
            presenterView.showProgressDialog();
        }
        // The empty braces create an anonymous subclass, so the SchoolCourseListEnty type argument
        // is recorded in that class and can be read by reflection.
        OkHttpClientManager.getResoutAnty(collegesDetailesUrl, new OkCallback<SchoolCourseListEnty>(new OkJsonParser<SchoolCourseListEnty>() {
        }) {
            @Override
            public void onSuccess(int code, SchoolCourseListEnty courseDetailsEnty) {
                if (presenterView != null) {
                    presenterView.closeProgressDialog();
                }
                // The response code is a string, so Constant.OK is turned into text before
                // comparing. Any other code shows msg as a toast, and the view resets its state.
                if (!(Constant.OK + "").equals(courseDetailsEnty.code)) {
                    ToastUtils.show(courseDetailsEnty.msg);
                    if (presenterView != null) presenterView.onFailure();
                } else {
                    if (presenterView != null) presenterView.onResponse(courseDetailsEnty);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (presenterView != null) {
                    presenterView.closeProgressDialog();
                    presenterView.onFailure();
                }
                JLog.e(throwable.getMessage());
            }
        });
    }

}

/*
 * Loads one page of the course list from getCollectCourseListUrl and reports it to the attached
 * MoreCourseContract.View. Before each request it cancels any pending request for the page-1 URL,
 * then issues the request for the page asked for. BasePresenter holds the view as presenterView,
 * and every callback null-checks it because the view may be detached when the reply arrives. Both
 * outcomes close the progress dialog, except a failure caused by cancellation.
 */
package com.teltevel.courseworks.paser;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.base.BasePresenter;
import com.teltevel.courseworks.entity.CollectCourseResult;
import com.teltevel.courseworks.index.more.MoreCourseContract;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class CollectCourseListPresenter extends BasePresenter<MoreCourseContract.View> implements MoreCourseContract.Presenter {
    @Override
    public void getInterestMoreData(String core, String page, String size) {
        JLog.e(UrlUtils.getCollectCourseListUrl(page));
        // Only the URL built for page 1 is cancelled, whatever page is requested now.
        OkHttpClientManager.canCleRequest(UrlUtils.getCollectCourseListUrl(1 + ""));
        OkHttpClientManager.getResoutAnty(UrlUtils.getCollectCourseListUrl(page), new OkCallback<CollectCourseResult>(new OkJsonParser<CollectCourseResult>() {
        }) {
            @Override
            public void onSuccess(int i, CollectCourseResult collectCourseResult) {
                if (presenterView != null) {
                    presenterView.closeProgressDialog();
                }
                // Both sides are turned into strings, so the test works whether getCode returns a
                // number or a String. On a mismatch the server's msg is shown as a toast and
                // onFailure is called.
                if (!("" + Constant.OK).equals("" + collectCourseResult.getCode())) {
                    ToastUtils.show(collectCourseResult.getMsg());
                    if (presenterView != null) {
                        presenterView.onFailure();
                    }
                } else {
                    if (presenterView != null) {
                        presenterView.onResponse(collectCourseResult);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A request stopped by the cancel above fails with the message "Canceled". That
                // case leaves the dialog and view alone and is only logged.
                if (!"Canceled".equals(throwable.getMessage())) {
                    if (presenterView != null) {
                        presenterView.closeProgressDialog();
                        presenterView.onFailure();
                    }
                }
                JLog.e(throwable.getMessage());
            }
        });
    }
}

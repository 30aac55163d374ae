/*
 * Fetches one page of a school's courses over HTTP, hands the parsed result to the attached view,
 * and checks whether the chosen school may be opened. getSchoolListData builds and logs the URL. A
 * response whose code is not OK and any failure other than a cancel reach the view's onFailure; an
 * OK code reaches onResponse. checkCurrentColleges shows a dialog for some values of the chosen
 * school's id and leaves the screen once the user confirms.
 */
package com.teltevel.courseworks.index.collegesdetails;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.base.BasePresenter;
import com.teltevel.courseworks.entity.SchoolListEntity;
import com.teltevel.courseworks.index.enty.CollegesDetailseEnty;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class CollegesDetailsActivityPresenter extends BasePresenter<CollegesDetailsContract.View> implements CollegesDetailsContract.Presenter {
/**
 * Id values of the chosen school that lead to the no-access dialog.
 */
private final String BLOCK = "2";
    private final String BLOCK3 = "3";
    /**
     * Failure message that marks a cancelled request. Such failures are only logged.
     */
    private final String CANCLED = "Canceled";
    String collegesDetailesUrl;



    @Override
    public void getSchoolListData(String page, String pageSize, String schoolid) {

        collegesDetailesUrl = UrlUtils.getCollegesDetailesUrl(page, pageSize, schoolid);
        JLog.e(collegesDetailesUrl);
        OkHttpClientManager.getResoutAnty(collegesDetailesUrl, new OkCallback<CollegesDetailseEnty>(new OkJsonParser<CollegesDetailseEnty>() {
        }) {
            @Override
            public void onSuccess(int statusCode, CollegesDetailseEnty collegesDetailseEnty) {
                // When the code is not OK, the server message is shown as a toast. The view then
                // gets onFailure instead of onResponse.
                if (!(Constant.OK + "").equals(collegesDetailseEnty.code)) {
                    ToastUtils.show(collegesDetailseEnty.msg);
                    if (presenterView != null) {
                        presenterView.onFailure();
                        presenterView.closeProgressDialog();
                    }
                    return;
                }
                // The response can arrive after the view has gone, so presenterView is checked
                // first.
                if (presenterView != null)
                    presenterView.onResponse(collegesDetailseEnty);
            }

            @Override
            public void onFailure(Throwable e) {
                // Example: a call that fails with the message "Canceled" reaches no view method,
                // so the view shows no error and does not change the page. Any other failure
                // reaches the view's onFailure.
                if (presenterView != null && !CANCLED.equals(e.getMessage())) {
                    presenterView.onFailure();
                    presenterView.closeProgressDialog();
                }
                JLog.e(e.getMessage());
            }
        });
    }

    @Override
    public void checkCurrentColleges(SchoolListEntity schoolListEntity, SchoolListEntity.ListBean listBean) {
    if (schoolListEntity!=null&&listBean!=null) {
        // Id "2" or "3": confirming the dialog closes all activities. The casts assume the
        // attached view is a CollegesDetailsActivity.
        if (BLOCK.equals(listBean.id) || BLOCK3.equals(listBean.id)) {

            DiaglogUtiles.showMaintenanceAlertDialog("您没有进入该院校的权限,请联系中心老师", "", (CollegesDetailsActivity) presenterView, new DiaglogUtiles.DialogListener() {
                @Override
                public void Confim() {
                    ((CollegesDetailsActivity) presenterView).closeAllActivity();
                }

                @Override
                public void Cancel() {

                }
            });
        } else if (schoolListEntity != null && !"1".equals(listBean.id)&&!"0".equals(listBean.id)) {

            DiaglogUtiles.showMaintenanceAlertDialog("请查看已绑定院校", "", (CollegesDetailsActivity) presenterView, new DiaglogUtiles.DialogListener() {
                @Override
                public void Confim() {
                    ((CollegesDetailsActivity) presenterView).finish();
                }

                @Override
                public void Cancel() {

                }
            });
        }
    }
    }
}

/*
 * Loads the current user's coupons and reports the outcome to SaverTicketActivity. The activity's
 * progress dialog is shown before the request. The activity then gets onResponse when the code
 * string is "1" and onFailure otherwise.
 */
package com.teltevel.courseworks.my.parsel;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.my.activity.SaverTicketActivity;
import com.teltevel.courseworks.my.model.MySaverTicketEnty;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class SaverTicketActivityPresenterCompl implements ISaverTicketPresenter {

    public SaverTicketActivity saverTicketActivity;

    public SaverTicketActivityPresenterCompl(SaverTicketActivity saverTicketActivity) {
        this.saverTicketActivity = saverTicketActivity;
    }

    @Override
    public void getMySaverTicket() {
        saverTicketActivity.showProgressDialog();
        JLog.e(UrlUtils.getSaverTicket());
        OkHttpClientManager.getResoutAnty(UrlUtils.getSaverTicket(),
                new OkCallback<MySaverTicketEnty>(new OkJsonParser<MySaverTicketEnty>() {

                }) {
                    @Override
                    public void onSuccess(int statusCode, MySaverTicketEnty response) {

                        // Because the comparison uses "1".equals, a null code takes the failure
                        // branch, which also shows a toast.
                        if ("1".equals(response.getCode())) {
                            saverTicketActivity.onResponse(response);
                        } else {
                            saverTicketActivity.onFailure();
                            ToastUtils.show("加载失败");
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A request failure is logged and reported to the activity but, unlike a
                        // bad code, shows no toast.
                        JLog.e("klaus", "onFailure===" + e.getMessage());
                        saverTicketActivity.onFailure();
                    }
                });
    }
}

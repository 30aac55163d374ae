/*
 * Loads one detail record by id and hands it to an IBaseNetResoutJsonParseListen listener. The
 * callback parses the response into a KbDetailEnty. The listener gets onResponse only when code is
 * 1 and gets onFailure in every other case.
 */
package com.teltevel.courseworks.my.parsel;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.my.model.KbDetailEnty;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

/**
 * 通过Id获得详情数据
 */
public class KbDetailListCompl implements IKbDetailActivityPresenter {
    IBaseNetResoutJsonParseListen earnKbDetailActivity;

    public KbDetailListCompl(IBaseNetResoutJsonParseListen learnItemActivity) {
        this.earnKbDetailActivity=learnItemActivity;
    }

    /**
     *  获得详细数据信息
     * @param id
     */
    @Override
    public void getKbDetailData(int id) {
        JLog.e(UrlUtils.getKbDetailData(id));
        OkHttpClientManager.getResoutAnty(UrlUtils.getKbDetailData(id), new OkCallback<KbDetailEnty>(new OkJsonParser<KbDetailEnty>() {

        }){
            @Override
            public void onSuccess(int statusCode, KbDetailEnty response) {

                // Any code other than 1, for example 0, goes to onFailure without a toast, unlike
                // a request failure.
                if (response.code==1) {

                    earnKbDetailActivity.onResponse(response);
                } else {
                    earnKbDetailActivity.onFailure();
                }

            }

            @Override
            public void onFailure(Throwable e) {

                // On a request failure the listener is told first, and then a load-failed toast is
                // shown.
                earnKbDetailActivity.onFailure();
                ToastUtils.show("加载数据失败");
            }
        });



    }
}

/*
 * Loads a user's post list page by page for PageFragment, building the request URL from ext and
 * page and reporting either the parsed BbListBean or a failure back to the fragment.
 */
package com.teltevel.courseworks.community.parsel;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.community.view.fragment.PageFragment;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

public class PersionCentelPostParselCompl implements ICiaddifiCationParsel {

    PageFragment ciaddifiCationTabItemFragment;

    public PersionCentelPostParselCompl(PageFragment ciaddifiCationTabItemFragment) {
        this.ciaddifiCationTabItemFragment = ciaddifiCationTabItemFragment;
    }

    /**
     * A response with code 1 goes to onResout; any other code, and a network failure, calls
     * onFiled, so each path ends in one of those two fragment calls.
     */
    @Override
    public void getData(int id, int page, String ext) {
        JLog.e(UrlUtils.getOatherUserPost(ext, page));
        OkHttpClientManager.getResoutAnty(UrlUtils.getOatherUserPost(ext, page), new OkCallback<BbListBean>(new OkJsonParser<BbListBean>() {
        }) {
            @Override
            public void onSuccess(int code, BbListBean mBbListBean) {
                if (mBbListBean.code == 1) {
                    ciaddifiCationTabItemFragment.onResout(mBbListBean);
                } else {
                    ciaddifiCationTabItemFragment.onFiled();
                    // The server message is toasted only when present, guarding against a response
                    // without one.
                    if (mBbListBean.msg != null) {
                        ToastUtils.showToast(mBbListBean.msg);
                    }
                }

            }

            @Override
            public void onFailure(Throwable e) {
                ciaddifiCationTabItemFragment.onFiled();
                // Network failures show a fixed message instead of a server message.
                ToastUtils.showToast("加载数据失败。");
            }
        });
    }

    @Override
    public void checkedSendBbsPersim(int uid) {

    }


}

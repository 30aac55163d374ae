/*
 * Loads paged post lists for two screens: getData fetches the user's posts as a BbListBean for a
 * MyPostItemFragment, and getMyFaverData fetches favourites as a MyFaverPostBean for a
 * MyFaverPostFragment. Both send the URL from UrlUtils through OkHttpClientManager.getResoutAnty
 * with an OkCallback. A response with code 1 goes to the fragment's onResout. Any other code, or a
 * transport failure, calls onFiled and shows a toast. Each instance holds only the fragment its
 * constructor received.
 */
package com.teltevel.courseworks.my.parsel;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.community.parsel.ICiaddifiCationParsel;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import com.teltevel.courseworks.my.fragment.MyFaverPostFragment;
import com.teltevel.courseworks.my.fragment.MyPostItemFragment;
import com.teltevel.courseworks.my.model.MyFaverPostBean;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

public class MyPostFragmentParselCompl implements ICiaddifiCationParsel {
    MyPostItemFragment ciaddifiCationTabItemFragment;
    MyFaverPostFragment mMyFaverPostFragment;

    /**
     * Leaves mMyFaverPostFragment null, so an instance built here must only call getData.
     */
    public MyPostFragmentParselCompl(MyPostItemFragment ciaddifiCationTabItemFragment) {
        this.ciaddifiCationTabItemFragment = ciaddifiCationTabItemFragment;
    }

    /**
     * Leaves ciaddifiCationTabItemFragment null, so an instance built here must only call
     * getMyFaverData.
     */
    public MyPostFragmentParselCompl(MyFaverPostFragment mMyFaverPostFragment) {
        this.mMyFaverPostFragment = mMyFaverPostFragment;
    }

    @Override
    public void getData(int page, int pageSize, String pcategoryId) {
        JLog.e(UrlUtils.getMyFaverDataAndReply(2,1,""));
        JLog.e(UrlUtils.getMyPostData(page, pageSize, pcategoryId));
        // The empty anonymous subclass of OkJsonParser records BbListBean as its type argument in
        // the class signature, so the bean type stays available at runtime.
        OkHttpClientManager.getResoutAnty(UrlUtils.getMyPostData(page, pageSize, pcategoryId), new OkCallback<BbListBean>(new OkJsonParser<BbListBean>() {
        }) {
            @Override
            public void onSuccess(int s, BbListBean mBbListBean) {
                // Only code 1 counts as success. Any other code is reported as a failure even
                // though the HTTP call itself succeeded, and the server's msg is toasted only when
                // present.
                if (mBbListBean.code == 1) {
                    ciaddifiCationTabItemFragment.onResout(mBbListBean);
                } else {
                    ciaddifiCationTabItemFragment.onFiled();
                    if (mBbListBean.msg != null) {
                        ToastUtils.showToast(mBbListBean.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ciaddifiCationTabItemFragment.onFiled();
                ToastUtils.showToast("加载数据失败。");
            }
        });
    }

    @Override
    public void checkedSendBbsPersim(int session) {

    }

    public void getMyFaverData(int page, int pageSize, String pcategoryId) {
        JLog.e(UrlUtils.getMyFaverDataAndReply(page, pageSize, pcategoryId));
        OkHttpClientManager.getResoutAnty(UrlUtils.getMyFaverDataAndReply(page, pageSize, pcategoryId), new OkCallback<MyFaverPostBean>(new OkJsonParser<MyFaverPostBean>() {
        }) {
            @Override
            public void onSuccess(int s, MyFaverPostBean mMyFaverPostBean) {
                // Applies the same code-1 rule as getData, but reports to the favourites fragment.
                if (mMyFaverPostBean.code == 1) {
                    mMyFaverPostFragment.onResout(mMyFaverPostBean);
                } else {
                    mMyFaverPostFragment.onFiled();
                    if (mMyFaverPostBean.msg != null) {
                        ToastUtils.showToast(mMyFaverPostBean.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mMyFaverPostFragment.onFiled();
                ToastUtils.showToast("加载数据失败。");
            }
        });
    }
}

/*
 * Requests a course description for the given key and passes the parsed result to the
 * FragmentDescription held since construction. The reply code decides the path: 0 calls
 * internetFailed and toasts the server's msg. Every other code counts as success and is handed to
 * setonResout.
 */
package com.teltevel.courseworks.paser;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.entity.DescriptionResult;
import com.teltevel.courseworks.fragment.FragmentDescription;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class FragmentDescriptionCompl implements IFragmentDescriptionPresenter {
    /**
     * Not null-checked; every callback calls it directly.
     */
    FragmentDescription fragmentDescription;

    public FragmentDescriptionCompl(FragmentDescription fragmentDescription) {
        this.fragmentDescription = fragmentDescription;
    }

    @Override
    public void getDescriptionData(String mLiveUrl) {
        JLog.e(UrlUtils.getCourseDescriptionUrl(mLiveUrl));
        OkHttpClientManager.getResoutAnty(UrlUtils.getCourseDescriptionUrl(mLiveUrl), new OkCallback<DescriptionResult>(new OkJsonParser<DescriptionResult>() {
        }) {
            @Override
            public void onSuccess(int i, DescriptionResult descriptionResult) {
                // For example, a code of 2 or -1 is treated as success here.
                if (descriptionResult.getCode()==0){
                    fragmentDescription.internetFailed();
                    ToastUtils.show(descriptionResult.msg);
                }else {
                    fragmentDescription.setonResout(descriptionResult);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Network and parse errors take the same internetFailed path as a code of 0, but
                // with a fixed network toast.
                fragmentDescription.internetFailed();
                JLog.e(throwable.getMessage());
                ToastUtils.show("请检查您的网络！");
            }
        });
    }

    @Override
    public void getCouserUrl(String liveUrl) {
    }
}

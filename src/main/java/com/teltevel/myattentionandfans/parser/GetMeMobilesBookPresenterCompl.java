/*
 * Requests one page of mobile-book data for a user and reports it to the listener given at
 * construction. OkHttpClientManager.getResoutAnty receives an OkCallback built around an
 * OkJsonParser for MobileBookListData. getInviteFriend does nothing.
 */
package com.teltevel.myattentionandfans.parser;

import com.teltevel.courseworks.study.model.MobileBookListData;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import me.crosswall.photo.pick.util.CommonUrlUtils;

/**
 * Parses the response into MobileBookListData before handing it to the listener.
 */
public class GetMeMobilesBookPresenterCompl implements IMeAttentionGetMobilesBookPresenter {
    private final IMeAttentionMobileFriendResult iMobileFriendResult;

    public GetMeMobilesBookPresenterCompl(IMeAttentionMobileFriendResult iMobileFriendResult) {
        this.iMobileFriendResult = iMobileFriendResult;
    }

    @Override
    public void getMobileBook(int page, String userId) {
        String url = CommonUrlUtils.getMobileBookUrl(page, userId);
        JLog.e(url);
        OkHttpClientManager.getResoutAnty(url, new OkCallback<MobileBookListData>(new OkJsonParser<MobileBookListData>() {
        }) {
            @Override
            public void onSuccess(int statusCode, MobileBookListData result) {
                // Only code 1 counts as success; any other code forwards the server's msg. A
                // transport failure forwards an empty message.
                if (result.getCode() == 1) {
                    iMobileFriendResult.getMobileBookSucc(result);
                } else {
                    iMobileFriendResult.getMobileBookFaild(result.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                iMobileFriendResult.getMobileBookFaild("");
            }
        });
    }

    @Override
    public void getInviteFriend(String passport) {

    }


}

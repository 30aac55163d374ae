/*
 * Requests one page of the invite-friend list through getResoutAnty and reports the parsed
 * InviteFriendEnty to the callback given at construction.
 */
package com.teltevel.courseworks.my.parsel;

import com.teltevel.courseworks.my.model.InviteFriendEnty;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class GetInviteFriendListPresenterComple implements IGetInviteFriendListPresenter {
    private final IInviteResultCallback callback;
    public GetInviteFriendListPresenterComple(IInviteResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getInviteList(int curPage) {
        JLog.e(UrlUtils.getInviteListUrl(curPage));
        // curPage goes into the URL unchecked; the empty-bodied OkJsonParser subclass keeps
        // InviteFriendEnty as a recorded type argument.
        OkHttpClientManager.getResoutAnty(UrlUtils.getInviteListUrl(curPage),
                new OkCallback<InviteFriendEnty>(new OkJsonParser<InviteFriendEnty>(){}){

                    @Override
                    public void onSuccess(int resultCode, InviteFriendEnty enty) {
                        // getCode is compared with "1" through equals, so success needs it to
                        // equal that string; otherwise the server message goes to getRankFaild,
                        // while a network failure passes an empty string.
                        if ("1".equals(enty.getCode())) {
                            callback.getRankSucc(enty);
                        } else {
                            callback.getRankFaild(enty.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.getRankFaild("");
                    }
                });

    }

}

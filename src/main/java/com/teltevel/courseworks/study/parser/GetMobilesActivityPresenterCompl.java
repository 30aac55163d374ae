/*
 * Loads one page of the user's phone contact list from a remote URL and reports the outcome to the
 * IMobileFriendResult listener given at construction. The stored user id and the page number form
 * the URL, and the request runs through OkHttpClientManager with a callback. The parsed reply's
 * code then picks the success or the failure callback.
 */
package com.teltevel.courseworks.study.parser;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.study.model.MobileBookListData;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import me.crosswall.photo.pick.util.CommonUrlUtils;

public class GetMobilesActivityPresenterCompl implements IGetMobilesActivtyPresenter{
    private final IMobileFriendResult iMobileFriendResult;

    public GetMobilesActivityPresenterCompl(IMobileFriendResult iMobileFriendResult) {
        this.iMobileFriendResult = iMobileFriendResult;
    }

    @Override
    public void getMobileBook(int page) {
        // Defaults to an empty string when no id is stored, and the request is still sent with it.
        String userId = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, "");
        String url=CommonUrlUtils.getMobileBookUrl(page,userId);
        JLog.e(url);
        OkHttpClientManager.getResoutAnty(url, new OkCallback<MobileBookListData>(new OkJsonParser<MobileBookListData>() {
        }) {
            @Override
            public void onSuccess(int code, MobileBookListData mobileBookListData) {
                // Only a body code of exactly 1 counts as success; any other code passes the
                // server's message on as a failure.
                if(mobileBookListData.getCode()==1){
                    iMobileFriendResult.getMobileBookSucc(mobileBookListData);
                }else{
                    iMobileFriendResult.getMobileBookFaild(mobileBookListData.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A request or parse error carries no server message, so the listener receives an
                // empty string.
                iMobileFriendResult.getMobileBookFaild("");
            }
        });
    }

    @Override
    public void getInviteFriend(String mobileNumber) {

    }
}

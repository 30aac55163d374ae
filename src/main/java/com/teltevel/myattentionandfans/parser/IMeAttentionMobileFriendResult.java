package com.teltevel.myattentionandfans.parser;

import com.teltevel.myattentionandfans.entity.MeAttentionMobileBookListData;

/**
 * getMobileBookFaild receives the server's msg, or "" on transport failure.
 */
public interface IMeAttentionMobileFriendResult {
    void getMobileBookSucc(MeAttentionMobileBookListData meAttentionMobileBookListData);
    void getMobileBookFaild(String message);
}

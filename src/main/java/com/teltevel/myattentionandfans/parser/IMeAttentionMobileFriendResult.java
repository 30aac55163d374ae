/*
 * Receives getMobileBook outcomes: parsed data when the code is 1, otherwise the server message,
 * or an empty message on transport failure.
 */
package com.teltevel.myattentionandfans.parser;

import com.teltevel.courseworks.study.model.MobileBookListData;

public interface IMeAttentionMobileFriendResult {
    void getMobileBookSucc(MobileBookListData meAttentionMobileBookListData);
    void getMobileBookFaild(String message);
}

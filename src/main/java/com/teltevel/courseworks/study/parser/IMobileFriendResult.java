/*
 * Receives a loaded contact-list page, or a failure message that is empty when the request itself
 * failed.
 */
package com.teltevel.courseworks.study.parser;

import com.teltevel.courseworks.study.model.MobileBookListData;

public interface IMobileFriendResult {
    void getMobileBookSucc(MobileBookListData recommendListData);
    void getMobileBookFaild(String message);
}

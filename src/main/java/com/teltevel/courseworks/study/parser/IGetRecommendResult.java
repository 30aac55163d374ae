/*
 * Receives recommendation results, plus a separate success and failure pair for the contact-list
 * upload; failure messages may be empty.
 */
package com.teltevel.courseworks.study.parser;

import com.teltevel.courseworks.study.model.RecommendListData;

public interface IGetRecommendResult {
    void getRecommendSucc(RecommendListData recommendListData);
    void getRecommendFaild(String message);
    void getMobileFaild(String message);
    void getMobileSucc();
}

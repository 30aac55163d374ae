/*
 * Receives a loaded rank page, or a failure message that may be empty.
 */
package com.teltevel.courseworks.study.parser;

import com.teltevel.courseworks.study.model.RankDataList;

public interface IGetRankResult{
    void getRankSucc(RankDataList rankDataList);
    void getRankFaild(String message);
}

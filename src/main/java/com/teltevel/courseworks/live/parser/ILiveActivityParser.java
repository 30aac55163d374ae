/*
 * Contract for sending a gift, given its id and a star count.
 */
package com.teltevel.courseworks.live.parser;

public interface ILiveActivityParser {

    void sendGift(String giftId, String giftStarNum);
}

package com.teltevel.courseworks.live.gift;

/**
 * A gift received in the live room, as LiveActivity hands it to RewardLayout.
 */
public class SendGiftBean extends BaseGiftBean {
    public SendGiftBean(int userId, int giftId, String userName, String giftName, String giftImg, String userImage) {
        super(userId, giftId, userName, giftName, giftImg, userImage);
    }
}

package com.teltevel.courseworks.live.gift;

/**
 * A gift shown by RewardLayout: who sent which gift, how many times in a row (giftCount), and when
 * the row was last refreshed. One row stands for one sender and one gift.
 */
public class BaseGiftBean {
    private final int userId;
    private final int giftId;
    private final String userName;
    private final String giftName;
    private final String giftImg;
    private final String userImage;
    private int giftCount;
    private long latestRefreshTime;

    public BaseGiftBean(int userId, int giftId, String userName, String giftName, String giftImg, String userImage) {
        this.userId = userId;
        this.giftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.userImage = userImage;
    }

    /**
     * True when both stand for the same sender and gift, so they share one row.
     */
    public boolean sameRow(BaseGiftBean other) {
        return other != null && userId == other.userId && giftId == other.giftId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public long getLatestRefreshTime() {
        return latestRefreshTime;
    }

    public void setLatestRefreshTime(long latestRefreshTime) {
        this.latestRefreshTime = latestRefreshTime;
    }
}

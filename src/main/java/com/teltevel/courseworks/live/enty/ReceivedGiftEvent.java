/*
 * Holds a received gift message: the sender's account, nickname and avatar, a timestamp, the gift
 * itself, and a result code and message, all as public fields with no accessors.
 */
package com.teltevel.courseworks.live.enty;

public class ReceivedGiftEvent {

    public String type;
    public String fromAccount;
    public String fromAccountNick;
    public String fromAvatar;
    public int timestamp;
    public String uid;
    public String random;
    public GiftBean gift;
    public int code;
    public String msg;

    public static class GiftBean {
        public String id;
        public String name;
        public String imgURL;
        public String value;
    }
}

package com.teltevel.courseworks.live.enty;

/**
 * 直播间收到的文字消息 (a chat text or a gift notice), posted by LiveMessageService.
 */
public class ReceivedMessageEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

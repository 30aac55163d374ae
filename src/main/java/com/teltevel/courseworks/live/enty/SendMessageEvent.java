package com.teltevel.courseworks.live.enty;

/**
 * 直播间要发送的文字消息, posted by the live page and sent to the group by LiveMessageService.
 */
public class SendMessageEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

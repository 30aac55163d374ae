package com.teltevel.courseworks.live.enty;

/**
 * The JSON that LiveMessageService keeps in the IM self-signature profile field: which client
 * watches, and a timestamp it moves on while the page stays in the room.
 */
public class LiveSingnature {
    private String client;
    private long timestamp;

    public void setClient(String client) {
        this.client = client;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

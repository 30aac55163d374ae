package com.teltevel.courseworks.entity;

/**
 * 播放倍速选项（如 "1.25X"）
 */
public class PlaySpeedEntity {
    private String speed;
    private boolean selected;

    public PlaySpeedEntity(String speed) {
        this.speed = speed;
    }

    public String getSpeed() {
        return speed;
    }

    public boolean isSelected() {
        return selected;
    }
}

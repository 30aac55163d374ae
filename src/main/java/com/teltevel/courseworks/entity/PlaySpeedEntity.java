/*
 * Pairs a speed label, fixed at construction, with a selected flag that callers toggle to mark the
 * speed in use.
 */
package com.teltevel.courseworks.entity;

/**
 * A play speed offered by the player ("1.25X").
 */
public class PlaySpeedEntity {
    private final String speed;
    /**
     * Starts false until setSelected is called.
     */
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

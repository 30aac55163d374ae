/*
 * Carries a list position that is fixed at construction; there is no setter.
 */
package com.teltevel.courseworks.entity.event;

/**
 * 收藏课程列表中点击删除某一项时, pos 为该项的位置
 */
public class CollectCourseOnItemClickEvent {
    private final int pos;

    public CollectCourseOnItemClickEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}

package com.teltevel.courseworks.entity.event;

/**
 * 系列课是否全部选中状态变化时
 */
public class CollectCourseCheckStateEvent {
}

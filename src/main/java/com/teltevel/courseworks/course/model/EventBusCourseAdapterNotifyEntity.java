package com.teltevel.courseworks.course.model;

/**
 * EventBus 事件：课程目录需要刷新（购买、报名之后）
 */
public class EventBusCourseAdapterNotifyEntity {
}

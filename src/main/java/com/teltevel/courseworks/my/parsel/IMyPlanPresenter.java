package com.teltevel.courseworks.my.parsel;

/**
 * 学习中的去听讲按钮的网络获取数据
 */
public interface IMyPlanPresenter {

    /**
     *  获取指定课程一个月的课程显示信息
     *  userId  用户Id
     *  start  开始日期，开始日期与结束日期不能超过31天
     *  end  结束日期，开始日期与结束日期不能超过31天
     *  planId  课程安排Id
     */
    void getCalendarShowInfo(String userId, String start, String end, String planId);

    /**
     *  获取指定课程一个月的课程安排
     *  userId  用户Id
     *  planId  课程安排Id
     *  courseId  课程Id
     */
    void getCourseStudyInfo(String userId, String planId, String courseId);
}

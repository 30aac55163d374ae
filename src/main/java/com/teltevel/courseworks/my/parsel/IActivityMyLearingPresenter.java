package com.teltevel.courseworks.my.parsel;

/**
 * 我的学习Presenter
 */

public interface IActivityMyLearingPresenter {
    /**
     * 获取我的学习页面信息
     * @param serialNo
     */

    void getStudyInfo(String serialNo);

    /**
     * 我的学习线上历史接口
     */
    void getLearnLineData();

    /**
     * 获取课程分类
     */
    void purchaseListCourseType();


    /**
     * 获取课程列表
     * @param pageNum
     * @param pageSize
     * @param courseType
     * @param stardStatus
     */
    void purchaseListCourse(int pageNum,int pageSize,int courseType,int stardStatus);

    /**
     * 更多操作(置顶)
     * @param courseId
     * @param top 是否置顶
     */
    void purchaseListCourseTop(String courseId, boolean top);


    /**
     * 更多操作
     * @param buyRecordId
     * @param type  del or recover
     */
    void getCourseRecycleData(String buyRecordId, String type);

    /**
     * 更多操作(收藏或取消收藏)
     * @param isCollect
     * @param buyRecordId
     */
    void collect(boolean isCollect, String buyRecordId);
}

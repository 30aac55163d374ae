/*
 * Registers the course-detail screen under four MLinkRouter keys and the "ActivityCourseDetail"
 * router path. All of its behaviour comes from BaseActivityCourseDetail.
 */
package com.teltevel.courseworks.course.view.activity;

import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.course.base.BaseActivityCourseDetail;

@MLinkRouter(keys = {"KGC_ActivityCourseDetail", "ActivityRelativeCourse", "kgc_jobclass", "JopClassActivity"})
@Router("ActivityCourseDetail")
public class ActivityCourseDetail extends BaseActivityCourseDetail {
}

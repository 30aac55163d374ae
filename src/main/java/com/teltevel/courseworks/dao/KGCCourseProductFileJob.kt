/*
 * Contract for updating stored job data from a list of cached beans.
 */
package com.teltevel.courseworks.dao

import com.teltevel.courseworks.entity.AppCatchData

interface KGCCourseProductFileJob {

    /**
     * 更新
     */
    fun update(jobList:List<AppCatchData.JobListBean>)
}

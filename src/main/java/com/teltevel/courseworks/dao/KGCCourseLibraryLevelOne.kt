/*
 * Contract for reading all first-level categories and updating them from cached beans.
 */
package com.teltevel.courseworks.dao

import com.teltevel.courseworks.entity.AppCatchData
import com.teltevel.courseworks.entity.Catagory

interface KGCCourseLibraryLevelOne {
    fun getCourseLibraryLevelOneData(): ArrayList<Catagory>
    fun update(data: List<AppCatchData.OnelevelListBean>)
}

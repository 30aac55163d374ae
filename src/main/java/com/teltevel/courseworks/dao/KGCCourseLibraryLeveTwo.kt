/*
 * Contract for reading second-level categories by parent id and updating them from cached beans.
 */
package com.teltevel.courseworks.dao

import com.teltevel.courseworks.entity.AppCatchData
import com.teltevel.courseworks.entity.Catagory

interface KGCCourseLibraryLeveTwo {
    fun getCourseLibraryLevelTwoData(pid:String):List<Catagory>
    fun update(data: List<AppCatchData.TwolevelListBean>)
}

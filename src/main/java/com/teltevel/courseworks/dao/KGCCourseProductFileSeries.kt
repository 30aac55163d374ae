/*
 * Contract for reading one product's courses, possibly null, and updating series content from
 * cached beans.
 */
package com.teltevel.courseworks.dao

import com.teltevel.courseworks.entity.AppCatchData
import com.teltevel.courseworks.entity.Course

interface KGCCourseProductFileSeries {

    /**
     *productId 产品id
     */
     fun getCourseDetailData(productId:String):List<Course>?

    fun update(seriesContent: List<AppCatchData.SeriesContentBean>)
}

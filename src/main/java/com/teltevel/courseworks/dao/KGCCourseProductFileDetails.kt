/*
 * Contract for querying courses by filters, second-level category ids, product ids or page, and
 * for updating stored product content from cached beans.
 */
package com.teltevel.courseworks.dao

import com.teltevel.courseworks.entity.AppCatchData
import com.teltevel.courseworks.entity.Course
import com.teltevel.courseworks.entity.CourseNewFirst

/**
 * 产品档案
 */
interface KGCCourseProductFileDetails {
    /**
     * All four filters are passed as strings, and the result uses the CourseNewFirst type rather
     * than Course.
     */
    fun getCourseDetailData(
        categoryId: String,
        difficulty: String,
        price: String,
        payMethod: String
    ): List<CourseNewFirst>
    /**
     * 根据二级类目查询产品
     */
    fun byCategoryIdFindCourse(categoryId: List<String>,page: Int): List<Course>
    /**
     * 必修课 分页查询所有课程
     */
    fun getAllSeriesCourse(page: Int):List<Course>
    /**
     * 根据产品id查询产品下所有课程
     */
    fun byProductidFindCourse(productId: List<String>,courseTypeId:String): List<Course>
    /**
     * 根据产品id查询编程类课程
     */
    fun byProductidFindSkillCourse(productId: String):Course
    fun update(productContent: List<AppCatchData.ProductContentBean>)
}

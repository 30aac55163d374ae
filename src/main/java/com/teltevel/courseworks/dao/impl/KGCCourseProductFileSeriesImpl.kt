/*
 * Reads and writes the KGCCourseProductFileSeries and KGCCourseProductFileDetails tables through
 * the shared connection from KgcCatchOpenHelp.getDb. update upserts series rows keyed by childId
 * and productId. getCourseDetailData gathers the column-3 values of a product's series rows and
 * passes them to KGCCourseProductFileDetailsImpl.byProductidFindCourse. The two description
 * readers read a product's details row by fixed column index, so they depend on that table's
 * column order.
 */
package com.teltevel.courseworks.dao.impl

import android.database.sqlite.SQLiteException

import com.teltevel.courseworks.dao.KGCCourseProductFileSeries
import com.teltevel.courseworks.database.KgcCatchOpenHelp
import com.teltevel.courseworks.entity.AppCatchData
import com.teltevel.courseworks.entity.Course
import com.teltevel.courseworks.entity.SeriesCourseEnty
import com.teltevel.courseworks.entity.TopViewEnty
import com.teltevel.courseworks.utils.Constant
import com.jiongbull.jlog.JLog

class KGCCourseProductFileSeriesImpl : KGCCourseProductFileSeries {

    /**
     * Each item is handled on its own, and an error on one row is printed before the loop moves
     * on. A lookup on childId plus productId chooses between UPDATE and INSERT. Two items with the
     * same key therefore leave one row, holding the later item's values.
     */
    override fun update(seriesContent: List<AppCatchData.SeriesContentBean>) {
        val db = KgcCatchOpenHelp.getDb()
        seriesContent.forEach {
            val cursor = db?.rawQuery("select * from KGCCourseProductFileSeries where childId=? and productId=?", arrayOf(it.childId, it.productId))
            try {
                if (cursor!!.moveToFirst()) {
                    db?.execSQL("UPDATE KGCCourseProductFileSeries SET status=?,next=?,childId=?,productId=? where childId=? and productId=?",
                            arrayOf(it.status, it.next, it.childId, it.productId, it.childId, it.productId))
                    cursor.close()
                } else {
                    // The values follow the table's column layout. The leading column gets null,
                    // then status, next, childId and productId, which is why getCourseDetailData
                    // reads childId at index 3.
                    db?.execSQL("INSERT INTO KGCCourseProductFileSeries VALUES(?,?,?,?,?)",
                            arrayOf(null, it.status, it.next, it.childId, it.productId))
                }
            } catch (e: Exception) {
                cursor?.close()
                e.printStackTrace()
            } finally {
                cursor?.close()
            }

        }
    }



    override fun getCourseDetailData(productId: String): List<Course>? {
        try {
            val enty = KGCCourseProductFileDetailsImpl()
            val db = KgcCatchOpenHelp.getDb()
            val list = mutableListOf<String>()
            val cursor = db?.rawQuery("select * from KGCCourseProductFileSeries where productId=?", arrayOf(productId))
            // If no series rows match, the list stays empty and is still passed on.
            while (cursor!!.moveToNext()) {
                list.add(cursor.getString(3))
            }
            cursor.close()
            return enty.byProductidFindCourse(list, "1")
        } catch (e: SQLiteException) {
            e.printStackTrace()
            e.message?.let { JLog.e(it) }
        }
        return null
    }


    /**
     * 系列课头部课程描述
     */
    fun getSeriesCourseDescriptionData(productId: String): TopViewEnty {
        val topEnty = TopViewEnty()
        val db = KgcCatchOpenHelp.getDb()
        val cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where productId=?", arrayOf(productId))
        // Each matching row overwrites the fields, so the last row wins. With no match, the entity
        // keeps its default values.
        while (cursor!!.moveToNext()) {
            topEnty.description = cursor.getString(2)
            topEnty.title = cursor.getString(6)
            topEnty.price = cursor.getString(7)
            topEnty.img = Constant.IMAGE_URL_HOSTS + cursor.getString(8)
            topEnty.difficulty = cursor.getString(10)
            topEnty.fitpeople = cursor.getString(4)
        }
        cursor.close()
        return topEnty
    }

    /**
     * 系列课头部课程描述
     */
    fun getSeriesCourseDescriptionDataToVip(productId: String): SeriesCourseEnty {
        val returnEnty = SeriesCourseEnty()
        val db = KgcCatchOpenHelp.getDb()
        // Reads the same title, price and image columns as getSeriesCourseDescriptionData and also
        // keeps the last matching row.
        val cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where productId=?", arrayOf(productId))
        while (cursor!!.moveToNext()) {
            returnEnty.title = cursor.getString(6)
            returnEnty.price = cursor.getString(7)
            returnEnty.img = Constant.IMAGE_URL_HOSTS + cursor.getString(8)
        }
        cursor.close()
        return returnEnty
    }
}

/*
 * Caches per-product phase and level data in the SQLite table KGCCourseProductFileJob and reads
 * job-course data back. update stores each job entry as one row keyed by phaseId and productId,
 * with phaseList and levelList serialised to JSON strings. getJobCourseJsonList returns those
 * strings unparsed for the caller to decode. The description lookup reads the
 * KGCCourseProductFileDetails table instead, by the column positions that table uses.
 */
package com.teltevel.courseworks.dao.impl

import com.teltevel.courseworks.dao.KGCCourseProductFileJob
import com.teltevel.courseworks.database.KgcCatchOpenHelp
import com.teltevel.courseworks.entity.AppCatchData
import com.teltevel.courseworks.entity.CourseJobJsonEnty
import com.teltevel.courseworks.entity.TopViewEnty
import com.teltevel.courseworks.utils.Constant

import me.crosswall.photo.pick.util.GsonUtiles

class KGCCourseProductFileJobImpl : KGCCourseProductFileJob {
    override fun update(jobList: List<AppCatchData.JobListBean>) {
        val db = KgcCatchOpenHelp.getDb()
        jobList.forEach {
            // Upserts on the (phaseId, productId) pair, so a product can hold one row per phase.
            val cursor = db?.rawQuery("select * from KGCCourseProductFileJob where phaseId=? and productId=?", arrayOf(it.phaseId, it.productId))
            val level = GsonUtiles.getInstance().toJson(it.levelList)
            val phase = GsonUtiles.getInstance().toJson(it.phaseList)
            if (cursor!!.moveToFirst()) {
                db?.execSQL("UPDATE KGCCourseProductFileJob SET phaseId=?,phaseList=?,productId=?,levelList=? where phaseId=? and productId=?",
                        arrayOf(it.phaseId, phase, it.productId, level, it.phaseId, it.productId))
                cursor.close()

            } else {
                // Column order is pkid (null), phaseId, phaseList, productId, levelList;
                // getJobCourseJsonList reads by these positions.
                db?.execSQL("INSERT INTO KGCCourseProductFileJob VALUES(?,?,?,?,?)",
                        arrayOf(null, it.phaseId, phase, it.productId, level))
                cursor.close()
            }
        }
    }

    /**
     * Reads the details table, not the job table; the last matching row wins, and with no row the
     * entity keeps its defaults.
     */
    fun getJobCourseDescriptionData(productId: String): TopViewEnty {
        val entity = TopViewEnty()
        val db = KgcCatchOpenHelp.getDb()
        val cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where productId=?", arrayOf(productId))!!
        while (cursor.moveToNext()) {
            entity.apply {
                description = cursor.getString(2)
                title = cursor.getString(6)
                img = Constant.IMAGE_URL_HOSTS + cursor.getString(8)
                difficulty = cursor.getString(10)
                fitpeople = cursor.getString(4)
            }
        }
        cursor.close()
        return entity
    }

    /**
     * Returns one entry per phase row of the course, with phaseList and levelList left as the JSON
     * stored in columns 2 and 4.
     */
    fun getJobCourseJsonList(courseid: String): List<CourseJobJsonEnty> {
        val list = ArrayList<CourseJobJsonEnty>()
        val db = KgcCatchOpenHelp.getDb()
        val cursor = db?.rawQuery("select * from KGCCourseProductFileJob where productId=?", arrayOf(courseid))!!
        while (cursor.moveToNext()) {
            val enty = CourseJobJsonEnty().apply {
                phaseId = cursor.getString(1)//阶段ID
                pahseListJson = cursor.getString(2)
                levelListJson = cursor.getString(4)
            }
            list.add(enty)
        }
        cursor.close()
        return list
    }
}

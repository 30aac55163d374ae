/*
 * Keeps a local SQLite cache of second-level course categories in the KGCCourseLibraryLeveTwo
 * table and reads it back as Catagory objects. update upserts each incoming bean, keyed on the
 * categoryId and pid pair, so running it again with the same list changes rows in place rather
 * than adding duplicates. getCourseLibraryLevelTwoData then lists the children of one parent id,
 * highest categoryWeight first.
 */
package com.teltevel.courseworks.dao.impl

import com.teltevel.courseworks.dao.KGCCourseLibraryLeveTwo
import com.teltevel.courseworks.database.KgcCatchOpenHelp
import com.teltevel.courseworks.entity.AppCatchData
import com.teltevel.courseworks.entity.Catagory

 class KGCCourseLibraryLeveTwoImpl: KGCCourseLibraryLeveTwo {
    override fun update(twolevelList: List<AppCatchData.TwolevelListBean>) {
        val db=KgcCatchOpenHelp.getDb()
        for (bean in twolevelList){
            val cursor=db?.rawQuery("select * from KGCCourseLibraryLeveTwo where categoryId=? and pid=?", arrayOf(bean.categoryId,bean.pid))
            // If getDb returns null, cursor is null and the !! throws, so both methods need
            // KgcCatchOpenHelp.getDb to return a connection.
            if (cursor!!.moveToFirst()){
                db?.execSQL("UPDATE KGCCourseLibraryLeveTwo SET categoryWeight=?,categoryId=?,name=?,pid=? where categoryId=? and pid=?",
                    arrayOf(bean.categoryWeight,bean.categoryId,bean.name,bean.pid,bean.categoryId,bean.pid))

                cursor.close()
            }else{
                cursor.close()
                // Values follow column order: null in the first column, then weight, categoryId,
                // name and pid. getCourseLibraryLevelTwoData reads columns 0, 2, 3 and 4 by these
                // same positions.
                db?.execSQL("INSERT INTO KGCCourseLibraryLeveTwo VALUES(?,?,?,?,?)", arrayOf(null,bean.categoryWeight,bean.categoryId,bean.name,bean.pid))
            }
        }
    }


    override fun getCourseLibraryLevelTwoData(pid:String): MutableList<Catagory>{
        val list= mutableListOf<Catagory>()
        val db=KgcCatchOpenHelp.getDb()
        val cursor=db?.rawQuery("select * from KGCCourseLibraryLeveTwo where pid=? ORDER BY categoryWeight DESC ", arrayOf(pid))
        while (cursor!!.moveToNext()){
            val catagory=Catagory()
            val id=cursor.getInt(0)
            val catalogId=cursor.getString(2)
            val name=cursor.getString(3)
            val pIds=cursor.getString(4)
            // Categories named "岗位课" are left out of the result
            if (!name.contentEquals("岗位课")){
                catagory.pkid=id.toString()
                catagory.catalogId=catalogId
                catagory.name=name
                catagory.pid=pIds
                list.add(catagory)
            }
        }
        cursor.close()
        return list
    }

}

/*
 * Caches top-level course categories in the KGCCourseLibraryLevelOne table, using the same
 * upsert-then-read pattern as the second-level table. Here update matches an existing row by
 * categoryId alone, so two beans that share a categoryId but differ in pid end up as one row
 * holding the later values. getCourseLibraryLevelOneData returns every cached category as an
 * ArrayList, sorted by categoryWeight descending.
 */
package com.teltevel.courseworks.dao.impl

import com.teltevel.courseworks.dao.KGCCourseLibraryLevelOne
import com.teltevel.courseworks.database.KgcCatchOpenHelp
import com.teltevel.courseworks.entity.AppCatchData
import com.teltevel.courseworks.entity.Catagory

class KGCCourseLibraryLevelOneImpl:KGCCourseLibraryLevelOne {
    override fun update(onelevelList: List<AppCatchData.OnelevelListBean>) {
        val db=KgcCatchOpenHelp.getDb()
        for (bean in onelevelList){
            val cursor=db?.rawQuery("select * from KGCCourseLibraryLevelOne where categoryId=?", arrayOf(bean.categoryId))
            if (cursor!!.moveToFirst()){
                db?.execSQL("UPDATE KGCCourseLibraryLevelOne SET categoryWeight=?,categoryId=?,name=?,pid=? where categoryId=?",
                    arrayOf(bean.categoryWeight,bean.categoryId,bean.name,bean.pid,bean.categoryId))

                cursor.close()
            }else{
                cursor.close()
                db?.execSQL("INSERT INTO KGCCourseLibraryLevelOne VALUES(?,?,?,?,?)", arrayOf(null,bean.categoryWeight,bean.categoryId,bean.name,bean.pid))
            }
        }
    }


    override fun  getCourseLibraryLevelOneData(): ArrayList<Catagory>{
        val list= ArrayList<Catagory>()
        val db=KgcCatchOpenHelp.getDb()
        // No selection arguments are needed because the whole table is read. The column 0 integer
        // becomes pkid as a string, so 7 becomes "7".
        val cursor=db?.rawQuery("select * from KGCCourseLibraryLevelOne ORDER BY categoryWeight DESC ", null)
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
        // The cursor is closed only after the loop has gone through every row, including rows
        // dropped by the name filter.
        cursor.close()
        return list
    }

}

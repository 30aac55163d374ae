/*
 * Caches course product records in the local SQLite table KGCCourseProductFileDetails and reads
 * them back as view entities. update writes each product as one row and serialises its prices to
 * JSON. Every reader maps rows by column position, so the reads depend on the column order that
 * the INSERT in update lays down: 1 productId, 2 description, 3 digest, 4 audienceOriented, 5
 * payMethod, 6 title, 7 price, 8 image, 9 prices, 10 difficulty, 11 courseType, 12 status, 13
 * categoryId. The list queries filter on courseType and status strings, and image paths are
 * prefixed with Constant.IMAGE_URL_HOSTS before they are returned.
 */
package com.teltevel.courseworks.dao.impl

import android.database.Cursor

import com.teltevel.courseworks.dao.KGCCourseProductFileDetails
import com.teltevel.courseworks.database.KgcCatchOpenHelp
import com.teltevel.courseworks.entity.AppCatchData
import com.teltevel.courseworks.entity.Course
import com.teltevel.courseworks.entity.CourseNewFirst
import com.teltevel.courseworks.entity.TopViewEnty
import com.teltevel.courseworks.utils.Constant
import com.jiongbull.jlog.JLog

import me.crosswall.photo.pick.util.GsonUtiles

class KGCCourseProductFileDetailsImpl : KGCCourseProductFileDetails {
    /**
     * Used by getCourseDetailData, whose filter branches assign the chosen query here; the field,
     * not a local, carries that result set from the branches to the read loop at the end.
     */
    lateinit var cursor: Cursor
    /**
     * Rows per page for the paged series queries; page n skips pageSize*(n-1) rows.
     */
    var pageSize = 20
    /**
     * Upserts each product, one at a time.
     */
    override fun update(productContent: List<AppCatchData.ProductContentBean>) {
        val db = KgcCatchOpenHelp.getDb()
        productContent.forEach {
            // A lookup by productId alone decides between UPDATE and INSERT.
            val cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where productId=?", arrayOf(it.productId))
            // prices is a nested value, so it is stored as a JSON string in its own column.
            val prices = GsonUtiles.getInstance().toJson(it.prices)
            if (cursor!!.moveToFirst()) {
                // Rewrites every column of the existing row, matched on both productId and
                // categoryId.
                db?.execSQL("UPDATE KGCCourseProductFileDetails SET productId=?,mDescription=?,digest=?,audienceOriented=?,payMethod=?,title=?,price=?,image=?,prices=?,difficulty=?,courseType=?,status=?,categoryId=? where productId=? and categoryId=?",
                        arrayOf(it.productId, it.description, it.digest, it.audienceOriented, it.payMethod, it.title,
                                it.price, it.image, prices, it.difficulty, it.courseType, it.status, it.categoryId,
                                it.productId, it.categoryId))
                cursor.close()


            } else {
                // The leading null fills the first column, pkid, which the series queries order
                // by; the fourteen placeholders must stay in table column order because the
                // readers use fixed indices.
                db?.execSQL("INSERT INTO KGCCourseProductFileDetails VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        arrayOf(null, it.productId, it.description, it.digest, it.audienceOriented, it.payMethod, it.title,
                                it.price, it.image, prices, it.difficulty, it.courseType, it.status, it.categoryId))
                cursor.close()
            }
        }
    }

    /**
     * Returns the courses among the given product ids that have the given course type; an empty id
     * list returns an empty list without querying, because the WHERE clause built below would
     * otherwise have no terms.
     */
    override fun byProductidFindCourse(productId: List<String>, courseTypeId: String): List<Course> {
        val db = KgcCatchOpenHelp.getDb()
        val buffer = StringBuffer()
        val list = ArrayList<Course>()
        if (productId.isEmpty()) {
            return list
        }
        buffer.append("select * from KGCCourseProductFileDetails where ")
        // Adds one OR term per id inside a parenthesis that the courseType clause closes, e.g. ids
        // [a, b] give (productId=? or productId=?) and courseType=?.
        productId.forEachIndexed { index, _ ->
            if (index == 0) {
                buffer.append("(productId=?")
            } else {
                buffer.append(" or productId=?")
            }
        }
        // Type "1" rows are returned in any status; other types are returned only when status is
        // "4".
        if (courseTypeId.equals("1")) {
            buffer.append(") and courseType=? ")
        } else {
            buffer.append(") and courseType=? and status=\"4\" ")
        }
        // Bind arguments are the ids followed by courseTypeId, matching the placeholder order: for
        // [a, b] and "2" they are [a, b, "2"].
        val cursor = db?.rawQuery(buffer.toString(), (productId + courseTypeId).toTypedArray())!!
        while (cursor.moveToNext()) {
            val enty = Course().apply {
                title = cursor.getString(6)
                // beans takes the price column, and catalogId takes the categoryId column.
                beans = cursor.getString(7)
                id = cursor.getString(1)
                catalogId = cursor.getString(13)
                pic = Constant.IMAGE_URL_HOSTS + cursor.getString(8)
                courseAbstract = cursor.getString(3)
            }

            list.add(enty)
        }
        cursor.close()
        return list
    }

    /**
     * Lists course type "1", status "4" products of one category by coded options: price "0" means
     * any price, "1" means price>0 and "2" means price=0; difficulty "0" means any difficulty,
     * otherwise an exact match; payMethod "3" means any pay method, otherwise rows whose payMethod
     * is the given value or "3".
     */
    override fun getCourseDetailData(categoryId: String, difficulty: String, price: String, payMethod: String): List<CourseNewFirst> {
        val list = ArrayList<CourseNewFirst>()
        val db = KgcCatchOpenHelp.getDb()
        // Each if-block below covers one combination of the price and difficulty codes and leaves
        // its query in the cursor field.
        if ("0" == price && "0" == difficulty && "3" == payMethod) {
            cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and courseType=? and status=?", arrayOf(categoryId, "1", "4"))!!
        }
        if ("0" == price && "0" != difficulty) {
            if ("3" == payMethod)
                cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and difficulty=?  and courseType=? and status=?", arrayOf(categoryId, difficulty, "1", "4"))!!
            else
                cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and difficulty=? and (payMethod=? or payMethod=?) and courseType=? and status=?", arrayOf(categoryId, difficulty, payMethod, "3", "1", "4"))!!
        }
        if ("0" != price && "0" == difficulty) {
            when (price) {
            //付费
                "1" -> {
                    cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and price>0 and (payMethod=? or payMethod=\"3\")  and courseType=\"1\" and status=\"4\" ", arrayOf(categoryId, payMethod))!!
                }
            //免费
                "2" -> {
                    cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and price=0 and (payMethod=? or payMethod=\"3\")  and courseType=\"1\" and status=\"4\" ", arrayOf(categoryId, payMethod))!!
                }
            }
            // With payMethod "3", the query from the when above would still require payMethod "3",
            // so it is closed and replaced by one with no pay-method condition; e.g. price "1",
            // difficulty "0", payMethod "3" ends with categoryId=? and price>0.
            if ("1" == price && "3" == payMethod) {
                cursor.close()
                cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and price>0  and courseType=\"1\" and status=\"4\" ", arrayOf(categoryId))!!
            }
            if ("2" == price && "3" == payMethod) {
                cursor.close()
                cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and price=0  and courseType=\"1\" and status=\"4\" ", arrayOf(categoryId))!!
            }
        }
        if ("0" == price && "0" == difficulty && "3" != payMethod)
            cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and (payMethod=? or payMethod=?)  and courseType=? and status=?", arrayOf(categoryId, payMethod, "3", "1", "4"))!!
        // Same price handling as the block above, plus an exact difficulty match.
        if ("0" != price && "0" != difficulty) {
            when (price) {
            //付费
                "1" -> {
                    cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and difficulty=? and price>0 and (payMethod=? or payMethod=\"3\")   and courseType=\"1\" and status=\"4\" ", arrayOf(categoryId, difficulty, payMethod))!!
                }
            //免费
                "2" -> {
                    cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and difficulty=? and price=0 and (payMethod=? or payMethod=\"3\")  and courseType=\"1\" and status=\"4\" ", arrayOf(categoryId, difficulty, payMethod))!!
                }
            }
            // Same replacement as above when payMethod "3" means any pay method.
            if ("1" == price && "3" == payMethod) {
                cursor.close()
                cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and difficulty=? and price>0  and courseType=\"1\" and status=\"4\" ", arrayOf(categoryId, difficulty))!!
            }
            if ("2" == price && "3" == payMethod) {
                cursor.close()
                cursor = db?.rawQuery("select * from KGCCourseProductFileDetails where categoryId=? and difficulty=? and price=0  and courseType=\"1\" and status=\"4\" ", arrayOf(categoryId, difficulty))!!
            }
        }
        // Reads whichever query the branches above left in the cursor field.
        while (cursor.moveToNext()) {
            val enty = CourseNewFirst().apply {
                title = cursor.getString(6)
                imgUrl = Constant.IMAGE_URL_HOSTS + cursor.getString(8)
                digest = cursor.getString(3)
                // this is needed because the parameter price would otherwise shadow the entity
                // property inside apply.
                this.price = cursor.getString(7)
                productId = cursor.getString(1)
            }
            list.add(enty)
        }
        cursor.close()
        // Returns the rows in reverse of the order the cursor gave them.
        return list.reversed()
    }

    /**
     * Pages series courses (courseType "2", status "4") in any of the given categories, highest
     * pkid first; an empty category list returns an empty list without querying.
     */
    override fun byCategoryIdFindCourse(categoryId: List<String>, page: Int): List<Course> {
        val db = KgcCatchOpenHelp.getDb()
        val buffer = StringBuffer()
        val list = ArrayList<Course>()
        if (categoryId.isEmpty()) {
            return list
        }
        buffer.append("select * from KGCCourseProductFileDetails where ")

        categoryId.forEachIndexed { index, _ ->
            if (index == 0) {
                buffer.append("(categoryId=?")
            } else {
                buffer.append(" or categoryId=?")
            }
        }
        // page is 1-based: page 3 with pageSize 20 gives LIMIT 20 OFFSET 40; only the category ids
        // are bound, and the paging numbers are concatenated into the SQL.
        buffer.append(") and courseType=\"2\" and status=\"4\" ORDER BY pkid DESC " + " LIMIT " + pageSize + " OFFSET " + pageSize * (page - 1))
        // Logs the built SQL at error level.
        JLog.e(buffer.toString())
        val cursor = db?.rawQuery(buffer.toString(), categoryId.toTypedArray())!!
        while (cursor.moveToNext()) {
            val enty = Course().apply {
                title = cursor.getString(6)
                beans = cursor.getString(7)
                id = cursor.getString(1)
                catalogId = cursor.getString(13)
                pic = Constant.IMAGE_URL_HOSTS + cursor.getString(8)
                courseAbstract = cursor.getString(3)
            }
            list.add(enty)
        }
        cursor.close()
        return list
    }

    /**
     * Same paging as byCategoryIdFindCourse but across all categories; nothing is bound, so the
     * argument array is null.
     */
    override fun getAllSeriesCourse(page: Int): List<Course> {
        val db = KgcCatchOpenHelp.getDb()
        val list = ArrayList<Course>()
        val buffer = "select * from KGCCourseProductFileDetails where courseType=\"2\" and status=\"4\"" + " ORDER BY pkid DESC" + " LIMIT " + pageSize + " OFFSET " + pageSize * (page - 1) + " "
        JLog.e(buffer)
        val cursor = db?.rawQuery(buffer, null)!!
        while (cursor.moveToNext()) {
            val enty = Course().apply {
                title = cursor.getString(6)
                beans = cursor.getString(7)
                id = cursor.getString(1)
                catalogId = cursor.getString(13)
                pic = Constant.IMAGE_URL_HOSTS + cursor.getString(8)
                courseAbstract = cursor.getString(3)
            }
            list.add(enty)
        }

        cursor.close()
        return list
    }

    /**
     * Fills only the audience and difficulty fields; with several rows the last one wins, and with
     * none the Course keeps its defaults.
     */
    override fun byProductidFindSkillCourse(productId: String): Course {
        val db = KgcCatchOpenHelp.getDb()
        val buffer = "select * from KGCCourseProductFileDetails where productId=?"
        val cursor = db?.rawQuery(buffer, arrayOf(productId))
        val course = Course()
        while (cursor!!.moveToNext()) {
            course.apply {
                audienceOriented = cursor.getString(4)//适合人群
                difficulty = cursor.getString(10)//难易
            }
        }
        cursor.close()
        return course
    }

    /**
     * Builds the header entity for a skill course from its product row; as above, the last
     * matching row wins.
     */
    fun getSkillCourseDescriptionData(productId: String): TopViewEnty {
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


}

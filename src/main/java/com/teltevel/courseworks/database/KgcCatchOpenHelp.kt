/*
 * Holds the app's single SQLiteDatabase connection to a file in the app's database directory, and
 * seeds that file from a bundled asset. copyAssetToSDCard works on the IO dispatcher. When needed
 * it deletes the previous database files, resets the stored cache update time, copies the asset
 * and sets a flag, and after that it starts UpdateCatchService. getDb opens the connection lazily.
 * Because of CREATE_IF_NECESSARY, calling it before the copy has produced the file creates an
 * empty database at that path.
 */
package com.teltevel.courseworks.database

import android.content.Intent
import android.content.res.AssetManager
import android.database.sqlite.SQLiteDatabase

import com.teltevel.courseworks.MyApplication
import com.teltevel.courseworks.service.UpdateCatchService
import com.teltevel.courseworks.utils.FileUtil
import com.teltevel.courseworks.utils.SharedPrefsUtils
import com.jiongbull.jlog.JLog

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 拷贝数据库到sd中
 */
object KgcCatchOpenHelp : CoroutineScope by MainScope() {

    private const val dbName = "BKGCCourse89.sqlite"
    private const val assetDbName = "BKGCCourse.sqlite"
    //上一个数据库名字
    private const val lastDbName = "BKGCCourse88.sqlite"
    //上一个数据库名字附加名字
    private const val lastDbJournal = "BKGCCourse88.sqlite-journal"
    /**
     * This is resolved once, when the object is initialised, so MyApplication's instance must
     * already exist by then.
     */
    private val dbPath = MyApplication.getInstance().getDatabasePath(dbName).path
    const val defaultUpdateTime = "1611103269"

    internal var db: SQLiteDatabase? = null

    /**
     * Synchronized, so concurrent first calls share one connection. A connection found closed is
     * replaced by reopening the same path.
     */
    @JvmStatic
    @Synchronized
    fun getDb(): SQLiteDatabase? {
        if (db != null) {
            if (!db!!.isOpen) {
                db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY)
            }
        } else {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY)
        }
        return db
    }


    @JvmStatic
    fun copyAssetToSDCard(assetManager: AssetManager) {
        launch(Dispatchers.IO) {
            // If the "5.9.8" flag is already set, the copy runs only when the target file is
            // missing. If the flag is unset, the copy runs whether or not the file exists.
            if (SharedPrefsUtils.getValue("5.9.8", false)) {
                if (!File(dbPath).exists()) {
                    JLog.e("开始拷贝新的数据库==$dbPath")
                    //删除指定的数据库
                    FileUtil.deleteFile(lastDbName)
                    //删除指定的数据库
                    FileUtil.deleteFile(lastDbJournal)

                    //恢复默认值
                    SharedPrefsUtils.putValue("appCatchUpdateTime", defaultUpdateTime)
                    FileUtil.copyAssetToSDCard(assetManager, assetDbName, dbPath)
                    SharedPrefsUtils.putValue("5.9.8", true)
                    JLog.e("拷贝新的数据库完毕")
                }
            } else {
                JLog.e("开始拷贝新的数据库==$dbPath")
                //删除指定的数据库
                FileUtil.deleteFile(lastDbName)
                //删除指定的数据库
                FileUtil.deleteFile(lastDbJournal)

                //恢复默认值
                SharedPrefsUtils.putValue("appCatchUpdateTime", defaultUpdateTime)
                FileUtil.copyAssetToSDCard(assetManager, assetDbName, dbPath)
                SharedPrefsUtils.putValue("5.9.8", true)
                JLog.e("拷贝新的数据库完毕")
            }

            //开启更新缓存库服务
            startAppCatchService()
            // cancel() binds to the launched coroutine's own scope, so it ends this job and not
            // the MainScope. The service start just above runs on every call, whether or not a
            // copy took place.
            cancel()
        }
    }


    /**
     * 开启更新缓存库服务
     * update course catch
     */
    private fun startAppCatchService() {
        val intent = Intent(MyApplication.getInstance(), UpdateCatchService::class.java)
        intent.action = UpdateCatchService.ACTION_FOO
        MyApplication.getInstance().startService(intent)
    }

}

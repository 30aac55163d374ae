/*
 * Fetches changed course data from the server and writes it into the local course database,
 * keeping a saved timestamp so each run asks from the last finished update. Creating the service
 * starts the request, and the request callback either stops the service or hands the parsed body
 * to startUpdate. startUpdate runs the database writes in order on an IO coroutine within the
 * service's MainScope. Only after every write has succeeded is the new _updateTime saved. Every
 * path ends by calling stopSelf.
 */
package com.teltevel.courseworks.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLeveTwoImpl
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLevelOneImpl
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileDetailsImpl
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileJobImpl
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileSeriesImpl
import com.teltevel.courseworks.entity.AppCatchData
import com.teltevel.courseworks.utils.Constant
import com.teltevel.courseworks.utils.SharedPrefsUtils
import com.teltevel.courseworks.utils.UrlUtils
import com.jiongbull.jlog.JLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import com.teltevel.courseworks.callback.OkCallback
import com.teltevel.courseworks.manager.OkHttpClientManager
import me.crosswall.photo.pick.common.parse.OkJsonParser

/**
 *desc:缓存数据更新服务
 */
class UpdateCatchService : Service(), CoroutineScope by MainScope() {

    /**
     * Lateinit and set only inside updateOneTwoDbData, so reading it before that call throws.
     */
    lateinit var kgcOneDb: KGCCourseLibraryLevelOneImpl
    lateinit var kgcTwoDb: KGCCourseLibraryLeveTwoImpl
    /**
     * Replaced with a new instance on each updateKGCCourseProductFileJob call.
     */
    lateinit var kgcourseProductFileJobImpl: KGCCourseProductFileJobImpl

    companion object {
        @JvmField
        var ACTION_FOO = "com.teltevel.courseworks.service.action.catch"
    }

    override fun onCreate() {
        super.onCreate()
        // The request is made once per created instance, so start calls that reach an already
        // running service send no new request.
        handleActionFoo()
    }

    private fun handleActionFoo() {
        // Uses the last saved _updateTime, falling back to the fixed default before any update has
        // been stored.
        val updateAppDateUrl = UrlUtils.getUpdateAppDateUrl(SharedPrefsUtils.getValue("appCatchUpdateTime", "1611103269"))
        JLog.e(updateAppDateUrl)
        OkHttpClientManager.getResoutAnty(updateAppDateUrl, object : OkCallback<AppCatchData>(object : OkJsonParser<AppCatchData>() {}) {
            //请求成功
            override fun onSuccess(code: Int, mAppCatchData: AppCatchData) {
                // Only a body whose code equals Constant.OK goes on to the database; any other
                // code stops the service with nothing written.
                if (Constant.OK == mAppCatchData.code.toInt()) {
                    JLog.e("执行更新")
                    startUpdate(mAppCatchData)
                } else {
                    JLog.e("缓存更新服务端出错" + mAppCatchData.msg)
                    stopSelf()
                }
            }

            //请求失败
            override fun onFailure(e: Throwable) {
                JLog.e(e.message.toString())
                stopSelf()
            }
        })
    }


    /**
     * The outer try only covers starting the coroutine; errors from the writes are caught by the
     * inner try instead.
     */
    private fun startUpdate(mAppCatchData: AppCatchData?) {
        try {
            if (mAppCatchData == null) {
                stopSelf()
                return
            }
            launch(Dispatchers.IO) {
                try {
                    // The writes run in this order: level one and two, jobs, series, then details.
                    // If one throws, the later writes and the timestamp save are skipped, so the
                    // next run asks again with the old time.
                    updateOneTwoDbData(mAppCatchData.onelevelList, mAppCatchData.twolevelList)
                    updateKGCCourseProductFileJob(mAppCatchData.jobList)
                    updateKGCCourseProductFileSeries(mAppCatchData.seriesContent)
                    updateKGCCourseProductFileDetails(mAppCatchData.productContent)
                    SharedPrefsUtils.putValue("appCatchUpdateTime", mAppCatchData._updateTime)
                    JLog.e("_updateTime-", mAppCatchData._updateTime)
                } catch (e: Exception) {
                    JLog.e(e.message.toString())
                }
                // Runs whether the writes succeeded or threw, so the service never stays running
                // after an update attempt.
                stopSelf()
                // The scope ends once the writes are done: cancelled right after the launch, the
                // writes could be dropped before they start.
                this@UpdateCatchService.cancel()
            }
        } catch (e: Exception) {
            JLog.e(e.message.toString())
        }
    }

    /**
     * Builds a new DAO for each call and passes it the whole list in one update.
     */
    private fun updateKGCCourseProductFileDetails(contentData: List<AppCatchData.ProductContentBean>) {
        KGCCourseProductFileDetailsImpl().update(contentData)
    }

    private fun updateKGCCourseProductFileSeries(contentData: List<AppCatchData.SeriesContentBean>) {
        KGCCourseProductFileSeriesImpl().update(contentData)
    }

    private fun updateKGCCourseProductFileJob(contentData: List<AppCatchData.JobListBean>) {
        kgcourseProductFileJobImpl = KGCCourseProductFileJobImpl()
        kgcourseProductFileJobImpl.update(contentData)
    }

    private fun updateOneTwoDbData(contentData: List<AppCatchData.OnelevelListBean>, twolevelList: List<AppCatchData.TwolevelListBean>) {
        kgcOneDb = KGCCourseLibraryLevelOneImpl()
        kgcTwoDb = KGCCourseLibraryLeveTwoImpl()
        kgcOneDb.update(contentData)
        kgcTwoDb.update(twolevelList)
    }

    override fun onDestroy() {
        super.onDestroy()
        JLog.e("UpdateCatchService销毁")
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}

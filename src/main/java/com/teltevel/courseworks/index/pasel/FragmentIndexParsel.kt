/*
 * Presenter for the index screen: it requests data over HTTP through OkHttpClientManager and
 * parses each reply into an entity. A reply either fills one part of a shared IndexDateModel,
 * which is then handed to the view's initIndexData, or raises a toast. initData starts the chain:
 * getOrationInfo picks a category id, then fires the advertisement, content-list and school-list
 * requests. Those callbacks arrive independently, so the view can be rebuilt several times, in any
 * order, with a partly filled model. When MyApplication.IS_REFERSH_SCHOOL_INDEX is set, the school
 * list skips the model and drives one SchoolAdapter attached to the RecyclerViews held by the
 * application.
 */
package com.teltevel.courseworks.index.pasel

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import com.hjq.toast.ToastUtils
import com.teltevel.courseworks.MyApplication
import com.teltevel.courseworks.adapter.SchoolAdapter
import com.teltevel.courseworks.activity.FouseCourseTypeActivity
import com.teltevel.courseworks.base.BasePresenter
import com.teltevel.courseworks.entity.CouponResult
import com.teltevel.courseworks.entity.OrationBean
import com.teltevel.courseworks.entity.PopNoticeBean
import com.teltevel.courseworks.entity.SchoolListEntity
import com.teltevel.courseworks.fragment.FragmentIndex
import com.teltevel.courseworks.index.contract.FragmentIndexContract
import com.teltevel.courseworks.index.enty.IndexAdvertisementInfo
import com.teltevel.courseworks.index.enty.IndexContentListEnty
import com.teltevel.courseworks.index.enty.IndexDateModel
import com.teltevel.courseworks.utils.AppUtiles
import com.teltevel.courseworks.utils.Constant
import com.teltevel.courseworks.utils.SchoolProgress
import com.teltevel.courseworks.utils.SharedPrefsUtils
import com.teltevel.courseworks.utils.UrlUtils
import com.jiongbull.jlog.JLog
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import de.greenrobot.event.EventBus
import com.teltevel.courseworks.callback.OkCallback
import com.teltevel.courseworks.callback.OkHttpCallBack
import com.teltevel.courseworks.manager.OkHttpClientManager
import me.crosswall.photo.pick.common.parse.OkJsonParser
import me.crosswall.photo.pick.util.CommonUrlUtils
import me.crosswall.photo.pick.util.GsonUtiles
import me.crosswall.photo.pick.util.ProgressDialogUtils
import java.io.IOException

/**
 * @ Description:Presenter
 */

class FragmentIndexParsel(activity: FragmentActivity?) : BasePresenter<FragmentIndexContract.view>(), FragmentIndexContract.Presenter {

    /**
     * Used to show the school progress dialog and passed to SchoolAdapter; it can be null because
     * the constructor accepts a nullable activity.
     */
    var fragmentActivity: FragmentActivity? = null
    /**
     * Created once in init and shared by every callback; each successful reply sets only its own
     * part, so parts from earlier replies stay in place when the model is passed to the view
     * again.
     */
    var indexModel: IndexDateModel? = null
    /**
     * Stays null until the first school-list reply on the refresh path; after that the same
     * instance is updated instead of replaced.
     */
    var adapter: SchoolAdapter? = null

    init {
        this.fragmentActivity = activity
        indexModel = IndexDateModel()
    }


    /**
     * Reports a click on a popup notice; the reply body is read and dropped and failures are
     * ignored, so nothing reaches the view.
     */
    override fun clickPopNotice(id: Int) {
        OkHttpClientManager.get(UrlUtils.getPopNoticeClick(id.toString() + ""), object : OkHttpCallBack {
            override fun onFailure(request: Request?, e: IOException?) {

            }

            override fun onResponse(response: Response?) {
                response?.body()?.string()
            }

        })
    }

    /**
     * Claims the newcomer gift coupon, treating code 1 in the parsed CouponResult as success; any
     * other code shows the server's msg instead.
     */
    override fun receve() {
        val period = UrlUtils.getNewcomersGift()

        JLog.e("receveurl>>" + period)
        OkHttpClientManager.getResoutAnty(period, object : OkCallback<CouponResult>(object : OkJsonParser<CouponResult>() {}) {
            override fun onSuccess(code: Int, mCouponResult: CouponResult) {
                // The shared progress dialog is closed on every outcome, and onFailure below does
                // the same.
                ProgressDialogUtils.closeProgressDialog()
                if (mCouponResult.code == 1) {
                    ToastUtils.show("优惠券领取成功喽~")
                    // Posted on the default EventBus so that subscribers to this value can react
                    // after a successful claim.
                    EventBus.getDefault().post(FouseCourseTypeActivity.RELFRENCE_ACTIVITY_INDEX)

                    // 优惠券列表页面
                    AppUtiles.openSaverTicketActivity()
                } else {
                    ToastUtils.show(mCouponResult.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                ToastUtils.show("哎呦，当前网络不太好哦~")
                ProgressDialogUtils.closeProgressDialog()
                JLog.e(e.message.toString())
            }
        })
    }

    /**
     * 请求分校信息列表
     */
    override fun getSchoolListData(page: Int, pageSize: Int) {
        // The page and pageSize go into the body posted to CommonUrlUtils.JAVAURL; getOrationInfo
        // asks for page 0 with size 5.
        val schoolListUrl = UrlUtils.getSchoolListUrl(page, pageSize)
        JLog.e(schoolListUrl.toString())
        // On the refresh path any open dialog is closed before the school dialog is shown, so only
        // one spinner is visible; the first-load path shows no dialog here.
        if (MyApplication.IS_REFERSH_SCHOOL_INDEX) {
            JLog.e("777777787878787878:::::::::::;;")
            ProgressDialogUtils.closeProgressDialog()
            SchoolProgress.closeProgressDialog()
            SchoolProgress.showProgressDialog(fragmentActivity)
        }
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, schoolListUrl, object : OkHttpCallBack {
            override fun onFailure(request: Request, e: IOException) {
                JLog.e(e.message.toString())
                ProgressDialogUtils.closeProgressDialog()
                SchoolProgress.closeProgressDialog()
            }

            override fun onResponse(response: Response) {
                try {
                    ProgressDialogUtils.closeProgressDialog()
                    // The body string can be read only once; a read or parse error drops to the
                    // outer catch, which logs it and closes the dialog.
                    val s = response.body().string()
                    val entity = GsonUtiles.getInstance().fromJson(s, SchoolListEntity::class.java)
                    // 是否拥有分校权限
                    SharedPrefsUtils.putValue("SharedPreferences_key_isBind", entity.isBind)
                    // A code of "0" is shown as an error; any other code goes on only when the
                    // list has entries, and an empty list just closes the dialog.
                    if ("0" == entity.code) {
                        SchoolProgress.closeProgressDialog()
                        ToastUtils.show(entity.msg)
                    } else if (entity.list.size > 0) {
                        try {

                            if (MyApplication.IS_REFERSH_SCHOOL_INDEX) {
                                // The saved position, 0 when none is stored, is scrolled to in
                                // every registered RecyclerView.
                                val index = SharedPrefsUtils.getValue("SCHOOL_POSITION", 0)
                                // One adapter is built on the first refresh, and every later
                                // refresh only calls updateData on it, once.
                                if (adapter == null) {
                                    adapter = SchoolAdapter(fragmentActivity, entity, indexModel)
                                } else {
                                    adapter!!.updateData(fragmentActivity, entity, indexModel)
                                }
                                // A new horizontal LinearLayoutManager is built on each pass, but
                                // it is applied only when the view is being attached.
                                for (i in MyApplication.getInstance().schoolRvList.indices) {
                                    val view = MyApplication.getInstance().schoolRvList[i]
                                    val linearLayoutManager = LinearLayoutManager(MyApplication.getInstance())
                                    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                                    // Every view that does not yet show the shared adapter gets
                                    // its layout manager and the adapter.
                                    if (view.adapter !== adapter) {
                                        view.layoutManager = linearLayoutManager
                                        view.adapter = adapter
                                    }
                                    // Runs for every view, including those that already had the
                                    // adapter.
                                    view.smoothScrollToPosition(index)
                                }
                                SchoolProgress.closeProgressDialog()
                            } else {
                                SchoolProgress.closeProgressDialog()
                                // First-load path: the list joins whatever advertisement and
                                // content data has already arrived, and the view is rebuilt from
                                // the whole model.
                                indexModel?.setSchoolListEntity(entity)
                                presenterView.initIndexData(indexModel)
                            }
                        } catch (e: Exception) {
                            SchoolProgress.closeProgressDialog()
                            e.printStackTrace()
                        }

                    } else {
                        SchoolProgress.closeProgressDialog()
                    }
                } catch (e: Exception) {
                    JLog.e(e.message.toString())
                    SchoolProgress.closeProgressDialog()
                }

            }
        })
    }

    /**
     * 首页下部内容
     */
    override fun getIndexContentList(oneCategoryId: String) {
        // The content list is fetched for the given category id and stored on the shared model.
        val indexContentList = UrlUtils.getIndexContentList(oneCategoryId)
        JLog.e(indexContentList)
        OkHttpClientManager.getResoutAnty(indexContentList, object : OkCallback<IndexContentListEnty>(object : OkJsonParser<IndexContentListEnty>() {}) {
            override fun onSuccess(code: Int, mIndexContentListEnty: IndexContentListEnty) {
                // Success here means code equals the string form of Constant.OK; any other code
                // shows the server's msg and leaves the model unchanged.
                if (Constant.OK.toString() != mIndexContentListEnty.code) {
                    val msg = mIndexContentListEnty.msg
                    ToastUtils.show(msg)
                } else {
                    indexModel?.setIndexContentListEnty(mIndexContentListEnty)
                    presenterView?.initIndexData(indexModel)
                }
            }

            override fun onFailure(e: Throwable) {
                // Failures are only logged; the view is not told.
                e.message?.let { JLog.e(it) }
            }
        })
    }

    override fun getIndexAdvertisementInfo(oneCategoryId: String) {
        // Same pattern as getIndexContentList, but fills the advertisement part of the model.
        val indexAdvertisementInfos = UrlUtils.getIndexAdvertisementInfos(oneCategoryId)
        JLog.e(indexAdvertisementInfos)
        OkHttpClientManager.getResoutAnty(indexAdvertisementInfos, object : OkCallback<IndexAdvertisementInfo>(object : OkJsonParser<IndexAdvertisementInfo>() {}) {
            override fun onSuccess(code: Int, mIndexAdvertisementInfo: IndexAdvertisementInfo) {
                if (Constant.OK.toString() != mIndexAdvertisementInfo.code) {
                    val msg = mIndexAdvertisementInfo.msg
                    ToastUtils.show(msg)
                } else {
                    indexModel?.setIndexAdInfo(mIndexAdvertisementInfo)
                    presenterView.initIndexData(indexModel)
                }
            }

            override fun onFailure(e: Throwable) {
                e.message?.let { JLog.e(it) }
            }
        })
    }

    /**
     * 获取方向
     */
    override fun getOrationInfo() {
        // The chosen id drives the three follow-up requests, so their replies always follow this
        // one.
        val usertOrations = UrlUtils.getUsertOrations()
        OkHttpClientManager.getResoutAnty(usertOrations, object : OkCallback<OrationBean>(object : OkJsonParser<OrationBean>() {}) {
            override fun onSuccess(code: Int, mOrationBean: OrationBean) {
                if (Constant.OK.toString() != mOrationBean.code) {
                    ToastUtils.show( "获取选择方向信息失败")
                } else {
                    // A user who is not logged in keeps a locally stored choice, with -1 meaning
                    // none; for example, a stored 12 saves the name for id 12 and requests ads and
                    // content for "12". Without a stored choice, or when logged in, the server's
                    // oneCategoryId is used.
                    if (!Constant.isLogin()) {

                        // 之前选择过方向
                        val oldSelect = SharedPrefsUtils.getValue(Constant.SELECT_ORATION_ID, -1)
                        if (oldSelect != -1) {
                            saveSelectNoLongOratioName(mOrationBean, oldSelect)
                            // 获取首页广告栏
                            getIndexAdvertisementInfo(oldSelect.toString())
                            //获取首页下部的内容
                            getIndexContentList(oldSelect.toString())
                            // 获取分校信息
                            getSchoolListData(0, 5)
                        } else {
                            saveSelectOratioName(mOrationBean)
                            // 获取首页广告栏
                            getIndexAdvertisementInfo(mOrationBean.oneCategoryId)
                            //获取首页下部的内容
                            getIndexContentList(mOrationBean.oneCategoryId)
                            // 获取分校信息
                            getSchoolListData(0, 5)
                        }
                    } else {
                        // 储存选择名称
                        saveSelectOratioName(mOrationBean)
                        // 获取首页广告栏
                        getIndexAdvertisementInfo(mOrationBean.oneCategoryId)
                        //获取首页下部的内容
                        getIndexContentList(mOrationBean.oneCategoryId)
                        // 获取分校信息
                        getSchoolListData(0, 5)
                    }
                }
            }

            override fun onFailure(e: Throwable) {
                e.message?.let { JLog.e(it) }
                // This failure and the notice failure are the ones that call onFaile.
                presenterView.onFaile()
                ToastUtils.show("请检查您的网络！")
            }
        })
    }

    /**
     * Saves the categoryName of each onelist entry whose id equals select; with no match, the
     * previously stored name stays, and with several matches the last one wins.
     */
    private fun saveSelectNoLongOratioName(mOrationBean: OrationBean, select: Int) {
        mOrationBean.onelist.filter { select == it.id }.forEach {
            SharedPrefsUtils.putValue(Constant.SELECT_ORATION_NAME, it.categoryName)
            JLog.e(it.categoryName)
        }
    }

    /**
     * 存储选择那个方向的数据
     */
    private fun saveSelectOratioName(mOrationBean: OrationBean) {
        // oneCategoryId must be numeric text, since it is parsed to Int for each entry before the
        // comparison.
        mOrationBean.onelist.filter { mOrationBean.oneCategoryId.toInt() == it.id }.forEach {
            SharedPrefsUtils.putValue(Constant.SELECT_ORATION_NAME, it.categoryName)
            JLog.e(it.categoryName)
        }
    }


    /**
     * When logged in, the view is cast to FragmentIndex, so it must be that class, and its
     * download state is checked before the direction request; both branches then call
     * getOrationInfo.
     */
    override fun initData() {
        if (Constant.isLogin()) {
            (presenterView as FragmentIndex).checkDownloadState()
            getOrationInfo()
        } else {
            getOrationInfo()
        }
    }

    /**
     * 获取弹窗公告信息
     *
     * @param selectedId
     */
    override fun getNoticePopInfo(selectedId: Int) {
        // Fetches the popup notice for the selected id and hands it to updatePopNotice on success.
        val info = UrlUtils.getPopNoticeInfo(selectedId)
        JLog.e("23232323::" + info)
        OkHttpClientManager.getResoutAnty(info, object : OkCallback<PopNoticeBean>(object : OkJsonParser<PopNoticeBean>() {}) {
            override fun onSuccess(code: Int, popNoticeBean: PopNoticeBean?) {
                // This reply counts as success on code "1" rather than Constant.OK, and the bean
                // is asserted non-null, so a null bean throws.
                if ("1" == popNoticeBean!!.code) {
                    presenterView.updatePopNotice(popNoticeBean)
                } else {
                    ToastUtils.show( "获取公告信息失败")
                }
            }

            override fun onFailure(e: Throwable?) {
                // The view is told of the failure without a toast.
                presenterView.onFaile()
            }
        })
    }

}

/*
 * Builds and drives the app's home screen: it binds the header buttons, a nested recycler view, a
 * pull-to-refresh layout and a "currently learning" shortcut bar, then hands loading to
 * FragmentIndexParsel, which reports back through initIndexData, onFaile and updatePopNotice. The
 * last loaded IndexDateModel is kept in indexModel and is read by the scroll handler, the shortcut
 * bar and the search and shortcut clicks. Shared preferences hold state that outlives the
 * fragment: whether the shortcut bar was closed, whether a finished download badge is pending, and
 * which notice pop-ups were already shown. EventBus delivers DownLoadEvent, which recomputes the
 * download icon from the database records. initHead must run before any such event arrives, and
 * initContent before initLocation, because they set up the lateinit DAO, list and views those
 * paths use.
 */
package com.teltevel.courseworks.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.teltevel.courseworks.MyApplication
import com.teltevel.courseworks.R
import com.teltevel.courseworks.actionrecord.ActionRecord
import com.teltevel.courseworks.activity.ActivityIndex
import com.teltevel.courseworks.activity.ActivitySearchCourse
import com.teltevel.courseworks.activity.MainQrCode
import com.teltevel.courseworks.adapter.FragmentIndexMultiTypeAdapterate
import com.teltevel.courseworks.base.BaseFragmentImpl
import com.teltevel.courseworks.dao.IDownLoadRecordDao
import com.teltevel.courseworks.dao.impl.DBDownLoadRecordImpl
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLevelOneImpl
import com.teltevel.courseworks.entity.PopNoticeBean
import com.teltevel.courseworks.index.contract.FragmentIndexContract
import com.teltevel.courseworks.index.enty.DownLoadEvent
import com.teltevel.courseworks.index.enty.IndexDateModel
import com.teltevel.courseworks.index.pasel.FragmentIndexParsel
import com.teltevel.courseworks.my.activity.ActivityVipBuy
import com.teltevel.courseworks.my.enge.QrCodeEnge
import com.teltevel.courseworks.utils.AppUtiles
import com.teltevel.courseworks.utils.Constant
import com.teltevel.courseworks.utils.DataStatistics
import com.teltevel.courseworks.utils.SharedPrefsUtils
import com.teltevel.courseworks.utils.StringUtils
import com.teltevel.courseworks.utils.UrlUtils
import com.teltevel.courseworks.widget.nestedrecyclerview.ParentRecyclerView
import com.jiongbull.jlog.JLog
import com.yanzhenjie.permission.runtime.Permission

import de.greenrobot.event.EventBus

import com.teltevel.courseworks.callback.OkHttpCallBack
import com.teltevel.courseworks.manager.OkHttpClientManager
import me.crosswall.photo.pick.common.widget.StateLayout
import me.crosswall.photo.pick.util.GsonUtiles
import me.crosswall.photo.pick.util.PermissionUtil

import com.squareup.okhttp.Request
import com.squareup.okhttp.Response

import java.io.IOException

import org.json.JSONObject

/**
 * Acts as the presenter's view (FragmentIndexContract.view) and as the recycler view's scroll
 * listener, so data callbacks and scroll deltas both arrive here.
 */
class FragmentIndex : BaseFragmentImpl(R.layout.fragment_index), FragmentIndexContract.view , ParentRecyclerView.OnRvScroolListener {

    var parentRecyclerView: ParentRecyclerView? = null
    internal var ibtn_search: TextView?= null
    internal var btn_scancode_black: ImageButton?= null
    internal var iv_dowaload_state: ImageView?= null
    internal var iv_change_oration: ImageView?= null
    internal var iv_customer: ImageView? = null
    var rl_state: StateLayout? = null
    var sw: SwipeRefreshLayout? = null
    /**
     * Set in initContent with a non-null cast, so the ll_my1 and iv_my_delete1 ids must exist in
     * the layout. initLocation, onScrool and initMyData rely on these views being set.
     */
    internal lateinit var ivMyDelete1:ImageView
    internal var tv_my1:TextView? = null
    internal lateinit var llMy1: LinearLayout

    /**
     * Created lazily on the first initIndexData call and cleared in onDestroyView, so a recreated
     * view gets a fresh adapter attached to its new recycler view.
     */
    var multiTypeAdapter: FragmentIndexMultiTypeAdapterate? = null
    var fragmentIndexParsel: FragmentIndexParsel? = null

    /**
     * Holds the last model from the presenter. It lives on the fragment rather than the view, so
     * initContent can replay it into a recreated view.
     */
    var indexModel: IndexDateModel? = null
    internal lateinit var iDownLoadRecordDao: IDownLoadRecordDao
    /**
     * Assigned only by showCoupon; reading it before a coupon dialog was built throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: Dialog
    override fun initHead() {
        // Registration lets onEventMainThread receive DownLoadEvent posts; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this)
        iDownLoadRecordDao = DBDownLoadRecordImpl()
        // checkDownloadState clears and refills this list on every call, so it only ever holds the
        // latest snapshot of statuses.
        mDownloadeState = ArrayList<String>()
    }



    override fun   initContent() {
        // Most lookups use nullable casts, so a missing id leaves the field null and the later ?.
        // calls skip it.
        parentRecyclerView  = view.findViewById(R.id.parentRecyclerView) as ParentRecyclerView?
        ibtn_search  = view.findViewById(R.id.ibtn_search) as TextView?
        btn_scancode_black  = view.findViewById(R.id.btn_scancode_black) as ImageButton?
        iv_dowaload_state  = view.findViewById(R.id.iv_dowaload_state) as ImageView?
        iv_change_oration  = view.findViewById(R.id.iv_change_oration) as ImageView?
        iv_customer = view.findViewById(R.id.iv_customer) as ImageView?
        rl_state = view.findViewById(R.id.rl_state) as StateLayout?
        sw = view.findViewById(R.id.sw) as SwipeRefreshLayout?

        llMy1 = view.findViewById<View>(R.id.ll_my1) as LinearLayout
        ivMyDelete1 = view.findViewById<View>(R.id.iv_my_delete1) as ImageView
        tv_my1 = view.findViewById(R.id.tv_my1) as TextView?


        ibtn_search?.setOnClickListener { openSearchActivity() }
        btn_scancode_black?.setOnClickListener { openQrCodeActivity() }
        iv_dowaload_state?.setOnClickListener { openDownloadActivity() }
        iv_change_oration?.setOnClickListener { openFouseCourseTypeActivity() }
        iv_customer?.setOnClickListener { openFeedbackActivity() }



        // The recycler view's size does not depend on its adapter contents, which lets it skip
        // relayout when items change.
        parentRecyclerView?.setHasFixedSize(true)
        parentRecyclerView?.initLayoutManager()

        // The presenter is attached before initData so that its asynchronous results can call back
        // into this fragment through initIndexData or onFaile.
        fragmentIndexParsel = FragmentIndexParsel(activity)
        fragmentIndexParsel?.attch(this)
        fragmentIndexParsel?.initData()

        parentRecyclerView?.setSwipeRefreshLayoutCanScrool(sw, llMy1)
        // Routes scroll deltas to onScrool, which hides or shows the shortcut bar and forwards
        // them to ActivityIndex.
        parentRecyclerView?.setOnRvScroolListener(this)
        // When the view is recreated after data has already arrived, the stored model is rendered
        // at once instead of waiting for the request started above.
        if (indexModel != null) {
            initIndexData(indexModel)
        }
    }

    private fun openOnStartCourseActivity() {
        // Opens the first entry of the "my" course list. Its id is turned into a string and its
        // price, pic and live/job flags are passed on so AppUtiles can pick the matching screen.
        if (indexModel?.indexAdInfo?.my!!.size >0){
            val bean = indexModel?.indexAdInfo?.my!![0]
          AppUtiles.checkClickTypeAndOpenActivity(activity as Activity,bean.id.toString(),bean.title,bean.price,bean.renewalprice
                    ,bean.pic, bean.isLive,bean.foreignLiveUrl,bean.isJob)
        }
    }

    /**
     * Stops the refresh spinner and clears any error view first, so a successful reload after
     * onFaile returns the screen to content.
     */
    override fun initIndexData(indexModel: IndexDateModel?) {
        this.indexModel = indexModel
        sw?.isRefreshing = false
        rl_state?.hideErrorView()
        if (indexModel != null) {
            if (indexModel.indexAdInfo != null) {
                // An idEnabled value of 0 sends the user to the course-type customization screen
                // before the data is shown.
                if (indexModel.indexAdInfo!!.idEnabled == 0) {
                    openFouseCourseTypeActivity()
                }
            }
        }
        initMyData(indexModel)
        // The first load builds the adapter and attaches it. Later loads, such as pull-to-refresh,
        // only swap its data so the list keeps its adapter.
        if (multiTypeAdapter == null) {
            multiTypeAdapter = FragmentIndexMultiTypeAdapterate(indexModel, activity)
            parentRecyclerView?.setAdapter(multiTypeAdapter)

        } else {
            multiTypeAdapter?.setData(indexModel)
        }
    }

    override fun onScrool(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scroll events can arrive before any data has loaded, so the handler returns until a
        // model with ad info exists.
        if (indexModel == null) return
        if (indexModel!!.indexAdInfo == null) return
        if (indexModel!!.indexAdInfo?.my!!.size >0) {
            // The shortcut bar only reacts to scrolling while the user has not closed it
            // (CLOSELEANING false). For example, dy = 12 (scrolling toward later items) hides it,
            // while dy = -5 or dy = 0 shows it again.
            if (!SharedPrefsUtils.getValue(Constant.CLOSELEANING, false)) {
                if (dy >0 ){
                    llMy1.visibility = View.GONE
                }else{
                    llMy1.visibility = View.VISIBLE
                }
            }
        }
        // Scroll deltas reach ActivityIndex only when the model has new-ad entries and the host is
        // an ActivityIndex.
        if (indexModel!!.indexAdInfo?.newAd!!.size > 0) {
            val activity = activity
            if (activity is ActivityIndex) {
                (activity as ActivityIndex).onScroolLinsten(dy, recyclerView)
            }
        }
    }


    /**我的课程入口*/
    private fun initMyData(indexModel: IndexDateModel?){
        // Any exception while reading the model, such as a null model or a null list, is caught
        // and logged with its message, leaving the bar's visibility unchanged.
        try {

            // The bar is visible only when there is at least one "my" course and the user has not
            // closed it. Its label is the fixed prefix plus the first course's title.
            if (indexModel!!.indexAdInfo!!.my!!.size > 0) {
                if (!SharedPrefsUtils.getValue(Constant.CLOSELEANING, false)) {
                    llMy1.visibility = View.VISIBLE
                    if (tv_my1!=null)
                    tv_my1!!.text = "正在学习："+indexModel!!.indexAdInfo!!.my!!.get(0).title
                }else{
                    llMy1.visibility = View.GONE
                }
            } else {
                llMy1.visibility = View.GONE
            }
        }catch (e:Exception){
            if (e.message!=null){
                JLog.e(e.message)
            }
        }
    }


    /**
     * Replaces the content with the network-error image and text and stops the spinner. reloadData
     * is the path that retries.
     */
    override fun onFaile() {
        super.onFaile()
        sw?.isRefreshing = false
        rl_state?.setErrowBg(R.drawable.internetfaild)
        rl_state?.setErrorTex("网络连接错误")
        rl_state?.showErrorView()
    }

    override fun reloadData() {
        super.reloadData()
        // The spinner is turned on by hand because this retry is not started by a pull gesture.
        sw?.isRefreshing = true
        fragmentIndexParsel?.initData()

    }

    fun openQrCodeActivity() {
        requestCameraPermission()
    }

    fun requestCameraPermission() {
        // The scanner opens only after the camera permission group is granted. A denial shows a
        // toast and nothing else.
        PermissionUtil.requestPermission(context, object : PermissionUtil.PermissionCallBack {
            override fun requestPermissionSucces(data: List<String>) {
                ActionRecord.getInstance().addAction("3", "ClickHomepageSaoYiSao").commit()
                DataStatistics.onEventObject("Um_Event_ModularClick", DataStatistics.setModularClickParam("扫码","首页"))
                val intent = Intent(activity, MainQrCode::class.java)
                // The activity, not the fragment, starts the scanner, so the result goes to the
                // host activity's onActivityResult first.
                activity!!.startActivityForResult(intent, Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN)
            }

            override fun requestPermissionFaile(data: List<String>) {
                ToastUtils.show("为了能够正常使用APP,请在设置中打开获取手机状态权限")
            }
        }, *Permission.Group.CAMERA)
    }


    fun openSearchActivity() {
        // The statistics event is sent only when category data has loaded. The search screen opens
        // in every case.
        if (indexModel != null) {
            if (indexModel!!.indexAdInfo != null) {
                if (indexModel!!.indexAdInfo!!.categoryName != null) {
                    DataStatistics.onEventObject("Um_Event_ModularClick", DataStatistics.setModularClickParam("搜索","首页"))
                }
            }
        }
        val intent = Intent(activity, ActivitySearchCourse::class.java)
        activity!!.startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_INDEX_SEARCH)
    }

    private fun openFouseCourseTypeActivity() {
        // Records the click for both action tracking and statistics, then delegates opening the
        // screen to AppUtiles.
        ActionRecord.getInstance().addAction("3", "ClickHomepageDingzhi").commit()
        DataStatistics.onEventObject("Um_Event_ModularClick", DataStatistics.setModularClickParam("定制首页","首页"))
        AppUtiles.openFouseCourseTypeActivity()
    }

    private fun openFeedbackActivity() {
        DataStatistics.onEventObject("Um_Event_ModularClick", DataStatistics.setModularClickParam("客服","首页"))
        AppUtiles.openActivityFeedback()
    }

    private fun openDownloadActivity() {
        // Opening downloads counts as seeing a pending "finished" badge, so the badge is cleared
        // before navigating.
        changeDownloadStateBg()
        DataStatistics.onEventObject("Um_Event_ModularClick", DataStatistics.setModularClickParam("离线缓存","首页"))
        // The download manager opens only when checkIsLonging returns true; otherwise this method
        // does nothing more.
        if (AppUtiles.checkIsLonging()) {
            //如果登录了直接跳转到缓存管理页面
            AppUtiles.openActivityDownloadManager()
        }
    }

    /**
     * Works as an acknowledgement: if a finished-download badge is pending, the flag is reset and
     * the plain download icon is restored. Otherwise the icon is left as it is.
     */
    fun changeDownloadStateBg() {
        val showDownalodFinsh = SharedPrefsUtils.getValue(Constant.SHOW_DOWNALD_FINSH, false)
        if (showDownalodFinsh) {
            SharedPrefsUtils.putValue(Constant.SHOW_DOWNALD_FINSH, false)
            Glide.with(activity).load(R.drawable.kgc_dowaold).into(iv_dowaload_state!!)
        }
    }

    override fun initLocation() {
        // Posting defers the spinner to the view's message queue, so it is set once the layout is
        // attached.
        sw?.post{ sw?.isRefreshing = true }
        llMy1.setOnClickListener{
            DataStatistics.onEventObject("Um_Event_ModularClick", DataStatistics.setModularClickParam("正在学习快捷方式","首页"))
            openOnStartCourseActivity()
        }

        // Closing writes CLOSELEANING = true. initMyData and onScrool both check it, so the bar
        // stays hidden on later loads and launches.
        ivMyDelete1.setOnClickListener{
            DataStatistics.onEventObject("Um_Event_ModularClick", DataStatistics.setModularClickParam("关闭正在学习快捷方式","首页"))
            SharedPrefsUtils.putValue(Constant.CLOSELEANING, true)
            llMy1.visibility = View.GONE
        }


        // A pull gesture reloads all home data through the presenter, which ends in initIndexData
        // or onFaile.
        sw?.setOnRefreshListener {
            sw?.isRefreshing = true
            fragmentIndexParsel?.initData()
        }

    }

    fun refreshDataAndLocation() {
        JLog.e("刷新了--")
        // Asks the presenter for the school list with the arguments 0 and 5; the result is handled
        // by presenter code.
        fragmentIndexParsel?.getSchoolListData(0,5)
    }

    override fun initLogic() {
        noticePop()
        // A user who is logged out and has no saved course-type selection for this device tag is
        // sent to the customization screen.
        if (!Constant.isLogin() && !Constant.isSelectOration(Constant.getSelectOrationImeiTag())) {
            AppUtiles.openFouseCourseTypeActivity()
        }
        val value = SharedPrefsUtils.getValue(Constant.SHOW_DOWNALD_FINSH, false)
        // While no download has been seen in this fragment instance, the icon shows the persisted
        // finish badge or the plain icon. Once checkDownloadState has set isStartDownload, it owns
        // the icon instead.
        if (!isStartDownload) {
            if (!value) {
                Glide.with(activity).load(R.drawable.kgc_dowaold).into(iv_dowaload_state!!)
                //下载完成
            } else if (value) {
                Glide.with(activity).load(R.drawable.kgc_index_download_finish).into(iv_dowaload_state!!)
            }
        }
    }

    private fun noticePop() {
        // -1 is the default meaning no course type was selected, and in that case no notice is
        // requested.
        val selectOrationId = SharedPrefsUtils.getValue(Constant.SELECT_ORATION_ID, -1)
        if (selectOrationId != -1) {
            showNoticePop(selectOrationId)
        }
    }

    private fun showNoticePop(selectOrationId: Int) {
        fragmentIndexParsel?.getNoticePopInfo(selectOrationId)
    }

    /**
     * Records whether the pop-up came up in the logged-in or logged-out state, then decides
     * whether to show it.
     */
    override fun updatePopNotice(popNoticeBean: PopNoticeBean) {
        if (Constant.isLogin()) {
            Constant.setSelectOrationState("login_index_pop")
        } else {
            Constant.setSelectOrationState("no_login_index_pop")
        }
        showPopNotice(popNoticeBean)
    }

    /**
     * Type 1 is a site-wide notice and type 2 a category notice; any other type shows nothing.
     * Each is shown at most once per login state: a stored 1 under its key means it was already
     * shown. For example, a logged-in user with saved category X and a type 2 notice for X reads
     * "login_X", gets -1, and sees the dialog; showPopDialog then stores 1 there, so the next call
     * skips it.
     */
    private fun showPopNotice(popNoticeBean: PopNoticeBean?) {
        JLog.e("弹窗-" + GsonUtiles.objectToJson(popNoticeBean))
        val map = HashMap<String, String>()
        if (popNoticeBean != null && popNoticeBean.popInfo != null) {

            if (1 != popNoticeBean.popInfo!!.type) {
                if (2 == popNoticeBean.popInfo!!.type) {
                    map["Cat_1"] = SharedPrefsUtils.getValue(Constant.SELECT_ORATION_NAME, "")
                    // A category notice is shown only when its category matches the category the
                    // user saved locally.
                    if (popNoticeBean.categoryName.equals(SharedPrefsUtils.getValue(Constant.SELECT_ORATION_NAME, ""))){
                        if (Constant.isLogin()) {
                            val shareIsLogin = SharedPrefsUtils.getValue("login_" + popNoticeBean.categoryName, -1)
                            JLog.e("popNoticeInfo>>>login>>fenlei>>=isFlTk==::" + shareIsLogin)
                            if (shareIsLogin != 1) {
                                showPopDialog(popNoticeBean, map, 2)
                            }
                        } else {
                            val shareNoLogin = SharedPrefsUtils.getValue("unLogin_" + popNoticeBean.categoryName, -1)
                            JLog.e("popNoticeInfo>>>unlogin>>fenlei>>=isFlTkUn==::" + shareNoLogin)
                            if (shareNoLogin != 1) {
                                showPopDialog(popNoticeBean, map, 2)
                            }
                        }
                    }
                }
            } else {
                map["Cat_1"] = "全站-" + SharedPrefsUtils.getValue(Constant.SELECT_ORATION_NAME, "")
                if (Constant.isLogin()) {
                    val shareIsLogin = SharedPrefsUtils.getValue("login_qz_tk", -1)
                    JLog.e("popNoticeInfo>>>login>>all>>=isQzTk==::" + shareIsLogin)
                    if (shareIsLogin != 1) {
                        showPopDialog(popNoticeBean, map, 1)
                    }
                } else {
                    val shareIsLogin = SharedPrefsUtils.getValue("unlogin_qz_tk", -1)
                    JLog.e("popNoticeInfo>>>unlogin>>all>>=isQzTkUn==::" + shareIsLogin)
                    if (shareIsLogin != 1) {
                        showPopDialog(popNoticeBean, map, 1)
                    }
                }
            }
        }
    }

    fun showPopDialog(popNoticeBean: PopNoticeBean, hashMap: HashMap<String, String>, type: Int) {

        // The "shown" mark is written before the dialog is built, so it counts as seen even if the
        // user closes it at once.
        if (Constant.isLogin()) {
            if (type == 1) {
                SharedPrefsUtils.putValue("login_qz_tk", 1)
            } else if (type == 2) {
                SharedPrefsUtils.putValue("login_" + popNoticeBean.categoryName, 1)
            }
        } else {
            if (type == 1) {
                SharedPrefsUtils.putValue("unlogin_qz_tk", 1)
            } else if (type == 2) {
                SharedPrefsUtils.putValue("unLogin_" + popNoticeBean.categoryName, 1)
            }
        }

        // A full-screen dialog whose image is loaded only when the notice carries a non-empty
        // image URL.
        val dialog = Dialog(context!!, R.style.Dialog_Fullscreen)
        dialog.setContentView(R.layout.activity_pop_notice)
        val imagePop = dialog.findViewById<View>(R.id.iv_pop_pic) as ImageView
        val btnPopClose = dialog.findViewById<View>(R.id.btn_pop_close) as Button
        if (popNoticeBean.popInfo != null) {
            if (popNoticeBean.popInfo!!.img != null) {
                if ("" != popNoticeBean.popInfo!!.img) {
                    Glide.with(activity).load(popNoticeBean.popInfo!!.img).dontAnimate().into(imagePop)
                }
            }
        }
        btnPopClose.setOnClickListener { dialog.dismiss() }
        imagePop.setOnClickListener {
            if (popNoticeBean.popInfo != null) {
                if (popNoticeBean.popInfo!!.url != null) {
                    if ("" != popNoticeBean.popInfo!!.url) {
                        // Links containing "/vip_app" open the VIP purchase screen, behind the
                        // login check. Any other link is first resolved through the server to
                        // learn where it points.
                        if (popNoticeBean.popInfo!!.url!!.contains("/vip_app")) {
                            if (AppUtiles.checkIsLonging()) {
                                val intent = Intent(context, ActivityVipBuy::class.java)
                                context!!.startActivity(intent)
                            }
                        } else {
                            JLog.e(UrlUtils.getParseUrl(popNoticeBean.popInfo!!.url))
                            OkHttpClientManager.get(UrlUtils.getParseUrl(popNoticeBean.popInfo!!.url), object : OkHttpCallBack {
                                override fun onFailure(request: Request, e: IOException) {

                                }

                                override fun onResponse(response: Response) {
                                    try {
                                        val s = response.body().string()
                                        val jsonObject = JSONObject(s)
                                        // getInt throws when "code" or "externalLink" is missing.
                                        // The outer catch logs that and the click then does
                                        // nothing.
                                        val code = jsonObject.getInt("code")
                                        val externalLink = jsonObject.getInt("externalLink")
                                        JLog.e("跳转--", s)

                                        // Navigation happens only for code 1. externalLink 0
                                        // routes inside the app by "type", and any other value
                                        // opens the notice URL in a browser. When code is not 1,
                                        // only type 6 acts, by showing the server's message.
                                        if (code == 1) {
                                            if (externalLink == 0) {
                                                //是内部链接
                                                when (jsonObject.getInt("type")) {
                                                //1、课程 2、课程列表 3、就业班课程 4、问答 5、直播 6、提示 7、分类 8、分类系列馆 9、广告 10、文章列表 11、文章详情
                                                    1  -> {
                                                        val courseInfo = jsonObject.getJSONObject("courseInfo")
                                                        // The integer "beans" field is turned into a string
                                                        // because the course detail screen takes its price
                                                        // as text.
                                                        AppUtiles.toCourseDetailActivity(courseInfo.getString("id"),
                                                                courseInfo.getString("title"),
                                                                java.lang.String
                                                                        .valueOf(
                                                                                courseInfo.getInt("beans") as Int)   ,
                                                                courseInfo.getString("renewalprice"),
                                                                courseInfo.getString("pic"),
                                                                "首页")
                                                    }

                                                    2  -> AppUtiles.toRelativeCourseActivity(
                                                            jsonObject.getJSONObject("courseInfo").getString("id"), "首页")

                                                    3 -> AppUtiles.toJobClassDetailActivity(
                                                            jsonObject.getJSONObject("courseInfo").getString("id"), "0",
                                                            "首页")
                                                    4 -> AppUtiles.toQuestionDetail(jsonObject.getJSONObject("questionInfo").getString("id"))
                                                    5 -> {
                                                        //课程直播
                                                        val course = jsonObject.getJSONObject("courseInfo")
                                                        AppUtiles.openLiveDetaileActivity(course.getString("id"), course.getString("title"), "内部url跳转")

                                                    }
                                                    6 -> ToastUtils.show(jsonObject.getString("msg"))
                                                    7//分类页面
                                                    -> AppUtiles.openCourseClassificationDetailesActivity(jsonObject.getString("categoryId"),jsonObject.getString("categoryName"),0,0)
                                                    8//分类系列馆
                                                    -> {
                                                        // The series screen needs the locally stored
                                                        // level-one library data, so it is read here before
                                                        // opening.
                                                        val catagoryLevelOneDate = KGCCourseLibraryLevelOneImpl().getCourseLibraryLevelOneData()
                                                        AppUtiles.openMoreSeriseCourseActivity(jsonObject.getString("categoryId"),jsonObject.getString("categoryName")
                                                                ,-1,catagoryLevelOneDate)

                                                    }
                                                    9  -> AppUtiles.openAdvertisActivity("",jsonObject.getString("url"),"")
                                                    10//文章列表
                                                    -> AppUtiles.openActivityArticleList(activity)
                                                    11//文章详情
                                                    -> {
                                                        val articleUrl = jsonObject.getString("url")

                                                        // Rewrites the article path into a query form so Uri
                                                        // can extract the id. For example,
                                                        // ".../article/123.shtml" becomes
                                                        // ".../article?id=123", and getQueryParameter("id")
                                                        // returns "123".
                                                        val parseUrl = articleUrl.replace(".shtml", "").replace("article/", "article?id=")

                                                        val articleId = Uri.parse(parseUrl).getQueryParameter("id")
                                                        JLog.e("articleUrl=", parseUrl)
                                                        AppUtiles.openActivityArticleDetail(activity,articleId,"弹窗")
                                                    }
                                                    else -> {
                                                    }
                                                }
                                            } else {
                                                //外部链接
                                                AppUtiles.toBrowser(popNoticeBean.popInfo!!.url)

                                            }
                                        } else if (jsonObject.getInt("type") == 6) {
                                            ToastUtils.show(jsonObject.getString("msg"))
                                        }
                                    } catch (e: Exception) {
                                        JLog.e(e.toString())
                                    }

                                }
                            })
                        }
                    }
                }
            }
            //统计弹窗点击量
            fragmentIndexParsel?.clickPopNotice(popNoticeBean.popInfo!!.id)
        }
        // Shown whether or not an image was loaded. The close button is the dismiss path.
        dialog.show()


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view bindings and drops the adapter so that no old views are kept after the
        // view is gone. EventBus is unregistered here, matching the registration in initHead.
        ButterKnife.reset(this)
        multiTypeAdapter = null
        EventBus.getDefault().unregister(this)
    }


    override fun onResume() {
        super.onResume()
        if (!Constant.isLogin()) {
            // A stored mobile number is cleared whenever the screen resumes while logged out.
            SharedPrefsUtils.putValue(Constant.MOBILE, "")
        }
        showCouponRefresh()
        if (MyApplication.IS_REFERSH_SCHOOL_INDEX) {
            fragmentIndexParsel?.getSchoolListData(0,5)
        }
        // Posts a plain String event. Any EventBus subscriber taking a String receives it, and
        // subscribers compare the text.
        EventBus.getDefault().post("refresh_CategoryPagerAdapter")
        // Paired with onPageEnd in onPause, so page-time statistics cover exactly the resumed
        // period.
        DataStatistics.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        DataStatistics.onPageEnd(javaClass.simpleName)
    }

    private fun showCouponRefresh() {
        // The coupon dialog appears only for a logged-in user while isOpen is 1. It is reset to 0
        // at once, so each setting of the flag shows the dialog a single time.
        val login = Constant.isLogin()
        if (login) {
            val isOpen = Constant.isOpen()
            if (isOpen == 1) {
                showCoupon("0")
                Constant.setIsOpen(0)
            }
        }
    }

    private fun showCoupon(type: String) {
        // Stored in the field so the button listeners dismiss this instance.
        dialog = Dialog(context!!, R.style.Dialog_Fullscreen)
        dialog.setContentView(R.layout.activity_coupon)
        val btnRecive = dialog.findViewById<View>(R.id.btn_receive) as Button
        val btnClose = dialog.findViewById<View>(R.id.btn_delete) as Button
        val iv = dialog.findViewById<View>(R.id.iv) as ImageView
        // "1" shows the already-received image. Any other value shows the not-yet-received image.
        if ("1" == type) {
            iv.setImageResource(R.drawable.index_new_received)
        } else {
            iv.setImageResource(R.drawable.index_new_unreceve)
        }
        btnRecive.setOnClickListener {
            // Receiving is wired only for type "0"; with any other type the receive button does
            // nothing.
            if ("0" == type) {
                dialog.dismiss()
                fragmentIndexParsel?.receve()
            }
        }
        btnClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun isShow() {

    }

    override fun isGone() {

    }


    fun removeFragmentIndex(b: Boolean) {
        // Only writes the global selection flag; other code reads it.
        MyApplication.IS_SELECT_ORATION =  b
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scanner returns its text under the "resout" extra. Empty or missing results are
        // ignored, and anything else is handed to QrCodeEnge together with the host activity.
        if (data!=null && !StringUtils.isEmpty(data!!.getStringExtra("resout"))){
            JLog.e("onActivityResult","扫描出的数据"+data!!.getStringExtra("resout"))
            val enge = QrCodeEnge()
            enge.setResout(data!!.getStringExtra("resout") ,activity as FragmentActivity)
        }
    }


    /**
     * Becomes true once a waiting, paused or failed download is seen. The finish badge is only set
     * after that, so downloads that were already finished before never trigger it.
     */
    internal var isStartDownload = false //开始下载了吗
    internal lateinit var mDownloadeState:  ArrayList<String>
    //优先级：下载中>暂停>失败>下载完成
    internal var DOWNLOAD_STATUS = ""
    /**
     * EventBus's onEventMainThread naming means each DownLoadEvent is delivered on the main
     * thread, where the Glide and view calls are allowed.
     */
    fun onEventMainThread(event: DownLoadEvent) {
        checkDownloadState()
    }

    fun checkDownloadState() {

        // Logged-out users keep whatever icon initLogic set.
        if (!Constant.isLogin()) return
        mDownloadeState.clear()
        val records = iDownLoadRecordDao.userAllDBDownLoadRecordsByStatus
        // Deleted records are skipped, so only live downloads count toward the icon.
        for (mRecord in records) {
            if ("status_delete" == mRecord.downloadstatus) {
                continue
            }
            mDownloadeState.add(mRecord.downloadstatus)
        }
        // The first matching status in priority order wins and returns. For example, statuses
        // [finish, pause] give the pause icon, because pause is checked before finish. When no
        // records remain, nothing changes.
        if (mDownloadeState.contains("status_waiting")) {
            if ("status_waiting" != DOWNLOAD_STATUS) {
                DOWNLOAD_STATUS = "status_waiting"
                isStartDownload = true
                // Clearing the persisted finish flag stops initLogic from showing a stale badge
                // while downloads are still active.
                SharedPrefsUtils.putValue(Constant.SHOW_DOWNALD_FINSH, false)
                Glide.with(activity).load(R.drawable.kgc_index_downloading).asGif().into(iv_dowaload_state!!)
                JLog.e("下载中")

            }
            return
        }
        if (mDownloadeState.contains("status_pause")) {
            if ("status_pause" != DOWNLOAD_STATUS) {
                DOWNLOAD_STATUS = "status_pause"
                isStartDownload = true
                SharedPrefsUtils.putValue(Constant.SHOW_DOWNALD_FINSH, false)
                Glide.with(activity).load(R.drawable.kgc_index_down_pasue).into(iv_dowaload_state!!)
                JLog.e("下载暂停")
            }
            return
        }
        if (mDownloadeState.contains("status_failed")) {
            if ("status_failed" != DOWNLOAD_STATUS) {
                DOWNLOAD_STATUS = "status_failed"
                isStartDownload = true
                SharedPrefsUtils.putValue(Constant.SHOW_DOWNALD_FINSH, false)
                Glide.with(activity).load(R.drawable.kgc_index_faile).into(iv_dowaload_state!!)
                JLog.e("下载失败")
            }
            return
        }
        if (mDownloadeState.contains("status_finish")) {
            if ("status_finish" != DOWNLOAD_STATUS) {
                DOWNLOAD_STATUS = "status_finish"

                // The finish badge and its persisted flag are set only when this instance saw an
                // unfinished download first. Otherwise only DOWNLOAD_STATUS changes.
                if (isStartDownload) {
                    SharedPrefsUtils.putValue(Constant.SHOW_DOWNALD_FINSH, true)
                    Glide.with(activity).load(R.drawable.kgc_index_download_finish).into(iv_dowaload_state!!)
                }
                JLog.e("下载完毕")
            }
            return
        }
    }


    /**
     * Only replaces the stored model, without touching the adapter. It is rendered on the next
     * initIndexData or initContent.
     */
    fun setRecyclerViewScroolTop(indexModel: IndexDateModel?) {
        this.indexModel = indexModel

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so its later callbacks no longer reach this fragment.
        if (fragmentIndexParsel!=null){
            fragmentIndexParsel!!.detach()
        }
    }
}

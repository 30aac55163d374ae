/*
 * Shows a course list from a local store, filtered by catalog, level, type and pay state, under a
 * dropdown menu of category and filter tabs. initHead reads the intent extras into the filter
 * fields. initContent builds the menu and list, then calls onRefresh. onRefresh runs the query in
 * a coroutine and fills the list on the main thread. When the user is online and logged in, it
 * then asks FragmentCoursePresenterCompl for purchase data, which comes back through onResponse
 * and is merged into the shown rows. Menu picks arrive at the seven-argument onItemClick, which
 * rewrites the shared filter fields, re-syncs the filter view and reloads.
 */
package com.teltevel.courseworks.course.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.OnClick

import com.hjq.toast.ToastUtils
import com.teltevel.courseworks.MyApplication
import com.teltevel.courseworks.R
import com.teltevel.courseworks.actionrecord.ActionRecord
import com.teltevel.courseworks.base.BaseActivityImpl
import com.teltevel.courseworks.course.model.CourseProductModel
import com.teltevel.courseworks.course.parsel.FragmentCoursePresenterCompl
import com.teltevel.courseworks.course.view.adapter.AdapterCourseListViewNew
import com.teltevel.courseworks.course.view.dropdownmenu.AllTypeView
import com.teltevel.courseworks.course.view.dropdownmenu.DropDownMenu
import com.teltevel.courseworks.course.view.dropdownmenu.FiltrateView
import com.teltevel.courseworks.course.view.dropdownmenu.MyItemClickListener
import com.teltevel.courseworks.customview.TopBar
import com.teltevel.courseworks.customview.wiperefreshlistview.XListView
import com.teltevel.courseworks.dao.KGCCourseProductFileDetails
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileDetailsImpl
import com.teltevel.courseworks.entity.CourseNewFirst
import com.teltevel.courseworks.utils.AppUtiles
import com.teltevel.courseworks.utils.Constant
import com.teltevel.courseworks.utils.DataStatistics
import com.jiongbull.jlog.JLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is its own listener for the top bar, the reload button, list rows and menu picks.
 * Delegating to MainScope makes a plain launch run on the main thread, and onDestroy cancels that
 * scope.
 */
class CourseClassificationDetailsActivityOne : BaseActivityImpl(R.layout.fragment_course_classification_down), TopBar.TopBarClickListener, View.OnClickListener, AdapterView.OnItemClickListener, MyItemClickListener,
    CoroutineScope by MainScope() {

    //	当前的父级分类ID
    private var parentCatalogId : String = ""

    //	当前的分类ID
    private var catalogId : String = ""

    //	当前课程的title
    private var CourseTitle : String = "课程库"

    internal var btn_back: TextView? = null
    //	课程排序方式,默认0
    private var order_index : String = "0"

    //	课程类型,默认0
    private var type_index : String = "0"

    //	 课程难度,默认0,0:全部,
    private var level_index : String = "0"

    /**
     * 课程的付费状态
     */
    var payStr : String = "3"

    //	父类位置
    private var parentPos : String = "0"

    //	child位置
    private var childPos : String = "0"
    /**
     * 隐藏的筛选中的类型
     */
    private var typeIndex : String? = ""

    private var isChange : String = "10"
    /**
     * Type value handed to the filter view. It is "2" when the incoming type extra was "0" and "0"
     * otherwise, until a filter-panel pick (branch 3) sets it to "1", "2" or "0".
     */
    private var type_index_New : String = "0"
    /**
     * "1" only while the incoming type extra was "0" and no filter-panel pick has been made. In
     * that state, order and category picks pass "0" as the type and call closeMenu("1"). Branch 3
     * clears it to "0".
     */
    private var filtrateIndex : String = "0"

    internal var mTvTitle: TextView? = null
    /**
     * 这是点击的全部类型中的按钮
     */
    private var clickIndex : String = ""

    /**
     * 返回上一个界面并关闭当前界面的事件
     */
    @OnClick(R.id.btn_back)
    override fun onBack() {

        onBackPressed()
    }
    override fun initHead() {
        fragmentCoursePresenterCompl = FragmentCoursePresenterCompl(this)

        // The extras read with !! must be present, or this throws a NullPointerException.
        // typeIndex and type_isjob_index accept null.
        catalogId = intent.getStringExtra("catagoryId")!!

        CourseTitle = intent.getStringExtra("catagoryTitle")!!

        parentPos = intent.getStringExtra("pos")!!

        childPos = intent.getStringExtra("position")!!

        order_index = intent.getStringExtra("order")!!

        type_index = intent.getStringExtra("type")!!

        // Keeps the raw type extra, because type_index is reset to "0" below. The raw value
        // decides type_index_New and filtrateIndex and is passed on to FiltrateView.
        typeIndex = intent.getStringExtra("type")

        level_index = intent.getStringExtra("level")!!

        type_isjob_index = intent.getStringExtra("typeIsJob")
        // A composite id is split into parent and child. For example, "12#34" gives
        // parentCatalogId "12" and catalogId "34".
        if (catalogId.contains("#")) {
            catalogId.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().apply {
                parentCatalogId = this[0]
                catalogId = this[1]
            }

        }
        // Example: extra type "0" gives type_index_New "2" and filtrateIndex "1". Any other value,
        // including null, gives "0" and "0".
        if ("0" == typeIndex) {
            type_index_New = "2"
            filtrateIndex = "1"
        } else {
            type_index_New = "0"
            filtrateIndex = "0"
        }

        // Whatever the extras held, the first query and the first filter sync use "0" for order,
        // type and level.
        order_index = "0"
        type_index = "0"
        level_index = "0"

    }

    /**
     * The menu must be built first, because it assigns the list, header and reload views that
     * initListView, initLogic and onRefresh dereference with !!.
     */
    override fun initContent() {

        initDropDownMenuNew()
        initListView()
        onRefresh()


    }

    /**
     * Assigned by the load coroutine before its main-thread block runs. onResponse reads it to
     * merge purchase data.
     */
    lateinit var courseListData  : List<CourseNewFirst>
    internal var currentCourse: CourseNewFirst? = null
    /**
     * 下拉布局
     */
    internal var dropDownMenu: DropDownMenu? = null
    internal var view: View? = null
    internal lateinit var fragmentCoursePresenterCompl: FragmentCoursePresenterCompl
    private var filtrateView: FiltrateView? = null
    private var type_isjob_index: String? = null

    @SuppressLint("InflateParams")
    private fun initDropDownMenuNew() {

        // Tab 0 shows the incoming category title. If that title is empty, it falls back to the
        // default literal that headers starts with.
        if ("" != CourseTitle) { //  如果有新的分类title，就显示，没有就显示默认的


            headers[0] = CourseTitle

        } else {
            headers[0] = "全部类型"
        }
        val courseOneview = LayoutInflater.from(this)
            .inflate(R.layout.fragment_all_type, null)


        // The category panel is a fragment already in the layout. It receives the activity as both
        // listeners, plus the incoming positions and catalog ids.
        val allTypeView = supportFragmentManager.findFragmentById(R.id.drop_menu_two) as AllTypeView
        allTypeView.setListener(this, this, parentPos, childPos, parentCatalogId, catalogId)

        // popupViews must stay in the same order as headers: index 0 is the category panel and
        // index 1 is the filter panel.
        popupViews.add(courseOneview)



        filtrateView = FiltrateView(this, typeIndex)
        filtrateView!!.setListener(this)
        popupViews.add(filtrateView!!.filtrateView())



        // This inflated view becomes the menu's content area, holding the course list and the
        // no-result layout.
        val courseTwoview = LayoutInflater.from(this).inflate(R.layout.fragment_course_down, null)
        lv_courselist_down = courseTwoview.findViewById<View>(R.id.lv_courselist_down) as XListView

        val listHead =
            LayoutInflater.from(this).inflate(R.layout.fragment_list_header_view, null)!!
        tvFindCount = listHead.findViewById<View>(R.id.tv_find_count) as TextView
        tvCountBefore = listHead.findViewById<View>(R.id.tv_count_before) as TextView
        rlShowTotal = listHead.findViewById<View>(R.id.rl_show_total) as RelativeLayout

        // The count header stays hidden until a load returns at least one course.
        rlShowTotal!!.visibility = View.GONE

        lv_courselist_down!!.addHeaderView(listHead)
        tvFindCount!!.visibility = View.INVISIBLE


        ll_noresult_down = courseTwoview.findViewById<View>(R.id.ll_noresult_down) as LinearLayout
        btReload = courseTwoview.findViewById<View>(R.id.btn_reload) as Button

        dropDownMenu = findViewById(R.id.dropDownMenu)
        dropDownMenu!!.setDropDownMenu(headers.toList(), popupViews, courseTwoview)


        ibtnSearch = findViewById<View>(R.id.ibtn_search) as ImageButton

        ibtnSearch!!.visibility = View.VISIBLE

        mTvTitle = findViewById(R.id.tv_title)

        btn_back = findViewById(R.id.btn_back)

        // The top title is always the fixed literal. The category title only appears on tab 0.
        mTvTitle!!.text = "课程库"
    }

    lateinit var courseProductFileDetailsImpl : KGCCourseProductFileDetails
    /**
     * Each resume pushes the current level, type and pay values back into the filter panel.
     * Nothing happens before the menu and filter view exist.
     */
    override fun onResume() {
        super.onResume()
        if (dropDownMenu != null && filtrateView != null) {
            dropDownMenu!!.setFiltrateInitListener(
                filtrateView!!,
                level_index,
                type_index_New,
                typeIndex,
                payStr
            ) //点击外面条件更新
        }

    }

   override fun initLocation() {
      mLayoutUtil.drawViewLayout(btn_back, 0.088f, 0.05f, 0f, 0f)  //返回按钮

    }

    /**
     * Needs lv_courselist_down and btReload, which initDropDownMenuNew sets; run earlier, the !!
     * would throw.
     */
    override fun initLogic() {
        lv_courselist_down!!.onItemClickListener = this
        btReload!!.setOnClickListener(this)
        if (ibtnSearch != null) {
            ibtnSearch!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    openSearchActivity()
                }
            })
        }

    }



    override fun leftClick() {
        onBackPressed()
    }

    override fun rightClick() {

    }

    override fun rightImageButtonClick() {
        AppUtiles.openActivitySearchCourse()
    }

    private fun openSearchActivity() {
        AppUtiles.openActivitySearchCourse()
    }

    private var ll_noresult_down: LinearLayout? = null
    private var btReload: Button? = null

    /**
     * 下拉的课程列表
     */
    private var lv_courselist_down: XListView? = null

    /**
     * 主题相关内容集合
     */
    private var adapter: AdapterCourseListViewNew? = null
    internal var ibtnSearch: ImageButton? = null
    /**
     * Creates the data source that getCourseList queries, so it must run before the first
     * onRefresh. Pull-to-load is enabled and pull-to-refresh is disabled.
     */
    private fun initListView() {
        courseProductFileDetailsImpl = KGCCourseProductFileDetailsImpl()
        lv_courselist_down!!.visibility = View.VISIBLE
        lv_courselist_down!!.setPullLoadEnable(true)
        lv_courselist_down!!.setPullRefreshEnable(false) //关闭下拉刷新
    }





    internal var isFirstLoad = false
    /**
     * Loads using the current catalogId, level_index, type_index and payStr. Data access runs on
     * Dispatchers.IO and all view changes run back on Main.
     */
    private fun loadCourseList() {
        JLog.e("catalogId",catalogId)
        JLog.e("price",type_index)
        JLog.e("difficulty",level_index)
        JLog.e("payMethod",payStr)
        // Runs in the activity's MainScope, so onDestroy's cancel() stops a pending load before
        // its main-thread update.
        launch(Dispatchers.IO) {
            courseListData = getCourseList()
            withContext(Dispatchers.Main) {
                if (this@CourseClassificationDetailsActivityOne.courseListData.isNotEmpty()) {
                    // Each non-empty load makes a new adapter over the fresh list, replacing the
                    // previous one.
                    adapter = AdapterCourseListViewNew(
                        this@CourseClassificationDetailsActivityOne,
                        this@CourseClassificationDetailsActivityOne.courseListData
                    )
                    lv_courselist_down!!.adapter = adapter
                    lv_courselist_down!!.mFooterView.setState(3, "")
                    tvCountBefore!!.visibility = View.VISIBLE
                    tvFindCount!!.visibility = View.VISIBLE
                    rlShowTotal!!.visibility = View.VISIBLE
                    // Example: 12 results give "12" followed by the course-count suffix.
                    tvFindCount!!.text = this@CourseClassificationDetailsActivityOne.courseListData.size.toString() + "门课程"
                    ll_noresult_down!!.visibility = View.GONE
                    // Product ids are joined in list order, each followed by a comma (for example
                    // "a,b,"). onResponse relies on the reply coming back in that same order.
                    if (isConnect() && Constant.isLogin()) {
                        val stringBuffer = StringBuffer()
                        this@CourseClassificationDetailsActivityOne.courseListData.forEach {
                            stringBuffer.append(it.productId + ",")
                        }
                        this@CourseClassificationDetailsActivityOne.fragmentCoursePresenterCompl.getCoursePrinceData(
                            stringBuffer,
                            urlList
                        )
                    }
                } else {
                    ll_noresult_down!!.visibility = View.VISIBLE
                }
            } }
    }

    /**
     * Blocking read from the local store. It is only called from the IO coroutine in
     * loadCourseList.
     */
    fun getCourseList(): List<CourseNewFirst> = courseProductFileDetailsImpl.getCourseDetailData(
        catalogId,
        level_index,
        type_index,
        payStr)


    /**
     * 设置相关的筛选项
     */
    private fun setFilter() {
        // Does nothing until the views have been built.
        if (lv_courselist_down != null) {
            showOrHide(true)

            loadCourseList()
        }
    }

    /**
     * true shows the list and hides the no-result layout; false does the reverse.
     */
    private fun showOrHide(isShow: Boolean) {
        if (isShow) {
            ll_noresult_down!!.visibility = View.GONE
            lv_courselist_down!!.visibility = View.VISIBLE
        } else {
            ll_noresult_down!!.visibility = View.VISIBLE
            lv_courselist_down!!.visibility = View.GONE
        }
    }

    /**
     * Tap on a course row. Checks run in order: off-shelf state, then live type "1", then live
     * type "2", and only then the normal detail page.
     */
    override fun onItemClick(
        parent: AdapterView<*>, view: View, position: Int,
        id: Long
    ) {

        val data: CourseNewFirst
        // If a row's item is null or not a CourseNewFirst, the cast throws and the tap is ignored.
        try {

            data = parent.adapter?.getItem(position) as CourseNewFirst

        } catch (e: Exception) {
            return
        }

        // courseState is overwritten by onResponse from the server's status, so a course can
        // become blocked once purchase data arrives.
        if ("5" == data.courseState){
            ToastUtils.show("该课程已下架")
        return
        }

        if ("1" == data.isLive) {
            AppUtiles.openLiveDetaileActivity(data.productId,data.title,"课程库")
            return
        }
        if ("2" == data.isLive) {
            AppUtiles.toBrowser(data.liveUrl)
            return
        }

        // The chosen product id is stored in the application-wide field before the detail activity
        // starts.
        MyApplication.FRAGMENT_COURES_CID = data.productId
        JLog.e("课程的列表的课程id"," MyApplication.FRAGMENT_COURES_CID"+ MyApplication.FRAGMENT_COURES_CID)
        DataStatistics.onEventObjectNoUserLevel("contentClick", DataStatistics.setContentClickParam("技能课", data.title,"课程库"))
        val intent = Intent(this, ActivityCourseDetail::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("courseId", data.productId)
        intent.putExtra("courseName", data.title)
        // The price is sent as both beans and renewalPrice.
        intent.putExtra("beans", data.price)
        intent.putExtra("renewalPrice", data.price)
        intent.putExtra("pic", data.imgUrl)
        //来源页面
        intent.putExtra("sourcePage","课程库")
        startActivity(intent)

    }

    private val headers = arrayOf("全部类型", "筛选")
    private val popupViews = ArrayList<View>()
    private var tvFindCount: TextView? = null
    /**
     * 显示之前就是xxx门课程
     */
    private var tvCountBefore: TextView? = null
    private var rlShowTotal: RelativeLayout? = null

    private val urlList = arrayListOf<String>()
    /**
     * Reload button handler. It reloads only when a connection is present; otherwise it shows the
     * network-failure toast.
     */
    override fun onClick(v: View) {

        if (isConnect()) {
            showOrHide(true)

            loadCourseList()
        } else {
            ToastUtils.show(getString(R.string.netconnectfail))
        }
    }

    override fun onFailure() {

    }

    /**
     * Presenter callback for the price request made in loadCourseList. A non-OK code shows the
     * server's mas message and leaves the rows unchanged.
     */
    override fun <T> onResponse(entity: T) {

        if (entity != null) {

            val bean = entity as CourseProductModel
            if (Constant.OK != bean.code?.toInt()) {
                showToast(bean!!.mas)
                return
            } else {
                // Skipped when nothing has been loaded or no adapter exists yet.
                if (courseListData.isNotEmpty() && adapter != null) {

                    val length= bean.productList.size

                    // Fields are copied by index: productList[i] updates courseListData[i]. Buy
                    // status goes to status, expiry to expire, and server status to courseState;
                    // then the adapter is refreshed.
                    for (i in 0 until length) {
                        courseListData.get(i).status= bean.productList.get(i).buyStatus
                        courseListData.get(i).expire=  bean.productList.get(i).expiredOn
                        courseListData.get(i).courseState = bean.productList.get(i).status

                    }

                    adapter!!.setData(courseListData)


                    JLog.e("价格集合大小" + bean!!.productList.size)

                }
            }

        }
    }

    /**
     * Detaches the list and button listeners, then cancels the coroutine scope so a running load
     * does not touch destroyed views.
     */
    override fun onDestroy() {
        super.onDestroy()
        lv_courselist_down!!.setXListViewListener(null)
        lv_courselist_down!!.onItemClickListener = null
        btReload!!.setOnClickListener(null)
        cancel()
    }


    /**
     * Menu pick. postion 1 is the order, 2 the category and 3 the filter panel. payStr is taken as
     * given here; branch 3 then normalizes it.
     */
    override fun onItemClick(
        view: View, postion: Int, courseType: String, courseTopicid: String,
        parentName: String, parentId: String, payStr: String
    ) {

        this.payStr = payStr
        typeIndex = ""
        isChange = ""

        when (postion) {

            1 -> {
                clickIndex = "1"

                // "time" sets order "0" and "hot" sets "1", each with its own tab text. Anything
                // else sets "0" without changing the tab and logs an empty value.
                val orderType =
                    if ("time" == courseType) {
                        dropDownMenu!!.setTabText("最新")
                        order_index = "0"
                        "time"
                    } else if ("hot" == courseType) {
                        dropDownMenu!!.setTabText("最热")
                        order_index = "1"
                        "hot"
                    } else {
                        order_index = "0"
                        ""
                    }
                // While the incoming-type state holds, the filter view gets type "0" instead of
                // type_index_New.
                if ("1" == filtrateIndex && dropDownMenu != null) {
                    dropDownMenu!!.setFiltrateInitListener(
                        filtrateView,
                        level_index,
                        "0",
                        typeIndex,
                        this.payStr
                    ) //点击外面条件更新
                    dropDownMenu!!.closeMenu("1")
                } else {
                    dropDownMenu!!.setFiltrateInitListener(
                        filtrateView,
                        level_index,
                        type_index_New,
                        typeIndex,
                        this.payStr
                    )
                    dropDownMenu!!.closeMenu()
                }
                ActionRecord.getInstance().addAction("3", "kcg-sx", "").addParam("filterType", "order").addParam("filterVal", orderType).commit()
            }
            2 -> {
                clickIndex = "1"

                // The picked name becomes the tab text. When the pick is the "all" literal
                // (ignoring surrounding whitespace), the parent name is used instead.
                if ("全部" != courseType.trim { it <= ' ' }) {
                    dropDownMenu!!.setTabText(courseType)
                } else {
                    dropDownMenu!!.setTabText(parentName)
                }
                // The topic id wins unless it is empty or "0", then the parent id, else "".
                // Example: topic "0" with parent "7" gives catalogId "7".
                if ("" != courseTopicid && "0" != courseTopicid) {
                    catalogId = courseTopicid
                } else if ("" != parentId) {
                    catalogId = parentId
                } else {
                    catalogId = ""
                }
                if ("1" == filtrateIndex && dropDownMenu != null) {
                    dropDownMenu!!.setFiltrateInitListener(
                        filtrateView,
                        level_index,
                        "0",
                        typeIndex,
                        this.payStr
                    ) //点击外面条件更新
                    dropDownMenu!!.closeMenu("1")
                } else {
                    dropDownMenu!!.setFiltrateInitListener(
                        filtrateView,
                        level_index,
                        type_index_New,
                        typeIndex,
                        this.payStr
                    )
                    dropDownMenu!!.closeMenu()
                }
                ActionRecord.getInstance().addAction("3", "kcg-sx", "").addParam("filterType", "catalogId").addParam("filterVal", courseTopicid + "").commit()
            }
            3 -> {
                // A filter-panel pick ends the incoming-type state, so later order and category
                // picks use type_index_New.
                filtrateIndex = "0"
                // In this branch, courseType carries the level. Trimmed "1" to "4" are kept;
                // anything else, including blank, becomes "0" and logs "".
                val levelType =
                    if ("" != courseType.trim { it <= ' ' }) {
                        if ("1" == courseType.trim { it <= ' ' }) {
                            level_index = "1"
                            "1"
                        } else if ("2" == courseType.trim { it <= ' ' }) {
                            level_index = "2"
                            "2"
                        } else if ("3" == courseType.trim { it <= ' ' }) {
                            level_index = "3"
                            "3"
                        } else if ("4" == courseType.trim { it <= ' ' }) {
                            level_index = "4"
                            "4"
                        } else {
                            level_index = "0"
                            ""
                        }

                    } else {
                        level_index = "0"
                        ""
                    }
                ActionRecord.getInstance().addAction("3", "kcg-sx", "").addParam("filterType", "level").addParam("filterVal", levelType).commit()
                // In this branch, courseTopicid carries the type. Trimmed "1" or "2" set both type
                // fields; anything else sets both to "0".
                val courseTypeType =
                    if ("" != courseTopicid.trim { it <= ' ' }) {
                        if ("1" == courseTopicid.trim { it <= ' ' }) {
                            type_index = "1"
                            type_index_New = "1"
                            "1"
                        } else if ("2" == courseTopicid.trim { it <= ' ' }) {
                            type_index = "2"
                            type_index_New = "2"
                            "2"
                        } else {
                            type_index = "0"
                            type_index_New = "0"
                            ""
                        }

                    } else {
                        type_index = "0"
                        type_index_New = "0"
                        ""
                    }
                // Trimmed "1", "2" or "3" are stored trimmed, and blank becomes "3". Example: " 2
                // " becomes "2". Other values keep what was assigned at the top of this method.
                if ("" != payStr.trim { it <= ' ' }) {
                    if ("3" == payStr.trim { it <= ' ' }) {
                        this.payStr = "3"
                    } else if ("2" == payStr.trim { it <= ' ' }) {
                        this.payStr = "2"
                    } else if ("1" == payStr.trim { it <= ' ' }) {
                        this.payStr = "1"
                    }
                } else {
                    this.payStr = "3"
                }
                ActionRecord.getInstance().addAction("3", "kcg-sx", "").addParam("filterType", "type").addParam("filterVal", courseTypeType).commit()
                // The filter view and menu are synced only if both exist.
                if (filtrateView != null && dropDownMenu != null) {
                    dropDownMenu!!.setFiltrateInitListener(
                        filtrateView!!,
                        level_index,
                        type_index_New,
                        typeIndex,
                        this.payStr
                    )
                    dropDownMenu!!.closeMenu()
                }
            }

        }
        // Every pick, including an unmatched postion, ends in a reload.
        onRefresh()
    }

    /**
     * Reloads the list, then logs a refresh action with the current catalog, order, type and
     * level.
     */
    fun onRefresh() {
        setFilter()
        val json = ActionRecord.getInstance().addAction("3", "HeaderRefresh", "")
        addFilterParam(json, catalogId, order_index, type_index, level_index).commit()
    }

    /**
     * Type and level "0" are logged as "", and any other value is logged unchanged.
     */
    private fun addFilterParam(json: ActionRecord, catalogueId: String, orderKey: String, typeKey: String, levelKey: String): ActionRecord {
        json.addParam("catalogId", catalogueId)
        // Order "0" logs as "time" and "1" as "hot". Any other value logs "".
        json.addParam("order", if ("0" == orderKey) "time" else if ("1" == orderKey) "hot" else "")
        json.addParam("type", if ("0" == typeKey) "" else typeKey)
        json.addParam("level", if ("0" == levelKey) "" else levelKey)
        return json
    }



}

/*
 * Shows a paged list of series courses for one category, with a drop-down popup for picking
 * another category and reloading. initHead reads the intent extras and wires the title bar.
 * initContent creates MoreProfessionCompl and calls getData, which fetches a page on the IO
 * dispatcher, then on the main thread stores it in courseList and calls setData to build or extend
 * the adapter. When connected and logged in, getData then sends the page's course ids for a
 * follow-up request, and onResponse merges a CourseProductModel reply into productListBeanArray.
 * Picking a category in the popup updates categoryId, categoryName and checkPos and calls
 * onRefresh, which resets paging and clears the accumulated products.
 */
package com.teltevel.courseworks.index.more

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.teltevel.courseworks.R
import com.teltevel.courseworks.adapter.AdapterCategoryItem
import com.teltevel.courseworks.base.BaseScrollActivity
import com.teltevel.courseworks.callback.ItemOnclickListener
import com.teltevel.courseworks.course.model.CourseProductModel
import com.teltevel.courseworks.entity.Catagory
import com.teltevel.courseworks.entity.Course
import com.teltevel.courseworks.index.adapter.FreeCourseRVAdapter
import com.teltevel.courseworks.utils.AppUtiles
import com.teltevel.courseworks.utils.Constant
import com.teltevel.courseworks.widget.PopupWindow.CommonPopupWindow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.crosswall.photo.pick.common.widget.StateLayout

/**
 * The activity is its own CoroutineScope through MainScope, so coroutines launched here are tied
 * to it until onDestroy cancels the scope.
 */
class MoreSeriseCourseActivity : BaseScrollActivity<FreeCourseRVAdapter, Course>(R.layout.activity_more_course_list), CommonPopupWindow.ViewInterface, CoroutineScope by MainScope() {
    var moreProfessionCompl: MoreProfessionCompl? = null
    var categoryId: String? = null
    private var categoryName: String? = null
    private var adapterCategoryItem: AdapterCategoryItem? = null
    private var courseLibraryLevelOneData: List<Catagory>? = null
    var courseList: List<Course>? = null
    private var adapter: FreeCourseRVAdapter? = null
    private var commonPopupWindow: CommonPopupWindow? = null
    private var tvPayAll: TextView? = null
    private var tvPayCash: TextView? = null
    private var tvPayK: TextView? = null
    private var btnPaySure: Button? = null
    private var checkPos = -1  //当前选中的分类位置
    /**
     * Holds the latest page load so getData can cancel it before starting another, which keeps an
     * older response from overwriting courseList after a category change.
     */
    private var loadJob: Job? = null

    internal var tvTitle: TextView? = null
    internal var tvFiltrate: TextView? = null
    internal var title_bg: RelativeLayout? = null
    internal var btn_share: Button? = null
    override fun initHead() {
        super.initHead()
        categoryId = intent.getStringExtra("CategoryId")
        categoryName = intent.getStringExtra("CategoryName")
        // -1 is the default when the caller passes no selected position.
        checkPos = intent.getIntExtra("SelePos", -1)
        // If the extra is absent, the cast to a nullable list yields null, and the popup's
        // category adapter receives null.
        courseLibraryLevelOneData = intent.getSerializableExtra("courseLibraryLevelOneData") as ArrayList<Catagory>?
        tvTitle = findViewById(R.id.tv_title)
        tvFiltrate = findViewById(R.id.tv_filtrate)
        btn_share = findViewById(R.id.btn_share)
        title_bg = findViewById(R.id.title_bg)
        btn_share!!.setBackgroundResource(R.drawable.shai_xuan_nomal)
        // A null or empty name falls back to a generic title here, but setData later rewrites the
        // title with its own fallback text.
        if (categoryName == null || "".equals(categoryName!!, ignoreCase = true)) {
            tvTitle!!.text = "全部系列课程"
        } else {
            tvTitle!!.text = categoryName
        }
        // The filter icon is resized to a dp_15 square, and both it and tvFiltrate open the same
        // popup.
        val params = btn_share!!.layoutParams as RelativeLayout.LayoutParams
        params.height = resources.getDimensionPixelOffset(R.dimen.dp_15)
        params.width = resources.getDimensionPixelOffset(R.dimen.dp_15)
        btn_share!!.layoutParams = params
        btn_share!!.visibility = View.VISIBLE
        tvFiltrate!!.visibility = View.VISIBLE
        tvFiltrate!!.setOnClickListener { showDownPop(btn_share) }
        btn_share!!.setOnClickListener { showDownPop(btn_share) }
    }

    /**
     * 弹出分类筛选窗口，已显示时不重复弹出
     * @param view
     */
    fun showDownPop(view: View?) {
        // A second tap while the popup is open is ignored; otherwise each call builds a fresh
        // window from item_catogery_list, anchored below title_bg.
        if (commonPopupWindow != null && commonPopupWindow!!.isShowing) return
        commonPopupWindow = CommonPopupWindow.Builder(this).setView(R.layout.item_catogery_list).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setViewOnclickListener(this).setOutsideTouchable(true).create()
        commonPopupWindow!!.showAsDropDown(title_bg)

    }

    override fun initContent() {
        // Starting at page 1 in refresh mode makes setData treat the first result as a fresh list,
        // so an empty first page shows the empty state.
        page = 1
        isRefresh = true
        moreProfessionCompl = MoreProfessionCompl(this)
        getData()
    }

    /**
     * Requires courseList to be set first, as getData does before calling it.
     */
    fun setData() {
        if (categoryName != null && categoryName != "") {
            tvTitle!!.text = categoryName
        } else {
            tvTitle!!.text = "系列课程"
        }
        if (isRefresh) {
            // Only a refresh shows the "no courses" state and stops; an empty later page falls
            // through to loadMoreEnd instead.
            if (courseList!!.isEmpty()) {
                rlState.setButtonBgTranSparency()
                rlState.setErrorTex("暂无课程")
                rlState.showErrorView()
                return
            }
        }
        rlState.hideErrorView()
        // The first non-empty result creates the adapter and attaches the divider and linear
        // layout manager once; later results go through the else branch.
        if (adapter == null) {
            adapter = FreeCourseRVAdapter(R.layout.item_course_list, courseList)
            rv.adapter = adapter
            rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
            super.initLinearLayoutManager()
        } else {
            // For page 3 returning zero items, loadMoreEnd marks the list as finished; a non-empty
            // page is handed to the base class addData.
            if (courseList!!.isEmpty()) {
                adapter!!.loadMoreEnd()
            } else {
                addData(courseList)
            }

        }
    }

    override fun getAdapter(): FreeCourseRVAdapter? {
        return adapter
    }

    override fun getStateLayout(): StateLayout {
        return rlState
    }

    override fun getData() {
        if (moreProfessionCompl != null) {
            loadJob?.cancel()
            // page and categoryId are read when the coroutine runs, so they reflect whatever
            // onRefresh or paging set just before.
            loadJob = launch(Dispatchers.IO) {
                val list = moreProfessionCompl!!.getListData(categoryId, page)
                withContext(Dispatchers.Main) {
                    courseList = list
                    setData()
                    // For courses with ids 12 and 15 this builds "12,15," with a trailing comma,
                    // and it is sent with urlList only when the page had at least one course.
                    if (isConnect && Constant.isLogin()) {
                        val idsList = StringBuffer()
                        for (i in courseList!!) {
                            idsList.append(i.id).append(",")
                        }
                        if (idsList.isNotEmpty()) {
                            // The progress dialog opened here is closed at the start of
                            // onResponse.
                            showProgressDialog()
                            moreProfessionCompl!!.getMoreProfessionCourseData(idsList, urlList)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resetting page, refresh and load-more flags makes the next getData behave like a first load.
     */
    override fun onRefresh() {
        page = 1
        isRefresh = true
        isLoadMore = false
        //清空本地商品列表
        productListBeanArray.clear()
        getData()
    }

    override fun onFailure() {}

    /**
     * 价格返回
     * @param t
     */
    override fun <T> onResponse(t: T?) {
        // The progress dialog and error view are cleared before the null check, so even a null
        // reply removes them.
        super.onResponse(t)
        closeProgressDialog()
        rlState.hideErrorView()
        t ?: return
        val courseProductModel = t as CourseProductModel?
        val code = courseProductModel!!.code
        // code is converted to an Int and compared with Constant.OK; any other value shows the
        // message in mas as a toast.
        if (code != null && Constant.OK == code.toInt()) {
            val productList = courseProductModel.productList
            // Items are appended in reverse, so a reply of [a, b, c] adds c, b, a after the
            // products already held from earlier pages.
            for (i in productList!!.indices.reversed()) {
                productListBeanArray.add(productList[i])
            }
            // The whole accumulated array is handed to the adapter, not only this reply's items.
            adapter!!.setData(productListBeanArray)

        } else {
            showToast(courseProductModel.mas)
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Opens the related-course screen using the tapped course's id.
        val course = adapter.getItem(position) as Course?
        AppUtiles.toRelativeCourseActivity(course!!.id, "更多课程")
    }

    override fun reloadData() {
        // A reload from the state layout behaves exactly like pull-to-refresh.
        onRefresh()
    }

    val urlList = ArrayList<String>()
    //商品集合
    private val productListBeanArray = ArrayList<CourseProductModel.ProductListBean>()

    /**
     * Acts only on the popup layout; it binds the three tab views, the confirm button and a
     * three-column category grid each time a popup is built.
     */
    override fun getChildView(view: View, layoutResId: Int) {
        if (layoutResId == R.layout.item_catogery_list) {
            tvPayAll = view.findViewById<View>(R.id.tv_pay_all) as TextView
            tvPayCash = view.findViewById<View>(R.id.tv_pay_cash) as TextView
            tvPayK = view.findViewById<View>(R.id.tv_pay_k) as TextView
            btnPaySure = view.findViewById<View>(R.id.btn_pay_sure) as Button
            rvCategoryList = view.findViewById<View>(R.id.rv_category_list) as RecyclerView
            val manager = GridLayoutManager(this, 3)
            rvCategoryList!!.layoutManager = manager
            initRecyclerView(view)
            // "All" starts highlighted on every new popup; each tap below restyles the three views
            // so the tapped one is green with white text and the other two bordered.
            tvPayAll!!.setBackgroundResource(R.drawable.bg_round_green_new)
            tvPayAll!!.setTextColor(resources.getColor(R.color.white))
            tvPayCash!!.setBackgroundResource(R.drawable.bg_round_border_green10)
            tvPayCash!!.setTextColor(resources.getColor(R.color.list_header_text))
            tvPayK!!.setBackgroundResource(R.drawable.bg_round_border_green10)
            tvPayK!!.setTextColor(resources.getColor(R.color.list_header_text))
            tvPayAll!!.setOnClickListener {
                tvPayAll!!.setBackgroundResource(R.drawable.bg_round_green_new)
                tvPayAll!!.setTextColor(resources.getColor(R.color.white))
                tvPayCash!!.setBackgroundResource(R.drawable.bg_round_border_green10)
                tvPayCash!!.setTextColor(resources.getColor(R.color.list_header_text))
                tvPayK!!.setBackgroundResource(R.drawable.bg_round_border_green10)
                tvPayK!!.setTextColor(resources.getColor(R.color.list_header_text))

            }
            tvPayCash!!.setOnClickListener {
                tvPayCash!!.setBackgroundResource(R.drawable.bg_round_green_new)
                tvPayCash!!.setTextColor(resources.getColor(R.color.white))
                tvPayAll!!.setBackgroundResource(R.drawable.bg_round_border_green10)
                tvPayAll!!.setTextColor(resources.getColor(R.color.list_header_text))
                tvPayK!!.setBackgroundResource(R.drawable.bg_round_border_green10)
                tvPayK!!.setTextColor(resources.getColor(R.color.list_header_text))
            }
            tvPayK!!.setOnClickListener {
                tvPayK!!.setBackgroundResource(R.drawable.bg_round_green_new)
                tvPayK!!.setTextColor(resources.getColor(R.color.white))
                tvPayAll!!.setBackgroundResource(R.drawable.bg_round_border_green10)
                tvPayAll!!.setTextColor(resources.getColor(R.color.list_header_text))
                tvPayCash!!.setBackgroundResource(R.drawable.bg_round_border_green10)
                tvPayCash!!.setTextColor(resources.getColor(R.color.list_header_text))
            }
            // Confirm shows the refresh spinner, reloads with the current category and closes the
            // popup.
            btnPaySure!!.setOnClickListener {
                sw?.isRefreshing = true
                onRefresh()
                commonPopupWindow?.dismiss()
            }
        }
    }

    private var rvCategoryList: RecyclerView? = null
    /**
     * 初始化分类
     */
    fun initRecyclerView(view: View) {

        // checkPos seeds the highlighted item, so a reopened popup marks the last chosen category.
        adapterCategoryItem = AdapterCategoryItem(this, courseLibraryLevelOneData, checkPos)
        rvCategoryList?.adapter = adapterCategoryItem
        adapterCategoryItem!!.setOnItemClickListener(object : ItemOnclickListener {
            override fun onItemClick(view: View, i: Int) {
                val catagory = courseLibraryLevelOneData!![i]
                // Position 0 is the "all" entry and maps to the id "-99" rather than its
                // catalogId.
                if (i == 0) {
                    // 如果是全部,点击重置catagoryId
                    categoryId = "-99"
                } else {
                    // 重新返回catagoryId
                    categoryId = catagory.catalogId
                }
                //两处都要重新赋值
                categoryName = catagory.name
                // Both the adapter's check mark and checkPos are updated, since the next popup
                // builds a new adapter from checkPos.
                adapterCategoryItem!!.setCheck(i)
                checkPos = i
                //将所有数据重置
                onRefresh()
                commonPopupWindow!!.dismiss()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any pending load so its main-thread block cannot call setData
        // after the views are destroyed.
        cancel()
    }

}

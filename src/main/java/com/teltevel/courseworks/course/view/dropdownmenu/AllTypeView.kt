/*
 * Shows a two-pane category picker: a left list of level-one categories and a right two-column
 * grid of the level-two categories under the selected one. It reports a chosen level-two entry to
 * a MyItemClickListener. setListener seeds the starting positions and ids, onActivityCreated
 * builds the views, and initData loads the left list on Dispatchers.IO before showSecMenuByPos
 * fills the right grid on the main thread. Left clicks go through onItemClick back into
 * showSecMenuByPos, and right clicks go through onRightItemClick, which highlights and forwards
 * the entry. Selection state lives in shared fields, and all coroutines run in MainScope, which is
 * cancelled in onDestroy.
 */
package com.teltevel.courseworks.course.view.dropdownmenu

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.teltevel.courseworks.R
import com.teltevel.courseworks.course.adapter.CourseFragmentAdapter
import com.teltevel.courseworks.course.adapter.CourseItemRightAdapter
import com.teltevel.courseworks.course.adapter.GridSpacingItemDecoration
import com.teltevel.courseworks.course.view.activity.CourseClassificationDetailsActivityOne
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLeveTwoImpl
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLevelOneImpl
import com.teltevel.courseworks.entity.Catagory
import com.teltevel.courseworks.utils.DensityUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description: 详细分类 style =2
 */
class AllTypeView : Fragment(), BaseQuickAdapter.OnItemClickListener, RightItemClickListener, CoroutineScope by MainScope() {

    /**
     * Right-grid position of the last right click. It stays 0 until a right click and is set to -1
     * when left row 0 is clicked; together with noewParentPos == -1, a value of 0 means nothing
     * has been picked on the right yet.
     */
    internal var childPostion = 0

    internal var context: Context? = null
    var rvRight: RecyclerView? = null
    var rvLeft: RecyclerView? = null
    internal var mcourseFragmentAdapter: CourseFragmentAdapter? = null
    internal var courseItemAdapter: CourseItemRightAdapter? = null
    lateinit var kgcCourseLibraryLeveTwo: KGCCourseLibraryLeveTwoImpl

    lateinit var courseLibraryLevelOneData: List<Catagory>//一级数据
    /**
     * Left row whose grid is shown. A value of -5 means both a parent and a child id were passed
     * in, so no row is preselected and showSecMenuByPos returns at once.
     */
    internal var imgClickPos = 0//点击图片 item 位置
    internal var parentPos: String? = "0"
    internal var childPos = "0"
    /**
     * Left row of the last right click, and -1 until then. Row 0 never updates it, and a right
     * click made in the -5 state stores -5.
     */
    internal var noewParentPos = -1
    /**
     * Child position highlighted when a left row other than parentPos + 1 is shown before any
     * right click; onItemClick sets it to "-2" in that case.
     */
    internal var preChildPos = "0"
    private var parentCatalogId = ""
    private var catalogPreId = ""
    private var childId = ""
    private var parentNowId = ""

    private lateinit var manager: GridLayoutManager
    private var listener: MyItemClickListener? = null
    /**
     * Lets showSecMenuByPos skip child highlighting on its first run, the one started by initData.
     */
    internal var isFirstLoad = true

    //为 fragment 设置点击监听
    fun setListener(
        listener: MyItemClickListener, courseClassificationDetailsActivityOne: CourseClassificationDetailsActivityOne, parentPos: String?
        , childPos: String, parentCatalogId: String
        , catalogId: String
    ) {
        // Must run before onActivityCreated for these values to reach initData; this context is
        // replaced by the activity in onCreateView. A non-numeric parentPos makes parseInt throw
        // NumberFormatException.
        this.context = courseClassificationDetailsActivityOne
        this.listener = listener
        this.parentPos = parentPos
        if (parentPos != null && "" != parentPos)
            imgClickPos = Integer.parseInt(parentPos)
        this.childPos = childPos
        this.parentCatalogId = parentCatalogId
        parentNowId = parentCatalogId
        this.catalogPreId = catalogId
        childId = catalogId
        // Both ids together outrank parentPos: for example, parentCatalogId "12" with catalogId
        // "34" gives imgClickPos -5 whatever parentPos holds.
        if (this.parentCatalogId != null && "" != this.parentCatalogId
            && catalogId != null && "" != catalogId
        ) {
            imgClickPos = -5
        } else if (parentPos != null && "" != parentPos)
            imgClickPos = Integer.parseInt(parentPos)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_course_dropmenu2, container, false)
        context = activity
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        rvLeft = view?.findViewById(R.id.rv_course_left_dropMenu) as RecyclerView?
        rvRight = view?.findViewById(R.id.rv_course_right_dropMenu) as RecyclerView?
        manager = GridLayoutManager(activity, 2)
        rvLeft!!.setHasFixedSize(true)
        rvRight!!.setHasFixedSize(true)
        rvRight!!.layoutManager = manager
        // Grid gaps are given in dp and converted to pixels for the item decoration.
        val spacing = DensityUtil.dip2px(activity!!, 13f)
        val lineInterval = DensityUtil.dip2px(activity!!, 7f)
        rvRight!!.addItemDecoration(
            GridSpacingItemDecoration(spacing, lineInterval)
        )

        rvLeft!!.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        initData()
    }

    private fun initData() {
        kgcCourseLibraryLeveTwo = KGCCourseLibraryLeveTwoImpl()
        val kgcCourseLibraryLevelOne = KGCCourseLibraryLevelOneImpl()
        // The left adapter is built only after the IO load, and showSecMenuByPos must follow it
        // because it indexes courseLibraryLevelOneData.
        launch(Dispatchers.IO) {
            courseLibraryLevelOneData = getLeftCourseData(kgcCourseLibraryLevelOne)
            withContext(Dispatchers.Main) {
                mcourseFragmentAdapter =
                    CourseFragmentAdapter(R.layout.item_prince_rv, courseLibraryLevelOneData)
                rvLeft!!.adapter = mcourseFragmentAdapter
                mcourseFragmentAdapter!!.setOnItemClickListener(this@AllTypeView)
                showSecMenuByPos(imgClickPos)
            }
        }
    }

    /**
     * 获取一级课程目录数据
     */
    suspend fun getLeftCourseData(kgcCourseLibraryLevelOne: KGCCourseLibraryLevelOneImpl): List<Catagory> {
        return kgcCourseLibraryLevelOne.getCourseLibraryLevelOneData()
    }

    internal fun showSecMenuByPos(pos: Int) {
        if (pos < 0) return
        // Read on the calling thread before launching; pos past the end of the left list throws
        // IndexOutOfBoundsException.
        val caid = courseLibraryLevelOneData[pos].catalogId
        launch(Dispatchers.IO) {
            val list = getRightCourseData(caid)
            withContext(Dispatchers.Main) {
                courseItemAdapter = CourseItemRightAdapter(list, context)
                courseItemAdapter!!.setListener(this@AllTypeView)
                rvRight!!.adapter = courseItemAdapter
                mcourseFragmentAdapter!!.notifyDataPosition(pos)
                //首次加载
                if (isFirstLoad) {
                    isFirstLoad = false
                    return@withContext
                }
                // Before any right click, with parentPos "2": pos 3 gives 2 + 1 == 3, so the
                // passed childPos is highlighted, while pos 4 highlights preChildPos, which
                // onItemClick has set to "-2".
                if (noewParentPos == -1 && childPostion == 0) {
                    if (parentPos != null && "" != parentPos) {
                        if (Integer.parseInt(parentPos!!) + 1 != pos) {
                            courseItemAdapter!!.notifyDataPostion(Integer.parseInt(preChildPos))
                            return@withContext
                        }
                    }
                    //按传入的子目录位置定位
                    courseItemAdapter!!.notifyDataPostion(Integer.parseInt(childPos))
                } else if (noewParentPos == pos) {
                    courseItemAdapter!!.notifyDataPostion(childPostion)
                }
            }
        }
    }

    /**
     * 获取二级课程目录数据
     */
    suspend fun getRightCourseData(caid: String?): List<Catagory> {
        // A null caid reaches !! and throws NullPointerException.
        return caid?.let {
            kgcCourseLibraryLeveTwo.getCourseLibraryLevelTwoData(
                it
            )
        }!!
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        imgClickPos = position
        if (noewParentPos == -1 && childPostion == 0) {
            //点击的一级目录与传入的不同时，子目录位置设为-2
            if (parentPos != null && "" != parentPos) {
                // Uses the same +1 offset between parentPos and list rows as showSecMenuByPos.
                if (Integer.parseInt(parentPos!!) + 1 != position)
                    preChildPos = "-2"
            }
        }
        //点击第一项时重置子目录位置
        if (imgClickPos == 0) {
            // With -1, the childPostion == 0 test fails, so the before-any-right-click branches
            // stop applying here and in showSecMenuByPos.
            childPostion = -1
        }

        parentCatalogId = ""
        // Any left click also replaces the -5 state of imgClickPos with a real row.
        showSecMenuByPos(position)
    }

    /**
     * 二级目录点击事件
     */
    override fun onRightItemClick(view: View, postion: Int, string: String, str_CatalogId: String?) {
        var level: String?
        var planId: String?//被点击的目录 id
        var stringName = ""
        //进入前一级目录id不为空
        if (imgClickPos == -5) {
            level = parentNowId
            planId = if ("全部" == string) parentNowId else str_CatalogId
            for (i in 0 until courseLibraryLevelOneData!!.size) {
                if (level == courseLibraryLevelOneData!![i].catalogId) {
                    stringName = courseLibraryLevelOneData!![i].getName()
                    break
                }
            }
        } else {
            // Otherwise the level and name come from the left row currently shown.
            level = courseLibraryLevelOneData!![imgClickPos].catalogId
            stringName = courseLibraryLevelOneData!![imgClickPos].getName()
            planId = str_CatalogId
        }

        if (imgClickPos != 0)
            noewParentPos = imgClickPos
        childPostion = postion
        if (courseItemAdapter != null) {
            // Picking the id passed to setListener again re-highlights it by childId. Any other
            // pick clears the passed ids, so later picks are highlighted by position.
            if (planId == catalogPreId) {
                courseItemAdapter!!.notifyDataById(childId, -5)
            } else {
                //点击了其他目录，清空传入的目录 id
                catalogPreId = ""
                parentCatalogId = ""
                courseItemAdapter!!.notifyDataPostion(postion)
            }
        }
        // listener is only set by setListener, so a right click without that call throws here; 2
        // and "3" are passed through as fixed values.
        listener!!.onItemClick(
            view, 2, string, planId, stringName
            , level, "3"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope stops pending loads from touching views after the fragment is
        // destroyed.
        cancel()
    }

}

/*
 * Binds each series-course row on the home index. Each row shows a cover image, a title, a price
 * or purchase label and a horizontal sub-list that can be folded away. On every bind, a coroutine
 * in the adapter's MainScope fetches the series' course list on the IO dispatcher through
 * KGCCourseProductFileSeriesImpl. It then switches to Main to attach an
 * IndexSeriesTabArrowListAdapter, passing on cat1Name, cat2Name and the series title. A tap on the
 * cover opens the related-course screen and logs a statistics event, and a tap on the arrow area
 * rotates the arrow and shows or hides the sub-list.
 */
package com.teltevel.courseworks.index.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teltevel.courseworks.MyApplication
import com.teltevel.courseworks.R
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileSeriesImpl
import com.teltevel.courseworks.index.enty.IndexContentListEnty
import com.teltevel.courseworks.utils.AppUtiles
import com.teltevel.courseworks.utils.DataStatistics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The adapter implements CoroutineScope by delegating to MainScope, so the launch calls made while
 * binding use a main-dispatcher scope held by this adapter.
 */
class IndexSeriesTabListAdapter(layoutResId: Int, data: List<IndexContentListEnty.TwolistBean.SerieslistBean>,
                                var cat1Name: String, var cat2Name: String) :
        BaseQuickAdapter<IndexContentListEnty.TwolistBean.SerieslistBean, BaseViewHolder>(layoutResId, data),
        CoroutineScope by MainScope() {

    /**
     * One loader is created per adapter and shared by every row's fetch.
     */
    internal var courseDetailData: KGCCourseProductFileSeriesImpl = KGCCourseProductFileSeriesImpl()

    /**
     * BaseQuickAdapter calls this each time a row is bound, including recycled rows, so all the
     * setup in initData repeats on every bind.
     */
    override fun convert(helper: BaseViewHolder, item: IndexContentListEnty.TwolistBean.SerieslistBean) {

        initData(helper, item)

    }

    private fun initData(helper: BaseViewHolder, item: IndexContentListEnty.TwolistBean.SerieslistBean) {
        var ivSeriesRightArrow: ImageView = helper.getView(R.id.iv_series_right_arrow)
        var rvArrowMore: RecyclerView = helper.getView(R.id.rv_arrow_more)

            // The layout manager is built from the application instance rather than from the row's
            // context.
            val manager = LinearLayoutManager(MyApplication.getInstance())
            //设置RecyclerView 布局
            manager.orientation = LinearLayoutManager.HORIZONTAL
            rvArrowMore.layoutManager = manager
            rvArrowMore.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            // 在 IO 线程加载系列课列表，回到主线程设置子列表
            // The sub-list is tagged with the item it is loaded for, so a row bound again for
            // another item before the load ends does not get this item's list.
            rvArrowMore.tag = item
            launch(Dispatchers.IO) {

                // This runs on the IO dispatcher, and the series id is passed as a string. The
                // result may be null.
                var seriesCourseList = courseDetailData.getCourseDetailData(item.id.toString())

                withContext(Dispatchers.Main) {
                    // A null or empty result attaches nothing, so the sub-list keeps any adapter
                    // it was given earlier.
                    if (rvArrowMore.tag == item && seriesCourseList != null && seriesCourseList!!.isNotEmpty()) {
                        val indexTabSeriesArrowListAdapter = IndexSeriesTabArrowListAdapter(R.layout.item_index_tab_series_arrow_rv, seriesCourseList, cat1Name, cat2Name,item.title)
                        rvArrowMore.setAdapter(indexTabSeriesArrowListAdapter)
                    }
                }
                cancel()
            }

        var ivLiveIcon = helper.getView<ImageView>(R.id.iv_live_Icon)
        Glide.with(mContext)
                .load(item.image)
                .placeholder(R.drawable.gradle_defout)
                .into(ivLiveIcon)
        helper.setText(R.id.tv_series_title, item.title)
        // With buyStatus "0", a price of "0" or "0.00" shows the free label. Any other price is
        // prefixed with ¥, so "9.9" shows "¥9.9" and "0.0" shows "¥0.0".
        if (item.buyStatus == "0") {
            if (item.price == "0" || item.price == "0.00") {
                helper.setText(R.id.tv_series_pries, "免费 ")
            } else {
                helper.setText(R.id.tv_series_pries, "¥" + item.price)
            }
        } else when (item.buyStatus) {
            "1" -> {
                helper.setText(R.id.tv_series_pries, "已购买")
            }
            "-1" -> {
                helper.setText(R.id.tv_series_pries, "已过期")
            }
        }


        // The cover tap passes the series id and the source "首页" to the related-course screen,
        // then logs a contentClick tagged "系列课" with the series title.
        helper.setOnClickListener(R.id.iv_live_Icon, View.OnClickListener {
            //行为统计
            AppUtiles.toRelativeCourseActivity(item.id.toString(), "首页")
            DataStatistics.onEventObjectNoUserLevel("contentClick", DataStatistics.setContentClickParam("系列课", item.title, "首页"))
        })
        //点击了展开icon
        helper.setOnClickListener(R.id.rl_arrow, View.OnClickListener {
            // Each tap adds 180 degrees, so the arrow alternates between two directions while the
            // sub-list visibility flips on the same tap.
            ivSeriesRightArrow!!.setRotation(ivSeriesRightArrow!!.getRotation() + 180);
            if (rvArrowMore.visibility == View.VISIBLE) {
                DataStatistics.onEventObject("Um_Event_ModularClick", DataStatistics.setModularClickParam("首页系列课展开", "首页"))
                rvArrowMore.visibility = View.GONE
            } else {
                DataStatistics.onEventObject("Um_Event_ModularClick", DataStatistics.setModularClickParam("首页系列课收起", "首页"))
                rvArrowMore.visibility = View.VISIBLE
            }
        })
    }
}

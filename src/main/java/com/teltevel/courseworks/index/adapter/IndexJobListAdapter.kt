/*
 * Binds job course entries to rows by loading each entry's image into the icon view, and sets no
 * text on the row. Tapping the icon copies the entry's fields into a Course. It then opens the job
 * class detail screen with the course id, "0" and the "首页" source label, and logs a "contentClick"
 * statistics event with the entry's title.
 */
package com.teltevel.courseworks.index.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teltevel.courseworks.R
import com.teltevel.courseworks.entity.Course
import com.teltevel.courseworks.index.enty.IndexContentListEnty
import com.teltevel.courseworks.utils.AppUtiles
import com.teltevel.courseworks.utils.DataStatistics

class IndexJobListAdapter(
    layoutResId: Int,
    data: List<IndexContentListEnty.TwolistBean.JoblistBean>,
    var cat1Name: String, var cat2Name: String
) :
    BaseQuickAdapter<IndexContentListEnty.TwolistBean.JoblistBean,
            BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: IndexContentListEnty.TwolistBean.JoblistBean) {
        initData(helper, item)
    }

    private fun initData(
        helper: BaseViewHolder,
        item: IndexContentListEnty.TwolistBean.JoblistBean
    ) {
        // The image and the click listener are both set on each bind, so a recycled icon shows and
        // opens the current entry.
        Glide.with(this.mContext).load(item.image).placeholder(R.drawable.gradle_defout)
            .into((helper.getView(R.id.iv_live_Icon) as ImageView))
        (helper.getView(R.id.iv_live_Icon) as ImageView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val course = Course()
                    course.title = item.title
                    // The numeric id is turned into a string, since the detail screen call below
                    // takes the id as text.
                    course.id = item.id.toString()
                    course.beans = item.price
                    course.renewalprice = item.renewalprice
                    course.pic = item.image

                    AppUtiles.toJobClassDetailActivity(course.id,"0","首页")
                    //埋点岗位课点击
                    DataStatistics.onEventObjectNoUserLevel(
                        "contentClick",
                        DataStatistics.setContentClickParam(
                            "岗位课",
                            item.title,
                            "首页"
                        )
                    )
                }
            })
    }


}

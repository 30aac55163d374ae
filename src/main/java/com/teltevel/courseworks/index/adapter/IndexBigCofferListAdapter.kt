/*
 * Binds teacher entries to list rows. Each row loads the teacher image with a placeholder, shows
 * the name, and fills up to two tag labels from a comma-separated tags string. Tapping the image
 * opens the teacher detail screen for the teacher id and records a "contentClick" statistics event
 * with the teacher's name and the "首页" page label.
 */
package com.teltevel.courseworks.index.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.roundview.RoundTextView
import com.teltevel.courseworks.R
import com.teltevel.courseworks.index.enty.IndexContentListEnty
import com.teltevel.courseworks.utils.AppUtiles
import com.teltevel.courseworks.utils.DataStatistics

class IndexBigCofferListAdapter(
    layoutResId: Int,
    data: List<IndexContentListEnty.TwolistBean.TeacherlistBean>,
    var cat1Name: String,
    var cat2Name: String
) :
    BaseQuickAdapter<IndexContentListEnty.TwolistBean.TeacherlistBean,
            BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: IndexContentListEnty.TwolistBean.TeacherlistBean) {
        initData(helper, item)

    }

    private fun initData(
        helper: BaseViewHolder,
        item: IndexContentListEnty.TwolistBean.TeacherlistBean
    ) {
        var mTagOne = helper.getView<RoundTextView>(R.id.rtv_tag_one)
        var mTagTwo = helper.getView<RoundTextView>(R.id.rtv_tag_two)
        // teacherImg must be non-null, because the !! throws otherwise.
        Glide.with(this.mContext).load(item.teacherImg!!).placeholder(R.drawable.gradle_defout)
            .into((helper.getView(R.id.teacher_header) as ImageView))
        // The listener is set again on every bind, so a recycled row always opens the teacher it
        // currently shows.
        helper.setOnClickListener(R.id.teacher_header, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                AppUtiles.openTeacherDetailesActivity(
                    item.teacherId.toString()
                )
                //埋点老师点击
                DataStatistics.onEventObjectNoUserLevel(
                    "contentClick",
                    DataStatistics.setContentClickParam(
                        "教师",
                        item.teacherName,
                        "首页"
                    )
                )
            }
        })
        helper.setText(R.id.tv_teacher_name, item.teacherName)
        // Both labels are hidden first because a recycled row may still show tags from an earlier
        // item. Only tags found below make them visible again.
        mTagOne.visibility = View.GONE
        mTagTwo.visibility = View.GONE
        // tags must be non-null. An empty string leaves both labels hidden.
        if (item.tags!!.length>0){
            // The first tag goes to the first label, every later one to the second
            item.tags!!.split(",").forEachIndexed { index, s ->
                when (index) {
                    0 -> {
                        mTagOne.visibility = View.VISIBLE
                        mTagOne.text = s
                    }
                    else -> {
                        // For "a,b,c" the second label ends up showing "c", since each later tag
                        // overwrites the text set before it.
                        mTagTwo.visibility = View.VISIBLE
                        mTagTwo.text = s

                    }
                }

            }
        }
    }
}

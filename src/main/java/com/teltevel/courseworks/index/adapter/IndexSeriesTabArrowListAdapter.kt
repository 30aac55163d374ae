/*
 * Binds Course items to rows that show a title, a cover image and a free marker. Tapping the icon
 * opens the course through AppUtiles.openCourse and logs a "contentClick" statistics event. A tap
 * that ViewUtiles.isFastDoubleClick reports as too fast does neither.
 */
package com.teltevel.courseworks.index.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teltevel.courseworks.R
import com.teltevel.courseworks.entity.Course
import com.teltevel.courseworks.utils.AppUtiles
import com.teltevel.courseworks.utils.DataStatistics
import com.teltevel.courseworks.utils.ViewUtiles

class IndexSeriesTabArrowListAdapter(
    layoutResId: Int,
    data: List<Course>,
    var cat1Name: String,
    var cat2Name: String,
    var seriserName: String
) :
    BaseQuickAdapter<Course, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: Course) {
        initData(helper, item)

    }


    private fun initData(helper: BaseViewHolder, item: Course) {
        helper.setText(
            R.id.tv_course_name,
            if (item.getTitle().isEmpty()) "" else item.getTitle()
        )
        // The pic field is preferred. When it is empty, the image field is loaded instead, and the
        // placeholder shows while loading.
        if (item.getPic().isEmpty()) {
            Glide.with(this.mContext).load(item.image).placeholder(R.drawable.gradle_defout)
                .into((helper.getView(R.id.iv_live_Icon) as ImageView))
        } else {
            Glide.with(this.mContext).load(item.getPic()).placeholder(R.drawable.gradle_defout)
                .into((helper.getView(R.id.iv_live_Icon) as ImageView))
        }
        // Only the first character is checked. For example, "0" or "0.00" hides the marker view,
        // while "12" keeps it shown.
        if (item.getBeans().startsWith("0")) {
            helper.setGone(R.id.iv_course_free,true)
        } else {
            helper.setGone(R.id.iv_course_free,false)
        }


        (helper.getView(R.id.iv_live_Icon) as ImageView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Returning early stops a quick second tap from opening the course twice and
                    // logging two events.
                    if (ViewUtiles.isFastDoubleClick()) return

                    AppUtiles.openCourse(item)
                    //埋点系列课
                    DataStatistics.onEventObjectNoUserLevel(
                        "contentClick",
                        DataStatistics.setContentClickParam(
                            "系列课",
                            item.title,
                            "首页"
                        )
                    )
                }
            })
    }
}

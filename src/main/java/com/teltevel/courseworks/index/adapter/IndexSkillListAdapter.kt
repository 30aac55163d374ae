/*
 * Binds skill-course rows with a title, a Glide-loaded cover with a placeholder and a free marker
 * chosen by price. A tap on the cover copies the row's fields into a new Course, hands it to
 * AppUtiles.openCourse and then logs a contentClick event tagged "技能课".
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

class IndexSkillListAdapter(layoutResId: Int, data: List<IndexContentListEnty.TwolistBean.SkilllistBean>,
                            var cat1Name: String, var cat2Name: String) :
        BaseQuickAdapter<IndexContentListEnty.TwolistBean.SkilllistBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: IndexContentListEnty.TwolistBean.SkilllistBean) {

        initData(helper, item)
    }

    private fun initData(helper: BaseViewHolder, item: IndexContentListEnty.TwolistBean.SkilllistBean) {
        helper.setText(R.id.tv_course_name, if (item.title.isEmpty()) "" else item.title)
        var ivLiveIcon = helper.getView<ImageView>(R.id.iv_live_Icon)
        Glide.with(mContext)
                .load(item.image)
                .placeholder(R.drawable.gradle_defout)
                .into(ivLiveIcon)
        // BaseViewHolder.setGone shows the view when passed true and hides it with GONE otherwise.
        // So the marker appears only for the exact prices "0" or "0.00", and a price such as "0.0"
        // hides it.
        if (item.price == "0" || item.price == "0.00") {
            helper.setGone(R.id.iv_course_free, true)
        } else {
            helper.setGone(R.id.iv_course_free, false)
        }



        ivLiveIcon!!.setOnClickListener(View.OnClickListener {
            // A fresh Course is built on each tap. The item's price goes into beans, and the
            // numeric id is stored as a string.
            var course = Course()
            course.title = item.title
            course.id = item.id.toString()
            course.beans = item.price
            course.renewalprice = item.renewalprice
            course.pic = item.image
            AppUtiles.openCourse(course)
            //行为统计
            DataStatistics.onEventObjectNoUserLevel("contentClick", DataStatistics.setContentClickParam("技能课", item.title, "首页"))
        })
    }
}

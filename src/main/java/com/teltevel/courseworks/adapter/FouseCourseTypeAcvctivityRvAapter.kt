/*
 * Shows the top-level categories of an OrationBean as rows with an icon and a name, and tints the
 * row treated as selected. Which id counts as selected depends on login state. For a logged-out
 * user with an id cached in shared preferences, that cached id is used; otherwise the bean's
 * current top-level category id is used. Tapping a row passes its id and name back to the owning
 * activity through postData.
 */
package com.teltevel.courseworks.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.teltevel.courseworks.MyApplication
import com.teltevel.courseworks.R
import com.teltevel.courseworks.activity.FouseCourseTypeActivity
import com.teltevel.courseworks.community.adapter.RVBaseAdapter
import com.teltevel.courseworks.entity.OrationBean
import com.teltevel.courseworks.utils.Constant
import com.teltevel.courseworks.utils.SharedPrefsUtils

class FouseCourseTypeAcvctivityRvAapter(mOrationBean: OrationBean, internal var mfouseCourseTypeActivity: FouseCourseTypeActivity) : RVBaseAdapter<FouseCourseTypeAcvctivityRvAapter.ItemViewHolder>() {

    var selectOrationBean = mOrationBean
    /**
     * Read once, when the adapter is created. A value of -1 means no cached selection, and later
     * changes to the stored value are not picked up by this adapter.
     */
    var selectId = SharedPrefsUtils.getValue(Constant.SELECT_ORATION_ID, -1);
    //创建viewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v = createDetailsView()
        return ItemViewHolder(v, viewType)
    }

    //为RecyclerView中的每个item填充数据
    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        // Example: a logged-out user with cached id 5 gets the row with id 5 tinted. A logged-in
        // user, or a cached value of -1, gets the row whose id equals oneCategoryId tinted
        // instead.
        if (!Constant.isLogin() && !(selectId).equals(-1)) {
            /**
             * 没有登录的,选中和缓存的一对比 id
             *
             */
            if ((selectId).toString().equals(selectOrationBean.onelist.get(position).id.toString())) {
                viewHolder.rl_oration.setBackgroundColor(Color.parseColor("#5B84CCC9"));

            } else {
                // Every bind sets the background explicitly, so a recycled row that was tinted
                // before goes back to white.
                viewHolder.rl_oration.setBackgroundColor(Color.WHITE);

            }
        } else {
            //已登录或没有缓存的,与当前一级分类 id 对比
            if ((selectOrationBean.oneCategoryId).equals(selectOrationBean.onelist.get(position).id.toString())) {
                viewHolder.rl_oration.setBackgroundColor(Color.parseColor("#5B84CCC9"));

            } else {
                viewHolder.rl_oration.setBackgroundColor(Color.WHITE);
            }

        }

        //视图图片
        Glide.with(mfouseCourseTypeActivity).load(selectOrationBean.onelist.get(position).img).placeholder(R.drawable.gradle_defout).into(viewHolder.iv_oration_icon);
        //视图的名字
        viewHolder.tv_oration_name.text = selectOrationBean.onelist.get(position).categoryName
        //视图点击事件
        viewHolder.rl_oration.setOnClickListener(object : View.OnClickListener {
            // The position is captured at bind time, and the list is read again at that index when
            // the row is clicked.
            override fun onClick(view: View?) {
                //条目的点击事件

                mfouseCourseTypeActivity.postData(selectOrationBean.onelist.get(position).id, selectOrationBean.onelist.get(position).categoryName)

            }
        })

    }

    //填充的数量
    override fun getItemCount(): Int {
        return selectOrationBean.onelist.size
    }

    //创建视图
    private fun createDetailsView(): View {
        // Inflated with the application context and no parent view.
        return View.inflate(MyApplication.getInstance(), R.layout.item_fouse, null)
    }

    class ItemViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        internal var tv_oration_name: TextView
        internal var rl_oration: RelativeLayout
        internal var iv_oration_icon: ImageView

        init {
            tv_oration_name = itemView.findViewById<View>(R.id.tv_oration_name) as TextView
            rl_oration = itemView.findViewById<View>(R.id.rl_oration) as RelativeLayout
            iv_oration_icon = itemView.findViewById<View>(R.id.iv_oration_icon) as ImageView
        }
    }
}

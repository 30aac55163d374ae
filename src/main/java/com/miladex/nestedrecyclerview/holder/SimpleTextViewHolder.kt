/*
 * Binds one header item of a home-page RecyclerView from an IndexDateModel: a banner, a newbie
 * carousel, a featured live course and a four-column grid of function shortcuts. The holder looks
 * up its views once when it is built, and bindData then fills or hides each section from the
 * model's indexAdInfo. Tapping a grid entry records a statistics event and then either opens the
 * VIP purchase screen or fetches the entry's jump_url. The JSON reply then chooses which screen
 * AppUtiles opens. The activity is nullable, and when it is null the grid and carousel get no
 * adapter.
 */
package com.miladex.nestedrecyclerview.holder

import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teltevel.courseworks.R
import com.teltevel.courseworks.adapter.IndexFunctionAdapter
import com.teltevel.courseworks.adapter.NewbieGellery
import com.teltevel.courseworks.customview.AdvertiseView
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLevelOneImpl
import com.teltevel.courseworks.entity.Catagory
import com.teltevel.courseworks.index.enty.IndexDateModel
import com.teltevel.courseworks.my.activity.ActivityVipBuy
import com.teltevel.courseworks.utils.AppUtiles
import com.teltevel.courseworks.utils.DataStatistics
import com.teltevel.courseworks.utils.TimeUtiles
import com.teltevel.courseworks.utils.UrlUtils
import com.teltevel.courseworks.widget.gallery.ZoomOutPageTransformer
import com.hjq.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response

import android.content.Intent
import android.net.Uri

import java.io.IOException

import com.teltevel.courseworks.callback.OkHttpCallBack
import com.teltevel.courseworks.manager.OkHttpClientManager

import org.json.JSONObject

/**
 * Every view is found and cast once here, so the item layout must contain each listed id with a
 * matching view type; a missing id or a wrong type fails when the holder is created.
 */
class SimpleTextViewHolder(itemView: View, private val activity: FragmentActivity?) : RecyclerView.ViewHolder(itemView) {

    // 轮播广告图
    val mAdvertiseView = itemView.findViewById<View>(R.id.slideshowView) as AdvertiseView
    val layoutIndexFunction = itemView.findViewById<View>(R.id.index_function_layout) as FrameLayout
    val indexFunctionRecyclerView = itemView.findViewById<View>(R.id.index_function_recyclerView) as RecyclerView
    // 新手专栏
    val rv_new_born_vp= itemView.findViewById<View>(R.id.rv_new_born_vp) as AutoScrollViewPager

    //新手专栏
    val rvNewBorn = itemView.findViewById<View>(R.id.rl_new_born) as RelativeLayout

    //直播课
    val rl_live = itemView.findViewById<View>(R.id.rl_live) as LinearLayout
    val tv_time = itemView.findViewById<View>(R.id.tv_time) as TextView
    val tv_apply_number = itemView.findViewById<View>(R.id.tv_apply_number) as TextView
    val tv_live_title = itemView.findViewById<View>(R.id.tv_live_title) as TextView
    val tv_live_count = itemView.findViewById<View>(R.id.tv_live_count) as TextView
    val tv_live = itemView.findViewById<View>(R.id.tv_live) as TextView
    val tv_today = itemView.findViewById<View>(R.id.tv_today) as TextView

    /**
     * Runs the four section binders in a fixed order; each reads the model on its own, so a null
     * or partial model only affects the sections whose data is missing.
     */
    fun bindData(indexModel: IndexDateModel?) {
        //banner轮播图
        initAD(indexModel)
        initNewbie(indexModel)
        //直播课
        initLiveCourse(indexModel)
        initFunctionArea(indexModel)
    }

    /**
     * Hides the shortcut grid for a null model, a null indexAdInfo or an empty appIndexArea;
     * otherwise it shows a four-column grid over appIndexArea.
     */
    private fun initFunctionArea(indexModel: IndexDateModel?) {
        if (indexModel == null) {
            layoutIndexFunction.visibility = View.GONE
            return
        }
        if (indexModel.indexAdInfo != null && indexModel.indexAdInfo.appIndexArea.isNotEmpty()) {
            layoutIndexFunction.visibility = View.VISIBLE
            indexFunctionRecyclerView.layoutManager = GridLayoutManager(activity, 4)
            var adapter: IndexFunctionAdapter? = null
            // Without an activity the adapter stays null, so the grid shows nothing and no click
            // listener is attached, because of the safe call below.
            if(activity != null)
                adapter = IndexFunctionAdapter(indexModel.indexAdInfo?.appIndexArea)
            indexFunctionRecyclerView.adapter = adapter
            adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) {
                    // The click position indexes the same appIndexArea list that fed the adapter,
                    // so the statistics title and the jump_url come from the tapped entry.
                    DataStatistics.onEventObject(
                        "Um_Event_FocusMap",
                        DataStatistics.setFocusMapParam(
                            "金刚区",
                            indexModel.indexAdInfo.appIndexArea[position].title
                        )
                    )
                    // Entries with an empty jump_url only record the statistics event and do
                    // nothing else.
                    if ("" != indexModel.indexAdInfo.appIndexArea[position].jump_url) {
                        val jump_url: String = indexModel.indexAdInfo.appIndexArea[position].jump_url
                        // Any URL containing "/vip_app" skips the network call; the purchase
                        // screen opens only when AppUtiles.checkIsLonging() returns true, and
                        // otherwise the tap has no visible effect.
                        if (jump_url.contains("/vip_app")) { // 特殊处理，跳转到VIP购买页面
                            if (AppUtiles.checkIsLonging()) {
                                val mIntent = Intent(activity, ActivityVipBuy::class.java)
                                activity!!.startActivity(mIntent)
                            }
                        } else {
                            // The tapped URL is passed through UrlUtils.getParseUrl and requested;
                            // the reply body must be a JSON object, and all routing happens in
                            // onResponse.
                            OkHttpClientManager.get(UrlUtils.getParseUrl(indexModel.indexAdInfo.appIndexArea[position].jump_url), object : OkHttpCallBack {
                                override fun onResponse(response: Response) {
                                    try {
                                        val message = response.body().string()
                                        val jsonObject: JSONObject = JSONObject(message)
                                        // Both code and externalLink are read before code is
                                        // checked, so a reply missing either key goes straight to
                                        // the catch block and is only logged; this includes the
                                        // type 6 message path below.
                                        val code: Int = jsonObject.getInt("code")
                                        val externalLink: Int = jsonObject.getInt("externalLink")
                                        //判断是否是外部链接
                                        Logger.e("跳转--", message)
                                        // With code 1 and externalLink 0, the integer "type" picks
                                        // the target screen; a type outside 1 to 11 falls through
                                        // the when and does nothing.
                                        if (code == 1) {        //1代表成功
                                            if (externalLink == 0) {
                                                val type: Int = jsonObject.getInt("type")
                                                when (type) {
                                                    1 -> {       //任务型
                                                        val courseObject: JSONObject = jsonObject.getJSONObject("courseInfo")
                                                        // The beans count is read as an integer and turned
                                                        // into a string, so a non-integer "beans" value
                                                        // throws and ends in the catch block.
                                                        AppUtiles.toCourseDetailActivity(courseObject.getString("id"), courseObject.getString("title"), courseObject.getInt("beans").toString() + "", courseObject.getString("renewalprice"), courseObject.getString("pic"), "首页")
                                                    }
                                                    2 -> //相关型课程
                                                        AppUtiles.toRelativeCourseActivity(jsonObject.getJSONObject("courseInfo").getString("id"), "首页")
                                                    3 -> //岗位型课程
                                                        AppUtiles.toJobClassDetailActivity(jsonObject.getJSONObject("courseInfo").getString("id"), "0", "首页")
                                                    4 -> //父问题
                                                        AppUtiles.toQuestionDetail(jsonObject.getJSONObject("questionInfo").getString("id"))
                                                    5 -> {       //直播课
                                                        val course_object: JSONObject = jsonObject.getJSONObject("courseInfo")
                                                        AppUtiles.openLiveDetaileActivity(course_object.getString("id"), course_object.getString("title"), "内部url跳转")
                                                    }
                                                    6 -> ToastUtils.show(jsonObject.getString("msg"))
                                                    7 -> AppUtiles.openCourseClassificationDetailesActivity(jsonObject.getString("categoryId"), jsonObject.getString("categoryName"), 0, 0)
                                                    8 -> {
                                                        // Type 8 builds a fresh KGCCourseLibraryLevelOneImpl
                                                        // on every tap to get the category list passed to
                                                        // the series screen with index -1.
                                                        val couserList: ArrayList<Catagory> = KGCCourseLibraryLevelOneImpl(
                                                               ).getCourseLibraryLevelOneData()
                                                        AppUtiles.openMoreSeriseCourseActivity(jsonObject.getString("categoryId"), jsonObject.getString("categoryName"), -1, couserList)
                                                    }
                                                    9 -> AppUtiles.openAdvertisActivity("", jsonObject.getString("url"), "")
                                                    10 -> AppUtiles.openActivityArticleList(activity)
                                                    11 -> {
                                                        val url: String = jsonObject.getString("url")
                                                        val articleUrl: String = url.replace(".shtml", "").replace("article/", "article?id=")
                                                        val articleId: String? = Uri.parse(articleUrl).getQueryParameter("id")
                                                        Logger.e("articleUrl=", articleUrl)
                                                        AppUtiles.openActivityArticleDetail(activity, articleId, "弹窗")
                                                    }
                                                }
                                            } else {
                                                // Any externalLink value other than 0 opens the
                                                // original jump_url from the grid entry in the
                                                // browser, not a URL from the reply.
                                                AppUtiles.toBrowser(indexModel.indexAdInfo.appIndexArea[position].jump_url)
                                            }
                                        } else {
                                            // When code is not 1, only type 6 shows the server's
                                            // msg; every other type is silently ignored, and a
                                            // missing "type" key throws into the catch block.
                                            if (jsonObject.getInt("type") == 6) {
                                                ToastUtils.show(jsonObject.getString("msg"))
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // JSON parsing errors, missing keys and exceptions thrown
                                        // by the navigation calls all end here and are only
                                        // logged.
                                        Logger.e(e.message ?: e.toString())
                                    }
                                }

                                // A network failure produces no message and no navigation, so the
                                // tap has no visible effect.
                                override fun onFailure(request: Request, e: IOException) {
                                }
                            })
                        }
                    }
                }
            })
        } else {
            layoutIndexFunction.visibility = View.GONE
        }

    }

    /**
     * A null model leaves the live section exactly as it was; a model without indexAdInfo or with
     * an empty liveList hides it.
     */
    private fun initLiveCourse(indexModel: IndexDateModel?) {
        if (indexModel != null) {
            if (indexModel.indexAdInfo != null && indexModel.indexAdInfo.liveList.isNotEmpty()) {
                rl_live.visibility = View.VISIBLE
                // Only the first live entry is shown, even when liveList holds several.
                val liveBean = indexModel.indexAdInfo.liveList[0]
                // A liveStatus of "1" shows the fixed in-progress label in orange and hides the
                // start time; any other status shows a formatted date description in dark grey and
                // shows the time.
                if ("1" == liveBean.liveStatus) {
                    tv_today.text = "正在直播"
                    tv_today.setTextColor(Color.parseColor("#ff9600"))
                    tv_time.visibility = View.GONE
                } else {
                    // Appending "000" to the decimal string multiplies liveTime by 1000, e.g.
                    // 1700000000 becomes 1700000000000; a negative or non-numeric value would
                    // still parse or throw here as Long.
                    tv_today.text = TimeUtiles.getDisplayTimeAndDesc((liveBean.liveTime.toString() + "000").toLong())
                    tv_today.setTextColor(Color.parseColor("#333333"))
                    tv_time.visibility = View.VISIBLE
                }
                // The hour text is set even when the view is hidden in the live state, so it is
                // already current if a later bind shows it.
                tv_time.text = TimeUtiles.getTimeHour((liveBean.liveTime.toString() + "000").toLong())
                tv_apply_number.text = (liveBean.stuNums.toString() + "") + "人已经报名"
                tv_live_title.text = liveBean.liveTitle
                tv_live_count.text = liveBean.liveSubTitle

                // The click lambda reads liveList[0] from the bound model when the tap happens, so
                // it opens the same entry that is displayed.
                rl_live.setOnClickListener {
                    val liveId = indexModel.indexAdInfo.liveList[0].liveid
                    AppUtiles.openLiveDetaileActivity(liveId, indexModel.indexAdInfo.liveList[0].liveTitle, "首页")
                }
            } else {
                rl_live.visibility = View.GONE
            }
        }
    }

    /**
     * Returns early, leaving the banner untouched, when the model, its indexAdInfo or newAd is
     * null; otherwise it loads the images together with categoryName and then calls initUI.
     */
    private fun initAD(indexModel: IndexDateModel?) {
        val indexAdInfo = indexModel?.indexAdInfo ?: return
        val newAd = indexAdInfo.newAd ?: return
        mAdvertiseView.loadImg(newAd, indexAdInfo.categoryName)
        mAdvertiseView.initUI()

    }

    /**
     * Shows the newbie carousel only when newBornZone is non-null and non-empty, and hides it
     * otherwise; with no activity the pager still gets the transformer but a null adapter.
     */
    private fun initNewbie(indexModel: IndexDateModel?) {
        val newBornZone = indexModel?.indexAdInfo?.newBornZone
        if (newBornZone != null && newBornZone.isNotEmpty()) {
            rvNewBorn.visibility = View.VISIBLE
            var adapter: NewbieGellery? = null
            if (activity != null){
                 adapter = NewbieGellery(activity, newBornZone)
            }
            // The first argument true is ViewPager's reverse drawing order flag, so later pages
            // are drawn beneath earlier ones while ZoomOutPageTransformer scales them.
            rv_new_born_vp.setPageTransformer(true, ZoomOutPageTransformer())
            rv_new_born_vp.adapter=adapter
        } else {
            rvNewBorn.visibility = View.GONE
        }

    }

}

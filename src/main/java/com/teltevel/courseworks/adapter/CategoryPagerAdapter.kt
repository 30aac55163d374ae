/*
 * Feeds a pager with child recycler views that the caller has already built, one page per view.
 * Each page's title comes from the tab list entry at the same index. The views are reused, and the
 * adapter only attaches them to the pager's container.
 */
package com.teltevel.courseworks.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

import com.miladex.nestedrecyclerview.ChildRecyclerView
import com.teltevel.courseworks.index.enty.IndexContentListEnty

class CategoryPagerAdapter : PagerAdapter {
    private var mViewList: ArrayList<ChildRecyclerView>? = null
    private var mTabTitleList: List<IndexContentListEnty.TwolistBean>? = null

    constructor(viewList: ArrayList<ChildRecyclerView>, tabTitleList: List<IndexContentListEnty.TwolistBean>) : super() {
        this.mViewList = viewList
        this.mTabTitleList = tabTitleList
    }

    override fun getCount(): Int {
        // The page count follows the view list alone, so the title list must hold at least as many
        // entries for getPageTitle to stay in range.
        return mViewList!!.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val child = mViewList!![position]
        // A view still held by this container from an earlier call is detached first, because
        // addView rejects a child that already has a parent.
        if (container === child.parent) {
            container.removeView(child)
        }
        container.addView(child)
        return child
    }

    /**
     * Pages stay attached when the pager releases them, and instantiateItem handles attaching them
     * again.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

    }

    override fun getPageTitle(position: Int): CharSequence? {
        return  mTabTitleList!!.get(position).categoryName
    }

    /**
     * Both lists are swapped before notifying, so the page count and the titles change together.
     */
    fun setData(viewList: ArrayList<ChildRecyclerView>, tabTitleList: List<IndexContentListEnty.TwolistBean>) {
        this.mViewList = viewList
        this.mTabTitleList = tabTitleList
        notifyDataSetChanged()
    }
}

/*
 * Turns this child recycler view into a vertical list of tab entries. Callers pass the entry list
 * and the shared index model to initData. Each call installs a new layout manager and a newly
 * built adapter.
 */
package com.miladex.nestedrecyclerview

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet

import com.teltevel.courseworks.MyApplication
import com.teltevel.courseworks.R
import com.teltevel.courseworks.index.adapter.IndexTabListAdapter
import com.teltevel.courseworks.index.enty.IndexContentListEnty
import com.teltevel.courseworks.index.enty.IndexDateModel

class CategoryView : ChildRecyclerView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context) : this(context, null) {}

    /**
     * Each call replaces the layout manager and the adapter, so a second initData call drops the
     * earlier adapter and its model. Nested scrolling is switched off here, which leaves scroll
     * handling to the view that encloses this one.
     */
    private fun initRecyclerView(twolistBean: List<IndexContentListEnty.TwolistBean>, indexModel: IndexDateModel) {
        val layoutManager = LinearLayoutManager(MyApplication.getInstance())
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        setLayoutManager(layoutManager)
        setNestedScrollingEnabled(false)
        setHasFixedSize(true)
        val adapter = IndexTabListAdapter(R.layout.item_index_tab_rv, twolistBean)
        setAdapter(adapter)
        // The model reaches the adapter through a setter after the adapter is attached, not
        // through its constructor.
        adapter.setIndexModel(indexModel)
    }

    fun initData(twolistBean: List<IndexContentListEnty.TwolistBean>, indexModel: IndexDateModel) {
        initRecyclerView(twolistBean, indexModel)
    }
}

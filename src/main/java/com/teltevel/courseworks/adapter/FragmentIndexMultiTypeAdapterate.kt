/*
 * Drives a two-row outer list. Position 0 is a text row and position 1 is a category row, and both
 * are bound from the same IndexDateModel. The category holder created last is kept, so callers can
 * reach its current child recycler view. setData swaps the model and rebinds both rows.
 */
package com.teltevel.courseworks.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.miladex.nestedrecyclerview.ChildRecyclerView
import com.miladex.nestedrecyclerview.holder.SimpleCategoryViewHolder
import com.miladex.nestedrecyclerview.holder.SimpleTextViewHolder
import com.teltevel.courseworks.R
import com.teltevel.courseworks.index.enty.IndexDateModel

class FragmentIndexMultiTypeAdapterate: RecyclerView.Adapter<RecyclerView.ViewHolder> {
    companion object {
        private const val TYPE_CATEGORY = 1
        private const val TYPE_TEXT = 0
    }
    /**
     * Holds the category holder created most recently, and stays null until the category row is
     * first created.
     */
    private var mCategoryViewHolder: SimpleCategoryViewHolder? = null
    private var indexModel: IndexDateModel? = null

    private val activity: FragmentActivity?

    constructor( indexModel: IndexDateModel?, activity: FragmentActivity?) : super() {
        this.indexModel = indexModel
        this.activity = activity
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_TEXT) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_item_text, viewGroup, false)
            return SimpleTextViewHolder(view,activity)
        }
        else {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_item_category, viewGroup, false)
            mCategoryViewHolder = SimpleCategoryViewHolder(view)
            // Only this branch updates the stored holder, so creating a text row never replaces
            // it.
            return mCategoryViewHolder as SimpleCategoryViewHolder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        if (holder is SimpleTextViewHolder)
            // Both holder types receive the model as it is, even when it is null.
            holder.bindData(indexModel)
        else if (holder is SimpleCategoryViewHolder)
            holder.bindData(indexModel)
    }
    /**
     * Returns null until a category row has been created; after that, returns whatever child view
     * that holder currently reports.
     */
    fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        return if (mCategoryViewHolder != null) {
            mCategoryViewHolder!!.currentChildRecyclerView
        } else {
            null
        }
    }
    fun setData(indexModel: IndexDateModel?) {
        this.indexModel = indexModel
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The count is fixed at one text row plus one category row, whatever the model contains.
        return 2
    }
    override fun getItemViewType(position: Int): Int {
        // Position 0 maps to TYPE_TEXT (0), and every other position, here only 1, maps to
        // TYPE_CATEGORY (1).
        return if (position == 0) TYPE_TEXT else TYPE_CATEGORY
    }
}

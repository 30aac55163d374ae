/*
 * Defines a RecyclerView adapter for course rows with four view-type codes, 0 to 3, set in the
 * constructor. getItemCount returns 0, so RecyclerView creates and binds no rows from it.
 */
package com.teltevel.courseworks.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ApplicableCourseRvAdapter extends RecyclerView.Adapter<ApplicableCourseRvAdapter.ItemViewHolder> {


    private final int TYPE_JOB_COURSE;
    private final int TYPE_SERIES_COURSE;
    private final int TYPE_NOMALSKILL_COURSE;
    private final int TYPE_LIVE_COURSE;
    private Context mContext;

    public ApplicableCourseRvAdapter() {
        TYPE_JOB_COURSE = 0;
        TYPE_SERIES_COURSE = 1;
        TYPE_NOMALSKILL_COURSE = 2;
        TYPE_LIVE_COURSE = 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, which returns 0 for every position.
        return super.getItemViewType(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch has only a default branch, so every view type gets the same holder.
        switch (viewType){
            default:
                break;
        }


        return new ItemViewHolder(null);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

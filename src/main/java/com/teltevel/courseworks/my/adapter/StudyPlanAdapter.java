/*
 * Shows one row per StudyPlanBean in the list given to the constructor, with the product title and
 * the schedule value followed by a percent sign. Each row's layout is inflated against the parent
 * without attaching to it. Its views are found once in LearnViewHolder, and a tap on the row
 * reports the bound position to the ILearnPlanItemCallback passed in.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.my.model.CoursePlanEnty;
import com.teltevel.courseworks.my.parsel.ILearnPlanItemCallback;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanAdapter extends RecyclerView.Adapter<StudyPlanAdapter.LearnViewHolder> {

    ILearnPlanItemCallback iLearnPlanItemCallback;

    List<CoursePlanEnty.StudyPlanBean> studyList = new ArrayList<>();
    private final Context mContext;

    public StudyPlanAdapter(List<CoursePlanEnty.StudyPlanBean> data, Context context, ILearnPlanItemCallback iLearnPlanItemCallback) {
        mContext = context;
        // The list passed in replaces the empty default, so rows read that list directly and the
        // count follows its size.
        studyList = data;
        this.iLearnPlanItemCallback = iLearnPlanItemCallback;
    }

    @Override
    public int getItemCount() {
        return studyList.size();
    }

    @Override
    public LearnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learn_plan_adapter, parent, false);
        return new StudyPlanAdapter.LearnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LearnViewHolder holder, final int position) {
        final CoursePlanEnty.StudyPlanBean bean = studyList.get(position);

        holder.tv_product_name.setText(bean.productTitle);
        // Concatenation turns the value into text first, so a courseSchedule of 40 shows as 40%.
        holder.tv_product_schedule.setText(bean.courseSchedule + "%");

        holder.rl_learn_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Receives the position captured when this row was bound.
                iLearnPlanItemCallback.onClick(position);
            }
        });
    }

    class LearnViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_learn_plan;
        TextView tv_product_name;
        TextView tv_product_schedule;

        public LearnViewHolder(View itemView) {
            super(itemView);
            // A null view leaves all three fields null.
            if (itemView != null) {
                tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
                tv_product_schedule = (TextView) itemView.findViewById(R.id.tv_product_schedule);
                rl_learn_plan = (RelativeLayout) itemView.findViewById(R.id.rl_learn_plan);
            }
        }
    }

}

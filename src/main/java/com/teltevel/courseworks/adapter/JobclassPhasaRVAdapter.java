/*
 * Renders a numbered cell for each course phase and keeps one cell, the one at currentPosition,
 * highlighted. The cell count starts from the constructor. Once setJobPhaseState receives study
 * info, the count becomes the phase list size and the highlight moves to the phase whose id
 * matches the info's phaseId. Status text under each number appears only when
 * setIsShowTvPhaseState(true) has been called and a phase list is present. Taps and data loads
 * both report the chosen index to JobclassPhasaInter, so the caller handles either the same way.
 */
package com.teltevel.courseworks.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.course.model.JobCourseStudyInfo;

import java.util.List;

public class JobclassPhasaRVAdapter extends RecyclerView.Adapter<JobclassPhasaRVAdapter.JobViewHolder> {

    /**
     * Index of the highlighted cell, set by the constructor, by taps and by setJobPhaseState.
     */
    private int currentPosition;
    int count;
    JobclassPhasaInter jobclassPhasaInter;
    public boolean isShowTvPhaseState;// 是否显示学习状态描述
    private List<JobCourseStudyInfo.JobPhaseInfo> phaseList;

    public JobclassPhasaRVAdapter(int count, JobclassPhasaInter jobclassPhasaInter, int currentPosition) {
        this.count = count;
        this.jobclassPhasaInter = jobclassPhasaInter;
        this.currentPosition = currentPosition;
    }

    @NonNull
    @Override
    public JobViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(MyApplication.getInstance(), R.layout.item_job_phasa, null);
        return new JobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JobViewHolder holder, final int position) {
        JobViewHolder viewHolder = holder;
        // Both branches set the colors and background because holders are reused, and skipping one
        // would leave a recycled cell styled for its old position.
        if (position == currentPosition) {
            viewHolder.tvJobPhasaState.setTextColor(0xff64B21E);
            viewHolder.tvJobPhasaNum.setTextColor(0xff64B21E);
            viewHolder.rlPhasa.setBackgroundResource(R.drawable.bg_job_phase_selected);
        } else {
            viewHolder.tvJobPhasaState.setTextColor(0xff999999);
            viewHolder.tvJobPhasaNum.setTextColor(0xff999999);
            viewHolder.rlPhasa.setBackgroundResource(R.drawable.bg_job_phase_unselected);
        }
        // Cells are numbered from one, so position 0 shows "1".
        viewHolder.tvJobPhasaNum.setText((position + 1) + "");

        // 需要显示描述且已有学习状况时
        if (isShowTvPhaseState && phaseList != null) {
            viewHolder.tvJobPhasaState.setVisibility(View.VISIBLE);
            // Indexing phaseList by adapter position relies on count not exceeding the list size,
            // which setJobPhaseState keeps by shrinking count to that size.
            int phaseStudyState = phaseList.get(position).getPhaseStudyState();
            String state = "";
            // Codes 0, 1 and 2 map to not started, studying and completed; any other code leaves
            // the text empty.
            switch (phaseStudyState) {
                case 0:
                    state = "未开始";
                    break;
                case 1:
                    state = "学习中";
                    break;
                case 2:
                    state = "已完成";
                    break;
            }
            viewHolder.tvJobPhasaState.setText(state);
        } else {
            viewHolder.tvJobPhasaState.setVisibility(View.GONE);
        }

        viewHolder.rlPhasa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录选中位置并回调
                currentPosition = position;
                jobclassPhasaInter.phasaItemOnclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }


    public class JobViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rlPhasa;
        private final TextView tvJobPhasaNum;
        private final TextView tvJobPhasaState;

        public JobViewHolder(@NonNull View view) {
            super(view);
            rlPhasa = view.findViewById(R.id.rl_phasa);
            tvJobPhasaNum = view.findViewById(R.id.tv_job_phasa_num);
            tvJobPhasaState = view.findViewById(R.id.tv_job_phasa_state);
        }
    }

    public interface JobclassPhasaInter {
        void phasaItemOnclick(int position);
    }

    /**
     * @param jobCourseStudyInfo 课程学习情况实体类，包含所有期的状况
     */
    public void setJobPhaseState(JobCourseStudyInfo jobCourseStudyInfo) {
        phaseList = jobCourseStudyInfo.getPhaseList();
        // A list longer than count is still stored in phaseList, but count and the selection stay
        // as they were and no refresh or callback happens.
        if (phaseList.size() > count) return;
        count = phaseList.size();
        int phaseId = jobCourseStudyInfo.getPhaseId();

        // Each match overwrites currentPosition, so the last matching phase wins, and with no
        // match the earlier selection stays. Example: count 5, three phases with ids 7, 8 and 9,
        // and phaseId 8 give count 3 and currentPosition 1.
        for (int i = 0; i < phaseList.size(); i++) {
            if (phaseList.get(i).getPhaseId() == phaseId) {
                currentPosition = i;
            }
        }
        notifyDataSetChanged();
        // 更新数据后、重新回调当前选中的一期
        jobclassPhasaInter.phasaItemOnclick(currentPosition);
    }

    /**
     * @param isShowTvPhaseState
     * true；需要描述状态，false：不需要显示。
     */
    public void setIsShowTvPhaseState(boolean isShowTvPhaseState) {
        this.isShowTvPhaseState = isShowTvPhaseState;
        notifyDataSetChanged();
    }
}

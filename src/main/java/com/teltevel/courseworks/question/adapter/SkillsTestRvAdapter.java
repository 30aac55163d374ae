/*
 * Shows a flat RecyclerView list of skills with the same child-row layout as the expandable skill
 * list. Each row gets the skill name, its percent text, a 0–100 progress bar parsed from that
 * text, and a button that opens the test screen for the skill's id. The holder looks up every view
 * once. The connector-line views are found but never set here, so they keep their layout defaults.
 * A null list counts as empty.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.model.SkillListResult;
import com.teltevel.courseworks.utils.AppUtiles;

import java.util.List;

public class SkillsTestRvAdapter extends RecyclerView.Adapter<SkillsTestRvAdapter.SkillsViewHolder> {
    Context context;
    List<SkillListResult.SkillTree> childSkillList;

    public SkillsTestRvAdapter(Context context, List<SkillListResult.SkillTree> childSkillList) {
        this.context = context;
        this.childSkillList = childSkillList;
    }

    @NonNull
    @Override
    public SkillsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_test_child_item,parent,false);
        RecyclerView.ViewHolder vh=new SkillsViewHolder(v);
        return (SkillsViewHolder) vh;
    }

    @Override
    public void onBindViewHolder(@NonNull SkillsViewHolder holder, final int position) {
        holder.tv_child_item.setText(childSkillList.get(position).getName());
        //设置pb的最大值
        holder.pb_horizontal_skill_item.setMax(100);
        //对进度进行解析，得到int值
        String str = childSkillList.get(position).getPercentStr();//进度百分比
        String newStr;//进度数值值

        // With a percent sign, every "%" is removed and the rest trimmed, so "75 %" gives "75".
        // Without one, the whole text is only trimmed. parseInt then needs a plain integer, so
        // text such as "75.5%" throws.
        if (str.contains("%")){
            newStr = str.replace("%","").trim();
        }else {
            newStr = str.substring(0,str.length()).trim();
        }

        holder.pb_horizontal_skill_item.setProgress(Integer.parseInt(newStr));
        // The raw text, sign included, is what the user sees.
        holder.tv_skill_item_progress.setText(str);
        // Rebinding replaces the listener, so a click uses the position bound here. The test
        // screen receives the skill's id as a string.
        holder.go_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入测试
                AppUtiles.openActivitySImuiTestAnswer(context, "", -1L, "jinengAutoKgc",
                        String.valueOf(childSkillList.get(position).getId()));
            }
        });


    }

    @Override
    public int getItemCount() {
        return childSkillList==null?0:childSkillList.size();
    }

    public static class SkillsViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_child_item;
        public TextView child_line_top;
        public TextView child_line_down;
        public TextView dotted_line;
        public TextView full_line;
        public TextView full_line_top;
        public ProgressBar pb_horizontal_skill_item;
        public TextView tv_skill_item_progress;
        public TextView go_exam;

        /**
         * Each child view is looked up once, when the holder is created.
         */
        public SkillsViewHolder(View itemView) {
            super(itemView);
            tv_child_item = (TextView) itemView.findViewById(R.id.tv_child_item);
            child_line_top=(TextView) itemView.findViewById(R.id.child_line_top);
            child_line_down=(TextView) itemView.findViewById(R.id.child_line_down);
            dotted_line=(TextView) itemView.findViewById(R.id.dotted_line);
            full_line=(TextView) itemView.findViewById(R.id.full_line);
            full_line_top=(TextView) itemView.findViewById(R.id.full_line_top);
            pb_horizontal_skill_item = (ProgressBar) itemView.findViewById(R.id.pb_horizontal_skill_item);
            tv_skill_item_progress = (TextView) itemView.findViewById(R.id.tv_skill_item_progress);
            go_exam = (TextView) itemView.findViewById(R.id.go_exam);
        }
    }

}

/*
 * Lists parent skills, each row showing its name above a TagGroup of its child skill names. Every
 * tag carries "name:skillIds" for its child, and the tag whose name equals lastTag is shown
 * checked. The adapter listens to each group and forwards select and delete callbacks alike to
 * IsetSkillIds.
 */
package com.teltevel.courseworks.question.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.callback.TagGroupCallBack;
import com.teltevel.courseworks.question.model.SkillListResult;
import com.teltevel.courseworks.widget.TagGroup;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

public class ChangeSkillsRVAdapter extends RecyclerView.Adapter<ChangeSkillsRVAdapter.SkillsViewHolder> implements TagGroupCallBack {
    List<SkillListResult.SkillTree> lists;
    IsetSkillIds listen;

    public ChangeSkillsRVAdapter(List<SkillListResult.SkillTree> lists,
                                 IsetSkillIds listen) {
        this.lists = lists;
        this.listen = listen;

    }

    @NonNull
    @Override
    public SkillsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_skills,
                parent
                , false);
        return new SkillsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SkillsViewHolder holder, int position) {


        holder.tvName.setText(lists.get(position).getName());
        List<String> lis = new ArrayList<>();
        for (SkillListResult.SkillTree node : lists.get(position).getChildSkillList()) {
            lis.add(node.getName());
        }
        holder.tagGroup.setTags(lis);


        holder.tagGroup.setOnCatiaglogClickListener(this);
        // Index i addresses both the group's tags and getChildSkillList, so the group must hold
        // exactly one tag per child name, in the same order.
        for (int i = 0; i < holder.tagGroup.getTags().length; i++) {
            // Example: a child named "Java" with skill ids "3,4" gives the tag "Java:3,4".
            holder.tagGroup.getTagAt(i).setTag(lis.get(i) + ":" + lists.get(position).getChildSkillList().get(i).getSkillIds());
            // Compared with the plain child name, not the "name:skillIds" string; a null lastTag
            // leaves every tag unchecked.
            holder.tagGroup.getTagAt(i).setChecked(lis.get(i).equals(lastTag));
        }


    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onCatalogIdResout(String skillIds) {
        JLog.e(skillIds);
        listen.setSkillIds(skillIds);
    }

    /**
     * Makes the same call as for a selection, so the listener cannot tell a removal from a
     * selection.
     */
    @Override
    public void onCatalogIdDelect(String skillIds) {
        listen.setSkillIds(skillIds);
    }

    String lastTag;

    /**
     * Does not refresh the list; rows already bound keep their check state until they are bound
     * again.
     */
    public void setLastTag(String lastTag) {
        this.lastTag = lastTag;
    }

    public interface IsetSkillIds {
        void setSkillIds(String skillIds);
    }

    public class SkillsViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final TagGroup tagGroup;

        public SkillsViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_skill_name);
            tagGroup = (TagGroup) itemView.findViewById(R.id.tag_group);
        }
    }

}

/*
 * Drives a two-level expandable list of course-structure nodes: each entry of childSkillList is a
 * group row, and that entry's getChildSkillList supplies its child rows. Group rows show the node
 * name, an expand or collapse icon and connector lines; child rows show a name, a question count
 * and two action buttons. The Boolean isFromQusetionWrongFlag, set in the constructor or in
 * setChildSkillList, switches the buttons between a wrong-question mode and a favorite-question
 * mode, which changes the labels, target screens, bundle keys and recorded actions. The context
 * must be an Activity, because the question button casts it to start a screen for a result.
 */
package com.teltevel.courseworks.question.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.question.model.CourseStructureResult;
import com.teltevel.courseworks.question.view.activity.ActivityQuestionFavorite;
import com.teltevel.courseworks.question.view.activity.ActivityQuestionWrong;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.LayoutUtil;

import java.util.List;

public class WrongExpandableListViewAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Top-level nodes. Every count, lookup and row binding indexes into this list and into each
     * node's child list, so neither may be null while the list is shown.
     */
    List<CourseStructureResult.CourseStructure> childSkillList;
    /**
     * Unboxed at each use in getChildView and in both click listeners, so it must be non-null. A
     * null value would throw NullPointerException when a child row is drawn or clicked.
     */
    Boolean isFromQusetionWrongFlag;

    LayoutUtil mlayoutUtilUtil;
    public WrongExpandableListViewAdapter(Context context, List<CourseStructureResult.CourseStructure> childSkillList,Boolean isFromQusetionWrongFlag) {
        this.context = context;
        this.isFromQusetionWrongFlag = isFromQusetionWrongFlag;
        this.childSkillList = childSkillList;
        mlayoutUtilUtil = new LayoutUtil();
    }

    @Override
    public int getGroupCount() {
        return childSkillList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the nested list on every call, so the counts always follow the node objects'
        // current contents.
        return childSkillList.get(groupPosition).getChildSkillList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return childSkillList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childSkillList.get(groupPosition).getChildSkillList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves. Child ids start again at 0 in every group, so only the
        // pair of group and child position identifies a child.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // The row is inflated once. Its views are cached in a GroupHolder stored as the view tag,
        // and recycled rows reuse that holder instead of calling findViewById again.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_mytest_group, null);
            holder = new GroupHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.parent_line_down = (TextView) convertView.findViewById(R.id.parent_line_down);
            holder.tv_half_list_line = (TextView) convertView.findViewById(R.id.tv_half_list_line);
            holder.tv_full_list_line = (TextView) convertView.findViewById(R.id.tv_full_list_line);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Expanded rows show the close icon and the downward connector and hide both list lines.
        // Collapsed rows show the open icon and the full line, and make the connector INVISIBLE so
        // it still takes up space. The half line is hidden in both states.
        if (isExpanded) {
            holder.iv_icon.setImageResource(R.drawable.icon_first_group_close);
            holder.parent_line_down.setVisibility(View.VISIBLE);
            holder.tv_full_list_line.setVisibility(View.GONE);
            holder.tv_half_list_line.setVisibility(View.GONE);
        } else {
            holder.iv_icon.setImageResource(R.drawable.icon_first_group_open);
            holder.parent_line_down.setVisibility(View.INVISIBLE);
            holder.tv_full_list_line.setVisibility(View.VISIBLE);
            holder.tv_half_list_line.setVisibility(View.GONE);
        }
        holder.tv_title.setText(childSkillList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        // Same inflate-once, tag-cached holder pattern as the group rows, using ItemHolder.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_wrong_child_item, null);
            holder = new ItemHolder();
            holder.tv_child_item = (TextView) convertView.findViewById(R.id.tv_child_item);
            holder.child_line_top = (TextView) convertView.findViewById(R.id.child_line_top);
            holder.child_line_down = (TextView) convertView.findViewById(R.id.child_line_down);
            holder.tv_right_line = (TextView) convertView.findViewById(R.id.tv_right_line);
            holder.dotted_line = (TextView) convertView.findViewById(R.id.dotted_line);
            holder.full_line = (TextView) convertView.findViewById(R.id.full_line);
            holder.go_wrongexam = (TextView) convertView.findViewById(R.id.go_wrongexam);
            holder.go_question = (TextView) convertView.findViewById(R.id.go_question);
            holder.full_line_top = (TextView) convertView.findViewById(R.id.full_line_top);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Fetched once per bind and declared final so that both click listeners below capture this
        // group's child list.
        final List<CourseStructureResult.CourseStructure> ChildSkillList = childSkillList.get(groupPosition).getChildSkillList();
        holder.tv_child_item.setText(ChildSkillList.get(childPosition).getName());
        // A child with a question count of 12 shows "(12)".
        holder.tv_right_line.setText("(" + ChildSkillList.get(childPosition).getQuestionCount() + ")");
        // Only the first child hides the top connector and shows the solid top line instead.
        if (childPosition == 0) {
            holder.child_line_top.setVisibility(View.INVISIBLE);
            holder.full_line_top.setVisibility(View.VISIBLE);
        } else {
            holder.child_line_top.setVisibility(View.VISIBLE);
            holder.full_line_top.setVisibility(View.INVISIBLE);
        }
        // The last-child test runs first, so in a group with one child, child 0 gets the
        // last-child lines. In a group of 3 children, children 0 and 1 show the dotted line and
        // the bottom connector, and child 2 shows only the solid line.
        if (childPosition == childSkillList.get(groupPosition).getChildSkillList().size() - 1) {
            holder.child_line_down.setVisibility(View.INVISIBLE);
            holder.dotted_line.setVisibility(View.INVISIBLE);
            holder.full_line.setVisibility(View.VISIBLE);
        } else if (childPosition == 0) {
            holder.dotted_line.setVisibility(View.VISIBLE);
            holder.child_line_down.setVisibility(View.VISIBLE);
            holder.full_line.setVisibility(View.INVISIBLE);
        } else {
            holder.dotted_line.setVisibility(View.VISIBLE);
            holder.child_line_down.setVisibility(View.VISIBLE);
            holder.full_line.setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every bind, so a recycled row always acts on the group and
        // child it currently shows.
        holder.go_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                Intent intent;
                // The mode flag is read from the field when the button is clicked, not when the
                // row is bound. A later setChildSkillList therefore changes what already-drawn
                // rows open.
                if(WrongExpandableListViewAdapter.this.isFromQusetionWrongFlag) {
                    intent = new Intent(WrongExpandableListViewAdapter.this.context, ActivityQuestionWrong.class);
                    bundle.putString(Constant.OUTLINECODE, ChildSkillList.get(childPosition).getCode());
                    bundle.putInt("errorQuestionCount", ChildSkillList.get(childPosition).getQuestionCount());
                    bundle.putString("CourseName", ChildSkillList.get(childPosition).getName());
                    // The recorded questionType is the parent group's name, not the clicked
                    // child's name.
                    ActionRecord.getInstance().addAction("3","ClickQuestionWrong","").addParam("questionType",childSkillList.get(groupPosition).getName()).commit();
                }else{
                    intent = new Intent(WrongExpandableListViewAdapter.this.context, ActivityQuestionFavorite.class);
                    bundle.putString(Constant.OUTLINECODE, ChildSkillList.get(childPosition).getCode());
                    bundle.putInt("favoriteCount", ChildSkillList.get(childPosition).getQuestionCount());
                    bundle.putString("CourseName", ChildSkillList.get(childPosition).getName());
                    ActionRecord.getInstance().addAction("3","ClickQuestionFavorite","").addParam("questionType",childSkillList.get(groupPosition).getName()).commit();
                }
                // The extras go on the intent before launch. The context is cast to Activity here,
                // so any other kind of context throws ClassCastException; the request code is 0 in
                // both modes.
                intent.putExtras(bundle);
                ((Activity)(WrongExpandableListViewAdapter.this.context)).startActivityForResult(intent,0);
            }
        });


        // The button label depends on the mode, so it is set on every bind to overwrite whatever
        // label a recycled row carried.
        if(isFromQusetionWrongFlag){
            holder.go_wrongexam.setText("专练错题");
        }else{
            holder.go_wrongexam.setText("专练收藏");
        }

        holder.go_wrongexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The practice type string depends on the mode, and the child's id is passed as a
                // string; the empty string and -1L are passed unchanged to AppUtiles.
                String kgcType = isFromQusetionWrongFlag?"incorrectAutoKgc":"collectionAutoKgc";
                AppUtiles.openActivitySImuiTestAnswer(context, "",-1L,kgcType, ChildSkillList.get(childPosition).getId() + "");

            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * View cache for a group row, kept in the row view's tag.
     */
    class GroupHolder {
        ImageView iv_icon;
        TextView  tv_title;
        TextView parent_line_down;
        TextView tv_full_list_line;
        TextView tv_half_list_line;
    }

    /**
     * View cache for a child row, including the two action buttons.
     */
    class ItemHolder {
        TextView tv_child_item;
        TextView child_line_top;
        TextView child_line_down;
        TextView tv_right_line;
        TextView dotted_line;
        TextView full_line;
        TextView full_line_top;
        TextView go_wrongexam;
        TextView go_question;
    }

    /**
     * Replaces only the data and the mode. It does not notify the list's observers, so the caller
     * must call notifyDataSetChanged for the rows to redraw.
     */
    public void setChildSkillList(List<CourseStructureResult.CourseStructure> childSkillList, Boolean isFromQusetionWrongFlag) {
        this.childSkillList = childSkillList;
        this.isFromQusetionWrongFlag = isFromQusetionWrongFlag;
    }


}

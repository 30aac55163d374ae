/*
 * Feeds an ExpandableListView from one SlidBean. Groups are the entries of its list, and children
 * are each entry's child list. Both kinds of row show a name in tv_category_name, each from its
 * own layout. The counts treat a null list as empty, while the getters index straight into the
 * lists. Ids are plain positions and are declared unstable.
 */
package com.teltevel.courseworks.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.model.SlidBean;

/**
 * The forum's boards as an expandable list: one group per board, its sub-boards as children.
 */
public class AdapterCommunityCategory extends BaseExpandableListAdapter {
    private final SlidBean slidBean;

    public AdapterCommunityCategory(SlidBean slidBean) {
        this.slidBean = slidBean;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the view asks for no group or child.
        return slidBean.list == null ? 0 : slidBean.list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        SlidBean.ListBean group = slidBean.list.get(groupPosition);
        // A board whose child list is null shows no sub-boards instead of failing.
        return group.child == null ? 0 : group.child.size();
    }

    @Override
    public SlidBean.ListBean getGroup(int groupPosition) {
        return slidBean.list.get(groupPosition);
    }

    @Override
    public SlidBean.ListBean.ChildBean getChild(int groupPosition, int childPosition) {
        return slidBean.list.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (the first child of every group is 0), in line with
        // hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return nameView(R.layout.item_community_category_group, getGroup(groupPosition).name, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return nameView(R.layout.item_community_category_child, getChild(groupPosition, childPosition).name, convertView, parent);
    }

    private View nameView(int layout, String name, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; ExpandableListView only passes back a row of the
        // same kind, group or child, so the layout matches.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_category_name)).setText(name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every sub-board row can be clicked.
        return true;
    }
}

/*
 * Feeds an expandable list of skills in two levels: each group is a SkillTree from the supplied
 * list, and its children come from that tree's getChildSkillList(). Group rows swap an open/close
 * icon and connector lines by expanded state. Child rows draw tree connectors by their place in
 * the group, show a percent text with a matching 0–100 progress bar, and carry a button that posts
 * a SkillClassEvent on the default EventBus and then opens the test screen for that child's id.
 * Counts, items and bound rows all read the same list field, which setChildSkillList can replace.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.logic.SkillClassEvent;
import com.teltevel.courseworks.question.model.SkillListResult;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.LayoutUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SkillTestAdapter extends BaseExpandableListAdapter {
	private final Context context;
	/**
	 * Top-level skills, one group per entry; counts and child rows call getChildSkillList() on
	 * each entry, so each must return a list.
	 */
	List<SkillListResult.SkillTree> childSkillList;
	LayoutUtil mlayoutUtilUtil;

	public SkillTestAdapter(Context context, List<SkillListResult.SkillTree> childSkillList ) {
		this.context = context;
		this.childSkillList = childSkillList;
		mlayoutUtilUtil=new LayoutUtil();
	}

	@Override
	public int getGroupCount() {
		return childSkillList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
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
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions: a group's id is its index, and a child's id is its index within
		// its group, so children of different groups share ids.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		//加载组view
		GroupHolder holder;
		// A new row is inflated and its views looked up only once; the holder is kept in the
		// view's tag so a recycled convertView reuses it.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_mytest_group, null);
			holder = new GroupHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.parent_line_down= (TextView) convertView.findViewById(R.id.parent_line_down);
			holder.tv_half_list_line =(TextView)convertView.findViewById(R.id.tv_half_list_line);
			holder.tv_full_list_line =(TextView)convertView.findViewById(R.id.tv_full_list_line);
			convertView.setTag(holder);
		}else {
			holder = (GroupHolder) convertView.getTag();
		}
		// Both branches set every line, since a recycled row may arrive in either state. Expanded
		// shows the downward connector and hides both list lines. Collapsed keeps the connector's
		// space (INVISIBLE) but shows the full line. The half line is hidden either way.
		if(isExpanded){
			holder.iv_icon.setImageResource(R.drawable.icon_first_group_close);
			holder.parent_line_down.setVisibility(View.VISIBLE);
			holder.tv_full_list_line.setVisibility(View.GONE);
			holder.tv_half_list_line.setVisibility(View.GONE);
		}else {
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
		ItemHolder holder;
		//加载子view
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = LayoutInflater.from(context).inflate(R.layout.skill_test_child_item, null);
			holder = new ItemHolder();
			holder.tv_child_item = (TextView) convertView.findViewById(R.id.tv_child_item);
			holder.child_line_top=(TextView)convertView.findViewById(R.id.child_line_top);
			holder.child_line_down=(TextView)convertView.findViewById(R.id.child_line_down);
			holder.dotted_line=(TextView) convertView.findViewById(R.id.dotted_line);
			holder.full_line=(TextView) convertView.findViewById(R.id.full_line);
			holder.full_line_top=(TextView) convertView.findViewById(R.id.full_line_top);
			holder.pb_horizontal_skill_item = (ProgressBar)convertView.findViewById(R.id.pb_horizontal_skill_item);
			holder.tv_skill_item_progress = (TextView)convertView.findViewById(R.id.tv_skill_item_progress);
			holder.go_exam = (TextView)convertView.findViewById(R.id.go_exam);
			convertView.setTag(holder);
		}else {
			holder = (ItemHolder) convertView.getTag();
		}
		final List<SkillListResult.SkillTree> ChildSkillList = childSkillList.get(groupPosition).getChildSkillList();
		holder.tv_child_item.setText(ChildSkillList.get(childPosition).getName());
		// Connectors depend on the child's place in its group. For three children, child 0 hides
		// the top connector and shows full_line_top, children 0 and 1 show the dotted line and
		// down connector, and child 2 hides those and shows full_line. A single child gets both
		// the first and the last treatment.
		if (childPosition==0){
			holder.child_line_top.setVisibility(View.INVISIBLE);
			holder.full_line_top.setVisibility(View.VISIBLE);
		}else {
			holder.child_line_top.setVisibility(View.VISIBLE);
			holder.full_line_top.setVisibility(View.INVISIBLE);
		}
		if (childPosition== ChildSkillList.size()-1){
			holder.child_line_down.setVisibility(View.INVISIBLE);
			holder.dotted_line.setVisibility(View.INVISIBLE);
			holder.full_line.setVisibility(View.VISIBLE);
		}else {
			if (childPosition==0){
				holder.dotted_line.setVisibility(View.VISIBLE);
				holder.child_line_down.setVisibility(View.VISIBLE);
				holder.full_line.setVisibility(View.INVISIBLE);
			}else{
				holder.dotted_line.setVisibility(View.VISIBLE);
				holder.child_line_down.setVisibility(View.VISIBLE);
				holder.full_line.setVisibility(View.INVISIBLE);
			}
		}
		//设置进度文字
		holder.tv_skill_item_progress.setText(ChildSkillList.get(childPosition).getPercentStr());
		//对进度进行解析，得到int值
		holder.pb_horizontal_skill_item.setMax(100);
		// The progress value is the percent text with its last three characters dropped and then
		// trimmed, so "80.0%" becomes "80". The text needs at least three characters, and the rest
		// must be a plain integer, or this throws.
		String str=ChildSkillList.get(childPosition).getPercentStr();
		String newStr=str.substring(0,str.length()-3).trim();
		holder.pb_horizontal_skill_item.setProgress(Integer.valueOf(newStr));
		// The listener is set again on every bind, so a recycled row carries the positions and
		// list of the row it now shows.
		holder.go_exam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//eventbus发送消息，改变数据集
				EventBus.getDefault().post(new SkillClassEvent(groupPosition, childPosition));
				// The event goes out before the test screen opens. The screen gets the child's id
				// as a string along with the fixed "", -1L and mode arguments.
				AppUtiles.openActivitySImuiTestAnswer(context, "", -1L, "jinengAutoKgc",
						String.valueOf(ChildSkillList.get(childPosition).getId()));
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	//视图holder
	class GroupHolder {
		public ImageView iv_icon;
		public TextView tv_title;
		public TextView parent_line_down;
		public TextView tv_half_list_line;
		public TextView tv_full_list_line;
	}
	class ItemHolder {
		public TextView tv_child_item;
		public TextView child_line_top;
		public TextView child_line_down;
		public TextView dotted_line;
		public TextView full_line;
		public TextView full_line_top;
		public ProgressBar pb_horizontal_skill_item;
		public TextView tv_skill_item_progress;
		public TextView go_exam;
	}
	/**
	 * Only the list reference is swapped; nothing is refreshed here, so the view shows the new
	 * data once notifyDataSetChanged is called.
	 */
	public void setChildSkillList(List<SkillListResult.SkillTree> childSkillList) {
		this.childSkillList = childSkillList;
	}
}

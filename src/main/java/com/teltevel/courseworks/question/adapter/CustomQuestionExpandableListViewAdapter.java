/*
 * Shows skill points as a two-level checkable list: each group is a skill point, and its children
 * are sub-skills with a correct-rate label. Check state is kept in maps and not in the recycled
 * views: cbStates maps a group position to child ids and their checked flags, and checkBoxGroup
 * maps a group position to the group box's flag. Each bind rebuilds the views from these maps. The
 * map field gathers the id and name of every child whose box ends up checked. skillsMap seeds
 * preselected ids, and group-row taps go to the listener to load, open or close children.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.model.QuestionCustomSkillPoint;
import com.teltevel.courseworks.utils.ExtendViewTouchSizeUtils;
import com.teltevel.courseworks.utils.LayoutUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomQuestionExpandableListViewAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Group rows, indexed by position; setChildSkillList changes the child list of an element
     * inside this same list.
     */
    List<QuestionCustomSkillPoint> thirdSkillList;
    // 存储选中子项的id和名称
    public HashMap<Integer, String> map;
    /**
     * Ids to show as preselected; the adapter removes each one from this caller-supplied map the
     * first time its child is bound.
     */
    HashMap<Integer, String> skillsMap;
    // 用map集合来保存cb的选择状态
    public Map<Integer, Map<Integer, Boolean>> cbStates;
    // 存储父项cb中选中状态
    HashMap<Integer, Boolean> checkBoxGroup;
    LayoutUtil mlayoutUtilUtil;
    IGetChildDataListener listener;

    /**
     * Every group flag starts false so that unboxing checkBoxGroup.get in getGroupView has a value
     * for each position that exists at construction.
     */
    public CustomQuestionExpandableListViewAdapter(Context context, List<QuestionCustomSkillPoint> data, IGetChildDataListener listener, HashMap<Integer, String> skillsMap) {
        this.context = context;
        this.thirdSkillList = data;
        this.listener = listener;
        mlayoutUtilUtil = new LayoutUtil();
        this.skillsMap = skillsMap;
        map = new HashMap<>();
        cbStates = new HashMap<>();
        checkBoxGroup = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            // 所有父项cb初始为未选中
            checkBoxGroup.put(i, false);
        }
    }

    @Override
    public int getGroupCount() {
        return thirdSkillList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return thirdSkillList.get(groupPosition).getChildSkillList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return thirdSkillList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return thirdSkillList.get(groupPosition).getChildSkillList().get(childPosition);
    }

    /**
     * Ids are plain positions, so child ids repeat across groups, e.g. the first child of every
     * group has id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // getChildView reads cbStates.get(groupPosition) without a null check, so the group view
        // creates an empty state map first.
        if (cbStates.containsKey(groupPosition) == false) {
            HashMap<Integer, Boolean> map = new HashMap<>();
            cbStates.put(groupPosition, map);
        }
        final GroupHolder finalGroupHolder;

        // View-holder pattern: a fresh view gets its widgets looked up once and stored in its tag,
        // and a recycled view reuses the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_custom_question_skills_group, null);
            finalGroupHolder = new GroupHolder();
            //noinspection all
            finalGroupHolder.cbGroupItem = (CheckBox) convertView.findViewById(R.id.cb_group_item);
            //noinspection all
            finalGroupHolder.tvGroupItemName = (TextView) convertView.findViewById(R.id.tv_group_item_name);
            //noinspection all
            finalGroupHolder.ivExpand = (ImageView) convertView.findViewById(R.id.iv_expand);
            //noinspection all
            finalGroupHolder.rlGroupItem = (RelativeLayout) convertView.findViewById(R.id.rl_group_item);
            convertView.setTag(finalGroupHolder);
        } else {
            finalGroupHolder = (GroupHolder) convertView.getTag();
        }
        // The group box can only be seen and clicked while the group is expanded; collapsed rows
        // show the open icon in its place.
        if (isExpanded) {
            ExtendViewTouchSizeUtils.into(finalGroupHolder.cbGroupItem);  //扩大CheckBox选择的点击范围
            finalGroupHolder.cbGroupItem.setVisibility(View.VISIBLE);
            finalGroupHolder.ivExpand.setImageResource(R.drawable.icon_first_group_close);
            finalGroupHolder.cbGroupItem.setClickable(true);
            finalGroupHolder.cbGroupItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time onClick runs the box has already toggled, so isChecked is the
                    // new state. The group's child map is replaced with every child set to it,
                    // e.g. children 5 and 7 checked become {5=true, 7=true}. notifyDataSetChanged
                    // then redraws the children from that map.
                    CheckBox cb = finalGroupHolder.cbGroupItem;
                    checkBoxGroup.put(groupPosition, cb.isChecked());
                    Map<Integer, Boolean> clickStates = new HashMap<>();
                    for (int i = 0; i < thirdSkillList.get(groupPosition).getChildSkillList().size(); i++) {
                        clickStates.put(thirdSkillList.get(groupPosition).getChildSkillList().get(i).getId(), cb.isChecked());
                    }
                    cbStates.put(groupPosition, clickStates);
                    notifyDataSetChanged();
                }
            });
        } else {
            // INVISIBLE keeps the box's space in the layout, so the name does not shift when the
            // group expands or collapses.
            finalGroupHolder.cbGroupItem.setVisibility(View.INVISIBLE);
            finalGroupHolder.ivExpand.setImageResource(R.drawable.icon_first_group_open);
            finalGroupHolder.cbGroupItem.setClickable(false);
        }

        //设置保存和设置CheckBox的状态
        finalGroupHolder.cbGroupItem.setChecked(checkBoxGroup.get(groupPosition));
        // The group box is driven by an OnClickListener, so the setChecked just above updates it
        // without running the group click logic.
        finalGroupHolder.tvGroupItemName.setText(thirdSkillList.get(groupPosition).getName());

        //group item的点击事件
        finalGroupHolder.rlGroupItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A group with a null or empty child list asks the listener for data with level 4,
                // its id and its position. setChildSkillList is the method that installs such a
                // list and resets its states.
                if (thirdSkillList.get(groupPosition).getChildSkillList() == null || thirdSkillList.get(groupPosition).getChildSkillList().size() == 0) {
                    listener.getChildData(4, thirdSkillList.get(groupPosition).getId(), groupPosition);
                } else if (isExpanded) {
                    listener.closeChild(groupPosition);
                } else {
                    listener.openChild(groupPosition);
                }
            }
        });
        return convertView;

    }


    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Fetched once and captured by the listeners below, so clicks write into the same map the
        // group-click handler may replace later.
        final Map<Integer, Boolean> childCbstates = cbStates.get(groupPosition);
        final ItemHolder childHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_custom_question_skills_child, null);
            childHolder = new ItemHolder();
            //noinspection all
            childHolder.cbChildItem = (CheckBox) convertView.findViewById(R.id.cb_child_item);
            //noinspection all
            childHolder.tvChildItemName = (TextView) convertView.findViewById(R.id.tv_child_item_name);
            //noinspection all
            childHolder.tvChildItemCorrectRate = (TextView) convertView.findViewById(R.id.tv_child_item_correctRate);
            //noinspection all
            childHolder.textChildItem = (TextView) convertView.findViewById(R.id.text_child_item);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ItemHolder) convertView.getTag();
        }

        final QuestionCustomSkillPoint bean = thirdSkillList.get(groupPosition).getChildSkillList().get(childPosition);
        childHolder.tvChildItemName.setText(bean.getName());
        // A total of zero shows "--" so there is no division by zero.
        if (bean.getTotalCount() == 0) {
            childHolder.tvChildItemCorrectRate.setText("正确率: --");
        } else {
            // For example, 2 correct of 3 gives 66.666…, which is formatted as "66.7". 3 of 3 is
            // exactly 100 and shows "100" rather than "100.0".
            double result = (double) bean.getCorrectCount() / (double) bean.getTotalCount() * 100;
            String resultStr;
            if (result == 100) {
                resultStr = "100";
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                resultStr = decimalFormat.format(result);
            }
            childHolder.tvChildItemCorrectRate.setText("正确率: " + resultStr + "%");
        }
        final int id = bean.getId();
        final String name = bean.getName();
        ExtendViewTouchSizeUtils.into(childHolder.cbChildItem);  //扩大CheckBox选择的点击范围
        // Removing the id makes the preselection apply only on the first bind, so a later user
        // uncheck is not overwritten. The all-true test covers only the entries recorded in
        // childCbstates so far.
        if (skillsMap.containsKey(id)) {
            skillsMap.remove(id);
            childCbstates.put(id, true);
            if (childCbstates.containsValue(false) == false) {
                checkBoxGroup.put(groupPosition, true);
            }
        }
        // Keeps map in step with the box. It also fires when the setChecked below changes a
        // recycled view's state, with this child's id already captured.
        childHolder.cbChildItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    map.put(id, name);
                } else {
                    map.remove(id);
                }
            }
        });
        childHolder.cbChildItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no child is left unchecked the group box becomes checked. Otherwise the group
                // is unchecked, with a refresh only when it was checked before.
                childCbstates.put(id, childHolder.cbChildItem.isChecked());
                if (childCbstates.containsValue(false) == false) {
                    checkBoxGroup.put(groupPosition, true);
                    notifyDataSetChanged();
                } else {
                    if (checkBoxGroup.get(groupPosition)) {
                        checkBoxGroup.put(groupPosition, false);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        //设置保存和设置CheckBox的状态
        if (childCbstates.containsKey(id) == false) {
            // A child seen for the first time defaults to unchecked so the unboxing on the next
            // line has a value.
            childCbstates.put(id, false);
        }
        childHolder.cbChildItem.setChecked(childCbstates.get(id));

        // setChecked fires no listener when the state does not change, so map is updated here
        // directly as well.
        if (childHolder.cbChildItem.isChecked()) {
            map.put(id, name);
        } else {
            map.remove(id);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        public CheckBox cbGroupItem;
        public TextView tvGroupItemName;
        public ImageView ivExpand;
        public RelativeLayout rlGroupItem;
    }

    class ItemHolder {
        public CheckBox cbChildItem;
        public TextView tvChildItemName;
        public TextView tvChildItemCorrectRate;
        public TextView textChildItem;
    }

    /**
     * Callbacks for group-row taps. This adapter always passes 4 as level.
     */
    public interface IGetChildDataListener {
        void getChildData(int level, int grandfatherId, int fatherPosition);

        void closeChild(int groupPosition);

        void openChild(int groupPosition);
    }

    /**
     * Replaces a group's children and resets all of their states to false, discarding earlier
     * choices. It does not touch checkBoxGroup or call notifyDataSetChanged.
     */
    public void setChildSkillList(int groupPosition, List<QuestionCustomSkillPoint> childSkillList) {
        thirdSkillList.get(groupPosition).setChildSkillList(childSkillList);
        Map<Integer, Boolean> cdStates = new HashMap<>();
        for (int i = 0; i < childSkillList.size(); i++) {
            cdStates.put(childSkillList.get(i).getId(), false);
        }
        cbStates.put(groupPosition, cdStates);
    }
}

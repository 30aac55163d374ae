/*
 * Shows the skills under one direction as an expandable list and returns the user's selection.
 * initHead reads the direction name, its id and the already chosen skillsMap from the intent, and
 * initLogic requests the first level. onResponse uses firstLoading to tell that first list, which
 * builds the adapter, apart from later lists of child skills, which go under the group recorded by
 * getChildData. The done view appears once the adapter exists and returns the adapter's map with
 * result code 1.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.adapter.CustomQuestionExpandableListViewAdapter;
import com.teltevel.courseworks.question.model.QuestionCustomSkillPoint;
import com.teltevel.courseworks.question.parsel.ICustomQuestionCompl;

import java.util.HashMap;
import java.util.LinkedList;

public class ActivityCustomQuestionSkills extends BaseActivityImpl implements CustomQuestionExpandableListViewAdapter.IGetChildDataListener{

    @InjectView(R.id.elv_custom_skills)
    ExpandableListView elvCustomSkills;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_delect)
    TextView tvOk;

    private int groupPosition;
    private ICustomQuestionCompl iCustomQuestionCompl;
    private CustomQuestionExpandableListViewAdapter expandableListViewAdapter;
    private String name;
    private int id;
    private HashMap<Integer,String> skillsMap;

    public ActivityCustomQuestionSkills() {
        super(R.layout.activity_custom_question_skills);
    }

    @Override
    protected void initHead() {
        name = getIntent().getStringExtra("name");
        // -1 when the intent carries no "id".
        id = getIntent().getIntExtra("id",-1);
        skillsMap = (HashMap<Integer,String>) getIntent().getSerializableExtra("skillsMap");
        tvTitle.setText(name);
        tvOk.setText("完成");
        tvOk.setVisibility(View.GONE);

    }

    /**
     * Stays true until the first non-null response builds the group list; reloadData sets it back
     * to true.
     */
    private boolean firstLoading = true;
    @Override
    protected void initContent() {

        iCustomQuestionCompl = new ICustomQuestionCompl(this);
    }

    @Override
    protected void initLogic() {

        iCustomQuestionCompl.getSkillPointList(3,id);
        showProgressDialog();
    }

    @Override
    public <T> void onResponse(T result) {
        super.onResponse(result);
        hideErrowView();
        if (result != null) {
            if (firstLoading){
                firstLoading = false;
                LinkedList<QuestionCustomSkillPoint> list = (LinkedList<QuestionCustomSkillPoint>) result;
                if (expandableListViewAdapter == null){
                    // skillsMap is handed to the adapter, and the adapter's own map is what
                    // getSkillIdDetails returns.
                    expandableListViewAdapter = new CustomQuestionExpandableListViewAdapter(this, list, this, skillsMap);
                    elvCustomSkills.setAdapter(expandableListViewAdapter);
                    //去除expandablelistview自带的分组指示器
                    elvCustomSkills.setGroupIndicator(null);
                    // Group dividers are opaque grey. The child divider color has an alpha of 0,
                    // so it is transparent.
                    elvCustomSkills.setDivider(new ColorDrawable(0xffdcdcdc));
                    elvCustomSkills.setChildDivider(new ColorDrawable(0xffffff));
                }
            }else {
                if (expandableListViewAdapter != null){
                    LinkedList<QuestionCustomSkillPoint> list = (LinkedList<QuestionCustomSkillPoint>) result;
                    // groupPosition is the group from the latest getChildData call; the children
                    // are attached to it and it is expanded.
                    expandableListViewAdapter.setChildSkillList(groupPosition,list);
                    expandableListViewAdapter.notifyDataSetChanged();
                    elvCustomSkills.expandGroup(groupPosition);
                }
            }
        }
        // The done view only appears once an adapter exists, so getSkillIdDetails always has one
        // to read; onFailure hides the view again.
        if (expandableListViewAdapter != null) {
            tvOk.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initLocation() {

    }

    @Override
    public void onFailure() {
        super.onFailure();
        showErrowView();
        tvOk.setVisibility(View.GONE);
    }

    @Override
    public void getChildData(int skillIds,int skillsLevel,int positon) {
        // Stored before the request so the response can be placed under this group.
        groupPosition = positon;
        iCustomQuestionCompl.getSkillPointList(skillIds,skillsLevel);
        showProgressDialog();
    }

    @Override
    public void openChild(int positon) {
        elvCustomSkills.expandGroup(positon);
    }

    @Override
    public void closeChild(int positon) {
        elvCustomSkills.collapseGroup(positon);
    }

    @OnClick(R.id.tv_delect)
    public void getSkillIdDetails(){
        HashMap<Integer,String> map = expandableListViewAdapter.map;

        Intent intent = new Intent();
        // The adapter's id-to-name map goes back under "map" with result code 1, which
        // ActivityCustomQuestion.onActivityResult reads.
        intent.putExtra("map",map);
        setResult(1, intent);
        finish();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        firstLoading = true;
        // A reload repeats the first-level request.
        iCustomQuestionCompl.getSkillPointList(3,id);
        showProgressDialog();
    }
}

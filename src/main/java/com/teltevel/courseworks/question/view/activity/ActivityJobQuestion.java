/*
 * Job question set screen with the two tabs "推荐" and "全部", each backed by a fragment in a
 * ViewPager. initHead styles the title and shows the back button. initContent builds the tab
 * titles and fragments and wraps them in a JobQuestionPagerAdapter. initLocation sizes the back
 * button through mLayoutUtil, and initLogic links the tab strip to the pager and sets the adapter.
 * initLogic needs the adapter built in initContent.
 */
package com.teltevel.courseworks.question.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.adapter.JobQuestionPagerAdapter;
import com.teltevel.courseworks.question.view.fragment.JobQuestionAllPositionFragment;
import com.teltevel.courseworks.question.view.fragment.JobQuestionPostDetailFragment;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 岗位套题
 */
public class ActivityJobQuestion extends BaseActivityImpl {
    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tab_job_question)
    TabLayout tabLayout;

    @InjectView(R.id.vp_job_question)
    ViewPager vpJobQuestion;

    private JobQuestionPagerAdapter adapter;
    /**
     * Matched by index with tabs, so the first fragment sits under "推荐" and the second under "全部".
     */
    private LinkedList<Fragment> fragments;
    private ArrayList<String> tabs;

    public ActivityJobQuestion() {
        super(R.layout.activity_job_question);
    }

    @Override
    protected void initHead() {
        tvTitle.setText("岗位套题");
        btnBack.setBackgroundResource(R.drawable.button_back_normal);
        btnBack.setVisibility(View.VISIBLE);
        tvTitle.setBackgroundResource(R.color.white);
    }

    @Override
    protected void initContent() {
        tabs = new ArrayList<>();
        tabs.add("推荐");
        tabs.add("全部");

        fragments = new LinkedList<>();
        fragments.add(new JobQuestionPostDetailFragment());
        fragments.add(new JobQuestionAllPositionFragment());
        // Fragments are given to the support fragment manager through the adapter rather than
        // added directly.
        adapter = new JobQuestionPagerAdapter(getSupportFragmentManager(),fragments,tabs);
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(btnBack, 0.088f, 0.05f, 0f, 0f);
    }

    @Override
    protected void initLogic() {
        // TabLayout takes its tab labels from the pager adapter's page titles.
        tabLayout.setupWithViewPager(vpJobQuestion);
        vpJobQuestion.setAdapter(adapter);
    }
}

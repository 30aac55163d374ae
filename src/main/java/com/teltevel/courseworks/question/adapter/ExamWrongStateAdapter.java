/*
 * Builds the full list of review fragments up front from analysed questions and serves them to a
 * ViewPager by index. Types 3 and 4 get the subjective history fragment, type 9 gets the compound
 * analysis fragment, and every other type gets the general history fragment with the exam flag.
 * The list can be rebuilt later, and page positions are always reported as changed so that the
 * pager drops its old pages.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltevel.courseworks.base.BaseFragmentInternetFailed;
import com.teltevel.courseworks.question.model.AnalysisQuestion;
import com.teltevel.courseworks.question.view.fragment.AnalysisFuHeFragment;
import com.teltevel.courseworks.question.view.fragment.ExamQuestionHistoryStateFragment;
import com.teltevel.courseworks.question.view.fragment.ExamSQuestionHistoryStateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试试题错题分析页面
 */
public class ExamWrongStateAdapter extends FragmentStatePagerAdapter {

    private final List<BaseFragmentInternetFailed> fragments;
    private final Context context;

    public ExamWrongStateAdapter(FragmentManager fm, Context context, List<AnalysisQuestion> list, Boolean isExam) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AnalysisQuestion item = list.get(i);
            if (item.getQuestion().getType() == 3 ||
                    item.getQuestion().getType() == 4) {//解答题
                fragments.add(ExamSQuestionHistoryStateFragment.newInstance(item.getQuestion(), item.getQaObject()));
            } else if (item.getQuestion().getType() == 9) {
                fragments.add(new AnalysisFuHeFragment(item, isExam));
            } else {
                fragments.add(ExamQuestionHistoryStateFragment.newInstance(item.getQuestion(), item.getQaObject(), isExam));
            }
        }
    }

    public void setAnalysisQuestionList(List<AnalysisQuestion> list, Boolean isExam) {
        // Replaces the fragments using the same type routing as the constructor. The caller still
        // has to call notifyDataSetChanged for the pager to pick them up.
        fragments.clear();
        for (AnalysisQuestion item : list) {
            if (item.getQuestion().getType() == 3 ||
                    item.getQuestion().getType() == 4) {//解答题
                fragments.add(ExamSQuestionHistoryStateFragment.newInstance(item.getQuestion(), item.getQaObject()));
            } else if (item.getQuestion().getType() == 9) {
                fragments.add(new AnalysisFuHeFragment(item, isExam));
            } else {
                fragments.add(ExamQuestionHistoryStateFragment.newInstance(item.getQuestion(),
                        item.getQaObject(), isExam));
            }
        }
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-request each page after
        // notifyDataSetChanged. This is needed because the whole list may have been replaced.
        return POSITION_NONE;//让viewpager重新执行getitem
    }
}

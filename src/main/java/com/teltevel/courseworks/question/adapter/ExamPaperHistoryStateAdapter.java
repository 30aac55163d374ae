/*
 * Builds one review fragment per answered question and serves them to a ViewPager. Types 3 and 4
 * get the reading-style fragment, type 9 gets the composite fragment, and all other types get the
 * choice-style fragment. The constructor also attaches the given headings to the first
 * reading-style and first choice-style pages. Both setters rebuild the list in place, and
 * notifyDataSetChanged with getItemPosition forces the pager to drop the fragments it already
 * holds.
 */
package com.teltevel.courseworks.question.adapter;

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

public class ExamPaperHistoryStateAdapter extends FragmentStatePagerAdapter {
    private final List<BaseFragmentInternetFailed> fragments;
    /**
     * Number of getItemPosition calls still to be answered POSITION_NONE after the last
     * notifyDataSetChanged.
     */
    private int mChildCount=0;

    public ExamPaperHistoryStateAdapter(FragmentManager fm,List<AnalysisQuestion> list,String cQuestionHead,String sQuestionHead) {
        super(fm);
        fragments=new ArrayList<>();
        // isFirst and isFirstC are tracked apart, so each question family gets its heading on its
        // own first page whatever the order. For example, types [1, 3, 2, 4] put cQuestionHead on
        // page 0 and sQuestionHead on page 1.
        boolean isFirst =true;
        boolean isFirstC =true;
        for (int i = 0; i < list.size(); ++i) {
            AnalysisQuestion question = list.get(i);
            //填空题和阅读理解题
            if (question.getQuestion().getType() == 3 || question.getQuestion().getType() == 4) {
                BaseFragmentInternetFailed f = ExamSQuestionHistoryStateFragment.newInstance(question.getQuestion(), question.getQaObject());
                if (isFirst) {  //第一道阅读理解题加上提示语
                    ((ExamSQuestionHistoryStateFragment) f).setQuestionHead(sQuestionHead);
                    isFirst = false;
                }
                fragments.add(f);
            } else if (question.getQuestion().getType() == 9) {  //复合题
                BaseFragmentInternetFailed f1 = new AnalysisFuHeFragment(question,false);
                fragments.add(f1);
            } else {
                BaseFragmentInternetFailed f = ExamQuestionHistoryStateFragment.newInstance(question.getQuestion(), question.getQaObject(),
                        false);
                // cQuestionHead is set only on the first choice-type
                // question.
                if (isFirstC){  //第一道选择题加上提示语
                    ((ExamQuestionHistoryStateFragment) f).setQuestionHead(cQuestionHead);
                    isFirstC = false;
                }
                fragments.add(f);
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

    /**
     * This rebuild sets no headings; type 9 uses the composite fragment.
     * The caller must call notifyDataSetChanged.
     */
    public void setAnalysisQuestionList(List<AnalysisQuestion> list){
        fragments.clear();
        for (int i = 0; i < list.size(); ++i) {
            AnalysisQuestion question = list.get(i);
            //填空题和阅读理解
            if (question.getQuestion().getType() == 3 || question.getQuestion().getType() == 4) {
                BaseFragmentInternetFailed f=ExamSQuestionHistoryStateFragment.newInstance(question.getQuestion(), question.getQaObject());
                fragments.add(f);
            } else if (question.getQuestion().getType() == 9) {  //复合题
                fragments.add(new AnalysisFuHeFragment(question,false));
            } else {
                BaseFragmentInternetFailed f=ExamQuestionHistoryStateFragment.newInstance(question.getQuestion(), question.getQaObject(),
                        false);
                fragments.add(f);
            }
        }
    }

    /**
     * 显示错题列表adapter
     * @param list
     */
    public void setWactchErrorsQuestionList(List<AnalysisQuestion> list){
        // Error-list mode drops types 3 and 4 entirely, so pager positions no longer match indexes
        // in the given list.
        fragments.clear();
        for (int i = 0; i < list.size(); ++i) {
            AnalysisQuestion question = list.get(i);
            if (question.getQuestion().getType() == 3 || question.getQuestion().getType() == 4) {  //阅读理解
                continue;
            } else if (question.getQuestion().getType() == 9) {  //复合题
                fragments.add(new AnalysisFuHeFragment(question,false));
            } else {
                ExamQuestionHistoryStateFragment f= ExamQuestionHistoryStateFragment.newInstance(question.getQuestion(), question.getQaObject(),
                        false);
                fragments.add(f);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Records the page count before the pager queries positions, so that many getItemPosition
        // calls will report POSITION_NONE.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate the page, which picks up rebuilt
        // fragments. Once the count is used up, the default answer applies again.
        if (mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}

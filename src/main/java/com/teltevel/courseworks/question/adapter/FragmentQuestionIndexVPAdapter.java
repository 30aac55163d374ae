/*
 * Supplies the question-bank home pager with its two fixed pages. Both fragments are created once
 * in the constructor, and getItem hands out those same instances. The count is always two, and any
 * position other than 0 or 1 throws ArrayIndexOutOfBoundsException.
 */
package com.teltevel.courseworks.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltevel.courseworks.question.view.fragment.FragmentClassSkillTest;
import com.teltevel.courseworks.question.view.fragment.FragmentQuestionIndex;
import com.teltevel.courseworks.question.view.fragment.FragmentQuestionTesting;

/**
 * 题库首页的两页：0 刷题（FragmentQuestionTesting），1 技能测评（FragmentClassSkillTest）。
 * The same two fragments are kept, so getItem(1) is the page that is shown.
 */
public class FragmentQuestionIndexVPAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;

    public FragmentQuestionIndexVPAdapter(FragmentManager fm, FragmentQuestionIndex questionIndex) {
        super(fm);
        // FragmentPagerAdapter keeps the fragments it has added in the FragmentManager and calls
        // getItem only for a position that has none there yet.
        fragments = new Fragment[]{new FragmentQuestionTesting(), new FragmentClassSkillTest()};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}

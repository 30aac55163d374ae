/*
 * Adds tab titles to HisDetailsAdapter: page n is titled tabs.get(n), so tabs needs at least as
 * many entries as there are fragments, or getPageTitle throws.
 */
package com.teltevel.courseworks.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 岗位面试题的页（推荐、全部），标题取自 tabs 的同一位置
 */
public class JobQuestionPagerAdapter extends HisDetailsAdapter {
    private final ArrayList<String> tabs;

    public JobQuestionPagerAdapter(FragmentManager fm, LinkedList<Fragment> fragments, ArrayList<String> tabs) {
        super(fm, fragments);
        this.tabs = tabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }
}

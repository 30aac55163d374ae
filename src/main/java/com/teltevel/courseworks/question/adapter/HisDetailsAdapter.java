/*
 * Pages through a fragment list supplied by the caller, one fragment per page. The list is held by
 * reference, so adding to it changes getCount, but the pager notices only after
 * notifyDataSetChanged.
 */
package com.teltevel.courseworks.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 一个 Fragment 一页（上传历史详情的大图页，也是预览页、岗位页的基类）
 */
public class HisDetailsAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public HisDetailsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

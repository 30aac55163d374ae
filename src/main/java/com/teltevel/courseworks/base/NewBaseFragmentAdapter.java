/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter: the page count is
 * the list size and each position returns the fragment at that index.
 */
package com.teltevel.courseworks.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments.
 */
public class NewBaseFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept as passed, not copied, so later changes to the list change getCount and getItem.
     */
    private final List<Fragment> fragments;

    public NewBaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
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

package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.teltevel.courseworks.base.NewBaseFragmentAdapter;

import java.util.List;

/**
 * The search result pages: one fragment per tab, titled from tabTitles at the same index.
 */
public class SearchResoutFragmentPagerAdapter extends NewBaseFragmentAdapter {
    private final String[] tabTitles;

    public SearchResoutFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] tabTitles) {
        super(fm, fragments);
        this.tabTitles = tabTitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}

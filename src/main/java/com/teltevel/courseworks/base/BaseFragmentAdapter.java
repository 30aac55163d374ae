/*
 * Position i of the pages shows titles[i], so titles needs at least as many entries as there are
 * fragments.
 */
package com.teltevel.courseworks.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of fragments with a title each (for a TabLayout).
 */
public class BaseFragmentAdapter extends NewBaseFragmentAdapter {

    private final String[] titles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

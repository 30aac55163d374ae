package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.teltevel.courseworks.base.BaseFragmentAdapter;

import java.util.List;

/**
 * The search result pages: one fragment per tab, titled from tabTitles at the same index.
 */
public class SearchResoutFragmentPagerAdapter extends BaseFragmentAdapter {

    public SearchResoutFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] tabTitles) {
        super(fm, fragments, tabTitles);
    }
}

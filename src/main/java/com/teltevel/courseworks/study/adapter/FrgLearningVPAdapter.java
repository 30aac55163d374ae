/*
 * Feeds a ViewPager with a fixed list of learning fragments that the caller supplies, and takes
 * the tab title for each page from tabs at the same index. The page count comes only from the
 * fragment list, so tabs needs at least as many entries as frgs, or getPageTitle throws for the
 * extra pages.
 */
package com.teltevel.courseworks.study.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltevel.courseworks.study.fragment.FragmentLearningItem;

import java.util.ArrayList;

public class FrgLearningVPAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<FragmentLearningItem> frgs;
    ArrayList<String> tabs;

    public FrgLearningVPAdapter(FragmentManager fm, ArrayList<FragmentLearningItem> frgs, ArrayList<String> tabs) {
        super(fm);
        this.frgs = frgs;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return frgs.get(position);
    }

    @Override
    public int getCount() {
        return frgs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }

}

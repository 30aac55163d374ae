/*
 * Feeds a ViewPager a fixed list of fragments, taking each page's title from a second list at the
 * same index.
 */
package com.teltevel.courseworks.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class UserDetailesPageAdputer extends FragmentPagerAdapter {
    List<Fragment> fragmentArrayListent;
    List<String> stringList;


    /**
     * The lists are read by the same index; the page count comes from the fragment list, so
     * stringList needs at least as many entries as there are fragments.
     */
    public UserDetailesPageAdputer(FragmentManager fm, List<Fragment> fragmentArrayListent, List<String> stringList) {
        super(fm);
        this.fragmentArrayListent = fragmentArrayListent;
        this.stringList = stringList;
    }


    @Override
    public Fragment getItem(int position) {
        return fragmentArrayListent.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArrayListent.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return stringList.get(position);
    }
}

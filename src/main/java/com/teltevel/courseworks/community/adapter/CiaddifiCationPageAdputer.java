/*
 * Serves a fixed list of tab fragments to a ViewPager and labels each tab with the name at the
 * same index in the bean's subList. The page count comes from the fragment list, so subList needs
 * at least as many entries in the same order, or getPageTitle throws an index error.
 */
package com.teltevel.courseworks.community.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltevel.courseworks.community.model.CiaddifiCationBean;
import com.teltevel.courseworks.community.view.fragment.CiaddifiCationTabItemFragment;

import java.util.List;

public class CiaddifiCationPageAdputer extends FragmentPagerAdapter {
    List<CiaddifiCationTabItemFragment> ciaddifiCationTabItemFragment;
    CiaddifiCationBean ciaddifiCationBeans;
    public CiaddifiCationPageAdputer(FragmentManager fm, Context context, List<CiaddifiCationTabItemFragment> ciaddifiCationTabItemFragment, CiaddifiCationBean ciaddifiCationBeans ) {
        super(fm);
        this.ciaddifiCationTabItemFragment=ciaddifiCationTabItemFragment;
        this.ciaddifiCationBeans=ciaddifiCationBeans;
    }

    @Override
    public Fragment getItem(int position) {
        return ciaddifiCationTabItemFragment.get(position);
    }

    @Override
    public int getCount() {
        return ciaddifiCationTabItemFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ciaddifiCationBeans.subList.get(position).name;
    }
}

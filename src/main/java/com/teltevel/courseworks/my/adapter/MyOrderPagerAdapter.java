/*
 * Builds the order pages of the tabbed order screen by position. The page count and the titles
 * both come from the tab list it is given.
 */
package com.teltevel.courseworks.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltevel.courseworks.my.fragment.FragmentOrderBuy;
import com.teltevel.courseworks.my.fragment.FragmentOrderTopUp;
import com.teltevel.courseworks.my.fragment.FragmentOrderUnpaid;

import java.util.ArrayList;

/**
 * The order pages of MyOrderActivity, in the order of its tabs: bought, top-ups, unpaid. The tab
 * titles are the page titles.
 */
public class MyOrderPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<String> tabs;

    public MyOrderPagerAdapter(FragmentManager fm, ArrayList<String> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 give the bought and top-up pages. Every other position, such as 2,
        // gets the unpaid page, so a tab list longer than three repeats that page.
        switch (position) {
            case 0:
                return new FragmentOrderBuy();
            case 1:
                return new FragmentOrderTopUp();
            default:
                return new FragmentOrderUnpaid();
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }
}

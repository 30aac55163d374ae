/*
 * Holds three coupon-list fragments for a tabbed pager, built from a MySaverTicketEnty: unused
 * coupons at position 0, used at 1 and expired at 2. addData replaces all three with new fragments
 * after first removing the old ones from the FragmentManager. getItemPosition and getItemId make
 * the pager drop the old pages and create the new ones.
 */
package com.teltevel.courseworks.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.teltevel.courseworks.my.fragment.FragmentSaverTicket;
import com.teltevel.courseworks.my.model.MySaverTicketEnty;

import java.util.ArrayList;

/**
 * 优惠券
 */
public class SaverTicketPagerAdapter extends FragmentPagerAdapter {
    public MySaverTicketEnty data;
    public ArrayList<String> tabs = new ArrayList<>();
    public ArrayList<FragmentSaverTicket> fragments = new ArrayList<>();
    FragmentManager fm;


    public SaverTicketPagerAdapter(FragmentManager fm, ArrayList<String> tabs, MySaverTicketEnty mySaverTicketEnty) {
        super(fm);
        this.tabs = tabs;
        this.data = mySaverTicketEnty;
        this.fm = fm;
        fragments.add(FragmentSaverTicket.getInstance(0, data.getCouponList().getNoUse(), null));
        fragments.add(FragmentSaverTicket.getInstance(1, null, data.getCouponList().getBestow()));
        fragments.add(FragmentSaverTicket.getInstance(2, data.getCouponList().getExpired(), null));

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from tabs, while getItem indexes fragments, so tabs may hold at
        // most three titles.
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }

    public void addData(MySaverTicketEnty data){
        this.data = data;
        setFragments(getFrgs(data));
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments that are no longer in the list report POSITION_NONE, which makes the pager
        // destroy them after notifyDataSetChanged.
        if(fragments.contains(object)){
            return fragments.indexOf(object);
        }else{
            return POSITION_NONE;
        }
    }
    public ArrayList<FragmentSaverTicket> getFrgs(MySaverTicketEnty enty){
        ArrayList<FragmentSaverTicket> frgList = new ArrayList<>();
        frgList.add(FragmentSaverTicket.getInstance(0, enty.getCouponList().getNoUse(), null));
        frgList.add(FragmentSaverTicket.getInstance(1, null, enty.getCouponList().getBestow()));
        frgList.add(FragmentSaverTicket.getInstance(2, enty.getCouponList().getExpired(), null));
        return  frgList;

    }

    public void setFragments(ArrayList<FragmentSaverTicket> fragments) {
        if (this.fragments != null){
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f: this.fragments){
                ft.remove(f);
            }
            // Committing and then executing at once clears the old fragments before the new list
            // is installed; committing this way also works after state has been saved.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {

        // FragmentPagerAdapter builds fragment tags from this id, so new instances get new ids and
        // are not matched to the removed fragments.
        return fragments.get(position).hashCode();
    }
}

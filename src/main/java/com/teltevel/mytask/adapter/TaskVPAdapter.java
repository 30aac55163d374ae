package com.teltevel.mytask.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TaskVPAdapter extends FragmentPagerAdapter {
    private final FragmentManager fm;
    private ArrayList<Fragment> frgs;

    public TaskVPAdapter(FragmentManager fm, ArrayList<Fragment> frgs) {
        super(fm);
        this.fm = fm;
        this.frgs = frgs;
    }

    @Override
    public Fragment getItem(int position) {
        return frgs.get(position);
    }

    /**
     * After the system rebuilds the screen, FragmentPagerAdapter shows the fragments it restored
     * by tag rather than those of frgs; they take their place in frgs, so that setNewData removes
     * the fragments shown.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        frgs.set(position, fragment);
        return fragment;
    }

    /**
     * Old fragments are removed and the removal is executed at once. Otherwise
     * FragmentPagerAdapter would reattach the old ones by tag instead of calling getItem.
     */
    public void setNewData(ArrayList<Fragment> frgs) {
        if (this.frgs != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.frgs) {
                ft.remove(f);

            }
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        this.frgs = frgs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed at two whatever the list size, so the list must hold at least two fragments.
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {

        // Every page is rebuilt on notifyDataSetChanged, which lets setNewData take effect.
        return POSITION_NONE;

    }

}

package com.teltevel.courseworks.community.view.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.adapter.HisDetailsAdapter;

import java.util.ArrayList;

/**
 * Pages of a learner's profile screen, one per fragment; tab titles come from
 * R.array.persion_centel_tabs at the same index.
 */
public class SimpleFragmentPagerAdapter extends HisDetailsAdapter {
    private final String[] titles;

    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments) {
        super(fm, fragments);
        this.titles = context.getResources().getStringArray(R.array.persion_centel_tabs);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

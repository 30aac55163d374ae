package com.teltevel.courseworks.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.teltevel.courseworks.question.adapter.HisDetailsAdapter;

import java.util.ArrayList;

/**
 * The steps of ActivityPerfectInfo (birthday, education, work status, QQ), in list order.
 */
public class PerfectInfoPagerAdapter extends HisDetailsAdapter {

    public PerfectInfoPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}

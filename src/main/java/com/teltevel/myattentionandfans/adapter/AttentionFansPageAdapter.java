package com.teltevel.myattentionandfans.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.teltevel.courseworks.question.adapter.HisDetailsAdapter;

import java.util.ArrayList;

/**
 * Pages of the follows/fans screen, one per fragment in the given order.
 */
public class AttentionFansPageAdapter extends HisDetailsAdapter {
    public AttentionFansPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}

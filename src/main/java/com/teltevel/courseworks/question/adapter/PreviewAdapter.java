/*
 * Adds no behaviour to HisDetailsAdapter; it only narrows the fragment list to an ArrayList, with
 * one fragment per image.
 */
package com.teltevel.courseworks.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 面试题图片预览页，一张图一页（同 HisDetailsAdapter）
 */
public class PreviewAdapter extends HisDetailsAdapter {

    public PreviewAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}

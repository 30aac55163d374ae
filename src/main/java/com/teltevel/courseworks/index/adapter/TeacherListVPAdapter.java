/*
 * Supplies the teacher-category pager with one FragmentTeacherList page per teacher tag. The page
 * count and titles come from the same list. Each page receives its tag id through arguments under
 * "ARG_TAGID".
 */
package com.teltevel.courseworks.index.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltevel.courseworks.index.enty.TeacherTags;
import com.teltevel.courseworks.index.fragment.FragmentTeacherList;

import java.util.ArrayList;

/**
 * 选择导师分类fragment
 */

public class TeacherListVPAdapter extends FragmentStatePagerAdapter {

    /**
     * The list passed to the constructor is held by reference, so changing it changes the pages
     * and titles reported here.
     */
    ArrayList<TeacherTags.TeacherTag> tabList;

    public TeacherListVPAdapter(FragmentManager fm, ArrayList<TeacherTags.TeacherTag> data) {
        super(fm);
        this.tabList = data;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created per call; FragmentStatePagerAdapter calls this when a page is
        // needed. The tag id travels in the arguments, so it survives recreation of the fragment.
        FragmentTeacherList frag = new FragmentTeacherList();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_TAGID", tabList.get(position).tagId);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int getCount() {
        // A page count of zero is returned for an empty list, which leaves the pager without
        // pages.
        return tabList.size();
    }

    // 获取指定 page 的 title
    @Override
    public CharSequence getPageTitle(int position) {
        // The title uses the same index as getItem, so each tab label matches the tag whose id its
        // page received.
        return tabList.get(position).tagName;
    }
}

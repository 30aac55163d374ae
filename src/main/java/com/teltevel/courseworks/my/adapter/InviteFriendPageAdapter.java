package com.teltevel.courseworks.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.teltevel.courseworks.question.adapter.HisDetailsAdapter;

import java.util.List;

/**
 * The invite posters of ActivityInviteFriend, one fragment a page in list order.
 */
public class InviteFriendPageAdapter extends HisDetailsAdapter {

    public InviteFriendPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}

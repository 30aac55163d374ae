package com.teltevel.courseworks.base;

import android.support.v4.app.FragmentActivity;

import com.teltevel.courseworks.utils.AppUtiles;

import me.crosswall.photo.pick.util.NetworkStateManager;

/**
 * Base of the screens that hold fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {

    public boolean isConnect() {
        return NetworkStateManager.instance().init(this).isNetworkConnected();
    }

    /** The app's process is the one in the foreground. */
    public boolean isAppOnForeground() {
        return AppUtiles.isAppOnForeground();
    }
}

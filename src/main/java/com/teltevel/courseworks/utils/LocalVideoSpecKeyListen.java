/*
 * Watches system broadcasts for the Home key, the recent-apps key, screen off, screen on and
 * unlock, and forwards them to a single OnHomeBtnPressLitener. The constructor builds the receiver
 * and intent filter. start registers them with the context and stop unregisters them, so stop has
 * to run before that context goes away. Every broadcast reaches receive, which keeps
 * invokeLockFlag between calls so that unlocking is reported only after the screen turned off or
 * came on while locked.
 */
package com.teltevel.courseworks.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Recent_home按键监听
 *
 */
public class LocalVideoSpecKeyListen
{
    private Context mContext = null;
    
    private IntentFilter mHomeBtnIntentFilter = null;
    private OnHomeBtnPressLitener mOnHomeKeyPressListener = null;
    private HomeBtnReceiver mHomeBtnReceiver = null;
    /**
     * Keeps start from registering the receiver twice; stop clears it.
     */
    private boolean mRegistered = false;
    
    public LocalVideoSpecKeyListen(Context context)
    {
        super();
        mContext = context;
        
        mHomeBtnReceiver = new HomeBtnReceiver();
        mHomeBtnIntentFilter = new IntentFilter();
        mHomeBtnIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mHomeBtnIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mHomeBtnIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mHomeBtnIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
    }
    
    public void setOnHomeBtnPressListener(OnHomeBtnPressLitener listener)
    {
        mOnHomeKeyPressListener = listener;
    }
    
    public void start()
    {
        // The receiver is registered once until stop(), however often start() is called.
        if (mRegistered)
        {
            return;
        }
        if (mHomeBtnReceiver == null)
        {
            mHomeBtnReceiver = new HomeBtnReceiver();
        }
        mContext.registerReceiver(mHomeBtnReceiver, mHomeBtnIntentFilter);
        mRegistered = true;
        Log.v("logs", "reg speckey.");
    }
    
    public void stop()
    {
        Log.v("logs", "stop speckey.");
        // Once stop has run the receiver is null, so a second stop does nothing and the next start
        // builds a fresh receiver.
        if (mHomeBtnReceiver != null)
        {
            mContext.unregisterReceiver(mHomeBtnReceiver);
            mHomeBtnReceiver = null;
            mRegistered = false;
        }
    }
    
    private void receive(final Context context, final Intent intent)
    {
        String action = intent.getAction();
        // The screen and user-present branches call the listener without a null check, so
        // setOnHomeBtnPressListener must be called before start.
        Log.v("ACTION_SCREEN-action", action);
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
        {
            Log.v("ACTION_SCREEN_OFF", "ACTION_SCREEN_OFF");
            mOnHomeKeyPressListener.onScreenOff();
            invokeLockFlag = true;
        }
        else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
        {
            Log.v("ACTION_SCREEN_ON", "ACTION_SCREEN_ON");
            // If the screen comes on while still locked, the flag stays set so the following
            // USER_PRESENT fires onUserPresent. With no lock screen, onScreenOn fires and the flag
            // clears, so USER_PRESENT is then ignored.
            if (!isScreenLocked(context))
            {
                mOnHomeKeyPressListener.onScreenOn();
                invokeLockFlag = false;
            }
            else
            {
                invokeLockFlag = true;
            }
        }
        else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())
                && invokeLockFlag)
        {
            mOnHomeKeyPressListener.onUserPresent();
        }
        else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        {
            // The system puts the cause in this extra: "homekey" for a Home press and "recentapps"
            // for the recent-apps key; any other reason is ignored.
            String reason = intent.getStringExtra("reason");
            if (reason != null && mOnHomeKeyPressListener != null)
            {
                if (reason.equals("homekey"))
                {
                    mOnHomeKeyPressListener.onHomeBtnPress();
                }
                else if (reason.equals("recentapps"))
                {
                    mOnHomeKeyPressListener.onHomeBtnLongPress();
                }
            }
        }
    }
    
    public static final boolean isScreenLocked(Context c)
    {
        android.app.KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, meaning the lock screen is up.
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }
    
    private boolean invokeLockFlag = false;
    
    /**
     * An inner class so that it can call receive and share invokeLockFlag and the listener of its
     * enclosing instance.
     */
    class HomeBtnReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            receive(context, intent);
        }
    }
    
    public interface OnHomeBtnPressLitener
    {
        public void onHomeBtnPress();
        
        public void onHomeBtnLongPress();
        
        public void onScreenOff();
        
        public void onScreenOn();
        
        public void onUserPresent();
    }
    
}

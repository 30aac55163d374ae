/*
 * Declares what an activity hosting a SlidingMenu must offer: access to the menu, switching
 * between the content, primary menu and secondary menu, and setting the view placed behind the
 * content.
 */
package com.teltevel.courseworks.customview.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.teltevel.courseworks.customview.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {

	SlidingMenu getSlidingMenu();

	void toggle();

	void showContent();

	void showMenu();

	void showSecondaryMenu();

	void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	void setBehindContentView(View view);

	void setBehindContentView(int layoutResID);

    void setSlidingActionBarEnabled(boolean b);
    
}

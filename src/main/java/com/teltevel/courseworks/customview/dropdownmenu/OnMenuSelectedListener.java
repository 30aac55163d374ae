/*
 * Callback that reports a menu selection as the view, a Style int and a position.
 */
package com.teltevel.courseworks.customview.dropdownmenu;

import android.view.View;

public interface OnMenuSelectedListener {
	public void onSelected(View v, int Style, int position);
}

/*
 * Reports a click on a list item, with its view and position.
 */
package com.teltevel.courseworks.callback;

import android.view.View;

public interface ItemOnclickListener {
    void onItemClick(View v, int postion);
}

/*
 * Callback passing a tapped right-list item's filter position, label id and title.
 */
package com.teltevel.courseworks.course.view.dropdownmenu;

import android.view.View;

/**
 * 备注：右边列表的单个子项item监听事件
 */

public interface RightItemClickListener {
    void onRightItemClick(View view, int currentFiltratePosition, String rightItemLabelId,  String titleStr);
}

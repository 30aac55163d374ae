package com.teltevel.courseworks.course.view.dropdownmenu;

import android.view.View;

/**
 * 备注：筛选页面的监听
 */

public interface MyItemClickListener {
    //点击筛选项时的监听：回传筛选项的值
    void onItemClick(View view, int currentFiltratePosition, String levelStr, String priceStr, String techSubjectStr, String techHighStr, String payStr);
}

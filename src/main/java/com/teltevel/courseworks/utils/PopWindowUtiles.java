/*
 * Shows a full-width drop-down list below an anchor view and reports the picked row and the
 * closing through the IpopwindowOnclick callback. The window is kept in one static field, so each
 * call to showPopupWindow replaces the previous reference and getPopwindowState reports only on
 * the latest window.
 */
package com.teltevel.courseworks.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.adapter.BbsTypeAdapter;
import com.teltevel.courseworks.my.model.CoursePlanEnty;

import java.util.List;

public class PopWindowUtiles {
    /**
     * Shared by the row click listener, which dismisses it, and by getPopwindowState; null until
     * the first show.
     */
    private static PopupWindow mPopupWindow;

    public static void showPopupWindow(int type, List<CoursePlanEnty.HeadBean> list, View view, final IpopwindowOnclick iDialogOnclick) {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) MyApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent returns the layout root without parent layout params, so
        // its size comes from the PopupWindow constructor below.
        View contentView = inflater.inflate(R.layout.popwindow_bbs_type_, null);
        // 设置列表项的点击事件
        ListView listView = (ListView) contentView.findViewById(R.id.portal_select_listView);
        BbsTypeAdapter portalAdapter = new BbsTypeAdapter(type, list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                iDialogOnclick.onItemClick(position);
                // Dismiss runs after the callback, and the dismiss listener then calls onDismiss,
                // so a pick fires onItemClick first and onDismiss second.
                mPopupWindow.dismiss();

            }
        });
        listView.setAdapter(portalAdapter);
        // 设置好参数之后再show
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 必须设置BackgroundDrawable后setOutsideTouchable(true)才会有效
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        // Focusable lets the window receive key events, so Back closes it as outside touches do.
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
        mPopupWindow.showAsDropDown(view);
        // Although it is set after showing, this listener still covers every later dismissal,
        // whether from a row click or an outside touch.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iDialogOnclick.onDismiss();
            }
        });
    }

    /**
     * 获取是否在显示状态
     */
    public static boolean getPopwindowState() {
        if (mPopupWindow == null) {
            return false;
        } else {
            return mPopupWindow.isShowing();
        }
    }

    /**
     * onItemClick receives the row position within the list passed to showPopupWindow.
     */
    public interface IpopwindowOnclick {
        void onItemClick(int index);

        void onDismiss();
    }
}

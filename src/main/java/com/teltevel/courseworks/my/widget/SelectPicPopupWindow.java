package com.teltevel.courseworks.my.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.WheelView;

import java.util.Arrays;

/**
 * The bottom sheet of ActivityEditUserInfo: either the nickname with "change" (a random name),
 * "save" and "cancel", or a wheel of choices (education, work status) with "save" and "cancel".
 * The buttons report to the screen's click listener by their ids (tv_change, tv_save, tv_cancel).
 */
public class SelectPicPopupWindow extends PopupWindow {
    private TextView tvNickname;
    private WheelView wheelView;

    /** The nickname sheet, showing nickName. */
    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, String nickName) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_select_nickname, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tvNickname = (TextView) getContentView().findViewById(R.id.tv_nickname);
        tvNickname.setText(nickName);
        init(itemsOnClick, R.id.tv_change);
    }

    /** The wheel sheet over items; the wheel reports each choice to wheelListener. */
    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick,
                                WheelView.OnWheelViewListener wheelListener, String[] items) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_select_wheel, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        wheelView = (WheelView) getContentView().findViewById(R.id.wv_select);
        wheelView.setOffset(1);
        wheelView.setItems(Arrays.asList(items));
        wheelView.setOnWheelViewListener(wheelListener);
        init(itemsOnClick, 0);
    }

    private void init(View.OnClickListener itemsOnClick, int extraButton) {
        View view = getContentView();
        view.findViewById(R.id.tv_save).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(itemsOnClick);
        if (extraButton != 0) {
            view.findViewById(extraButton).setOnClickListener(itemsOnClick);
        }
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(true);
    }

    /** Shows a new nickname (a random one the server gave). */
    public void setNewNickName(String nickName) {
        tvNickname.setText(nickName);
    }

    /** Selects the wheel's item at this index of the items. */
    public void setSelectedPosition(int position) {
        wheelView.setSeletion(position);
    }
}

/*
 * A vertical LinearLayout used as a screen's root window. It pads itself for the system bars and
 * has a white background. It can insert a full-size network-error layout or no-data layout among
 * its children, after a leading TopBarView when there is one, and can show or hide every child
 * except that top bar. The two fields remember the inserted layouts so the hide methods can remove
 * them.
 */
package com.teltevel.courseworks.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.widget.bar.TopBarView;

/**
 * 能设置透明状态栏的LinearLayout
 */

public class WindowView extends LinearLayout {

    /**
     * Holds the attached network-error layout, or null when none is shown.
     */
    private View networkExpLayout;
    private View noDataLayout;

    public WindowView(Context context) {
        super(context);
        init();
    }

    public WindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this. Fitting system windows pads the view for the system bars, and
     * clipToPadding keeps children out of that padding.
     */
    private void init() {
        setId(R.id.base_window_view_id);
        setOrientation(VERTICAL);

        setFitsSystemWindows(true);
        setClipToPadding(true);

        setBackgroundColor(CommUtil.getColor(R.color.white));
    }

    public void showNetworkExceptionView(final OnNetworkExceptionListener listener) {
        // The layout is inflated without a parent, so its layout params are set after it is added.
        networkExpLayout = View.inflate(getContext(), R.layout.base_network_exception_layout, null);

        final View v = getChildAt(0);
        if (v != null) {
            // This is an exact class match, so a TopBarView subclass takes the else branch. With a
            // top bar first, the layout goes in at index 2; otherwise it goes in at the front.
            if(v.getClass() == TopBarView.class){
                addView(networkExpLayout, 2);
            }else{
                addView(networkExpLayout, 0);
            }
        } else {
            addView(networkExpLayout, 0);
        }

        networkExpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });

        // Match-parent in both directions lets the layout take the window's full width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        networkExpLayout.setLayoutParams(params);
    }

    /**
     * Does nothing when no layout is attached, and clearing the field makes a repeat call a no-op.
     */
    public void hideNetworkExceptionView() {
        if (networkExpLayout != null) {
            removeView(networkExpLayout);
            networkExpLayout = null;
        }
    }

    /**
     * Same placement rule as the network-error layout, but with no click handling.
     */
    public void showNoDataView() {
        noDataLayout = View.inflate(getContext(), R.layout.base_no_data_layout, null);

        final View v = getChildAt(0);
        if (v != null) {
            if(v.getClass() == TopBarView.class){
                addView(noDataLayout, 2);
            }else{
                addView(noDataLayout, 0);
            }
        } else {
            addView(noDataLayout, 0);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        noDataLayout.setLayoutParams(params);
    }

    public void hideNoDataView() {
        if (noDataLayout != null) {
            removeView(noDataLayout);
            noDataLayout = null;
        }
    }

    /**
     * Only an exact TopBarView at index 0 is skipped. Any inserted error or no-data layout also
     * becomes visible.
     */
    public void showContentView() {
        int childCount = getChildCount();
        View view = getChildAt(0);
        int startIndex = 0;
        if (view != null && view.getClass() == TopBarView.class) {
            startIndex = 1;
        }
        for (int i = startIndex; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(VISIBLE);
        }
    }

    public void hideContentView() {
        int childCount = getChildCount();
        View view = getChildAt(0);
        int startIndex = 0;
        if (view != null && view.getClass() == TopBarView.class) {
            startIndex = 1;
        }
        for (int i = startIndex; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE rather than INVISIBLE, so hidden children take up no layout space.
            child.setVisibility(GONE);
        }
    }


    /**
     * Receives the clicked network-error layout view.
     */
    public interface OnNetworkExceptionListener {
        void onClick(View v);
    }


}

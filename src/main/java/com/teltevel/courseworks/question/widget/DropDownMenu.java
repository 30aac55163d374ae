/*
 * Moves the views declared inside it into a content frame and adds a row of tabs above that frame;
 * each tab opens its own popup over the top of the content, with a grey mask behind it.
 * setDropDownMenu must run after inflation, because it fills the tab row and popup frame that
 * onFinishInflate places. currentTabPosition is the shared state, and tab clicks, the mask and
 * closeMenu all change it.
 */
package com.teltevel.courseworks.question.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点标签在内容上方展开对应的弹出视图。
 * The views written inside it in the layout are its content, shown under the tabs.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    /**
     * -1 means no popup is open; isShowing and setTabText read it.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        containerView = new FrameLayout(context);
        maskView = new View(context);
        // A semi-transparent grey; a click anywhere on it closes the menu.
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Moves each child inflated from XML into containerView. Index 0 is used each time because
        // removing a child shifts the rest down.
        while (getChildCount() > 0) {
            View content = getChildAt(0);
            removeViewAt(0);
            containerView.addView(content);
        }
        // Added after the content, so the mask and then the popups draw on top of it.
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the content fill whatever height the tab row leaves.
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**标签文字与每个标签的弹出视图，一一对应*/
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        // popupViews needs at least as many entries as tabTexts, one per index. Calling this again
        // without clearTabMenuViewCount appends a second set of tabs.
        for (int i = 0; i < tabTexts.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.DKGRAY);
            // Padding is 0.6 of the text size on every side; for example, 24 px text gives 14 px
            // padding.
            int pad = (int) (tab.getTextSize() * 0.6f);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the open tab closes it; any other tab switches straight to its own
                    // popup.
                    if (currentTabPosition == position) {
                        closeMenu();
                    } else {
                        switchMenu(position);
                    }
                }
            });
            tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            View popup = popupViews.get(i);
            // Hidden until switchMenu shows it by its index.
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**清掉已有的标签和弹出视图（重新 setDropDownMenu 之前）*/
    public void clearTabMenuViewCount() {
        closeMenu();
        tabMenuView.removeAllViews();
        popupMenuViews.removeAllViews();
    }

    /**改当前展开的标签的文字（未展开时改第一个）*/
    public void setTabText(String text) {
        // With no tab open, position 0 gets the text; the bound check makes an empty tab row a
        // no-op.
        int position = currentTabPosition == -1 ? 0 : currentTabPosition;
        if (position < tabMenuView.getChildCount()) {
            ((TextView) tabMenuView.getChildAt(position)).setText(text);
        }
    }

    private void switchMenu(int position) {
        // Shows only the child whose index equals position, so the popup order must match the tab
        // order.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = position;
    }

    public void closeMenu() {
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTabPosition = -1;
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }
}

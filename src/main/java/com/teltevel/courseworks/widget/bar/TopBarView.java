package com.teltevel.courseworks.widget.bar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the MVP screens: a left item (back by default), a centred title, and up to
 * two items on the right (the "second" one left of the first). Adding an item to a slot
 * replaces what the slot held; a tap on an item goes to its OnTopBarItemClickListener.
 */
public class TopBarView extends RelativeLayout {

    public interface OnTopBarItemClickListener {
        void onItemClick(TopBarItemView topBarItemView);
    }

    private final LinearLayout leftSlot;
    private final LinearLayout titleSlot;
    private final LinearLayout rightSlot;
    private final LinearLayout rightSecondSlot;

    public TopBarView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        leftSlot = slot(ALIGN_PARENT_LEFT, 0);
        rightSlot = slot(ALIGN_PARENT_RIGHT, 0);
        rightSlot.setId(View.generateViewId());
        rightSecondSlot = slot(LEFT_OF, rightSlot.getId());
        titleSlot = slot(CENTER_IN_PARENT, 0);
    }

    private LinearLayout slot(int rule, int anchor) {
        LinearLayout slot = new LinearLayout(getContext());
        slot.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (anchor != 0) {
            lp.addRule(rule, anchor);
        } else {
            lp.addRule(rule);
        }
        addView(slot, lp);
        return slot;
    }

    private void put(LinearLayout slot, View view, final OnTopBarItemClickListener listener) {
        slot.removeAllViews();
        final TopBarItemView item = new TopBarItemView(getContext(), view);
        if (listener != null) {
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
        slot.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts the default back item on the left.
     */
    public void addLeftItem(OnTopBarItemClickListener listener) {
        TextView back = new TextView(getContext());
        back.setText("返回");
        back.setTextColor(Color.BLACK);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        put(leftSlot, back, listener);
    }

    public void addLeftItem(View view, OnTopBarItemClickListener listener) {
        put(leftSlot, view, listener);
    }

    public void addTitleItem(View view) {
        put(titleSlot, view, null);
    }

    public void addRightItem(View view, OnTopBarItemClickListener listener) {
        put(rightSlot, view, listener);
    }

    public void addRightSecondItem(View view, OnTopBarItemClickListener listener) {
        put(rightSecondSlot, view, listener);
    }

    public void showLeftItem(boolean show) {
        leftSlot.setVisibility(show ? VISIBLE : GONE);
    }

    public void showRightItem(boolean show) {
        rightSlot.setVisibility(show ? VISIBLE : GONE);
    }

    public void showRightSecondItem(boolean show) {
        rightSecondSlot.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * @param textSize in pixels
     */
    public void setTitle(String title, int color, float textSize) {
        TextView tv = new TextView(getContext());
        tv.setSingleLine(true);
        tv.setText(title);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addTitleItem(tv);
    }
}

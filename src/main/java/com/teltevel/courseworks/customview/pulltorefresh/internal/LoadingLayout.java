/*
 * Builds a centred horizontal row of a small spinner and a label, and picks the pull and release
 * wording once from whether it serves as header or footer. The four state methods only swap the
 * label text and toggle the spinner. The spinner stays visible from refreshing() until the next
 * reset(), because pullToRefresh and releaseToRefresh leave it as it is.
 */
package com.teltevel.courseworks.customview.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltevel.courseworks.utils.DensityUtil;

/**
 * The header (or footer) a PullToRefreshBase pulls into view: a spinner while refreshing, and a
 * label that follows the pull, release and refreshing states.
 */
public class LoadingLayout extends LinearLayout {

    private final ProgressBar progress;
    private final TextView label;
    private final CharSequence pullLabel;
    private final CharSequence releaseLabel;
    private final CharSequence refreshingLabel;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        addView(progress);
        label = new TextView(context);
        // Eight dp of left padding, converted to pixels for the display, keeps the label apart
        // from the spinner.
        label.setPadding(DensityUtil.dip2px(context, 8), 0, 0, 0);
        label.setTextColor(Color.parseColor("#666666"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(label);
        pullLabel = header ? "下拉刷新" : "上拉加载更多";
        releaseLabel = header ? "松开刷新" : "松开加载更多";
        refreshingLabel = "正在加载...";
        // Starting in the reset state means the spinner is hidden and the pull wording shows
        // before any pull.
        reset();
    }

    public void reset() {
        progress.setVisibility(View.GONE);
        label.setText(pullLabel);
    }

    public void pullToRefresh() {
        label.setText(pullLabel);
    }

    public void releaseToRefresh() {
        label.setText(releaseLabel);
    }

    public void refreshing() {
        progress.setVisibility(View.VISIBLE);
        label.setText(refreshingLabel);
    }
}

package com.teltevel.courseworks.widget.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.teltevel.courseworks.widget.pullrefresh.header.CustomHeader;
import com.teltevel.courseworks.widget.pullrefresh.listener.XPullRefreshListener;

/**
 * A pull-down-to-refresh container for one scrolling child: pulling the child down from its top
 * shows the header's spinner and calls the XPullRefreshListener; onFinishFreshAndLoad hides it.
 */
public class XPullDownView extends SwipeRefreshLayout {

    public XPullDownView(Context context) {
        super(context);
    }

    public XPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(CustomHeader header) {
        setColorSchemeColors(header.getColorSchemeColors());
    }

    public void setListener(final XPullRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void onFinishFreshAndLoad() {
        setRefreshing(false);
    }
}

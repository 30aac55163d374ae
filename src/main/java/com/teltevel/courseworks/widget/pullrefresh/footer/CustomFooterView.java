package com.teltevel.courseworks.widget.pullrefresh.footer;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.teltevel.courseworks.R;

/**
 * The load-more row of the feedback list: loading, failed (tap to retry) or no more.
 */
public class CustomFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

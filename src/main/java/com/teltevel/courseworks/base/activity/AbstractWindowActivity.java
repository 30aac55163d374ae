/*
 * Finds the window view in the layout and routes the content, no-data and network-error states to
 * it. initWindow runs during the base onCreate after the layout is set, so these helpers work only
 * once onCreate has run. Each show helper first hides the competing states.
 */
package com.teltevel.courseworks.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.mvp.BasePresenter;
import com.teltevel.courseworks.base.mvp.BaseView;
import com.teltevel.courseworks.widget.WindowView;

/**
 * Description: 带有windowView的Activity
 *
 */
public abstract class AbstractWindowActivity<P extends BasePresenter> extends AbstractBaseActivity implements BaseView {
    /**
     * Looked up by the base window view id, so the layout must contain a view with that id.
     */
    protected WindowView windowView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initWindow() {
        windowView = findViewById(R.id.base_window_view_id);
    }

    protected void showContentView() {
        // This is an exact class comparison: an instance of a WindowView subclass fails it, and
        // every helper then does nothing.
        if (windowView.getClass() == WindowView.class) {
            hideNoDataView();
            hideNetworkExceptionView();
            windowView.showContentView();
        }
    }

    protected void hideContentView() {
        if (windowView.getClass() == WindowView.class) {
            windowView.hideContentView();
        }
    }

    protected void showNetworkExceptionView(WindowView.OnNetworkExceptionListener onNetworkExceptionListener) {
        if (windowView.getClass() == WindowView.class) {
            // The content view is shown first, which also clears the no-data and earlier error
            // views, and only then is the error view shown.
            showContentView();
            windowView.showNetworkExceptionView(onNetworkExceptionListener);
        }
    }

    protected void hideNetworkExceptionView() {
        if (windowView.getClass() == WindowView.class) {
            windowView.hideNetworkExceptionView();
        }
    }

    protected void showNoDataView() {
        if (windowView.getClass() == WindowView.class) {
            hideNetworkExceptionView();
            windowView.showNoDataView();
        }
    }

    protected void hideNoDataView() {
        if (windowView.getClass() == WindowView.class) {
            windowView.hideNoDataView();
        }
    }
}

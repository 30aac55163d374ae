/*
 * onCreateView inflates and injects the layout, wires the optional failed-loading view, then runs
 * the four init hooks in a fixed order. isVisable keeps the latest visibility hint, so a fragment
 * shown before its view exists still gets isShow at the end of onCreateView. The helpers all use
 * the host activity as context.
 */
package com.teltevel.courseworks.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.utils.LayoutUtil;

import butterknife.ButterKnife;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * Base of the app's template fragments (support library), the counterpart of CommonBaseFragment:
 * the layout given to the constructor is inflated and injected (ButterKnife), then initHead,
 * initContent, initLocation and initLogic run; isShow and isGone follow the fragment's visibility
 * in a ViewPager.
 */
public abstract class BaseFragmentImpl extends Fragment {

    private final int layoutId;
    /**
     * Null until onCreateView runs; findViewByIds dereferences it, so it can only be used after
     * that.
     */
    protected View view;
    public LayoutUtil mLayoutUtil = new LayoutUtil();
    public LinearLayout ll_loadfailed;
    public Button btn_reload;
    private boolean isVisable;

    public BaseFragmentImpl(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layoutId, container, false);
        // Injection comes before the hooks, so fields bound by ButterKnife are ready in initHead.
        ButterKnife.inject(this, view);
        ll_loadfailed = (LinearLayout) view.findViewById(R.id.ll_loadfailed);
        btn_reload = (Button) view.findViewById(R.id.btn_reload);
        // Layouts without a reload button get no listener; ll_loadfailed may also be null, which
        // showErrowView and hideErrowView check.
        if (btn_reload != null) {
            btn_reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });
        }
        initHead();
        initContent();
        initLocation();
        initLogic();
        // Delivers the isShow that setUserVisibleHint skipped because view was still null.
        if (isVisable) {
            isShow();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isShow waits until view exists, but isGone runs even before the view is created.
        if (isVisibleToUser) {
            isVisable = true;
            if (view != null) {
                isShow();
            }
        } else {
            isVisable = false;
            isGone();
        }
    }

    /** The fragment became visible. */
    abstract protected void isShow();

    /** The fragment is no longer visible. */
    abstract protected void isGone();

    abstract protected void initHead();

    abstract protected void initContent();

    protected void initLocation() {
    }

    protected void initLogic() {
    }

    /** Set by isConnect(). */
    public NetworkStateManager networkStateManager;

    public boolean isConnect() {
        // The manager is initialised again with the current activity on each call.
        networkStateManager = NetworkStateManager.instance().init(getActivity());
        if (networkStateManager.isNetworkConnected()) {
            return true;
        }
        // A lost connection also shows a toast, so callers can simply stop on false.
        showToast(getString(R.string.netconnectfail));
        return false;
    }

    public void showProgressDialog() {
        // isAdded guards getString and getActivity, both of which need the fragment attached.
        if (isAdded()) {
            ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));
        }
    }

    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    public void showToast(String text) {
        CustomToast.showToast(getActivity(), text, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId) {
        CustomToast.showToast(getActivity(), resId, Toast.LENGTH_SHORT);
    }

    /**
     * The cast is unchecked: the variable assigned to picks T, and a view of another type throws
     * ClassCastException there.
     */
    public <T> T findViewByIds(int id) {
        return (T) view.findViewById(id);
    }

    /** A request failed. */
    public void onFaile() {
        // By default, a failed request only closes the progress dialog.
        closeProgressDialog();
    }

    /** The failed-loading view's reload button was tapped. */
    public void reloadData() {
    }

    public void showErrowView() {
        if (ll_loadfailed != null) {
            ll_loadfailed.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrowView() {
        if (ll_loadfailed != null) {
            ll_loadfailed.setVisibility(View.GONE);
        }
    }
}

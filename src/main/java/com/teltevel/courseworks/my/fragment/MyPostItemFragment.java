/*
 * Lists posts in a pull-to-refresh, paged RecyclerView fed by MyPostFragmentParselCompl.getData,
 * always with 1 as the first argument. initContent creates the loader and initLogic shows the
 * progress dialog and asks for page 1. onResout receives each BbListBean, where null means
 * failure, and onFiled receives the other failure path. The counters page and ISUPDATE are raised
 * by LodeMore before each request and restored on failure. A non-update result builds a new
 * adapter, and an update result goes to setData on the current one.
 */
package com.teltevel.courseworks.my.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.community.adapter.CiaddifiCationFragmentRvAapter;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.my.parsel.MyPostFragmentParselCompl;
import com.teltevel.courseworks.utils.ToastUtils;

public class MyPostItemFragment extends BaseFragmentImpl implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewOnScroll.LodeMoreCallBack {
    @InjectView(R.id.xrv)
    RecyclerView mXrv;
    @InjectView(R.id.sw)
    SwipeRefreshLayout mSw;
    @InjectView(R.id.tv_errow)
    TextView mTvErrow;
    /**
     * Current 1-based page; after a failed load-more from 1 to 2 it drops back to 1.
     */
    public int page = 1;
    @InjectView(R.id.btn_reload)
    Button mBtnReload;
    @InjectView(R.id.ll_loadfailed)
    LinearLayout mLlLoadfailed;
    /**
     * Marks a pending load-more; it stays true after a successful one until onRefresh or a failure
     * clears it.
     */
    public boolean ISUPDATE = false;
    /**
     * Limits the empty-state panel to the very first response.
     */
    public boolean ISFIRSTLODE = true;
    MyPostFragmentParselCompl mMyPostFragmentParselCompl;
    CiaddifiCationFragmentRvAapter ciaddifiCationFragmentRvAapter;

    public MyPostItemFragment() {
        super(R.layout.fragment_my_post_item);
    }

    @Override
    protected void initHead() {
        mSw.setColorSchemeColors(Color.BLACK);
        mSw.setOnRefreshListener(this);
    }

    @Override
    protected void initContent() {
        mMyPostFragmentParselCompl = new MyPostFragmentParselCompl(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(linearLayoutManager);
        // The dialog is closed by onResout or onFiled when the request ends.
        showProgressDialog();
        mMyPostFragmentParselCompl.getData(1, page, "");

    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    /**
     * Null result: a load-more is rolled back in place, then the spinner and dialog are cleared
     * and a toast is shown.
     */
    public void onResout(BbListBean mBbListBean) {
        if (mBbListBean == null) {
            if (ISUPDATE) {
                page--;
                ISUPDATE = false;
            }
            if (mSw != null) {
                mSw.setRefreshing(false);
            }
            closeProgressDialog();
            showToast("加载失败");
        } else {
            // The empty state needs both postsList and topList to be empty on the first page-1
            // load; a later result with items in either list hides the panel.
            if (mBbListBean.postsList.size() == 0 && mBbListBean.topList.size() == 0 && page == 1 && ISFIRSTLODE) {
                if (mLlLoadfailed != null) {
                    mLlLoadfailed.setVisibility(View.VISIBLE);
                    mBtnReload.setVisibility(View.GONE);
                    mTvErrow.setText("暂无帖子");

                }
            } else if (mLlLoadfailed != null && (mBbListBean.postsList.size() > 0 || mBbListBean.topList.size() > 0)) {
                mLlLoadfailed.setVisibility(View.GONE);
            }
            if (!ISUPDATE) {
                // Rebuilt on every first load or refresh, with a fresh RecyclerViewOnScroll bound
                // to it so LodeMore fires for this adapter.
                ciaddifiCationFragmentRvAapter = new CiaddifiCationFragmentRvAapter(mBbListBean, "3");
                // A destroyed view leaves the method before the dialog is closed.
                if (mXrv == null) {
                    return;
                }
                mXrv.setOnScrollListener(new RecyclerViewOnScroll(ciaddifiCationFragmentRvAapter, this));
                mXrv.setHasFixedSize(true);
                //创建并设置Adapter
                mXrv.setAdapter(ciaddifiCationFragmentRvAapter);
                mSw.setRefreshing(false);
                ToastUtils.showToast("加载成功！");
            } else {
                // Load-more pages go to the existing adapter instead of replacing it.
                ciaddifiCationFragmentRvAapter.setData(mBbListBean);
            }
            closeProgressDialog();
            if (mSw != null) {
                mSw.setRefreshing(false);
            }
            ISFIRSTLODE = false;
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging so the coming result builds a new adapter from page 1.
        ISUPDATE = false;
        page = 1;
        mMyPostFragmentParselCompl.getData(1, page, "");
    }

    @Override
    public void LodeMore() {
        showProgressDialog();
        page++;
        ISUPDATE = true;
        mMyPostFragmentParselCompl.getData(1, page, "");
    }

    /**
     * Rolls back a failed load-more regardless of the view, but touches the spinner and dialog
     * only while the view exists.
     */
    public void onFiled() {
        if (ISUPDATE) {
            page--;
            ISUPDATE = false;
        }
        if (mSw != null) {
            mSw.setRefreshing(false);
            closeProgressDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, so callbacks arriving after this see null fields.
        ButterKnife.reset(this);
    }
}

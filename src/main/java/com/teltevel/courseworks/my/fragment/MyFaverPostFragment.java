/*
 * Shows a pull-to-refresh, paged list loaded by MyPostFragmentParselCompl.getMyFaverData for the
 * type given at construction. initContent creates the loader and initLogic uses it to request page
 * 1. Results arrive in onResout, and failures in onFiled or as a null result. The fields page and
 * ISUPDATE are shared between the request methods and these callbacks. LodeMore advances them
 * before a request, and a failed load-more rolls them back. A first load or a refresh builds a new
 * adapter, while a load-more passes the page to the existing adapter's setData.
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
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.my.adapter.FaverPostFragmentRvAapter;
import com.teltevel.courseworks.my.model.MyFaverPostBean;
import com.teltevel.courseworks.my.parsel.MyPostFragmentParselCompl;
import com.teltevel.courseworks.utils.ToastUtils;

public class MyFaverPostFragment extends BaseFragmentImpl implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewOnScroll.LodeMoreCallBack {
    @InjectView(R.id.xrv)
    RecyclerView mXrv;
    @InjectView(R.id.sw)
    SwipeRefreshLayout mSw;
    @InjectView(R.id.tv_errow)
    TextView mTvErrow;
    /**
     * 1-based page sent with each request; e.g. LodeMore turns 2 into 3, and if that request fails
     * rollBackLoadMore returns it to 2 so the same page is retried.
     */
    public int page = 1;
    @InjectView(R.id.btn_reload)
    Button mBtnReload;
    @InjectView(R.id.ll_loadfailed)
    LinearLayout mLlLoadfailed;
    /**
     * True while results belong to a load-more; onResout uses it to choose between feeding the
     * existing adapter and building a new one. Only onRefresh or a rollback clears it.
     */
    public boolean ISUPDATE = false;
    /**
     * Cleared after the first non-null result, so the empty-state panel is shown only for an empty
     * first load.
     */
    public boolean ISFIRSTLODE = true;
    MyPostFragmentParselCompl mMyPostFragmentParselCompl;
    FaverPostFragmentRvAapter ciaddifiCationFragmentRvAapter;
    int type;

    /**
     * type is passed unchanged as the first argument of every getMyFaverData call.
     */
    public MyFaverPostFragment(int type) {
        super(R.layout.fragment_my_post_item);
        this.type = type;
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
        // Sets a vertical layout manager again, then requests page 1 with an empty last argument;
        // mMyPostFragmentParselCompl must already exist from initContent.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(linearLayoutManager);
        mMyPostFragmentParselCompl.getMyFaverData(type, page, "");
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    /**
     * A null result counts as failure: the spinner and dialog are closed, any load-more is rolled
     * back and a toast is shown.
     */
    public void onResout(MyFaverPostBean mBbListBean) {
        if (mBbListBean == null) {
            if (mSw != null) {
                mSw.setRefreshing(false);
            }
            closeProgressDialog();
            rollBackLoadMore();
            showToast("加载失败");
        } else {
            // Empty state applies only when the first page-1 response has an empty list; the
            // reload button is hidden, and any later non-empty result hides the panel again.
            if (mBbListBean.list.size() == 0 && mBbListBean.list.size() == 0 && page == 1 && ISFIRSTLODE) {
                if (mLlLoadfailed != null && mBtnReload != null) {
                    mLlLoadfailed.setVisibility(View.VISIBLE);
                    mBtnReload.setVisibility(View.GONE);
                    mTvErrow.setText("暂无帖子");

                }
            } else if (mBbListBean.list.size() > 0 && mLlLoadfailed != null) {
                mLlLoadfailed.setVisibility(View.GONE);
            }
            // On a first load or refresh, the new adapter gets its own RecyclerViewOnScroll so
            // that scrolling to the end calls back into LodeMore.
            if (!ISUPDATE) {
                ciaddifiCationFragmentRvAapter = new FaverPostFragmentRvAapter(mBbListBean, "1");
                // If the view was already destroyed, the method returns here, leaving the dialog
                // open and ISFIRSTLODE unchanged.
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
                closeProgressDialog();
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
        // Restarts at page 1 and clears ISUPDATE so the result replaces the adapter instead of
        // being added.
        ISUPDATE = false;
        page = 1;
        mMyPostFragmentParselCompl.getMyFaverData(type, page, "");
    }

    @Override
    public void LodeMore() {
        // The dialog opened here is closed in onResout or onFiled.
        showProgressDialog();
        page++;
        ISUPDATE = true;
        mMyPostFragmentParselCompl.getMyFaverData(type, page, "");
    }

    /**
     * Acts only while a load-more is outstanding; a failed first load or refresh leaves page at 1.
     */
    private void rollBackLoadMore() {
        if (ISUPDATE) {
            ISUPDATE = false;
            page--;
        }
    }

    /**
     * Failure callback: the page rollback always happens, but the spinner and dialog are cleared
     * only while the views still exist.
     */
    public void onFiled() {
        rollBackLoadMore();
        if (mSw != null) {
            mSw.setRefreshing(false);
            closeProgressDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the callbacks that may arrive later check them for
        // null.
        ButterKnife.reset(this);
    }
}

/*
 * The same paged-list pattern as the activity above, built on BaseActivityImpl. The list, refresh
 * and state views are bound into fields with @InjectView instead of abstract getters, and paging
 * starts at 0. The layout resource goes to the superclass constructor. When offline or on failure
 * it shows the StateLayout error view, and reloadData restarts from a full refresh. onRefresh and
 * onLoadMoreRequested set the page and flags that addData and onFailure then read.
 */
package com.teltevel.courseworks.base;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.teltevel.courseworks.R;

import java.util.List;

import me.crosswall.photo.pick.common.widget.RecyclerViewNoBugLinearLayoutManager;
import me.crosswall.photo.pick.common.widget.StateLayout;

public abstract class BaseScrollActivity<Bq extends BaseQuickAdapter, T>
        extends BaseActivityImpl implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    protected Bq mAdapter;
    /**
     * These three fields are null until the injector fills them from the layout.
     */
    @InjectView(R.id.rl_state)
    public StateLayout rlState;
    @InjectView(R.id.rv)
    public RecyclerView rv;
    @InjectView(R.id.sw)
    public SwipeRefreshLayout sw;


    //页码
    public int page = 0;
    //每页条数
    public int pageSize = 10;
    public boolean isRefresh = false;
    public boolean isLoadMore = false;


    public BaseScrollActivity(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Must run after injection, because it uses sw and rv without null checks.
     */
    protected void initGridLayoutManager() {
        //Rv
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        //Sw
        sw.setColorSchemeColors(Color.BLACK);
        sw.setOnRefreshListener(this);
        //Rv
        rv.setHasFixedSize(true);
        getAdapter().setOnItemClickListener(this);
        getAdapter().setOnLoadMoreListener(this, rv);
        //设置LoadMore样式
        getAdapter().setLoadMoreView(new LoadMoreView() {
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
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(getAdapter());
    }

    protected void initLinearLayoutManager() {
        // Uses RecyclerViewNoBugLinearLayoutManager rather than the stock LinearLayoutManager.
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);

        //Sw
        sw.setColorSchemeColors(Color.BLACK);
        sw.setOnRefreshListener(this);
        //Rv
        rv.setHasFixedSize(true);
        getAdapter().setOnItemClickListener(this);
        getAdapter().setOnLoadMoreListener(this, rv);
        //设置LoadMore样式
        getAdapter().setLoadMoreView(new LoadMoreView() {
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
        });
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(getAdapter());
    }

    /**
     * Unlike the AppCompat variant, it also shows the error view when offline. getStateLayout() is
     * used without a null check here.
     */
    @Override
    protected void initContent() {
        if (isConnect()) {
            if (sw != null) {
                sw.post(new Runnable() {
                    @Override
                    public void run() {
                        sw.setRefreshing(true);

                    }
                });
            }
            getData();
        } else {
            getStateLayout().showErrorView();
        }
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public abstract Bq getAdapter();


    public abstract StateLayout getStateLayout();

    public abstract void getData();

    /**
     * Differs from the other variants. An empty refresh empties the adapter's list in place and
     * notifies, without calling loadMoreEnd. An empty result in any other state, including the
     * first load, calls loadMoreEnd. A non-empty result is appended during load-more and otherwise
     * replaces the data and turns load-more on.
     */
    public void addData(List<T> infos) {
        if (infos != null) {
            if (infos.size() == 0) {
                if (isRefresh) {
                    // Clears the adapter's own backing list, so the change shows only after
                    // notifyDataSetChanged.
                    getAdapter().getData().clear();
                    getAdapter().notifyDataSetChanged();
                } else {
                    getAdapter().loadMoreEnd();
                }

            } else {
                if (isLoadMore) {
                    getAdapter().addData(infos);
                    getAdapter().loadMoreComplete();
                } else {
                    getAdapter().setNewData(infos);
                    getAdapter().setEnableLoadMore(true);
                }
            }
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Page 0 is the first page in this class.
        page = 0;
        isRefresh = true;
        isLoadMore = false;
        getData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        isRefresh = false;
        isLoadMore = true;
        getData();
    }

    @Override
    public void onFailure() {
        // The superclass's onFaile handling runs first.
        super.onFaile();
        // The page > 0 guard keeps the counter from going negative. Example: page 0 becomes 1 on
        // load-more, the request fails, and page goes back to 0.
        if (isLoadMore && page > 0) {
            page--;
        }
        // If both views exist, the failure is shown in the load-more footer. Otherwise the spinner
        // is stopped if possible and the whole-page error view is shown.
        if (sw != null && getAdapter() != null) {
            sw.setRefreshing(false);
            getAdapter().loadMoreFail();
        } else {
            if (sw != null) {
                sw.setRefreshing(false);
            }
            getStateLayout().showErrorView();
        }
    }

    @Override
    public void reloadData() {
        onRefresh();
    }
}

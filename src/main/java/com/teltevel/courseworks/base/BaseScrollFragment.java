/*
 * Fragment version of the paged list on BaseFragmentImpl, with injected views and paging from 0.
 * Refresh and load-more set page and the flags before getData. The subclass reports results
 * through addData, which also ends load-more when a page has fewer than 2 items, and reports
 * errors through onFaile. controlLoadMore lets subclasses switch load-more on or off directly.
 * reloadData restarts with a refresh.
 */
package com.teltevel.courseworks.base;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.teltevel.courseworks.R;

import java.util.List;

import me.crosswall.photo.pick.common.widget.StateLayout;

public abstract class BaseScrollFragment<Bq extends BaseQuickAdapter, T>
        extends BaseFragmentImpl implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    protected Bq mAdapter;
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

    public boolean isLoade = false;

    public BaseScrollFragment(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Uses getActivity() as the context, so it must be called while the fragment is attached and
     * after the views are injected.
     */
    protected void initGridLayoutManager() {
        //Rv
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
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
     * Shows the error view when offline only if a StateLayout is supplied.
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
            if (getStateLayout() != null)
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
     * An empty result outside load-more (a refresh or the first load) clears the list and then
     * ends load-more; an empty load-more only ends it. A non-empty result is appended or replaces
     * the data as in the activity. Example: a load-more returning 1 item is appended and
     * completed, and then load-more is ended because 1 < 2.
     */
    public void addData(List<T> infos) {
        if (infos != null) {
            if (infos.size() == 0) {
                if (!isLoadMore) {
                    getAdapter().setNewData(infos);
                }
                getAdapter().loadMoreEnd();

            } else {
                if (isLoadMore) {
                    getAdapter().addData(infos);
                    getAdapter().loadMoreComplete();
                } else {
                    getAdapter().setNewData(infos);
                    getAdapter().setEnableLoadMore(true);
                }

                // The cutoff is the fixed value 2, not pageSize.
                if (infos.size() < 2) {
                    getAdapter().loadMoreEnd();
                }
            }
        }
    }

    /**
     * Safe to call before an adapter exists, because it then does nothing.
     */
    public void controlLoadMore(boolean isEnable) {
        if (getAdapter() != null) {
            getAdapter().setEnableLoadMore(isEnable);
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
    public void onFaile() {
        super.onFaile();
        // Has no lower-bound guard, unlike the activity variant, so the counter rolls back by one
        // whenever load-more fails.
        if (isLoadMore) {
            page--;
        }
        // If the refresh layout or the adapter is missing, no error view is shown and the spinner
        // keeps running.
        if (sw != null && getAdapter() != null) {
            sw.setRefreshing(false);
            getAdapter().loadMoreFail();
        }
    }

    @Override
    public void reloadData() {
        onRefresh();
    }
}

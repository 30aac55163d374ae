/*
 * Base for activities that show a paged list in a RecyclerView with pull-to-refresh and load-more
 * through BaseQuickAdapter. Subclasses supply the adapter, the SwipeRefreshLayout and getData.
 * Calling one of the init*LayoutManager methods wires these together, and initContent starts the
 * first load. onRefresh and onLoadMoreRequested set page and the isRefresh/isLoadMore flags before
 * calling getData. The subclass then reports back through addData on success or onFailure on
 * error, and both read those flags. Paging starts at page 1.
 */
package com.teltevel.courseworks.base;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.utils.DataStatistics;

import java.util.List;

import me.crosswall.photo.pick.common.widget.StateLayout;
import me.crosswall.photo.pick.util.NetworkStateManager;

/**
 * Bq is the concrete adapter type and T is the item type passed to addData.
 */
public abstract class BaseScrolAppCompatlActivity<Bq extends BaseQuickAdapter, T>
        extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    protected Bq mAdapter;


    //页码
    public int page = 1;
    //每页条数
    public int pageSize = 10;
    /**
     * Set true only by onRefresh. Both flags start false, so the first load from initContent
     * counts as neither a refresh nor a load-more.
     */
    public boolean isRefresh = false;
    public boolean isLoadMore = false;
    public RecyclerView rv;

    /**
     * Needs getAdapter() and getSw() to return non-null, because neither is checked. The listeners
     * and load-more footer are set on the adapter before it is attached to rv, and the load-more
     * listener needs rv.
     */
    protected void initGridLayoutManager(RecyclerView rv) {
        this.rv = rv;
        //Rv
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        //Sw
        getSw().setColorSchemeColors(Color.BLACK);
        getSw().setOnRefreshListener(this);
        //Rv
        rv.setHasFixedSize(true);
        getAdapter().setOnItemClickListener(this);
        getAdapter().setOnLoadMoreListener(this, rv);
        //设置LoadMore样式
        getAdapter().setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                // view_load_more must contain the three ids below, which are used for the loading,
                // failed and end states.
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

    /**
     * Same wiring as initGridLayoutManager, but with a single-column LinearLayoutManager.
     */
    protected void initLinearLayoutManager(RecyclerView rv) {
        this.rv = rv;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        //Sw
        getSw().setColorSchemeColors(Color.BLACK);
        getSw().setOnRefreshListener(this);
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
     * When offline, isConnect only shows a toast and nothing else happens; no error view is shown
     * here. The spinner is started through post(), so it runs later on the UI queue, while getData
     * is called right away.
     */
    protected void initContent() {
        if (isConnect()) {
            if (getSw() != null) {
                getSw().post(new Runnable() {
                    @Override
                    public void run() {
                        getSw().setRefreshing(true);

                    }
                });
            }
            getData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public abstract Bq getAdapter();

    public abstract SwipeRefreshLayout getSw();

    public abstract StateLayout getStateLayout();

    /**
     * 访问网络是否成功
     *
     * @return true false
     */
    public boolean isConnect() {
        // Gets the shared manager and initialises it with this activity on every check.
        NetworkStateManager mManager = NetworkStateManager.instance();
        mManager.init(this);
        if (!mManager.isNetworkConnected()) {
            CustomToast.showToast(this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }

    public abstract void getData();

    /**
     * A null list is ignored. An empty list ends load-more; after a refresh it also clears the
     * earlier items. A non-empty list is appended during load-more; otherwise it replaces the data
     * and load-more is enabled again.
     */
    public void addData(List<T> infos) {
        if (infos != null) {
            if (infos.size() == 0) {
                if (isRefresh) {
                    getAdapter().setNewData(infos);
                }
                getAdapter().loadMoreEnd();
            } else {
                // Right after initContent both flags are false, so a first non-empty page takes
                // the replace branch and turns load-more on.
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
        // Page 1 is the first page in this class.
        page = 1;
        isRefresh = true;
        isLoadMore = false;
        getData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Incremented before getData so the request reads the next page; onFailure rolls it back.
        // Example: page 3 becomes 4, the request fails, and page returns to 3.
        page++;
        isRefresh = false;
        isLoadMore = true;
        getData();
    }


    /**
     * Does nothing at all if either the refresh layout or the adapter is null. The flags are left
     * unchanged.
     */
    public void onFailure() {
        if (getSw() != null && getAdapter() != null) {
            getSw().setRefreshing(false);
            if (isLoadMore) {
                page--;
            }
            getAdapter().loadMoreFail();
        }
    }


    protected void onResume() {
        super.onResume();
        // Reports each activity instance to DataStatistics while it is in the foreground.
        DataStatistics.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        DataStatistics.onPause(this);
    }

}

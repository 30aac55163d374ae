/*
 * Base activity for a paged list with pull-to-refresh and load-more, built on the template
 * activity and a BaseQuickAdapter subclass returned by getAdapter. initHead finds the state
 * layout, list and refresh view, and a subclass then calls one of the two layout-manager setups.
 * Those setups register this activity as refresh, load-more and item-click listener and attach the
 * adapter. initContent triggers the first getData when online. Refresh and load-more set the
 * shared page, isRefresh and isLoadMore fields before calling getData. The subclass passes results
 * to addData or reports errors through onFailure, which read the same flags to update the adapter
 * and restore the page.
 */
package me.crosswall.photo.pick.common.base;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

import me.crosswall.photo.pick.R;
import me.crosswall.photo.pick.common.widget.RecyclerViewNoBugLinearLayoutManager;
import me.crosswall.photo.pick.common.widget.StateLayout;

/**
 * 带下拉刷新和上拉加载的列表activity基类
 */
public abstract class CommonBaseScrollActivity<Bq extends BaseQuickAdapter, T> extends CommonBaseActivityImpl implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
	BaseQuickAdapter.OnItemClickListener {


	protected Bq mAdapter;
	public SwipeRefreshLayout sw;
	public RecyclerView rv;
	public StateLayout rlState;
	/**
	 * 是否下拉刷新
	 */
	public boolean isRefresh = false;
	/**
	 * 是否上拉加载
	 */
	public boolean isLoadMore = false;
	/**
	 * 页码
	 */
	public int page = 0;
	/*每页数量*/
	public int pageSize = 10;



	public CommonBaseScrollActivity(final int layoutId) {
		super(layoutId);
	}

	@Override
	protected void initHead() {
		rlState = (StateLayout) findViewByIds(R.id.rl_state);
		rv = (RecyclerView) findViewByIds(R.id.rv);
		sw = (SwipeRefreshLayout) findViewByIds(R.id.sw);
	}

	protected void initGridLayoutManager(){
		// Two-column grid with the same wiring as initLinearLayoutManager; sw, rv and getAdapter
		// must be non-null, so call it after initHead.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
		sw.setColorSchemeColors(Color.BLACK);
		sw.setOnRefreshListener(this);
		rv.setHasFixedSize(true);
		getAdapter().setOnItemClickListener(this);
		// Passing rv lets the adapter watch the list reach its end and call onLoadMoreRequested.
		getAdapter().setOnLoadMoreListener(this,rv);
		// The footer layout view_load_more must contain the three ids for the loading, failed and
		// end states.
		getAdapter().setLoadMoreView(new LoadMoreView() {
			@Override
			public int getLayoutId() {
				return R.layout.view_load_more;
			}//底部加载布局xml(节点名字样式set固定不变)

			@Override
			protected int getLoadingViewId() {
				return R.id.load_more_loading_view;//加载中视图
			}

			@Override
			protected int getLoadFailViewId() {
				return R.id.load_more_load_fail_view;//点击重新加载视图
			}

			@Override
			protected int getLoadEndViewId() {
				return R.id.load_more_load_end_view;//到底了视图
			}
		});//自定义上拉加载视图
		rv.setLayoutManager(gridLayoutManager);
		rv.setAdapter(getAdapter());
	}
	protected void initLinearLayoutManager() {
		// Same wiring as the grid setup, but with a single-column layout manager from the
		// project's widget package.
		RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
		sw.setColorSchemeColors(Color.BLACK);
		sw.setOnRefreshListener(this);
		rv.setHasFixedSize(true);
		getAdapter().setOnItemClickListener(this);
		getAdapter().setOnLoadMoreListener(this, rv);
		getAdapter().setLoadMoreView(new LoadMoreView() {
			@Override
			public int getLayoutId() {
				return R.layout.view_load_more;
			}//底部加载布局xml(节点名字样式set固定不变)

			@Override
			protected int getLoadingViewId() {
				return R.id.load_more_loading_view;//加载中视图
			}

			@Override
			protected int getLoadFailViewId() {
				return R.id.load_more_load_fail_view;//点击重新加载视图
			}

			@Override
			protected int getLoadEndViewId() {
				return R.id.load_more_load_end_view;//到底了视图
			}
		});
		rv.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
		rv.setAdapter(getAdapter());
	}

	public abstract Bq getAdapter();

	@Override
	protected void initLocation() {

	}

	@Override
	protected void initLogic() {

	}

	@Override
	protected void initContent() {
		// isConnect shows a toast when offline, and then the state layout's error view is shown
		// instead of loading.
		if (isConnect()) {
			if (sw != null) {
				// Posted to the view's message queue, so the spinner is switched on after the
				// current setup has finished.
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

	/**
	 * 获取状态视图
	 *
	 * @return
	 */
	public abstract StateLayout getStateLayout();

	/**
	 * 获取数据
	 */
	public abstract void getData();

	/**
	 * 添加データ
	 *
	 * @param list
	 */
	public void addData(List<T> list) {
		// A null list is ignored. With an empty list a refresh clears existing rows, while
		// otherwise the footer is marked as the end; on the first load both flags are false, so an
		// empty first result also ends load-more. With items, load-more appends and completes the
		// footer, while the first load or a refresh replaces the data and re-enables load-more.
		if (list != null) {
			if (list.size() == 0) {
				if (isRefresh) {
					getAdapter().getData().clear();
					getAdapter().notifyDataSetChanged();
				} else {
					getAdapter().loadMoreEnd();
				}
			} else {
				if (isLoadMore) {
					getAdapter().addData(list);
					getAdapter().loadMoreComplete();
				} else {
					getAdapter().setNewData(list);
					getAdapter().setEnableLoadMore(true);
				}
			}
		}
	}


	@Override
	public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {

	}

	@Override
	public void onRefresh() {
		// Resets paging so getData fetches the first page again.
		page = 0;
		isRefresh =true;
		isLoadMore = false;
		this.getData();
	}

	@Override
	public void onLoadMoreRequested() {
		// Advanced before getData so the subclass reads the new page number; onFailure undoes it.
		page++;
		isRefresh =false;
		isLoadMore =true;
		this.getData();
	}

	@Override
	public void onFailure() {
		// Dismisses the progress dialog through the base error callback.
		super.onFaile();
		if (isLoadMore) {
			// Rolls back the load-more increment, e.g. a failed page 3 returns page to 2, so the
			// next request asks for 3 again.
			page--;
		}
		// With both a refresh view and an adapter the footer shows its failed state; otherwise the
		// state layout's error view is shown.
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
		// Reloading from the failure panel behaves exactly like a pull-to-refresh.
		onRefresh();
	}
}

/*
 * Fragment counterpart of the paged-list base, adding pull-to-refresh, load-more and item clicks
 * on top of the template fragment through the adapter returned by getAdapter. initHead resolves
 * the list views, a subclass wires them through the grid or linear setup, and initContent starts
 * the first getData when online. The page, isRefresh and isLoadMore fields link the request
 * triggers to the result handlers. Refresh and load-more set them before getData; addData and
 * onFaile read them to update the adapter and restore the page. It differs from the activity
 * version in how empty or short pages end load-more, and in showing no error view on failure.
 */
package me.crosswall.photo.pick.common.base;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

import me.crosswall.photo.pick.R;
import me.crosswall.photo.pick.common.widget.StateLayout;

/**
 * scrollview基类
 */
public abstract class CommonBaseScrollFragment<Bq extends BaseQuickAdapter, T> extends CommonBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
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

	public boolean isLoade = false;


	public CommonBaseScrollFragment(final int layoutId) {
		super(layoutId);
	}

	@Override
	protected void initHead() {
		rlState = (StateLayout) findViewByIds(R.id.rl_state);
		rv = (RecyclerView) findViewByIds(R.id.rv);
		sw = (SwipeRefreshLayout) findViewByIds(R.id.sw);
	}


	protected void initGridLayoutManager(){
		// Two columns; call after initHead so sw and rv are found, and only when getAdapter
		// returns an adapter.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
		sw.setColorSchemeColors(Color.BLACK);
		sw.setOnRefreshListener(this);
		rv.setHasFixedSize(true);
		getAdapter().setOnItemClickListener(this);
		// The adapter watches rv and calls onLoadMoreRequested when the end of the list is
		// reached.
		getAdapter().setOnLoadMoreListener(this,rv);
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

	/**
	 * 初始化线性布局
	 */
	protected void initLinearLayoutManager() {
		// Uses the standard LinearLayoutManager, unlike the activity base.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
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
		rv.setLayoutManager(linearLayoutManager);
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
			// Null-checked here, so a layout without a state view simply shows nothing when
			// offline.
			if (getStateLayout()!=null){
				getStateLayout().showErrorView();
			}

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
		if (list != null) {
			if (list.size() == 0) {
				// An empty page marks the end of load-more; on a refresh it also clears the data.
				if (!isLoadMore) {
					// Replacing the data with the empty list clears the rows on a refresh and on
					// the very first load alike.
					getAdapter().setNewData(list);
				}
				getAdapter().loadMoreEnd();
			} else {
				if (isLoadMore) {
					getAdapter().addData(list);
					getAdapter().loadMoreComplete();
				} else {
					getAdapter().setNewData(list);
					getAdapter().setEnableLoadMore(true);
				}
				// Any page with fewer than 2 items is taken as the last, e.g. a load-more
				// returning 1 item appends it and then marks the end; this check does not use
				// pageSize.
				if (list.size() < 2) {
					getAdapter().loadMoreEnd();
				}
			}
		}
	}

	/**
	 * 控制加载更多
	 * @param flag
	 */
	public void controlLoadMore(boolean flag) {
		// Does nothing when there is no adapter yet.
		if (getAdapter() != null) {
			getAdapter().setEnableLoadMore(flag);
		}
	}

	@Override
	public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {

	}

	@Override
	public void onRefresh() {
		page = 0;
		isRefresh =true;
		isLoadMore = false;
		this.getData();
	}

	@Override
	public void onLoadMoreRequested() {
		// Advanced before getData so the subclass reads the new page; onFaile undoes it.
		page++;
		isRefresh =false;
		isLoadMore =true;
		this.getData();
	}
	@Override
	public void onFaile() {
		super.onFaile();
		if (isLoadMore) {
			// Restores the page number, so the next load-more asks for the same page again.
			page--;
		}
		// Only the footer switches to its failed state and the spinner stops; unlike the activity
		// base, no error view is shown here.
		if (sw != null && getAdapter() != null) {
			sw.setRefreshing(false);
			getAdapter().loadMoreFail();
		}
	}

	@Override
	public void reloadData() {
		// The failure panel's reload button triggers a full refresh from page 0.
		onRefresh();
	}
}

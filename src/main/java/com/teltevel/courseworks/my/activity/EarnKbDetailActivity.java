/*
 * Shows a paged list of K币 records with pull-to-refresh, load-more, an empty view and a
 * load-failed view. initContent shows a progress dialog and calls onRefresh, which resets the
 * paging flags to page 1 and asks KbDetailListCompl for data. Results come back through onResponse
 * or onFailure from IBaseNetResoutJsonParseListen. Reaching the list end calls
 * onLoadMoreRequested, which fetches the next page or retries the failed one. isRefreshing admits
 * only one request at a time, and ISUPDATE decides whether a response replaces the list or is
 * appended to it.
 */
package com.teltevel.courseworks.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.my.adapter.KbRecordAdapter;
import com.teltevel.courseworks.my.model.KbDetailEnty;
import com.teltevel.courseworks.my.parsel.KbDetailListCompl;
import com.teltevel.courseworks.pay.activity.ActivityRecharge;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Directory;
import com.teltevel.courseworks.utils.SerializeUtils;
import com.jiongbull.jlog.JLog;

import me.crosswall.photo.pick.util.NetworkStateManager;

/*
  K币记录
 */
@Router("EarnKbDetail")
public class EarnKbDetailActivity extends BaseActivityImpl implements IBaseNetResoutJsonParseListen,
		SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
	@InjectView(R.id.btn_reload)
	Button mBtnReload;// 重新加载按钮
	@InjectView(R.id.btn_back)
	Button mBtnBack;//返回
	@InjectView(R.id.tv_title)
	TextView mTvTitle;//标题
	@InjectView(R.id.tv_chongzhi)
	TextView mAddMoney;//充值
	@InjectView(R.id.kb_rl_no)
	RelativeLayout kb_no;//无K币记录界面
	@InjectView(R.id.kb_rl_details)
	RelativeLayout kb_details;
	@InjectView(R.id.ll_loadfailed)
	LinearLayout mLlLoadfailed;        //加载失败界面
	@InjectView(R.id.sw)
	SwipeRefreshLayout mSw;            //下拉刷新
	@InjectView(R.id.kb_rv_detail)
	RecyclerView kbRvView;// kb记录显示视图
	public int page = 1;//当前页
	public int currentPage = 1;//记录当前页用来判断网络失败时再加载用
	public boolean ISUPDATE = false;//判断是否是加载更多
	public boolean ISFIRSTLODE = true;//判断是否是首次加载
	public boolean ISCACHE = false;//判断是否是缓存
	public boolean ISFAIL = false;//判断是否是失败
	private boolean isRefreshing = false; // 是否正在请求数据
	public KbDetailEnty mKbDetailEnty;//K币记录实体类
	/**
	 * Number of rows the adapter holds after the last response. onLoadMoreRequested compares it
	 * with total_counter to decide whether more pages exist.
	 */
	public int mCurrentCounter;
	public LinearLayoutManager kblinearLayoutManager;//线性布局管理器
	public int total_counter;//总条数
	private KbRecordAdapter kbAdapter;//K币记录适配器
	private KbDetailListCompl mKbDetailListCompl;//K币具体信息实现类
	private final String catchObjPath = Directory.OBJ_PATH + EarnKbDetailActivity.class.getSimpleName();//第一页数据的缓存路径

	public EarnKbDetailActivity() {
		super(R.layout.activity_mykb_detail);
	}

	@Override
	protected void initHead() {
		mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
		mBtnBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("K币记录");
		// onRefresh calls this loader, so it must exist before initContent triggers the first
		// request.
		mKbDetailListCompl = new KbDetailListCompl(this);		//初始化K币记录数据加载类
		mSw.setColorSchemeColors(Color.BLACK);
		mSw.setOnRefreshListener(this);
	}

	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f,0.0f, 0.0f);
	}

	@Override
	protected void initContent() {

		kblinearLayoutManager = new LinearLayoutManager(this);//设置RecycleView布局样式为竖直方向线性布
		kblinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		kbRvView.setLayoutManager(kblinearLayoutManager);

		// The dialog opened here is closed by onResponse or onFailure once the first page request
		// finishes.
		showProgressDialog();
		onRefresh();//初始化时给RecycleView设置数据


	}

	@Override
	protected void initLogic() {

	}

	@Override
	public <T> void onResponse(T response) {
		// Every step below sits inside this try, so any exception, such as a failed cast of the
		// response, is only logged and the rest of the update is skipped.
		try {
			// Clears the in-flight guard first, so a later refresh or load-more is accepted even
			// if this response turns out to be unusable.
			isRefreshing = false;
			if (kbAdapter != null) {
				kbAdapter.loadMoreComplete();//底部刷新标志
				if (!ISUPDATE) {
					kbAdapter.loadMoreEnd(true);//非加载更多时结束上拉加载
				}
			}
			mKbDetailEnty = (KbDetailEnty) response;
			// Only first-page results are serialized to catchObjPath. This happens before the null
			// check below.
			if (page == 1) {
				SerializeUtils.serialization(catchObjPath, mKbDetailEnty);
			}
			if (mKbDetailEnty == null) {
				mSw.setRefreshing(false);
				closeProgressDialog();
				showToast("加载失败");
				return;
			} else if (mKbDetailEnty.datas.size() == 0 && ISFIRSTLODE && page == 1) {
				if (mLlLoadfailed != null) {
					kb_no.setVisibility(View.VISIBLE);
					kb_details.setVisibility(View.GONE);
				}
			}
			// A refresh response (ISUPDATE false) replaces the list contents. The else branch
			// appends a load-more page.
			if (!ISUPDATE) {


				if (kbAdapter == null) {
					kbAdapter = new KbRecordAdapter(R.layout.item_kb_detail, mKbDetailEnty.datas);
				} else {
					// The existing adapter is reused: its data is cleared and then refilled, so
					// the list is not duplicated.
					kbAdapter.getData().clear();
					kbAdapter.addData(mKbDetailEnty.datas);
				}
				if (kbRvView == null) return;
				// Cached data does not register the load-more listener, so no further pages are
				// requested from a cached first page.
				if (!ISCACHE) {//缓存数据不参与设置上拉加载
					kbAdapter.setOnLoadMoreListener(this, kbRvView);
				}
				kbAdapter.setOnItemClickListener(this);
				kbRvView.setHasFixedSize(true);
				kbRvView.setAdapter(kbAdapter);
				mSw.setRefreshing(false);
				ToastUtils.show("加载成功！");
			} else {
				closeProgressDialog();
				kbAdapter.addData(mKbDetailEnty.datas);
				kbAdapter.loadMoreComplete();
			}
			// For example, after pages 1 and 2 of 20 rows each, this becomes 40, which the
			// load-more check compares with the server total.
			mCurrentCounter = kbAdapter.getData().size();
			//本次加载结束
			closeProgressDialog();
			mSw.setRefreshing(false);
			// From here on, an empty page 1 no longer switches to the empty-record view.
			ISFIRSTLODE = false;
		} catch (Exception e) {
			JLog.e(e.getMessage());
		}

	}

	@Override
	public void onFailure() {
		// Clearing the guard lets the reload button or pull-down start a new request.
		isRefreshing = false;
		if (mSw != null) {
			mSw.setRefreshing(false);
			closeProgressDialog();
		}
		if (kbAdapter != null) {
			// A failed page beyond 1 sets ISFAIL, so the next load-more requests currentPage again
			// instead of advancing to page + 1.
			if (page > 1) {
				ISFAIL = true;
			}
			kbAdapter.loadMoreFail();
			// The full-screen failure view with its reload button appears only when there are no
			// rows to keep showing. Otherwise the adapter just shows its load-more failure state.
			if (kbAdapter.getItemCount() <= 0) {
				kb_details.setVisibility(View.GONE);
				mLlLoadfailed.setVisibility(View.VISIBLE);//显示加载失败界面
				mBtnReload.setVisibility(View.VISIBLE);
			}
		} else {
			kb_details.setVisibility(View.GONE);
			mLlLoadfailed.setVisibility(View.VISIBLE);//显示加载失败界面
			mBtnReload.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.btn_reload)
	public void onCourseReloadClick() {
		// The reload only proceeds when the network manager reports a connection. Otherwise a
		// toast with netconnectfail is shown and nothing is requested.
		NetworkStateManager instance = NetworkStateManager.instance();   //获取NetWorkManager单例
		instance.init(getApplicationContext());  //初始化NetWorkManager
		if (instance.isNetworkConnected()) {  //判断是否有网络，有网络则重新加载
			showProgressDialog();
			onRefresh();
		} else {
			CustomToast.showToast(getApplicationContext(), getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
		}
	}

	@OnClick(R.id.tv_chongzhi)
	public void onAddMoneyClick() {
		startActivity(new Intent(this, ActivityRecharge.class));
	}

	@Override
	public void onRefresh() {
		// Ignored while any request, whether refresh or load-more, is still running.
		if (isRefreshing) return;
		isRefreshing = true;
		ISCACHE = false;
		ISUPDATE = false;
		ISFAIL = false;
		// Resetting to page 1 with ISUPDATE false makes the response replace the list and be
		// written to the cache.
		page = 1;
		mKbDetailListCompl.getKbDetailData(page);
		// The failure and empty views are hidden right away, before the response arrives.
		onShowView();
	}

	public void onGoneView() {
		kb_no.setVisibility(View.VISIBLE);
		kb_details.setVisibility(View.GONE);
	}

	public void onShowView() {
		mLlLoadfailed.setVisibility(View.GONE);
		kb_no.setVisibility(View.GONE);
		kb_details.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The row's type, isJob and series pick the screen to open. Types other than 1, 2 or 3 do
		// nothing.
		KbDetailEnty.DatasBean bean = (KbDetailEnty.DatasBean) adapter.getData().get(position);
		if (bean.type == 1 || bean.type == 2 || bean.type == 3) {
			// For example, type 2 with isJob 0 and series "0" opens the course detail, type 1 with
			// series "1" opens the related course screen, and type 3 with isJob 1 and series "0"
			// falls through to the job class detail.
			if (bean.isJob == 0 && bean.series.equals("0")) {
				AppUtiles.toCourseDetailActivity(bean.id, bean.title, bean.beans, bean.renewalprice, bean.pic, "其他");
			} else if (bean.series.equals("1")) {
				AppUtiles.toRelativeCourseActivity(bean.id, "其他");
			} else {
				AppUtiles.toJobClassDetailActivity(bean.id, "0", "其他");
			}
		}
	}

	@Override
	public void onLoadMoreRequested() {
		if (isRefreshing) return;
		isRefreshing = true;
		// total arrives as a string in the last response and is parsed here on each load-more
		// request.
		total_counter = Integer.parseInt(mKbDetailEnty.total);
		kbRvView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With 40 rows shown and a total of 40, load-more ends. With a total of 55, the
				// next page is requested and isRefreshing stays set until onResponse or onFailure
				// clears it.
				if (mCurrentCounter >= total_counter) {
					//数据全部加载完毕
					isRefreshing = false;
					kbAdapter.loadMoreEnd();
				} else {
					ISUPDATE = true;
					if (ISFAIL) {
						// This retries the page that failed. page was already advanced by the
						// failed attempt, so page and currentPage still match afterward.
						mKbDetailListCompl.getKbDetailData(currentPage);
						ISFAIL = false;
					} else {
						mKbDetailListCompl.getKbDetailData(++page);
						currentPage = page;//为了记录当前页
					}
				}
			}
		}, 100);
	}
}

/*
 * Shows a paged, pull-to-refresh list of the user's upload history, five items per page, with
 * separate failure and empty panels. Every request goes through
 * ActivityUploadHistoryCompl.getData(page, 5). Results come back through onResout, and failures
 * come back through onFailure or onFiled. The fields page and ISUPDATE record whether the pending
 * request is a refresh or a load-more, and ISFIRSTLODE marks the first result. initContent has to
 * run before initLogic or reloadData, because both use the Compl object it creates.
 */
package com.teltevel.courseworks.question.view.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.question.adapter.UploadHistoryAapter;
import com.teltevel.courseworks.question.model.HistoryEvaluatQuestion;
import com.teltevel.courseworks.question.parsel.ActivityUploadHistoryCompl;

import java.util.LinkedList;

import me.crosswall.photo.pick.util.NetworkStateManager;

public class ActivityUploadHistory extends BaseActivityImpl implements
		SwipeRefreshLayout.OnRefreshListener,RecyclerViewOnScroll.LodeMoreCallBack{

	@InjectView(R.id.btn_back)
	Button mBtnBack;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.rv_history)
	RecyclerView rvHistory;
	@InjectView(R.id.sw_refreshLayout)
	SwipeRefreshLayout swRefreshLayout;
	@InjectView(R.id.ll_loadfailed)
	LinearLayout llLoadfailed;
	@InjectView(R.id.btn_reload)
	Button btn_Reload;
	@InjectView(R.id.tv_errow)
	TextView tvErrow;
	@InjectView(R.id.ll_showEmpty)
	LinearLayout ll_showEmpty;

	@InjectView(R.id.tv_Empty)
	TextView tv_Empty;

	private UploadHistoryAapter upLoadHistoryAdapter;
	private ActivityUploadHistoryCompl activityUploadHistoryCompl;
	/**
	 * One-based page number sent to getData. onRefresh sets it to 1, LodeMore adds one, and a
	 * failed load-more subtracts one again. For example, if page 3 fails the value drops back to
	 * 2, and the next LodeMore requests page 3 again.
	 */
	private int page= 1;
	/**
	 * True while the pending request is a load-more, and false for the first load or a refresh. It
	 * chooses between the replace path and the add path in onResout, and decides whether a failure
	 * rolls page back.
	 */
	public boolean ISUPDATE=false;
    /**
     * True until the first non-null result has been handled. Only then does an empty first page
     * hide the list and show the empty panel; a later empty refresh keeps the list visible.
     */
    public boolean ISFIRSTLODE=true;
	/**
	 * The same list instance is handed to the adapter in initContent; later results reach the
	 * adapter through clearData and setData instead of through this list.
	 */
	private final LinkedList<HistoryEvaluatQuestion> historyEvaluatQuestionList = new LinkedList<>();

	public ActivityUploadHistory(){
		super(R.layout.activity_upload_history);
	}

	@Override
	protected void initLocation() {

	}

	/**
	 * The refresh listener is this activity, so a pull gesture calls onRefresh, and the back
	 * button only finishes the screen.
	 */
	@Override
	protected void initHead() {
		tvTitle.setText("上传历史");
		swRefreshLayout.setColorSchemeColors(Color.BLACK);
		swRefreshLayout.setOnRefreshListener(this);
		mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
		mBtnBack.setVisibility(View.VISIBLE);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initContent() {
		activityUploadHistoryCompl= new ActivityUploadHistoryCompl(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvHistory.setLayoutManager(layoutManager);
        upLoadHistoryAdapter= new UploadHistoryAapter(this,historyEvaluatQuestionList);
		if(rvHistory==null){
			return;
		}
		rvHistory.setOnScrollListener(new RecyclerViewOnScroll(upLoadHistoryAdapter,this));
		rvHistory.setHasFixedSize(true);
		rvHistory.setAdapter(upLoadHistoryAdapter);
	}

	/**
	 * Retry from the failure panel asks for the current page again without changing page or
	 * ISUPDATE.
	 */
	@Override
	public void reloadData() {
		refreshMethod();
	}

	/**
	 * On the first load, page 1 is requested while the list stays visible. When offline, no
	 * request is sent; only the failure panel and a toast are shown, and reload is left to retry.
	 */
	@Override
	protected void initLogic() {
		NetworkStateManager stateManager = NetworkStateManager.instance();
		stateManager.init(getApplicationContext());
		// 网络连接判断
		if (stateManager.isNetworkConnected()) {
			showProgressDialog();
			activityUploadHistoryCompl.getData(page,5);
			swRefreshLayout.setVisibility(View.VISIBLE);
			llLoadfailed.setVisibility(View.GONE);
		} else {
			swRefreshLayout.setVisibility(View.GONE);
			llLoadfailed.setVisibility(View.VISIBLE);
			llLoadfailed.setClickable(true);
			btn_Reload.setClickable(true);
			CustomToast.showToast(getApplicationContext(),
					getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onRefresh() {
		// 下拉刷新 ----重置page
		page = 1;
		ISUPDATE= false;
		refreshMethod();
	}

	@Override
	public void LodeMore() {
		page++;
		ISUPDATE= true;
		refreshMethod();
	}

	/**
	 * Shared by refresh, load-more and reload. When offline it stops the refresh spinner and the
	 * progress dialog itself, because no result callback will arrive to do so.
	 */
	private void refreshMethod() {
		if (isConnect()) {
			showProgressDialog();
			activityUploadHistoryCompl.getData(page,5);
			llLoadfailed.setVisibility(View.GONE);
			btn_Reload.setVisibility(View.GONE);
		} else {
			if(swRefreshLayout.isRefreshing()){
				swRefreshLayout.setRefreshing(false);
			}
			closeProgressDialog();
			llLoadfailed.setVisibility(View.VISIBLE);
			btn_Reload.setVisibility(View.VISIBLE);
			btn_Reload.setClickable(true);
			llLoadfailed.setClickable(true);
		}
	}


	/**
	 * Result callback for getData. A null result means the load failed. For any non-null result
	 * the method reaches its end, which closes the dialog, stops the spinner and clears
	 * ISFIRSTLODE.
	 */
	public void onResout(LinkedList<HistoryEvaluatQuestion> result) {

		// The views are nulled by ButterKnife.reset in onDestroy, so a response that arrives after
		// that is dropped here.
		if (swRefreshLayout == null) {
			return;
		}
		if (result == null) {
			if (ISUPDATE) {
				page--;
			}
			swRefreshLayout.setRefreshing(false);
			closeProgressDialog();
			showToast("加载失败");
			return;
		} else if(result.size()==0&&page==1&&ISFIRSTLODE){
			if(llLoadfailed!= null){
				llLoadfailed.setVisibility(View.VISIBLE);
				btn_Reload.setVisibility(View.GONE);
			}
			ll_showEmpty.setVisibility(View.VISIBLE);
		}
       if(!ISUPDATE){
		   swRefreshLayout.setRefreshing(false);
		   if(result.size()==0&&page==1&&ISFIRSTLODE){
			   swRefreshLayout.setVisibility(View.GONE);
		   } else if(result.size()==0&&page==1&&!ISFIRSTLODE){
			   swRefreshLayout.setVisibility(View.VISIBLE);
			   ToastUtils.show("加载成功！");
		   }else {
			   swRefreshLayout.setVisibility(View.VISIBLE);
			   if(upLoadHistoryAdapter==null){
				   upLoadHistoryAdapter= new UploadHistoryAapter(this,result);
			   }else {
				   // A refresh replaces the adapter contents with clearData and then setData, and
				   // sets the scroll listener and the adapter on the RecyclerView again.
				   upLoadHistoryAdapter.clearData();
				   upLoadHistoryAdapter.setData(result);
			   }
			   rvHistory.setOnScrollListener(new RecyclerViewOnScroll(upLoadHistoryAdapter,this));
			   rvHistory.setHasFixedSize(true);
			   rvHistory.setAdapter(upLoadHistoryAdapter);
			   swRefreshLayout.setRefreshing(false);
			   ToastUtils.show("加载成功！");
			   ISFIRSTLODE= false;
		   }
	   }else {
		   // When a load-more returns nothing, the list stays as it is and the user is told there
		   // are no more items. Otherwise the new page goes to setData without clearData, unlike
		   // the refresh path.
		   if(result.size()==0&&page!=1&&!ISFIRSTLODE){
			   swRefreshLayout.setVisibility(View.VISIBLE);
			   ToastUtils.show("暂无更多历史面试题！");
		   }else {
			   upLoadHistoryAdapter.setData(result);
			   swRefreshLayout.setVisibility(View.VISIBLE);
			   ToastUtils.show("加载成功！");
		   }
	   }
       closeProgressDialog();
	   swRefreshLayout.setRefreshing(false);
	   ISFIRSTLODE= false;
	}


	/**
	 * Showing the failure is left to the base class; this override only undoes a load-more's page
	 * increment.
	 */
	@Override
	public void onFailure() {
		super.onFailure();
		if (ISUPDATE) {
			page--;
		}
	}

	/**
	 * Network-failure path. It undoes a load-more's page increment, stops the spinner, hides the
	 * list and shows the no-internet view. If the views were already reset, it only calls
	 * showZeroInternet.
	 */
	public void onFiled() {
		if (ISUPDATE) {
			page--;
		}
		if (swRefreshLayout != null) {
			swRefreshLayout.setRefreshing(false);
			closeProgressDialog();
			swRefreshLayout.setVisibility(View.GONE);
			showZeroInternet();
		} else {
			showZeroInternet();
		}

	}

	/**
	 * ButterKnife.reset nulls the injected views, and the null checks in onResout and onFiled rely
	 * on that.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}

}

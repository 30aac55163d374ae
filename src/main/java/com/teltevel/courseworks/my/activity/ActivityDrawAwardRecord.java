/*
 * Displays a paged list of prize-draw records that loads more pages on scroll and refreshes on
 * pull. onCreate reads the request token, initView wires the list, refresh layout and close
 * button, then getData resets to page 1 and calls onRefreshData, which asks drawAwardRecord for
 * one page. Results return through onSuccess or onError, which hide both loading indicators and
 * feed the adapter. The page counter, isFirstLoad and recordList are shared by these paths.
 */
package com.teltevel.courseworks.my.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.my.adapter.DrawAwardRecordAdapter;
import com.teltevel.courseworks.my.model.DrawAwardRecordEntity;
import com.teltevel.courseworks.my.model.DrawAwardRecordUnitEntity;
import com.teltevel.courseworks.my.parsel.ActivityDrawAwardRecordCompl;
import com.teltevel.courseworks.my.parsel.IDrawAwardRecordCallback;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.GsonUtiles;

/**
 * @类描述:中奖纪录页面；
 */
public class ActivityDrawAwardRecord extends BaseActivity implements IDrawAwardRecordCallback, RecyclerViewOnScroll.LodeMoreCallBack {

	private RecyclerView rvRecord;
	private DrawAwardRecordAdapter drawRecordAdapter;
	private ImageView ivClose;//关闭按钮
	private SwipeRefreshLayout srlRecord;  //下拉刷新布局

	private String requestToken;
	/**
	 * The adapter is built on this list, so clearing it here also clears what the adapter was
	 * given.
	 */
	List<DrawAwardRecordUnitEntity> recordList = new ArrayList<>();  //实体记录
	private ActivityDrawAwardRecordCompl drawAwardRecord;
	/**
	 * Starts at 1, goes back to 1 in getData and goes up in LodeMore. It goes back down when there
	 * is no network or a request fails, so the same page is asked for again next time.
	 */
	private int page = 1;
	private final int pageSize = 10;
	/**
	 * Chooses the loading indicator in onRefreshData and is set false by both pull-to-refresh and
	 * load-more.
	 */
	private boolean isFirstLoad = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_darw_award_record);
		try {
			// With no extras the exception is caught and the token stays null, so onRefreshData
			// later stops without making a request.
			requestToken = getIntent().getExtras().getString("requestToken");
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
		getData();
	}

	private void initView() {
		ivClose = (ImageView) findViewById(R.id.iv_draw_award_record_close);
		srlRecord = (SwipeRefreshLayout) findViewById(R.id.srl_record);
		rvRecord = (RecyclerView) findViewById(R.id.rv_record);
		drawRecordAdapter = new DrawAwardRecordAdapter(recordList, ActivityDrawAwardRecord.this);  //添加数据实体
		LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getInstance());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rvRecord.setLayoutManager(manager);  //布局
		rvRecord.setAdapter(drawRecordAdapter);
		rvRecord.setOnScrollListener(new RecyclerViewOnScroll(drawRecordAdapter, this));  //加载事件
		
		/**
		 * 刷新数据
		 *  判断网络，网络正常后重新获取数据；
		 **/
		srlRecord.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) () -> {
            if (isConnect() && srlRecord != null) {
				isFirstLoad = false;
                //获取奖品记录数据
                getData();
            } else {
                srlRecord.setRefreshing(false);
            }
        });
		
		//点击关闭页面
		ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}

	/**
	 * 刷新数据加载
	 */
	private void onRefreshData() {
		if (isConnect()) {
			//下拉刷新时显示刷新控件，否则显示进度对话框；
			if(!isFirstLoad && page == 1){
				srlRecord.setRefreshing(true);
			}else{
				srlRecord.setRefreshing(false);
				showProgressDialog();
			}
            
            // "".endsWith(requestToken) is true only for an empty token, so a null or empty token
            // hides both indicators and skips the request.
            if (requestToken == null || "".endsWith(requestToken)) {
                if (srlRecord != null) {
                    srlRecord.setRefreshing(false);
                }
                closeProgressDialog();
                return;
            }
            drawAwardRecord.getLuckDrawRecordList(requestToken,page,pageSize);
        } else {
            // Undoes the increment made by LodeMore, but never drops the page below 1.
            if (page > 1) {
                page--;
            }
            ToastUtils.show("请检查您的网络");
        }
	}
	
	
	private void getData() {
		// A new request object is created on every call. Because onCreate calls getData,
		// drawAwardRecord is set before onRefreshData or LodeMore use it.
		drawAwardRecord = new ActivityDrawAwardRecordCompl(this);
		page = 1;
		if (!isConnect()) {
            ToastUtils.show("请检查您的网络");
            return;
        }
        if (drawRecordAdapter != null) {
            drawRecordAdapter.clearData();
        }
        if (!recordList.isEmpty()) {
        	recordList.clear();
        }
        onRefreshData();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onError(String error) {
		closeProgressDialog();
        if (srlRecord != null) {
            srlRecord.setRefreshing(false);
        }
        // Rolls back a failed load-more page so scrolling asks for it again.
        if (page > 1) {
            page--;
        }
        // A null or empty message falls back to a generic failure toast.
        if (error == null || "".equals(error)) {
            ToastUtils.show("请求失败");
            return;
        }
        ToastUtils.show(error);
	}

	/**
	 * 成功时回调函数；
	 */
	@Override
	public void onSuccess(String response) {
		closeProgressDialog();
        if (srlRecord != null) {
            srlRecord.setRefreshing(false);
        }
		if (response != null) {
			DrawAwardRecordEntity drawAwardRecordEntity = GsonUtiles.getInstance().fromJson(response, DrawAwardRecordEntity.class);
			String code = drawAwardRecordEntity.getCode();
			// Only the code "1" counts as success. Any other code, including none, goes to onError
			// with the server message.
			if (code == null || "".equals(code) || !"1".equals(code)) {
				onError(drawAwardRecordEntity.getMsg());
				return;
			}
			List<DrawAwardRecordUnitEntity> resultList = drawAwardRecordEntity.getResultList();
			// An empty page shows "no data" when nothing is listed yet, and "all loaded" when
			// records are already listed.
			if (resultList.isEmpty()) {
				if (recordList.isEmpty()) {
					ToastUtils.show("暂无数据");
				} else {
					ToastUtils.show("已加载全部");
				}
				return;
			}
			if(drawRecordAdapter != null){
				drawRecordAdapter.updateList(resultList);
				drawRecordAdapter.notifyDataSetChanged();
			}else{
				drawRecordAdapter = new DrawAwardRecordAdapter(recordList, ActivityDrawAwardRecord.this);
                rvRecord.setAdapter(drawRecordAdapter);
			}
		}	
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void LodeMore() {
		// Load-more is ignored while the pull-refresh spinner is active, so the two loads do not
		// overlap.
		if(rvRecord == null || srlRecord == null || srlRecord.isRefreshing()){
			 return;
		}
		isFirstLoad = false;
		page ++;
		onRefreshData();
	}
	
}

package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.FeedBackAdapter;
import com.teltevel.courseworks.base.activity.AbstractTopBarActivity;
import com.teltevel.courseworks.base.mvp.BaseModel;
import com.teltevel.courseworks.entity.FeedBackEntity;
import com.teltevel.courseworks.presenter.FeedBackListPresenter;
import com.teltevel.courseworks.utils.ListUtils;
import com.teltevel.courseworks.utils.NetWorkUtils;
import com.teltevel.courseworks.view.FeedBackListView;
import com.teltevel.courseworks.widget.WindowView;
import com.teltevel.courseworks.widget.pullrefresh.XPullDownView;
import com.teltevel.courseworks.widget.pullrefresh.footer.CustomFooterView;
import com.teltevel.courseworks.widget.pullrefresh.header.CustomHeader;
import com.teltevel.courseworks.widget.pullrefresh.listener.XPullRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedBackListActivity extends AbstractTopBarActivity<FeedBackListPresenter> implements FeedBackListView, BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.commonRecyclerView)
    RecyclerView commonRecyclerView;
    @InjectView(R.id.commonXPullDown)
    XPullDownView commonXPullDown;

    private FeedBackListPresenter mPresenter;
    private FeedBackAdapter mAdapter;

    /**
     * The page is one-based, and every request asks for 10 items.
     */
    private int mPage = 1;
    private List<FeedBackEntity> mList = new ArrayList<>();

    @Override
    protected void initTopBar() {
        setTitle("意见反馈列表");
    }

    @Override
    protected FeedBackListPresenter createPresenter() {
        // Kept in a field because initViews and the callbacks call it directly, so this must run
        // before initViews.
        mPresenter = new FeedBackListPresenter(this);
        return mPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback_list;
    }


    @Override
    protected void initViews() {
        // When offline, the exception view's retry reloads page 1. The first request below is
        // still sent either way.
        if (!NetWorkUtils.isConnected()) {
            showNetworkExceptionView(new WindowView.OnNetworkExceptionListener() {
                @Override
                public void onClick(View view) {
                    mPage = 1;
                    mPresenter.getFeedBackData(false, 10, mPage, "queryFeedbackList");
                }
            });
        }
        commonXPullDown.setHeader(new CustomHeader());
        commonXPullDown.setListener(new XPullRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                mPresenter.getFeedBackData(false, 10, mPage, "queryFeedbackList");
            }
        });
        commonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FeedBackAdapter(mList);
        mAdapter.setLoadMoreView(new CustomFooterView());
        commonRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, commonRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEmptyView(R.layout.base_no_data_layout, commonRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // Passes the tapped entity as Serializable, so FeedBackEntity must implement it or
                // this cast fails. Request 99 is not checked on return.
                bundle.putSerializable("FeedbackDetail", (Serializable) mAdapter.getData().get(position));
                Intent intent = new Intent(FeedBackListActivity.this, FeedBackDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 99);
            }
        });
        mPresenter.getFeedBackData(false, 10, mPage, "queryFeedbackList");
    }

    @Override
    public void onFeedBackDataSuccess(BaseModel<List<FeedBackEntity>> model, boolean isLoadMore) {
        commonXPullDown.onFinishFreshAndLoad();
        hideNetworkExceptionView();
        inputNewData(model.getData(), isLoadMore);
    }

    /**
     * mList ends up holding only the latest page, not the whole list; the adapter keeps the
     * accumulated data. A short page, for example 4 items, still advances mPage. Load-more ends
     * only once a later request returns an empty page.
     */
    private void inputNewData(List<FeedBackEntity> list, boolean isLoadMore) {
        mList = list;
        if (isLoadMore) {
            // Load-more appends to the existing rows. A refresh replaces all rows, and mPage was
            // reset to 1 before that request.
            mAdapter.addData(mList);
        } else {
            mAdapter.setNewData(mList);
        }
        if (!ListUtils.isEmpty(mList)) {
            mPage++;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getFeedBackData(true, 10, mPage, "queryFeedbackList");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the detail screen triggers a reload from page 1.
        if (resultCode == RESULT_OK) {
            mPage = 1;
            mPresenter.getFeedBackData(false, 10, mPage, "queryFeedbackList");
        }
    }
}

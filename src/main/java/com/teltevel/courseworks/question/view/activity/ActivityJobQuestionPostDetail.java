/*
 * Shows a paged list of papers for the position whose id and title come in through the intent.
 * initHead reads the extras and creates the request object, and initLogic asks for page 0. Results
 * come back through onResponse or onFailure. A null rvAdapter marks the first page: the response
 * then builds a new adapter and scroll listener, and later pages are appended to it. Refresh and
 * reload set page to 0 and null the adapter so that the list is rebuilt, while LodeMore moves to
 * the next page.
 */
package com.teltevel.courseworks.question.view.activity;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.question.adapter.JobQPDetailRvAdapter;
import com.teltevel.courseworks.question.model.JobQuestionPostDetail;
import com.teltevel.courseworks.question.parsel.IJobQuestionPostDetailCompl;
import com.teltevel.courseworks.utils.DensityUtil;

public class ActivityJobQuestionPostDetail extends BaseActivityImpl implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewOnScroll.LodeMoreCallBack{

    @InjectView(R.id.rv_job_question_detail)
    RecyclerView mRv;

    @InjectView(R.id.srl_job_question_post_detail)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Zero-based page index sent with every request. onRefresh and reLoadDate set it to 0, and
     * LodeMore adds one to it.
     */
    private int page = 0;
    private long positionId;
    private String title;

    private JobQPDetailRvAdapter rvAdapter;
    private IJobQuestionPostDetailCompl iJobQuestionPostDetailCompl;
    private RecyclerViewOnScroll recyclerViewOnScroll;

    @InjectView(R.id.ll_loadfailed)
    LinearLayout llLoadfailed;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_back)
    Button btnBack;


    public ActivityJobQuestionPostDetail() {
        super(R.layout.activity_job_question_post_detail);
    }

    @Override
    protected void initHead() {
        // Falls back to 0 when the intent carries no id; it is sent as a string together with the
        // page.
        positionId = getIntent().getLongExtra("positionId",0);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        iJobQuestionPostDetailCompl = new IJobQuestionPostDetailCompl(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Puts 4 dp between items; the decoration leaves no gap above the first item.
        mRv.addItemDecoration(new SpaceItemDecoration(4));
    }
    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(btnBack,0.088f,0.05f,0,0);
    }
    @Override
    protected void initContent() {

    }
    @Override
    protected void initLogic() {
        // On the first load page is 0 and rvAdapter is null, so a successful response creates the
        // adapter.
        iJobQuestionPostDetailCompl.getJobQuestionPostDetail(page+"", positionId+"");
    }

    @Override
    public void onRefresh() {
        page = 0;
        showProgressDialog();
        // Clearing the adapter makes the next successful response build a fresh list and scroll
        // listener instead of appending to the old one.
        rvAdapter = null;
        iJobQuestionPostDetailCompl.getJobQuestionPostDetail(page+"", positionId+"");
    }
    @Override
    public void onFailure() {
        super.onFailure();
        // The views are checked for null because reset in onDestroy clears them, and a callback
        // may arrive after that.
        if(swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        closeProgressDialog();
        ToastUtils.show("加载数据失败，请重试");
        // Hides the list and shows the failure panel; its reload button calls reLoadDate.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setVisibility(View.GONE);
        if (llLoadfailed != null) llLoadfailed.setVisibility(View.VISIBLE);
    }
    @Override
    public <T> void onResponse(T s) {
        super.onResponse(s);
        if(swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        closeProgressDialog();
        if(s != null){
            // The cast assumes the request object only ever delivers a JobQuestionPostDetail here.
            JobQuestionPostDetail jobQuestionPostDetail = (JobQuestionPostDetail) s;
            if("1".equals(jobQuestionPostDetail.getCode())) {
                //服务器成功返回数据
                if (swipeRefreshLayout != null) swipeRefreshLayout.setVisibility(View.VISIBLE);
                if (llLoadfailed != null) llLoadfailed.setVisibility(View.GONE);
                if(jobQuestionPostDetail.getPaperList().size() != 0){
                    if(rvAdapter == null){
                        rvAdapter = new JobQPDetailRvAdapter(this,jobQuestionPostDetail.getPaperList());
                        mRv.setAdapter(rvAdapter);
                        // Replaces any existing listener with one bound to the new adapter.
                        if(recyclerViewOnScroll != null){
                            mRv.removeOnScrollListener(recyclerViewOnScroll);
                        }
                        recyclerViewOnScroll = new RecyclerViewOnScroll(rvAdapter,this);
                        mRv.addOnScrollListener(recyclerViewOnScroll);
                    }else {
                        // Pages after the first are added to the existing adapter, for example
                        // page 1 after page 0.
                        rvAdapter.addDate(jobQuestionPostDetail.getPaperList());
                    }
                }else {
                    //没有更多问答的时候提醒用户没有数据了
                    ToastUtils.show(getResources().getString(R.string.no_more_data));
                    // An empty page removes the scroll listener so no more LodeMore calls are
                    // made. A later refresh or reload adds a new listener when it rebuilds the
                    // adapter. For example, if pages 0 and 1 have data and page 2 is empty, page
                    // stays at 2 and loading stops.
                    if(recyclerViewOnScroll != null) {
                        mRv.removeOnScrollListener(recyclerViewOnScroll);
                        recyclerViewOnScroll = null;
                    }
                }
            }else {
                ToastUtils.show("请求数据失败，请稍后再试");
            }
        }
    }
    @OnClick(R.id.btn_reload)
    public void reLoadDate(){
        // Does the same as onRefresh; it runs from the reload button on the failure panel.
        page = 0;
        showProgressDialog();
        rvAdapter = null;
        iJobQuestionPostDetailCompl.getJobQuestionPostDetail(page+"", positionId+"");
    }
    @Override
    public void LodeMore() {
        // Moves the page forward before the request, for example from 0 to 1; the response is then
        // appended through addDate.
        page++;
        showProgressDialog();
        iJobQuestionPostDetailCompl.getJobQuestionPostDetail(page + "", positionId + "");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views so that late callbacks find null fields.
        ButterKnife.reset(this);
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;
        public SpaceItemDecoration(int mSpace) {
            // Converts dp to pixels once, when the decoration is created.
            this.mSpace = DensityUtil.dip2px(MyApplication.getInstance(), mSpace);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = mSpace;
            //第一个条目
            if (parent.getChildPosition(view) == 0) {
                outRect.top = 0;
            }
        }
    }
}

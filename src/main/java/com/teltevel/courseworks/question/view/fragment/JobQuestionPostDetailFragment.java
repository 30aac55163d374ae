/*
 * Shows the job question papers as a paged list. page counts the pages requested: initLogic
 * fetches page 0, LodeMore asks for the next page and appends it, and onRefresh and reLoadDate
 * return to page 0 and drop the adapter so the next response rebuilds the list. Results arrive in
 * onResponse or onFailure, which choose between the list, an empty hint and the failure panel.
 */
package com.teltevel.courseworks.question.view.fragment;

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
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.question.adapter.JobQPDetailRvAdapter;
import com.teltevel.courseworks.question.model.JobQuestionDetail;
import com.teltevel.courseworks.question.model.JobQuestionPostDetail;
import com.teltevel.courseworks.question.parsel.IJobQuestionPostDetailCompl;
import com.teltevel.courseworks.utils.DensityUtil;

import java.util.LinkedList;

/**
 * 岗位知识题库 详情页
 */
public class JobQuestionPostDetailFragment extends BaseFragmentImpl implements IBaseNetResoutJsonParseListen, RecyclerViewOnScroll.LodeMoreCallBack, SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.rv_job_question_detail)   RecyclerView mRv;
    @InjectView(R.id.srl_job_question_post_detail) SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.ll_loadfailed)  LinearLayout llLoadfailed;
    @InjectView(R.id.btn_reload) Button btnReload;  //重新加载按钮
    @InjectView(R.id.tv_Hint) TextView tv_Hint;
    private JobQPDetailRvAdapter rvAdapter;
    /**
     * Example: after two LodeMore calls page is 2 and the request sends "2"; a refresh sets it
     * back to 0.
     */
    private int page = 0;// 加载次数
    private IJobQuestionPostDetailCompl iJobQuestionPostDetailCompl;

    public JobQuestionPostDetailFragment() {
        super(R.layout.fragment_job_question_post_detail);
    }

    @Override
    protected void initHead() {
        swipeRefreshLayout.setOnRefreshListener(this);
        mRv.addItemDecoration(new SpaceItemDecoration(4));
        // initLogic, LodeMore, onRefresh and reLoadDate all use this helper, so it must be created
        // before them.
        iJobQuestionPostDetailCompl = new IJobQuestionPostDetailCompl(this);
    }

    @Override
    protected void initLogic() {
        iJobQuestionPostDetailCompl.getJobQuestionPostDetail(page + "", "");
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void isShow() {

    }

    @Override
    public void onFailure() {
        // A null swipeRefreshLayout means onDestroyView has already cleared the views, so nothing
        // on screen is touched.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            closeProgressDialog();
            ToastUtils.show("加载数据失败，请重试");
            llLoadfailed.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public <T> void onResponse(T response) {
        // The progress dialog is closed whether or not the view still exists; only the view
        // updates depend on the null check.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        closeProgressDialog();
        if (response != null && swipeRefreshLayout != null) {
            JobQuestionPostDetail data = (JobQuestionPostDetail) response;
            // Only a code of "1" counts as success; any other code keeps the current list and
            // shows a toast.
            if ("1".equals(data.getCode())) {
                LinkedList<JobQuestionDetail> paperList = data.getPaperList();
                llLoadfailed.setVisibility(View.GONE);
                // This check runs only for page 0.
                if (paperList.isEmpty() && page == 0) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    tv_Hint.setVisibility(View.VISIBLE);
                } else {
                    // A null adapter means this is the first page since start, refresh or reload,
                    // so the list is built from it; otherwise the page is appended. Example: page
                    // 0 returns 10 papers and page 1 returns 10, giving 20 rows in one adapter.
                    if (rvAdapter == null) {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        rvAdapter = new JobQPDetailRvAdapter(getActivity(), paperList);
                        mRv.setAdapter(rvAdapter);
                    } else {
                        rvAdapter.addDate(data.getPaperList());
                    }
                }
            } else {
                ToastUtils.show("请求数据失败，请稍后再试");
            }
        }
    }

    @Override
    public void LodeMore() {
        // page is incremented before the request, so the number sent is the page being fetched.
        page++;
        showProgressDialog();
        iJobQuestionPostDetailCompl.getJobQuestionPostDetail(page + "", "");
    }

    @Override
    public void onRefresh() {
        // Resetting page and adapter together makes the next response take the first-page path in
        // onResponse.
        page = 0;
        showProgressDialog();
        rvAdapter = null;
        iJobQuestionPostDetailCompl.getJobQuestionPostDetail(page + "", "");
    }

    @OnClick({R.id.btn_reload})
    public void reLoadDate() {
        page = 0;
        showProgressDialog();
        rvAdapter = null;
        iJobQuestionPostDetailCompl.getJobQuestionPostDetail(page + "", "");
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        public SpaceItemDecoration(int space) {
            mSpace = DensityUtil.dip2px(MyApplication.getInstance(), space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = mSpace;
            // Leaves the first item flush with the top while each later item gets mSpace above it.
            if (parent.getChildPosition(view) == 0) {
                outRect.top = 0;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

}

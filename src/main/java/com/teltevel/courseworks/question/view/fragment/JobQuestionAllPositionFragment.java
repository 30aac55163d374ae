/*
 * Loads the list of all job positions through IJobAllQuestionCompl and shows it in a RecyclerView
 * under a SwipeRefreshLayout. Requests start from initLogic, pull-to-refresh or the reload button.
 * Results come back through onResponse or onFailure, which switch between the list, an empty hint
 * and a failure panel. Each new request nulls the shared adapter field, so the next response
 * builds a fresh adapter.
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
import com.teltevel.courseworks.question.adapter.JobAllQuestionRvAdapter;
import com.teltevel.courseworks.question.model.JobAllQuestion;
import com.teltevel.courseworks.question.parsel.IJobAllQuestionCompl;
import com.teltevel.courseworks.utils.DensityUtil;

/**
 * 全部岗位题库
 */
public class JobQuestionAllPositionFragment extends BaseFragmentImpl implements IBaseNetResoutJsonParseListen, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.rv_all_question) RecyclerView rvAllQuestion;
    @InjectView(R.id.srl_all_question) SwipeRefreshLayout srlAllQuestion;
    @InjectView(R.id.ll_loadfailed)  LinearLayout llLoadFailed;
    @InjectView(R.id.btn_reload) Button btnReload;
    @InjectView(R.id.tv_Hint) TextView tv_Hint;
    private JobAllQuestionRvAdapter adapter;
    private IJobAllQuestionCompl iJobAllQuestionCompl;

    public JobQuestionAllPositionFragment() {
        super(R.layout.fragment_job_question_all_position);
    }
    @Override
    protected void initHead() {
        // initLogic, onRefresh and reLoadDate all use this helper, so it must be created before
        // any of them runs.
        iJobAllQuestionCompl = new IJobAllQuestionCompl(this);
        srlAllQuestion.setOnRefreshListener(this);
        rvAllQuestion.addItemDecoration(new SpaceItemDecoration(4));
    }
    @Override
    protected void initLogic() {
        showProgressDialog();
        iJobAllQuestionCompl.getJobAllQuestion();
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
        closeProgressDialog();

        // After onDestroyView resets the injected views they are null, so a late callback changes
        // nothing on screen.
        if (srlAllQuestion != null){
            srlAllQuestion.setRefreshing(false);
            ToastUtils.show("加载数据失败，请重试");
            srlAllQuestion.setVisibility(View.GONE);
            llLoadFailed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> void onResponse(T response) {
        closeProgressDialog();
        if (srlAllQuestion == null){
            return;
        }
        srlAllQuestion.setRefreshing(false);
        if (response!= null){
            JobAllQuestion data = (JobAllQuestion) response;
            // An empty position list shows the hint in place of the list.
            if (data.getPosition().isEmpty()){
                srlAllQuestion.setVisibility(View.GONE);
                tv_Hint.setVisibility(View.VISIBLE);
            }else {
                srlAllQuestion.setVisibility(View.VISIBLE);
                llLoadFailed.setVisibility(View.GONE);
                // A non-null adapter means the new data is dropped; onRefresh and reLoadDate clear
                // it first so their response is shown.
                if (adapter == null){
                    adapter = new JobAllQuestionRvAdapter(getContext(), data.getPosition());
                    rvAllQuestion.setAdapter(adapter);
                }
            }
        }
    }
    @OnClick({ R.id.btn_reload})
    public void reLoadDate() {
        showProgressDialog();
        adapter = null;
        iJobAllQuestionCompl.getJobAllQuestion();
    }

    @Override
    public void onRefresh() {
        adapter = null;
        showProgressDialog();
        iJobAllQuestionCompl.getJobAllQuestion();
    }

    /**
     * Adds a fixed top gap above each item except the first; items at positions 0, 1 and 2 get top
     * offsets 0, mSpace and mSpace.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        public SpaceItemDecoration(int space) {
            mSpace = DensityUtil.dip2px(MyApplication.getInstance(), space);

        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = mSpace;
            if (parent.getChildPosition(view) == 0) {
                outRect.top = 0;
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the injected views here is what the null checks in onFailure and onResponse
        // depend on.
        ButterKnife.reset(this);
    }

}

/*
 * Shows a paged list of the teachers the user follows, with pull-to-refresh and load-more, and a
 * placeholder when the list is empty. getData asks AboutTeacherCompl for a page, and this
 * activity, registered as its listener, gets the result in onResponse or onFailure. Three fields
 * hold the shared paging state: page, isLoadMore and adapter, where a null adapter means the next
 * response starts a fresh list. onRefresh resets all three and runs on every resume and on error
 * retry, so the list is rebuilt from page 1 each time.
 */
package com.teltevel.courseworks.my.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.AboutTeacherRVAdapter;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.entity.AttentionTeacher;
import com.teltevel.courseworks.paser.AboutTeacherCompl;
import com.teltevel.courseworks.utils.AppUtiles;

public class ActivityAttentionTeacher  extends BaseActivityImpl implements IBaseNetResoutJsonParseListen,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_TeacherList)
    TextView tv_TeacherList;
    @InjectView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    @InjectView(R.id.srl_teacher)
    SwipeRefreshLayout srlTeacher;
    @InjectView(R.id.rl_no_teacher)
    RelativeLayout rlNoTeacher;

    private AboutTeacherRVAdapter adapter;
    private boolean isLoadMore;
    private AboutTeacherCompl aboutTeacherCompl;

    /**
     * The page counter starts at 1. onRefresh sets it back to 1 and each load-more request adds
     * one.
     */
    private int page = 1;
    /**
     * pageSize is kept as a String because getFavoriteTeacherList takes both paging values as
     * strings.
     */
    private final String pageSize = "10";

    public ActivityAttentionTeacher() {
        super(R.layout.activity_attention_teacher);
    }

    @Override
    protected void initHead() {
        tvTitle.setText("关注的教师");
        tv_TeacherList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLocation() {

    }

    @OnClick(R.id.tv_TeacherList)
    public void teacherListButtonClick() {
        AppUtiles.openActivityTeacherList();
    }

    @Override
    protected void initContent() {
        // The request helper is created here because getData depends on it, and getData runs from
        // initLogic, onRefresh and onLoadMoreRequested.
        aboutTeacherCompl = new AboutTeacherCompl(this);
        srlTeacher.setOnRefreshListener(this);
    }

    @Override
    protected void initLogic() {
        getData();
    }

    @Override
    public <T> void onResponse(T data) {
        super.onResponse(data);
        if (data == null) return;
        srlTeacher.setVisibility(View.VISIBLE);
        rlNoTeacher.setVisibility(View.GONE);
        hideErrowView();
        srlTeacher.setRefreshing(false);
        AttentionTeacher entity = (AttentionTeacher) data;
        // A null adapter means this is the first page after creation or a refresh. An empty first
        // page shows rlNoTeacher instead of the list. Otherwise a new adapter is built from the
        // page's teachers, and load-more is turned on for the RecyclerView.
        if (adapter == null){
            if (entity.teacher.size() == 0 ){
                srlTeacher.setVisibility(View.GONE);
                rlNoTeacher.setVisibility(View.VISIBLE);
            }else {
                adapter = new AboutTeacherRVAdapter(R.layout.item_teacher,entity.teacher);
                rvTeacher.setAdapter(adapter);
                adapter.setOnLoadMoreListener(this, rvTeacher);
            }
        }else{
            // An empty page with an adapter already in place is treated as the end of the data, so
            // load-more is marked finished and turned off. For example, if page 3 comes back
            // empty, loadMoreEnd runs, then the empty list is appended.
            if (entity.teacher.size() == 0){
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
            // isLoadMore was set by onLoadMoreRequested, so the teachers are appended to the
            // current rows. The flag is cleared so that a later non-load-more response does not
            // append.
            if (isLoadMore){
                isLoadMore = false;
                adapter.addData(entity.teacher);
                adapter.loadMoreComplete();
            }else{
                // If the adapter exists but the request was not a load-more, the data is not
                // replaced, and only an empty result switches to the placeholder.
                if (entity.teacher.size() == 0){
                    srlTeacher.setVisibility(View.GONE);
                    rlNoTeacher.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        srlTeacher.setRefreshing(false);
        // When a load-more fails, the adapter is told so it can show its failed state. Then the
        // whole list is hidden behind the error view.
        if (adapter != null){
            adapter.loadMoreFail();
        }
        srlTeacher.setVisibility(View.GONE);
        showErrowView();
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag and page are set before the request so that onResponse appends the result
        // rather than starting a new list.
        isLoadMore = true;
        page+=1;
        getData();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        page = 1;
        // Dropping the adapter makes the next onResponse build a new one from page 1 instead of
        // adding to the old rows.
        adapter = null;
        getData();
    }

    public void getData(){
        aboutTeacherCompl.getFavoriteTeacherList(page+"",pageSize);
    }

    @Override
    public void reloadData() {
        onRefresh();
    }

    @OnClick(R.id.iv_look_gold_teacher)
    public void toTeacherList() {
        AppUtiles.openActivityTeacherList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so the list is rebuilt from page 1 when the user comes back
        // from the teacher list opened by either click handler.
        onRefresh();
    }
}

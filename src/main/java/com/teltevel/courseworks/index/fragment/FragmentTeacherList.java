/*
 * Shows a paged list of teachers for one tag, with pull-to-refresh and load-more. getData sends
 * the current page, a fixed page size of 10 and the tag id to AboutTeacherCompl, which reports
 * back through onResponse or onFailure. Shared state ties these together: page goes up on each
 * load-more and returns to 1 on refresh, and isLoadMore tells the response handler whether to
 * append or replace. The adapter is created on the first non-empty result.
 */
package com.teltevel.courseworks.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.index.adapter.FragmentTeacherListRVAdapter;
import com.teltevel.courseworks.index.enty.TeacherList;
import com.teltevel.courseworks.paser.AboutTeacherCompl;

public class FragmentTeacherList extends BaseFragmentImpl implements IBaseNetResoutJsonParseListen, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.rv_frg_teacher)
    RecyclerView rvTeacher;
    @InjectView(R.id.srl_frg_teacher)
    SwipeRefreshLayout srlTeacher;
    @InjectView(R.id.rl_no_teacher)
    RelativeLayout rlNoTeacher;
    /**
     * Tag filter sent with every request. It stays 0 when the fragment has no arguments.
     */
    private int tagId;
    private FragmentTeacherListRVAdapter adapter;
    private AboutTeacherCompl aboutTeacherCompl;
    /**
     * True while a load-more request is pending. It decides between append and replace in
     * onResponse, and whether onFailure rolls page back.
     */
    private boolean isLoadMore;
    /**
     * Page numbers start at 1. Load-more increments this before requesting, and a failed load-more
     * decrements it so the same page is asked for next time.
     */
    private int page = 1;
    private final String pageSize = "10";

    public FragmentTeacherList() {
        super(R.layout.fragment_teacher_list);
    }

    @Override
    protected void initHead() {
        if (getArguments() != null) {
            tagId = getArguments().getInt("ARG_TAGID");
        }
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {
        // getData calls this object, so it has to be created before the first getData call.
        aboutTeacherCompl = new AboutTeacherCompl(this);
        srlTeacher.setOnRefreshListener(this);
    }

    @Override
    protected void initLogic() {
        getData();
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public <T> void onResponse(T r) {
        // Results that arrive while the fragment is not visible are dropped. The cast below relies
        // on AboutTeacherCompl delivering a TeacherList.
        if (r != null && isVisible()) {
            if (srlTeacher != null) {
                srlTeacher.setRefreshing(false);
            }
            TeacherList teacherList = (TeacherList) r;
            // No adapter yet means no non-empty result has arrived. An empty list only shows the
            // empty-state view, so no adapter is made and a later non-empty result still takes
            // this branch.
            if (adapter == null) {
                if (teacherList.teacherList.size() == 0) {
                    rlNoTeacher.setVisibility(View.VISIBLE);
                } else {
                    rlNoTeacher.setVisibility(View.GONE);
                    adapter = new FragmentTeacherListRVAdapter(R.layout.item_teacher, teacherList.teacherList);
                    rvTeacher.setAdapter(adapter);
                    adapter.setOnLoadMoreListener(this, rvTeacher);
                }
            } else {
                // Appends the page and ends the loading footer. An empty page marks the end of the
                // data with loadMoreEnd.
                if (isLoadMore) {
                    isLoadMore = false;
                    rlNoTeacher.setVisibility(View.GONE);
                    adapter.addData(teacherList.teacherList);
                    adapter.loadMoreComplete();
                    if (teacherList.teacherList.size() == 0) {
                        adapter.loadMoreEnd();
                        adapter.setEnableLoadMore(true);
                    }
                } else {
                    // Refresh path: the contents are replaced, load-more is turned back on, and
                    // the empty view follows the new list's size.
                    adapter.setNewData(teacherList.teacherList);
                    adapter.setEnableLoadMore(true);
                    if (teacherList.teacherList.size() == 0) {
                        rlNoTeacher.setVisibility(View.VISIBLE);
                    } else {
                        rlNoTeacher.setVisibility(View.GONE);
                    }
                }
            }
            closeProgressDialog();
        }
    }

    @Override
    public void onFailure() {
        // Rolls back the increment from onLoadMoreRequested before the visibility check, so page
        // is corrected even for a hidden fragment. For example, with page 2 shown, load-more sets
        // page to 3 and a failure returns it to 2.
        if (isLoadMore) {
            isLoadMore = false;
            page--;
        }
        if (!isVisible()) {
            return;
        }
        if (srlTeacher != null) {
            srlTeacher.setRefreshing(false);
        }
        if (adapter != null) {
            // Puts the adapter's load-more footer into its failed state.
            adapter.loadMoreFail();
        }
        rlNoTeacher.setVisibility(View.VISIBLE);
        closeProgressDialog();
    }

    @Override
    public void onLoadMoreRequested() {
        // Set before getData so the response handler appends this page instead of replacing the
        // list.
        isLoadMore = true;
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        // Starting again at 1 with isLoadMore false makes onResponse replace an existing adapter's
        // items through setNewData.
        page = 1;
        getData();
    }

    public void getData() {
        // Page and tag id are sent as strings. For example, the first load-more with tag 5 sends
        // "2", "10", "5".
        aboutTeacherCompl.getTeacherList(page + "", pageSize, tagId + "");
    }
}

/*
 * Shows a list of courses for one school and category, with pull-to-refresh and paging. The school
 * and category come from the intent extra under SCHOOL_LIST_BEAN. initHead attaches the presenter
 * and requests page 1, and the presenter answers through onResponse or onFailure. Refresh and
 * load-more change page and isLoadMore before calling getData. The callbacks read isLoadMore to
 * decide whether to append or replace, and they undo a failed page step. The adapter is built on
 * the first successful response and reused after that.
 */
package com.teltevel.courseworks.index.schoolcourselist;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.index.adapter.SchoolCourseListAdapter;
import com.teltevel.courseworks.index.enty.CollegesDetailseEnty;
import com.teltevel.courseworks.index.enty.SchoolCourseListEnty;
import com.teltevel.courseworks.utils.AppUtiles;

import me.crosswall.photo.pick.common.widget.StateLayout;

public class SchoolCourseListActivity extends BaseActivityImpl implements SchoolCourseListContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created and attached in initHead and detached in onDestroy, so it lives as long as the
     * activity.
     */
    SchoolCourseListActivityPresenter collegesDetailsActivityPresenter;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rv)
    RecyclerView rv;
    @InjectView(R.id.sw)
    SwipeRefreshLayout sw;
    CollegesDetailseEnty.ListBeanX listBean;
    SchoolCourseListAdapter schoolListAdapter;
    boolean isRefresh = false;
    /**
     * True only while a load-more request is pending. onResponse appends when it is set and
     * replaces the list otherwise.
     */
    boolean isLoadMore = false;
    /**
     * Page numbers start at 1 and are sent with pageSize 10. A load-more that fails is rolled
     * back: page 2 goes to 3, the request fails, and page drops back to 2 so the next attempt asks
     * for page 3 again.
     */
    int page = 1;
    int pageSize = 10;

    public static String SCHOOL_LIST_BEAN = "schoolListBean";
    @InjectView(R.id.rl_state)
    StateLayout rlState;

    public SchoolCourseListActivity() {
        super(R.layout.activity_school_course_list);
    }

    @Override
    protected void initHead() {

        collegesDetailsActivityPresenter = new SchoolCourseListActivityPresenter();
        collegesDetailsActivityPresenter.attch(this);
        // The extra must be present, because its schooId and categoryId are read on the next line.
        listBean = (CollegesDetailseEnty.ListBeanX) getIntent().getSerializableExtra(SCHOOL_LIST_BEAN);
        // This first request goes out without the isConnect check that getData makes.
        collegesDetailsActivityPresenter.getSchoolListData(page + "", pageSize + "", listBean.schooId + "", listBean.categoryId + "");
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        sw.setColorSchemeColors(Color.BLACK);
        sw.setOnRefreshListener(this);
        rv.setHasFixedSize(true);
    }

    @Override
    protected void initLogic() {
        tvTitle.setText(listBean.categoryName);
    }

    private void getData() {
        // When offline, no request is made. Instead the page step added by onLoadMoreRequested is
        // undone and the error view is shown.
        if (isConnect()) {
            collegesDetailsActivityPresenter.getSchoolListData(page + "", pageSize + "", listBean.schooId + "", listBean.categoryId + "");
        } else {
            if (isLoadMore) {
                page--;
            }
            rlState.showErrorView();
        }

    }

    /**
     * Returns to page 1 in replace mode, so the next response replaces the list.
     */
    public void refreshData() {
        isRefresh = true;
        isLoadMore = false;
        page = 1;
    }

    @Override
    public void onRefresh() {
        refreshData();
        getData();
    }


    @Override
    public <T> void onResponse(T entyData) {
        super.onResponse(entyData);
        sw.setRefreshing(false);
        rlState.hideErrorView();
        if (entyData != null) {
            // The first non-null response builds the adapter and registers the load-more and click
            // listeners. Responses after that go to the else branch.
            if (schoolListAdapter == null) {
                schoolListAdapter = new SchoolCourseListAdapter(R.layout.item_course_list, ((SchoolCourseListEnty) entyData).list);
                schoolListAdapter.setOnLoadMoreListener(this, rv);
                schoolListAdapter.setOnItemClickListener(this);
                rv.setAdapter(schoolListAdapter);
            } else {
                SchoolCourseListEnty schoolCourseListEnty = (SchoolCourseListEnty) entyData;
                // An empty page keeps the current items and marks load-more as ended, whether the
                // request was a refresh or a load-more.
                if (schoolCourseListEnty.list.size() == 0) {
                    schoolListAdapter.loadMoreEnd();
                } else {
                    if (isLoadMore) {
                        schoolListAdapter.addData(((SchoolCourseListEnty) entyData).list);
                        schoolListAdapter.loadMoreComplete();
                    } else {
                        // A refresh replaces all items and turns load-more back on, in case an
                        // earlier empty page ended it.
                        schoolListAdapter.setNewData(((SchoolCourseListEnty) entyData).list);
                        schoolListAdapter.setEnableLoadMore(true);
                    }
                }


            }
        }
    }

    @Override
    public void onFailure() {
        super.onFaile();
        if (isLoadMore) {
            page--;
        }
        // Before the first successful response there is no adapter, so a failure at that point
        // only stops the refresh spinner and shows the error view.
        if (sw != null) {
            sw.setRefreshing(false);
            if (schoolListAdapter != null) {
                schoolListAdapter.loadMoreFail();
            }
            rlState.showErrorView();
        }
    }

    @Override
    public void reloadData() {
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. getData or onFailure move it back if the
        // request can't be made or fails.
        page++;
        isRefresh = false;
        isLoadMore = true;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        collegesDetailsActivityPresenter.detach();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // This local listBean shadows the field, which holds the category from the intent.
        SchoolCourseListEnty.ListBean listBean = (SchoolCourseListEnty.ListBean) adapter.getItem(position);

        // The product id and the two fixed values are passed as strings.
        AppUtiles.toCourseDetailWithSchoolActivity("" + listBean.fkProductId, listBean.name, listBean.price, "" + 0, listBean.image, "1");



    }
}

/*
 * Shows the courses of one chosen school in a refreshable list with a header, paging through them
 * ten at a time. The school list and the chosen school arrive as serializable intent extras;
 * initHead reads them and asks the presenter for page 0, and the presenter answers through
 * onResponse or onFailure. The refresh, load-more and callback methods share page, isRefresh and
 * isLoadMore: a refresh resets to page 0, a load-more steps one page forward, and a failed or
 * offline load-more steps back. initLogic needs the presenter from initHead and the header view
 * from initContent, so it must be called after both.
 */
package com.teltevel.courseworks.index.collegesdetails;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.entity.SchoolListEntity;
import com.teltevel.courseworks.index.adapter.CollegesDetailsAdapter;
import com.teltevel.courseworks.index.enty.CollegesDetailseEnty;
import com.teltevel.courseworks.utils.StringUtils;

import me.crosswall.photo.pick.common.widget.StateLayout;

public class CollegesDetailsActivity  extends BaseActivityImpl implements CollegesDetailsContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    SchoolListEntity schoolListEntity;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rv)
    RecyclerView rv;

    /**
     * Name label inside the list header topView. It is looked up in initContent rather than
     * injected, because the header is inflated apart from the activity layout.
     */
    TextView schoolNmame;


    @InjectView(R.id.sw)
    SwipeRefreshLayout sw;
    CollegesDetailsAdapter schoolListAdapter;
    SchoolListEntity.ListBean listBean;
    @InjectView(R.id.rl_state)
    StateLayout rlState;
    /**
     * 当前的页数
     */
    int page = 0;
    /**
     * 当前pagesize
     */
    int pageSize = 10;
    /**
     * Created and attached in initHead and detached in onDestroy. Every request and the access
     * check go through it.
     */
    CollegesDetailsActivityPresenter collegesDetailsActivityPresenter;

    /**
     * Intent extra keys. The whole SchoolListEntity is read back from SCHOOL_LIST_BEAN and the
     * selected ListBean from SELECT_BEAN, both with getSerializableExtra.
     */
    public static String SCHOOL_LIST_BEAN = "schoolListBean";
    public static String SELECT_BEAN = "selectbean";
    /**
     * These flags say what kind of request is in flight. onResponse and onFailure read them to
     * choose between replacing rows, appending rows, or moving page back.
     */
    boolean isRefresh = false;
    boolean isLoadMore = false;

    View topView;

    public CollegesDetailsActivity() {
        super(R.layout.activity_colleges_details
        );
    }

    @Override
    protected void initHead() {
        // Marks the first request as a refresh (page 0, isRefresh true), so an empty first answer
        // shows the no-course state at the end of onResponse.
        refreshData();
        collegesDetailsActivityPresenter = new CollegesDetailsActivityPresenter();
        collegesDetailsActivityPresenter.attch(this);
         /*提取学校列表*/
        schoolListEntity = (SchoolListEntity) getIntent().getSerializableExtra(SCHOOL_LIST_BEAN);
        /*学校*/
        listBean = (SchoolListEntity.ListBean) getIntent().getSerializableExtra(SELECT_BEAN);
        // For the first call this sends page "0", size "10" and the school id. Each value becomes
        // a String through concatenation with "".
        collegesDetailsActivityPresenter.getSchoolListData("" + page, "" + pageSize, "" + listBean.schoolId);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {

        // The header is inflated with no parent. It joins the list only when the first response
        // builds the adapter.
        topView = View.inflate(MyApplication.getInstance(), R.layout.activity_colleges_detais_top, null);
        schoolNmame = (TextView) topView.findViewById(R.id.tv_collages_name);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        sw.setColorSchemeColors(Color.BLACK);
        sw.setOnRefreshListener(this);
        rv.setHasFixedSize(true);

    }

    @Override
    protected void initLogic() {
        tvTitle.setText("院校课程");
        // The presenter may show a blocking dialog here, depending on the chosen school's id.
        collegesDetailsActivityPresenter.checkCurrentColleges(schoolListEntity, listBean);
        schoolNmame.setText(listBean.schoolName);


    }

    protected void settSchoolName(String name) {
        if (!StringUtils.isEmpty(name))
            schoolNmame.setText(name);
    }

    private void getData() {
        // Offline, no request is sent. A load-more puts page back, so the retry asks for the
        // same page.
        if (isConnect())
            collegesDetailsActivityPresenter.getSchoolListData("" + page, "" + pageSize, "" + listBean.schoolId);
        else {
            if (isLoadMore) page--;
            rlState.showErrorView();
        }
    }

    public void refreshData() {
        isRefresh = true;
        isLoadMore = false;
        page = 0;
    }

    @Override
    public void onRefresh() {
        refreshData();
        getData();
    }

    /**
     * The first non-null answer only builds the adapter with the header and leaves load-more off.
     * Later answers do one of three things: end paging when empty, append on a load-more, or
     * replace the rows and re-enable load-more on a refresh.
     */
    @Override
    public <T> void onResponse(T data) {
        super.onResponse(data);
        sw.setRefreshing(false);
        rlState.hideErrorView();
        if (data != null) {
            /*院校列表 对应的数据*/
            if (schoolListAdapter == null) {
                schoolListAdapter = new CollegesDetailsAdapter(R.layout.item_coleeeges_list, ((CollegesDetailseEnty) data).list);
                schoolListAdapter.addHeaderView(topView, 0);
                schoolListAdapter.setOnLoadMoreListener(this, rv);
                rv.setAdapter(schoolListAdapter);
                // Load-more stays off after the first page. It turns on only when a later refresh
                // returns rows.
                schoolListAdapter.setEnableLoadMore(false);
            } else {
                CollegesDetailseEnty collegesDetailseEnty = (CollegesDetailseEnty) data;
                // An empty page tells the adapter that no more pages follow.
                if (collegesDetailseEnty.list.size() == 0) {
                    schoolListAdapter.loadMoreEnd();
                } else {
                    if (isLoadMore) {
                        schoolListAdapter.addData(collegesDetailseEnty.list);
                        schoolListAdapter.loadMoreComplete();
                    } else {
                        schoolListAdapter.setNewData(collegesDetailseEnty.list);
                        schoolListAdapter.setEnableLoadMore(true);
                    }
                }
            }
            // Only an empty refresh shows the empty state; an empty load-more just ended paging
            // above. Example: a pull-to-refresh that returns zero courses shows the error view
            // with the no-course text, the no-result image and a transparent button.
            if (((CollegesDetailseEnty) data).list.size() == 0 && isRefresh) {
                rlState.showErrorView();
                rlState.setErrorTex("还没有课程哦，请耐心等待");
                rlState.setErrowBg(R.drawable.icon_noresult);
                rlState.setButtonBgTranSparency();
            }

        }
    }

    /**
     * Stops the spinner and marks the adapter's load-more as failed. A failed load-more moves page
     * back by one: page goes from 3 to 2, so the next load-more asks for page 3 again. A failed
     * refresh shows the error view instead.
     */
    @Override
    public void onFailure() {
        super.onFaile();
        if (sw != null)
            sw.setRefreshing(false);
        if (schoolListAdapter != null) {
            schoolListAdapter.loadMoreFail();
        }
        if (isLoadMore) page--;
        else rlState.showErrorView();
    }

    /**
     * Starts over as a refresh from page 0.
     */
    @Override
    public void reloadData() {
        onRefresh();
    }

    /**
     * The adapter calls this once the listener is set in onResponse. Example: after page 0 this
     * asks for page 1; if the device is offline, getData steps page back to 0.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        isRefresh = false;
        isLoadMore = true;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the link made by attch in initHead. The presenter checks presenterView for null
        // before it calls back.
        collegesDetailsActivityPresenter.detach();
    }
}

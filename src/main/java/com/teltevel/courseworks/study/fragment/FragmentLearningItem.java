/*
 * Shows a paged list of the user's purchased courses for one course type, with a sort choice and a
 * status filter picked from two drop-down panels. A selection change, pull-to-refresh, resume or
 * successful extra operation resets to page 1 and asks ActivityMyLearingPresenterCompl for data.
 * Results come back through getpurchaseListCourseSuccess, which builds, replaces or extends the
 * list adapter, or shows an empty-state view. The scroll listener calls LodeMore, which fetches
 * the next page until an empty page turns isLoadMore off. order, queryType, page and adapter are
 * the shared state that every request and response reads.
 */
package com.teltevel.courseworks.study.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.my.adapter.MyCourseFragmentAdapter;
import com.teltevel.courseworks.my.model.MyCourseEnty;
import com.teltevel.courseworks.my.parsel.ActivityMyLearingPresenterCompl;
import com.teltevel.courseworks.study.adapter.OrderRvApdapter;
import com.teltevel.courseworks.utils.ExtendViewTouchSizeUtils;

/**
 * 我的学习
 */
@SuppressLint("ValidFragment")
public class FragmentLearningItem extends BaseFragmentImpl
        implements ActivityMyLearingPresenterCompl.IpurchaseListCourseResult, RecyclerViewOnScroll.LodeMoreCallBack
        , SwipeRefreshLayout.OnRefreshListener, OrderRvApdapter.OrderItemClick
        , OrderRvApdapter.QueryTypeItemClick,
        ActivityMyLearingPresenterCompl.ILearningMoreOperationResult {


    /**
     * Empty-state images are indexed by queryTypeSelectPosition, so the seven entries follow the
     * order of queryTypeStrs.
     */
    private int[] emptyIvIds;
    /**
     * Empty-state messages, indexed the same way as emptyIvIds.
     */
    private String[] emptyTvStrs;
    @InjectView(R.id.rv_my_learning)
    RecyclerView rvLearning;
    private MyCourseFragmentAdapter adapter;
    private ActivityMyLearingPresenterCompl activityMyLearingPresenterCompl;
    /**
     * Page of the current query, starting at 1. It goes back to 1 whenever the sort, the filter or
     * a refresh changes the request.
     */
    private int page = 1;//页码
    private int courseType;
    @InjectView(R.id.srl_learning)
    SwipeRefreshLayout srlLearning;
    @InjectView(R.id.rv_order)
    RecyclerView rvOrder;
    @InjectView(R.id.rv_query_type)
    RecyclerView rvQueryType;
    @InjectView(R.id.tv_order)
    TextView tvOrder;
    @InjectView(R.id.iv_order)
    ImageView ivOrder;
    @InjectView(R.id.tv_query_type)
    TextView tvQueryType;
    @InjectView(R.id.iv_query_type)
    ImageView ivQueryType;
    private int order = 0;//课程排序方式。0=最近学习；1=最近添加
    private int queryType = 1;//查询类型。1=全部；2=已完成；3=未完成；4=未过期；5=已过期；6=已收藏；7=已删除
    @InjectView(R.id.rl_empty_view)
    RelativeLayout rlExptyView;
    @InjectView(R.id.iv_learning_empty_state)
    ImageView ivLearnEmptyState;
    @InjectView(R.id.tv_learning_empty_state)
    TextView tvLearnEmptyState;
    @InjectView(R.id.rl_rv_order)
    RelativeLayout rlRvorder;
    @InjectView(R.id.rl_rv_query_type)
    RelativeLayout rlRvQueryType;
    private String[] orderStrs;
    private String[] queryTypeStrs;
    private OrderRvApdapter orderRvApdapter;
    private OrderRvApdapter queryTypeRvApdapter;
    /**
     * Selected row indices in the two panels. queryTypeSelectPosition is always queryType minus
     * one, and it also picks the empty-state entry.
     */
    private int orderSelectPosition;
    private int queryTypeSelectPosition;
    /**
     * isRefresh makes the next non-empty response replace the adapter's data instead of passing it
     * to setData. isLoadMore stops LodeMore after an empty later page.
     */
    private boolean isRefresh;
    private boolean isLoadMore = true;
    /**
     * Handed to the adapter only when the adapter is created, so a listener set later reaches the
     * list only after the next adapter rebuild.
     */
    private MyCourseFragmentAdapter.IClickLearningMore clickLearningMoreListen;

    public void setClickLearningMoreListen(MyCourseFragmentAdapter.IClickLearningMore clickLearningMoreListen) {
        this.clickLearningMoreListen = clickLearningMoreListen;
    }

    public FragmentLearningItem() {
        super(R.layout.frg_learning_item);
    }

    /**
     * Stores the course type in the arguments bundle, which initHead reads back.
     */
    public static FragmentLearningItem getInstance(int type) {
        FragmentLearningItem fragmentLearningItem = new FragmentLearningItem();
        Bundle bundle = new Bundle();
        bundle.putInt("courseType", type);
        fragmentLearningItem.setArguments(bundle);
        return fragmentLearningItem;
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initHead() {
        // Creates the presenter and sends the first request for page 1 with the default order 0
        // and queryType 1.
        courseType = getArguments().getInt("courseType");
        activityMyLearingPresenterCompl = new ActivityMyLearingPresenterCompl();
        activityMyLearingPresenterCompl.setIpurchaseListCourseResult(this);
        activityMyLearingPresenterCompl.purchaseListCourse(courseType, order, queryType, page);
        ExtendViewTouchSizeUtils.into(tvQueryType);
    }

    @Override
    protected void initContent() {
        emptyIvIds = new int[]{R.drawable.icon_learn_empty_all, R.drawable.icon_learn_empty_learn_done
                , R.drawable.icon_learn_empty_not_learned, R.drawable.icon_learn_empty_effective,
                R.drawable.icon_learn_empty_expired, R.drawable.icon_learn_empty_collected,
                R.drawable.icon_learn_empty_deleted};
        emptyTvStrs = new String[]{"你咋把课程都删了呢？\n 快去已删除中找找吧", "课程尚未学完\n同学仍需努力", "课程都学完了，发现学霸一枚\n那就再学点其他课程吧",
                "悄悄告诉你一个秘密\n有些课程是可以免费续费的", "纳尼？\n难道盼着课程过期吗？", "列表中课程的右上角\n可以收藏课程~", "回收站空空如也"};

        orderStrs = new String[]{"最近学习", "最近添加"};
        queryTypeStrs = new String[]{"全部", "已学完", "未学完", "有效中", "已过期", "已收藏", "已删除"};

        // The same adapter class serves both panels. Whichever listener argument is non-null
        // decides whether clicks go to orderItemClick or queryTypeItemClick.
        orderRvApdapter = new OrderRvApdapter(getContext(), orderStrs, this, null, orderSelectPosition);
        rvOrder.setAdapter(orderRvApdapter);

        queryTypeRvApdapter = new OrderRvApdapter(getContext(), queryTypeStrs, null, this, queryTypeSelectPosition);
        rvQueryType.setAdapter(queryTypeRvApdapter);
        // queryType starts at 1, so the default value 1 shows queryTypeStrs[0].
        tvQueryType.setText(queryTypeStrs[queryType - 1]);
        tvOrder.setText(orderStrs[order]);
    }

    @Override
    protected void initLogic() {
        srlLearning.setOnRefreshListener(this);
        // Needs the presenter from initHead and orderRvApdapter from initContent to exist already.
        // It selects the first sort and sends another page-1 request.
        setOrderItem(0);
        isRefresh = true;
        // Clicking the panel container itself closes it.
        rlRvorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRvorder.setVisibility(View.GONE);
            }
        });
        rlRvQueryType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRvQueryType.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void isShow() {

    }

    @Override
    public void getpurchaseListCourseSuccess(MyCourseEnty myCourseEnty) {
        try {
            // A non-empty page turns loading more back on.
            if (myCourseEnty.mycourseData != null && myCourseEnty.mycourseData.size() != 0) {
                isLoadMore = true;
                rlExptyView.setVisibility(View.GONE);
                // A null adapter means a first load, or a load after a sort or filter change
                // cleared it. The new adapter gets a scroll listener that calls LodeMore.
                if (adapter == null) {
                    adapter = new MyCourseFragmentAdapter(getActivity(), myCourseEnty, courseType);
                    adapter.setClickLearningMoreListen(clickLearningMoreListen);
                    rvLearning.setAdapter(adapter);
                    rvLearning.addOnScrollListener(new RecyclerViewOnScroll(adapter, this));
                } else {
                    // A refresh or page 1 replaces the list and clears isRefresh; any later page
                    // goes to setData.
                    if (isRefresh || page == 1) {
                        isRefresh = false;
                        adapter.setNewData(myCourseEnty);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setData(myCourseEnty);
                    }
                }
            } else {
                // An empty first page means nothing matches, so the empty view shows the image and
                // message for the selected filter. For example, filter position 4 uses
                // emptyIvIds[4] and emptyTvStrs[4].
                if (page == 1) {
                    if (rlExptyView != null)
                        rlExptyView.setVisibility(View.VISIBLE);
                    if (ivLearnEmptyState != null)
                        ivLearnEmptyState.setImageResource(emptyIvIds[queryTypeSelectPosition]);
                    if (ivLearnEmptyState != null)
                        tvLearnEmptyState.setText(emptyTvStrs[queryTypeSelectPosition]);
                } else {
                    // An empty later page marks the end of the data, so LodeMore stops requesting.
                    isLoadMore = false;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void getpurchaseListCourseFailure() {
    }

    @Override
    public void LodeMore() {
        // The page advances only when a request is sent. For example, page 2 becomes 3, and page 3
        // is requested with the current order and filter.
        if (activityMyLearingPresenterCompl != null && isLoadMore) {
            page++;
            activityMyLearingPresenterCompl.purchaseListCourse(courseType, order, queryType, page);
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // The spinner is stopped at once rather than when the data arrives.
        if (srlLearning != null)
            srlLearning.setRefreshing(false);
        if (activityMyLearingPresenterCompl != null) {
            // A refresh always restarts from page 1, and the response replaces the list because
            // isRefresh is set.
            page = 1;
            activityMyLearingPresenterCompl.purchaseListCourse(courseType, order, queryType, page);
        }
    }

    @OnClick(R.id.tv_order)
    public void showOrHintOrderRv() {
        // Toggles the sort panel and points the arrow up while the panel is open. It always closes
        // the filter panel, so at most one panel is open.
        rlRvorder.setVisibility(rlRvorder.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        ivOrder.setImageResource(rlRvorder.getVisibility() == View.VISIBLE ? R.drawable.icon_learn_up : R.drawable.icon_learn_down);
        rlRvQueryType.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_query_type)
    public void showOrHintQueryTypeRv() {
        // The same toggle for the filter panel; it closes the sort panel.
        rlRvQueryType.setVisibility(rlRvQueryType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        ivQueryType.setImageResource(rlRvQueryType.getVisibility() == View.VISIBLE ? R.drawable.icon_learn_up : R.drawable.icon_learn_down);
        rlRvorder.setVisibility(View.GONE);
    }

    @Override
    public void orderItemClick(int position) {
        setOrderItem(position);
    }

    private void setOrderItem(int position) {
        // Selecting a sort clears the adapter so the page-1 response builds a fresh list, then
        // closes the panel and resets its arrow.
        orderSelectPosition = position;
        tvOrder.setText(orderStrs[position]);
        order = position;
        adapter = null;
        page = 1;
        activityMyLearingPresenterCompl.purchaseListCourse(courseType, order, queryType, page);
        orderRvApdapter.setSelectPosition(position);
        rlRvorder.setVisibility(View.GONE);
        ivOrder.setImageResource(R.drawable.icon_learn_down);
    }

    @Override
    public void queryTypeItemClick(int position) {
        queryTypeSelectPosition = position;
        tvQueryType.setText(queryTypeStrs[position]);
        // Row positions start at 0 and queryType starts at 1. For example, position 2 (未学完) sends
        // queryType 3.
        queryType = position + 1;
        adapter = null;
        page = 1;
        activityMyLearingPresenterCompl.purchaseListCourse(courseType, order, queryType, page);
        queryTypeRvApdapter.setSelectPosition(position);
        rlRvQueryType.setVisibility(View.GONE);
        ivQueryType.setImageResource(R.drawable.icon_learn_down);
    }

    @Override
    public void learningMoreOperationSuccess() {
        // After an extra operation succeeds, the list reloads from page 1.
        closeProgressDialog();
        onRefresh();
    }

    @Override
    public void learningMoreOperationFailure() {
        closeProgressDialog();
    }

    @Override
    public void onResume() {
        // Reloads page 1 each time the fragment resumes, in addition to any request sent during
        // setup.
        super.onResume();
        onRefresh();
    }
}

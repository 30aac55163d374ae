/*
 * Shows a paged list of live courses, 10 per request, with pull-to-refresh, load-more on scroll, a
 * reload button and a cached first page. initContent first renders any JSON saved under
 * CACHE_DATA, then asks the presenter for the current page. The presenter answers through
 * onResponse or onFailure, and onResponse passes the JSON string to loadComple, which parses it,
 * appends the items and may save the page as the new cache. Refresh and reload reset the page and
 * lists before requesting again. LodeMore advances the page and onFailure rolls it back, while the
 * flags isFirstLoad, isLoadCaChe and mIsRefreshing carry state between these callbacks.
 */
package com.teltevel.courseworks.my.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.AdapterLive;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.course.parsel.FragmentCoursePresenterCompl;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.CourseResult;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.widget.BadgeView;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.GsonUtiles;

public class ActivityMyLive extends BaseActivityImpl implements RecyclerViewOnScroll.LodeMoreCallBack {
    @InjectView(R.id.btn_back)
    Button btn_back;
    @InjectView(R.id.tv_title)
    TextView tv_Title;
    @InjectView(R.id.ibtn_share)
    ImageButton ibtn_Msg;
    @InjectView(R.id.ll_noresult)
    LinearLayout llNoResult;
    @InjectView(R.id.rv_live)
    RecyclerView liveRecyclerView;
    @InjectView(R.id.srl_live)
    SwipeRefreshLayout liveSwipeRefreshLayout;
    @InjectView(R.id.btn_reload)
    Button btReload;
    View view;
    FragmentCoursePresenterCompl fragmentCoursePresenterCompl;
    //课程列表数据
    private final List<Course> courses = new ArrayList<>();
    private AdapterLive adapter;
    /**
     * 1-based page number sent with every request; raised by LodeMore, reset to 1 by resetData and
     * lowered again when a later page fails.
     */
    private int page = 1;
    private final String catalogId = "9999";
    private String order_index;
    private String type_index;
    private String level_index;
    //服务器返回的json
    private static final String CACHE_DATA = "cache_data";
    //首次加载数据
    boolean isFirstLoad = false;
    //是否加载缓存
    private boolean isLoadCaChe = false;
    /**
     * True from a pull-to-refresh until loadComple or onFailure finishes; while set, touches on
     * the list are swallowed.
     */
    private boolean mIsRefreshing = false;
    //bagde
    BadgeView badgeView;

    public ActivityMyLive() {
        super(R.layout.activity_my_live);
    }

    @Override
    protected void initHead() {
        // loadCourseList calls this presenter, so it must exist before any request is made.
        fragmentCoursePresenterCompl = new FragmentCoursePresenterCompl(this);
        tv_Title.setText("直播课专区");
        tv_Title.setBackgroundResource(R.color.white);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {
        isFirstLoad = true;
        // An empty string means nothing is cached; otherwise the cached page is shown at once and
        // isLoadCaChe marks it for replacement when fresh data arrives.
        String key = SharedPrefsUtils.getValue(CACHE_DATA, "");
        if (!StringUtils.isEmpty(key)) {
            isLoadCaChe = true;
            // Runs before initRecycleView, so adapter is still null here and loadComple builds a
            // temporary adapter; initRecycleView then installs one over courses, which already
            // holds the cached items.
            loadComple(key);
        }
        loadCourseList();
        initRecycleView();
        initSwipeRefreshLayout();
    }

    /**
     * recycleView
     */
    private void initRecycleView() {
        adapter = new AdapterLive(this, courses);
        liveRecyclerView.setAdapter(adapter);
    }

    /**
     * SwipeRefreshLayout 事件
     */

    private void initSwipeRefreshLayout() {
        liveRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch during a refresh keeps the user from scrolling or tapping
                // a list that resetData is emptying.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
        liveSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a connection or list, the spinner is stopped at once so it does not spin
                // with no request behind it.
                if (!isConnect() || liveRecyclerView == null) {
                    liveSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                mIsRefreshing = true;
                liveRecyclerView.setVisibility(View.GONE);
                resetData();
                loadCourseList();
            }
        });
        /**
         * item 点击事件处理
         */
        adapter.setOnItemClickListener(new AdapterLive.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                recycleViewOnItemClickData(position);
            }
        });
        // Scrolling near the end calls back into LodeMore through this listener.
        liveRecyclerView.setOnScrollListener(new RecyclerViewOnScroll(adapter, this));
        btReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isConnect() || liveRecyclerView == null) {
                    return;
                }
                resetData();
                loadCourseList();
            }
        });
    }

@Override
protected void initLogic() {

}

    private void loadCourseList() {
        // The dialog is closed by loadComple or onFailure, whichever ends the request.
        showProgressDialog();
        fragmentCoursePresenterCompl.getCourseLive(page, 10);
    }


    @Override
    public <T> void onResponse(T response) {
        try {
            liveRecyclerView.setVisibility(View.VISIBLE);
            // When a cached page is on screen, the adapter and courses are emptied first so the
            // fresh page replaces the cached items instead of being appended after them.
            if (isLoadCaChe && adapter != null) {
                isFirstLoad = false;
                if (adapter != null) {
                    adapter.cleanData();
                }
                adapter.notifyDataSetChanged();
                courses.clear();
                isLoadCaChe = false;
            }
            // The presenter is expected to deliver the raw JSON string; any other type fails the
            // cast and is only logged.
            loadComple((String) response);
        } catch (Exception e) {
            JLog.e(e.getMessage());
        }
    }

    @Override
    public void onFailure() {

        closeProgressDialog();
        // Undoes the increment from LodeMore so the same page is asked for again; for example, if
        // page 3 fails, page returns to 2 and the next load-more requests 3 again.
        if (page > 1) {
            page--;
        }
        liveRecyclerView.setVisibility(View.VISIBLE);
        liveSwipeRefreshLayout.setRefreshing(false);
        if (!courses.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            // The error view replaces the list only when nothing is shown; with items present they
            // stay visible and only the toast appears.
            showErrowView();
            llNoResult.setVisibility(View.GONE);
        }
        ToastUtils.show(getResources().getString(R.string.toast_connect_server_failed));

        mIsRefreshing = false;
    }

    @Override
    public void LodeMore() {
        if (isConnect() && liveRecyclerView != null) {
            // Skipped during a refresh so the page cannot advance while resetData has just set it
            // back to 1.
            if (!liveSwipeRefreshLayout.isRefreshing()) {
                page++;
                loadCourseList();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Returns true only for a successful result with no items; every other path returns false. A
     * code of 1 marks success.
     */
    private boolean loadComple(String key) {
        closeProgressDialog();
        liveSwipeRefreshLayout.setRefreshing(false);
        CourseResult courseResult = GsonUtiles.getInstance().fromJson(key, CourseResult.class);
        if (courseResult != null && courseResult.getCode() == 1) {
            List<Course> courseList = courseResult.getCourses();
            // An empty page means there are no courses at all if nothing is listed yet, or the end
            // of paging if items are already shown.
            if (courseList.isEmpty()) {
                if (courses.isEmpty()) {
                    llNoResult.setVisibility(View.VISIBLE);
                    hideErrowView();
                } else {
                    ToastUtils.show(getResources().getString(R.string.no_more_data));
                }
                mIsRefreshing = false;
                return true;
            }
            // The new page is appended to courses, which item clicks index, and the same page is
            // passed to the adapter for display.
            courses.addAll(courseList);
            if (adapter != null) {
                adapter.addCourses(courseList);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new AdapterLive(this, courseList);
                liveRecyclerView.setAdapter(adapter);
            }
            // Only the first page after start or resetData is written to the cache, so later pages
            // never overwrite it.
            if (isFirstLoad) {
                SharedPrefsUtils.putValue(CACHE_DATA, key);
                isFirstLoad = false;
            }
            llNoResult.setVisibility(View.GONE);
            hideErrowView();
        } else if (courseResult != null && courses.isEmpty()) {
            llNoResult.setVisibility(View.VISIBLE);
            hideErrowView();
            ToastUtils.show(courseResult.getMsg());
        } else {
            ToastUtils.show("服务器连接失败");
        }
        mIsRefreshing = false;
        return false;
    }



    /**
     * 初始化数据
     */

    private void resetData() {
        page = 1;
        // Setting isFirstLoad again makes the next successful page the new cached copy.
        isFirstLoad = true;
        if (adapter != null) {
            adapter.cleanData();
        }
        courses.clear();
    }

    private void recycleViewOnItemClickData(int position) {
        // The position is used to index courses, so courses must stay in the same order as the
        // adapter's rows.
        Course course = courses.get(position);
        if (course == null) {
            return;
        }
        // An isLive of "1" opens the live detail screen and "2" opens foreignLiveUrl in a browser.
        // Any other value falls back to a course or job class detail screen, chosen by whether
        // isJob is "0".
        if (course.isLive.equals("1")) {
            AppUtiles.openLiveDetaileActivity(course.getId(),course.getTitle(),"");
        } else if (course.isLive.equals("2")) {
            //海外直播
            AppUtiles.toBrowser(course.foreignLiveUrl);
        } else {
            if (course.getIsJob().equals("0")) {
                AppUtiles.toCourseDetailActivity(course.getId(), course.getTitle(), course.getBeans(),
                        course.getRenewalprice(), course.getPic(), "我得直播课");
            } else {
                AppUtiles.toJobClassDetailActivity(course.getId(), "-1", "");
            }
        }
        // Stores the clicked course id in application-wide state after every navigation.
        MyApplication.FRAGMENT_COURES_CID = course.getId();
        JLog.e("课程的列表的课程id", " MyApplication.FRAGMENT_COURES_CID" + MyApplication.FRAGMENT_COURES_CID);
    }



}

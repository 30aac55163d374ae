/*
 * Shows course search results for one keyword as a paged ListView, with pull-to-refresh, load-more
 * on scroll and a reload button. Every trigger goes through refreshData, which checks connectivity
 * and then calls loadData. loadData allows only one request at a time through isLoading and
 * fetches the current page. loadDataComplete parses the JSON, fills the adapter and advances page,
 * while showLayoutSatate switches between the list, failure and empty layouts and cancleLoadLayout
 * closes the dialog and spinner after each outcome. Tapping a row routes by its live, series and
 * job flags to the matching detail screen or to a browser.
 */
package com.teltevel.courseworks.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.AdapterCourseList;
import com.teltevel.courseworks.community.view.fragment.ScrollAbleFragment;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.MyCourseResult;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.ListViewOnScroll;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * Description:课程包搜索结果
 */
public class SearchCourseResoutFragment extends ScrollAbleFragment {
    /**
     * The one-argument constructor sets this. An instance made with the empty constructor, as
     * the framework does when restoring fragments, takes it back from the saved state.
     */
    String srarchTex;
    private ListView listView;
    private AdapterCourseList adapter;
    /**
     * On page 1 this list is cleared and refilled. Later pages are passed only to
     * adapter.addCourses. Its size decides whether an empty or failed response shows the no-data
     * layout.
     */
    private final List<Course> courses = new ArrayList<Course>();
    /**
     * The next page to request. It starts at 1, pull-to-refresh resets it to 1, and it rises only
     * after a response that contains items.
     */
    private int page = 1;
    SwipeRefreshLayout srlClass;
    private LinearLayout llNoData;
    private LinearLayout ll_loadfailed;
    Button btn_reload;
    String uid;
    /**
     * True from initData until the first page with items arrives. While it is true, the success
     * toast is not shown.
     */
    private boolean isFirstLoad = false;//是否是第一次加载
    private boolean isLoading = false;//是否正在请求
    NetworkStateManager networkStateManager;//网络状态监听
    View view;
    Course currentCourse;
    private TopBar topbar;
    protected boolean isVisible;

    public SearchCourseResoutFragment() {
    }

    /**
     * @param srarchTex 搜索关键字
     */
    public SearchCourseResoutFragment(String srarchTex) {
        this.srarchTex = srarchTex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A value set by the one-argument constructor takes precedence over saved state.
        if (srarchTex == null && savedInstanceState != null) {
            srarchTex = savedInstanceState.getString("srarchTex");
        }
        view = inflater.inflate(R.layout.activity_persion_course, container, false);
        // initView must run first, because the request in initData and the listeners in initEvent
        // use the views it looks up.
        initView();
        initData();
        initEvent();
        return view;
    }

    private void initData() {
        // cancleLoadLayout closes this dialog once the request fails or completes.
        ProgressDialogUtils.showProgressDialog(getActivity(), "加载中");
        isFirstLoad = true;//设置第一次加载
        refreshData();//加载数据
    }

    private void initView() {
        topbar = (TopBar) view.findViewById(R.id.topbar);
        topbar.setRightImageButtonIsVisible(true);
        llNoData = (LinearLayout) view.findViewById(R.id.ll_NoData);
        ll_loadfailed = (LinearLayout) view.findViewById(R.id.ll_loadfailed);
        btn_reload = (Button) view.findViewById(R.id.btn_reload);
        srlClass = (SwipeRefreshLayout) view.findViewById(R.id.srlClass);
        listView = (ListView) view.findViewById(R.id.lv_mycourselist);
        adapter = new AdapterCourseList(getActivity(), courses, "");
        listView.setAdapter(adapter);
    }

    private void initEvent() {

        topbar.setVisibility(View.GONE);
        srlClass.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so loadDataComplete replaces the list
                // instead of appending to it.
                page = 1;
                refreshData();
            }
        });

        listView.setOnScrollListener(new ListViewOnScroll(srlClass, new ListViewOnScroll.OnLoadListener() {
            @Override
            public void onLoadMore() {
                ProgressDialogUtils.showProgressDialog(getActivity(), "加载中");
                // Load-more keeps the current page, which already points past the last page
                // loaded.
                refreshData();
            }
        }));

        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload also uses the current page, which is still 1 after a failure on the first
                // page.
                refreshData();
            }
        });


        //listView点击事件处理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JLog.e("position", i + "");
                //i是点击的position
                Course course = (Course) adapterView.getAdapter().getItem(i);
                if (course == null) return;
                currentCourse = course;
                // Routing order: isLive "1" opens the live details and "2" opens foreignLiveUrl in
                // a browser. Otherwise a series of "1" or "2" goes to the related-course screen. A
                // non-series course goes to course details when isJob is "0" and to the job-class
                // screen for any other value.
                if ("1".equals(course.isLive)) {
                    AppUtiles.openLiveDetaileActivity(course.getId(), course.getTitle(), "搜索");
                } else if ("2".equals(course.isLive)) {//国外直播课
                    AppUtiles.toBrowser(course.foreignLiveUrl);
                } else {
                    if (course.getSeries().equals("1") || course.getSeries().equals("2")) {
                        // The chosen id is stored in MyApplication before navigating. Series and
                        // job courses use FID, and plain courses use CID.
                        MyApplication.FID = currentCourse.getId();
                        JLog.e("MyApplication.FID", "搜索的课程选择的系列课fid" + MyApplication.FID);
                        AppUtiles.toRelativeCourseActivity(currentCourse.getId() + "", "搜索");
                    } else {
                        if (course.getIsJob().equals("0")) {
                            MyApplication.CID = currentCourse.getId();
                            JLog.e("MyApplication.CID", "搜索的课程选择的cid" + MyApplication.CID);
                            toCourseDetailActivity(course);
                        } else {
                            MyApplication.FID = currentCourse.getId();
                            JLog.e("MyApplication.FID", "搜索的课程选择的fid" + MyApplication.FID);
                            toJobClassDetailActivity(course);
                        }

                    }
                }
            }
        });
    }


    /**
     * 课程详情页
     *
     * @param course
     */
    private void toCourseDetailActivity(Course course) {
        if (course != null) {
            Intent intent = new Intent(getActivity(), ActivityCourseDetail.class);
            intent.putExtra("courseId", course.getId());
            intent.putExtra("qq", course.qq);
            intent.putExtra("courseName", course.getTitle());
            intent.putExtra("beans", course.getBeans());
            intent.putExtra("renewalPrice", course.getRenewalprice());
            intent.putExtra("pic", course.getPic());
            intent.putExtra("sourcePage", "搜索页");
            // Started for a result so that onActivityResult can update the buy status of
            // currentCourse when this screen returns.
            startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_MYCOURSE);
        }
    }

    /**
     * 职业课详情页
     *
     * @param course
     */
    private void toJobClassDetailActivity(Course course) {
        if (course != null) {
            AppUtiles.toJobClassDetailActivity(course.getId(), "0", "");
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(getActivity());
        // With no connection, the spinner stops and the failure layout is shown. No request is
        // made and isLoading is left unchanged.
        if (networkStateManager.isNetworkConnected()) {
            loadData();
        } else {
            if (srlClass.isRefreshing()) {
                srlClass.setRefreshing(false);
            }
            showLayoutSatate(35);
            ToastUtils.show("网络已断开，请检查网络连接！");
        }
    }

    /**
     * 异步网络请求课程列表数据
     */
    private void loadData() {
        // A request already in flight makes later calls return silently. The flag is cleared
        // in onFailure and in onResponse.
        if (!isLoading) {
            isLoading = true;
        } else {
            return;
        }
        // The search URL is built from srarchTex and the current page, with the type "course".
        String url = UrlUtils.getSearchUrl(srarchTex, page, "course");
        if (StringUtils.isEmpty(url)) return;

        JLog.e(url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                isLoading = false;
                // A failure on the first page replaces the list with the failure layout. On later
                // pages the loaded rows stay and only a toast is shown.
                if (page == 1) {
                    showLayoutSatate(35);
                } else {
                    CustomToast.showToast(getActivity(), getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                }
                cancleLoadLayout();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (response != null) {
                        // The body is read once as a string. Any exception while reading or
                        // parsing, including one thrown inside loadDataComplete, clears isLoading
                        // and closes the loading UI.
                        String result = response.body().string();
                        isLoading = false;
                        loadDataComplete(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JLog.e(e.getMessage());
                    isLoading = false;
                    cancleLoadLayout();
                }
            }
        });
    }

    public void loadDataComplete(String result) {
        // Gson returns null for an empty body, and that case falls through to the server-failure
        // toast below.
        MyCourseResult myCourseResult = new Gson().fromJson(result, MyCourseResult.class);
        if (myCourseResult != null && myCourseResult.getCode() == 1) {
            // A total of 0 means the search found nothing, so the empty layout is shown. An empty
            // data array with a nonzero total means the pages ran out: the empty layout appears
            // only if nothing is loaded yet, and otherwise a no-more-data toast is shown.
            if (myCourseResult.total == 0) {
                showLayoutSatate(34);
                cancleLoadLayout();
                return;
            } else if (myCourseResult.getData().size() == 0) {//不是第一次加载无数据

                if (courses.size() == 0) {
                    showLayoutSatate(34);//无数据
                } else {
                    if (isVisible) {
                        ToastUtils.show(getResources().getString(R.string.no_more_data));
                    }
                }
            } else {
                // State 36 shows the list again, even after an earlier failure hid the refresh
                // layout.
                showLayoutSatate(36);
                //第一次加载数据的情况
                if (page == 1) {
                    //加载完成的集合不为空，那么就先清空所有的数据然后再添加
                    if (!courses.isEmpty()) courses.clear();
                    //获取的数据添加到课程集合中
                    courses.addAll(myCourseResult.getData());
                    adapter.removeAllCourses();
                }
                //刷新adapter
                adapter.addCourses(myCourseResult.getData());
                adapter.notifyDataSetChanged();//通知列表更新
                // page advances only here, so after an empty or failed response the next load-more
                // asks for the same page again.
                page++;
                // Example: the first search shows no toast and clears isFirstLoad. A later refresh
                // or load-more that returns items shows the success toast, but only while the
                // fragment is visible.
                if (!isFirstLoad && isVisible) {//不是第一次加载
                    ToastUtils.show("加载成功");
                }
                isFirstLoad = false;

            }
            cancleLoadLayout();
        } else {
            // A code other than 1 shows the server's msg text. A null result, such as an empty
            // body, shows the generic connection-failure toast.
            if (myCourseResult != null) {//加载数据失败
                //当前数据集合为空，那么就显示无数据部面
                if (courses.size() == 0) {
                    JLog.e("======");
                    showLayoutSatate(34);
                }
                if (isVisible) {
                    ToastUtils.show(myCourseResult.getMsg());
                }
            } else {
                if (isVisible) {
                    ToastUtils.show("服务器连接失败");
                }
            }
            cancleLoadLayout();
        }
    }


    /**
     * The progress dialog and the refresh spinner are dismissed whether or not the fragment is
     * visible.
     */
    private void cancleLoadLayout() {
        ProgressDialogUtils.closeProgressDialog();
        //隐藏下拉刷新
        if (srlClass.isRefreshing()) {
            srlClass.setRefreshing(false);
        }
    }

    //根据状态显示对应的界面
    private void showLayoutSatate(int state) {
        // 36 shows srlClass and the list and hides both panels. 35 hides srlClass and shows the
        // failure panel. 34 hides the list and the failure panel and shows the empty panel. Each
        // case changes only the views it names.
        switch (state) {
            //加载成功
            case 36:
                srlClass.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                ll_loadfailed.setVisibility(View.GONE);
                llNoData.setVisibility(View.GONE);
                break;
            //加载失败
            case 35:
                srlClass.setVisibility(View.GONE);
                ll_loadfailed.setVisibility(View.VISIBLE);
                break;
            //无数据
            case 34:
                listView.setVisibility(View.GONE);
                ll_loadfailed.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从课程详情页返回时，更新课程的购买状态
        if (resultCode == Constant.ACTIVITY_RESULT_CODE_COURSEDETAIL && currentCourse != null) {
            // Only resultCode is checked. The detail screen leaves the new buy status in
            // MyApplication.changedBuyStatus, which is copied onto the tapped course before the
            // list is redrawn.
            currentCourse.setBuyStatus(MyApplication.changedBuyStatus);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible gates the toasts.
        this.isVisible = getUserVisibleHint();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the value that onCreateView reads back when the empty constructor has left
        // srarchTex null.
        outState.putString("srarchTex", srarchTex);
    }
}

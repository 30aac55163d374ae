/*
 * Shows a paged list of the courses for the uid held in the fragment's arguments, fetched over
 * HTTP, and opens a screen suited to each tapped course. onCreateView inflates the layout, binds
 * the list to an adapter over the courses list, starts the first load and wires refresh, reload,
 * scroll-end and tap listeners. Every load goes through refreshData, which checks connectivity and
 * runs loadData on a new thread. The HTTP reply reaches loadDataComplete, which fills the list and
 * adapter, advances page and picks the list, empty or failed layout. isVisible, kept by
 * setUserVisibleHint, gates toasts and the spinner reset.
 */
package com.teltevel.courseworks.community.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.AdapterCourseList;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.PersionMyCourseResult;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.ListViewOnScroll;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * The lint check is silenced because the screen hands this fragment its uid through a constructor
 * argument, which keeps it in the arguments.
 */
@SuppressLint("ValidFragment")
public class OatherCourseFragment extends ScrollAbleFragment {

    SwipeRefreshLayout srlClass;
    private LinearLayout llNoData;
    Button btReload;
    LinearLayout ll_loadfailed;
    private TopBar topbar;
    NetworkStateManager networkStateManager;
    View view;
    private AdapterCourseList adapter;
    private ListView listView;
    /**
     * Loaded courses on the fragment side; its size decides whether an empty reply shows the
     * no-data layout or only a toast. The adapter is fed the same pages through addCourses and
     * removeAllCourses, in step with this list.
     */
    private final List<Course> courses = new ArrayList<>();
    /**
     * Next page to request: starts at 1, is set back to 1 by pull-to-refresh, and is incremented
     * only after a successful non-empty page, so an empty or failed reply leaves it as it was and
     * the next load asks for the same page again.
     */
    private int page = 1;
    /**
     * Copy of the user-visible hint; it stays false until setUserVisibleHint reports true.
     */
    protected boolean isVisible;
    /**
     * True only from initData until the first non-empty page arrives, which keeps that page from
     * showing a success toast.
     */
    private boolean isFirstLoad = false;
    /**
     * The course tapped last; onActivityResult writes the returned buy status into it.
     */
    Course currentCourse;String uid;

    /**
     * The system rebuilds the fragment with this constructor; onCreate takes uid back from the
     * arguments.
     */
    public OatherCourseFragment() {
    }

    @SuppressLint("ValidFragment")
    public OatherCourseFragment(String uid) {
        Bundle arguments = new Bundle();
        arguments.putString("uid", uid);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the bundle set by the uid constructor.
        uid = getArguments().getString("uid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            view = inflater.inflate(R.layout.activity_persion_course, container, false);

        // Order matters: initView finds the views and builds the adapter that the first load in
        // initData and the listeners in initEvent both use.
        initView();
        initData();
        initEvent();
        return view;
    }



    private void initData() {
        isFirstLoad = true;
        refreshData();
    }

    private void initView() {

        topbar = (TopBar) view.findViewById(R.id.topbar);
        topbar.setRightImageButtonIsVisible(true);
        llNoData = (LinearLayout) view.findViewById(R.id.ll_NoData);
        ll_loadfailed = (LinearLayout) view.findViewById(R.id.ll_loadfailed);
        btReload = (Button) view.findViewById(R.id.btn_reload);
        srlClass = (SwipeRefreshLayout) view.findViewById(R.id.srlClass);

        listView = (ListView) view.findViewById(R.id.lv_mycourselist);
        // The adapter is built over the same courses list this fragment fills.
        adapter = new AdapterCourseList(getActivity(), courses, "");
        listView.setAdapter(adapter);

    }


    private void initEvent() {
        topbar.setVisibility(View.GONE);
        srlClass.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, the next successful reply replaces the list rather than
                // appending to it.
                page = 1;
                refreshData();
            }
        });
        btReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current page is kept, so after a failure the same page is asked for again.
                refreshData();
            }
        });

        // Each onLoadMore asks for the current page, which after a successful load is the one
        // following the last page shown.
        listView.setOnScrollListener(new ListViewOnScroll(srlClass, new ListViewOnScroll.OnLoadListener() {
            @Override
            public void onLoadMore() {
                refreshData();
            }
        }));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item is fetched at the tapped position. A null item leaves the
                // tap without effect.
                Course course = (Course) parent.getAdapter().getItem(position);
                if (course == null)
                    return;
                currentCourse = course;
                // isLive decides first: "1" opens the live detail, "2" opens foreignLiveUrl in a
                // browser, and any other value falls through to the series and job checks.
                if (course.isLive.equals("1")) {
                    AppUtiles.openLiveDetaileActivity(course.getId(), course.getTitle(), "学习界面");
                } else if (course.isLive.equals("2")) {
                    AppUtiles.toBrowser(course.foreignLiveUrl);
                } else {
                    // A series course opens the related-course screen; otherwise an isJob of "0"
                    // opens the course detail and any other value the job class detail.
                    if ("1".equals(course.getSeries())) {//系列课程
                        AppUtiles.toRelativeCourseActivity(course.getId(), "学习界面");
                    } else {
                        if (course.getIsJob().equals("0")) {
                            toCourseDetailActivity(course);
                        } else {
                            toJobClassDetailActivity(course);
                        }
                    }
                }


            }
        });

    }




    private void toCourseDetailActivity(Course course) {
        if (course == null)
            return;
        Intent intent = new Intent(getActivity(), ActivityCourseDetail.class);
        intent.putExtra("courseId", course.getId());
        intent.putExtra("courseName", course.getTitle());
        intent.putExtra("beans", course.getBeans());
        intent.putExtra("renewalPrice", course.getRenewalprice());
        intent.putExtra("pic", course.getPic());
        intent.putExtra("sourcePage", "学习");//来源页面
        // Started for a result so that onActivityResult can update the tapped course's buy status
        // when the detail screen returns.
        startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_MYCOURSE);
    }

    private void toJobClassDetailActivity(Course course) {
        if (course == null)
            return;
        AppUtiles.toJobClassDetailActivity(course.getId(), "0", "学习");
    }

    private void loadData() {
        // The dialog is a view, so it is shown on the UI thread.
        final FragmentActivity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.showProgressDialog(activity, "加载中");
            }
        });
        // Built from uid and page as they stand when this thread runs.
        String url = UrlUtils.getOatherCourseUrl(uid, page);
        JLog.e(url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed first page swaps the list for the load-failed layout; a failure while
                // paging keeps the loaded list and only shows a toast.
                if (page == 1) {
                    showLayoutSatate(35);
                } else {
                    CustomToast.showToast(getActivity(), getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                }
                cancleLoadLayout();
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        loadDataComplete(response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Handles one JSON reply. Code 1 with items shows the list, clears both lists first when page
     * is 1, appends the items and advances page. Code 1 with no items shows the no-data layout if
     * nothing is loaded yet, otherwise a no-more-data toast. Any other code shows the no-data
     * layout only when the list is empty. A reply that parses to null gives a failure toast.
     */
    public void loadDataComplete(String result) {
        JLog.e("-------JSON-----",result);
    PersionMyCourseResult coursesResult = GsonUtiles.getInstance().fromJson(result,PersionMyCourseResult.class);
        if (coursesResult != null) {
            JLog.e("coursesResult"+coursesResult.getMycourseData().size());
        }
        if (coursesResult != null && coursesResult.getCode() == 1) {
            // Example: page is 3, 20 courses are shown and the reply is empty, so only the
            // no-more-data toast appears and page stays 3.
            if (coursesResult.getMycourseData().size() == 0) {
                if (courses.size() == 0) {
                    showLayoutSatate(34);
                } else {
                    if (isVisible) {
                        ToastUtils.show(getResources().getString(R.string.no_more_data));
                    }
                }
            } else {
                showLayoutSatate(36);
                // Clearing waits until the new first page has items, so a refresh that returns
                // nothing keeps the old list on screen.
                if (page == 1) {
                    if (!courses.isEmpty())
                        courses.clear();
                    adapter.removeAllCourses();
                }
                courses.addAll(coursesResult.getMycourseData());
                adapter.addCourses(coursesResult.getMycourseData());
                adapter.notifyDataSetChanged();
                // Example: after page 1 loads, page becomes 2, so the next scroll-end load asks
                // for page 2.
                page++;
                if (!isFirstLoad) {
                    if (isVisible) {
                        ToastUtils.show("加载成功");
                    }
                }
                isFirstLoad = false;
            }
            cancleLoadLayout();

        } else {
            // A parsed reply with a code other than 1 changes the layout only when nothing has
            // been loaded yet.
            if (coursesResult != null) {
                if (courses.size() == 0) {
                    showLayoutSatate(34);
                }
            } else {
                if (isVisible) {
                    ToastUtils.show("服务器连接失败");
                }
            }
            cancleLoadLayout();
        }

    }




    private void refreshData() {
        // The manager is set up with the current activity on each call, before its connectivity
        // check.
        networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(getActivity());
        if (networkStateManager.isNetworkConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }).start();
        } else {
            // Offline, the spinner is stopped here because no reply will arrive to stop it, and
            // the failed layout replaces the list even if courses are already shown.
            if (srlClass.isRefreshing()) {
                srlClass.setRefreshing(false);
            }
            showLayoutSatate(35);
            ToastUtils.show("网络已断开，请检查网络连接！");
        }
    }

    /**
     * 设置状态
     */
    private void showLayoutSatate(final int state) {
        // Makes exactly one of the three views visible: 34 shows only the no-data layout, 35 only
        // the load-failed layout, 36 only the list, and any other value changes nothing. Without
        // an activity the call does nothing.
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        // Posted to the UI thread because callers include the HTTP callback and loadDataComplete.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case 34:
                        listView.setVisibility(View.GONE);
                        ll_loadfailed.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        break;
                    case 35:
                        listView.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        ll_loadfailed.setVisibility(View.VISIBLE);
                        break;
                    case 36:
                        listView.setVisibility(View.VISIBLE);
                        ll_loadfailed.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 取消加载布局
     */
    private void cancleLoadLayout() {
        // While hidden, the refresh spinner is left as it is.
        ProgressDialogUtils.closeProgressDialog();
        if (isVisible) {
            if (srlClass.isRefreshing()) {
                srlClass.setRefreshing(false);
            }
        }
    }


    @Override
    public View getScrollableView() {
        // Supplies the list as the scrollable view of this container.
        return listView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the course detail's result code leads to an update, whatever the request code; the
        // new status is taken from MyApplication.changedBuyStatus and applied to the course tapped
        // last.
        if (resultCode == Constant.ACTIVITY_RESULT_CODE_COURSEDETAIL && currentCourse != null) {
            currentCourse.setBuyStatus(MyApplication.changedBuyStatus);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read back from getUserVisibleHint after the super call, rather than taken from the
        // parameter.
        isVisible = getUserVisibleHint();
    }


}

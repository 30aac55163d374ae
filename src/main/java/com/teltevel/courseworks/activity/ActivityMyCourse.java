/*
 * Shows the signed-in user's courses in a pull-to-refresh list, loaded page by page starting at
 * page 1. loadData reads the passport from shared preferences and GETs one page; loadDataComplete
 * parses it with Gson, appends the courses and advances the page counter. Pulling down resets to
 * page 1 and clears the list, and pulling up asks for the next page; both go through
 * FinishRefresh, which waits three seconds and then calls loadData. Tapping a row opens a course
 * or job-class detail screen for result, and when that screen returns the detail result code, the
 * tapped course's buy status is updated from MyApplication.changedBuyStatus.
 */
package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.AdapterCourseList;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.customview.pulltorefresh.PullToRefreshBase;
import com.teltevel.courseworks.customview.pulltorefresh.PullToRefreshListView;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.MyCourseResult;
import com.teltevel.courseworks.utils.Constant;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyCourse extends BaseActivity {

    private TopBar topbar;
    private PullToRefreshListView listView;
    private LinearLayout llNoData;
    private AdapterCourseList adapter;
    /**
     * Handed to the adapter at construction and also appended to on each loaded page; its size
     * decides whether an empty page shows the no-data view or an end-of-list toast.
     */
    private List<Course> courses = new ArrayList<>();
    /**
     * Next page to request: it starts at 1, is incremented after each non-empty page and is reset
     * to 1 by pull-down.
     */
    private int page = 1;
    /**
     * True only until the first non-empty page arrives, so the initial load shows no "loaded"
     * toast.
     */
    private boolean isFirstLoad = false;
    Button btReload;
    LinearLayout llLoadFailed;
    /**
     * The row last tapped; onActivityResult updates its buy status in place.
     */
    Course currentCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycourse);
        initData();
        initView();
        initEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; the request code is not compared.
        if (resultCode == Constant.ACTIVITY_RESULT_CODE_COURSEDETAIL) {
            if (currentCourse == null) return;
            currentCourse.setBuyStatus(MyApplication.changedBuyStatus);
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        // The dialog is shown before the thread starts; loadData's callbacks or its no-passport
        // branch close it.
        ProgressDialogUtils.showProgressDialog(this, "加载中");
        isFirstLoad = true;
        Thread loadData = new Thread() {
            @Override
            public void run() {
                loadData();
            }
        };
        loadData.start();
    }

    private void initView() {
        topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setRightImageButtonIsVisible(true);
        llLoadFailed = (LinearLayout) findViewById(R.id.ll_loadfailed);
        btReload = (Button) findViewById(R.id.btn_reload);
        llNoData = (LinearLayout) findViewById(R.id.ll_NoData);
        listView = (PullToRefreshListView) findViewById(R.id.lv_mycourselist);
        // BOTH enables pull-down and pull-up, which the listener below maps to reload and next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new AdapterCourseList(this, courses);
        listView.setAdapter(adapter);
    }

    private void initEvent() {

        topbar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                ActivityMyCourse.this.finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightImageButtonClick() {

            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page and clearing courses makes the next reply replace the list
                // instead of appending to it.
                page = 1;
                courses.clear();
                ProgressDialogUtils.showProgressDialog(ActivityMyCourse.this, "加载中");
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new FinishRefresh().execute();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Course course = (Course) parent.getAdapter().getItem(position);
                if (course != null) {
                    currentCourse = course;
                    // "0" marks a single course; any other value opens the job-class screen.
                    if (course.getIsJob().equals("0")) {//0表示 课程   1表示就业班
                        toCourseDetailActivity(course);
                    } else {
                        toJobClassDetailActivity(course);
                    }
                }
            }
        });

        btReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the failure layout and requests the current page again, which is still 1
                // after a first-page failure.
                llLoadFailed.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                loadData();
            }
        });
    }

    //单个课程详情
    private void toCourseDetailActivity(Course course) {
        if (course != null) {
            Intent toCourseDetail = new Intent(this, ActivityCourseDetail.class);
            toCourseDetail.putExtra("courseId", course.getId());
            toCourseDetail.putExtra("courseName", course.getTitle());
            toCourseDetail.putExtra("beans", course.getBeans());
            toCourseDetail.putExtra("renewalPrice", course.getRenewalprice());
            toCourseDetail.putExtra("pic", course.getPic());
            // Both detail screens use the same request code, so onActivityResult handles them
            // alike.
            startActivityForResult(toCourseDetail, Constant.ACTIVITY_REQUEST_CODE_MYCOURSE);
        }
    }

    //就业班详情
    private void toJobClassDetailActivity(Course course) {
        if (course != null) {
            Intent toJobClassDetail = new Intent(this, ActivityJobClass.class);
            toJobClassDetail.putExtra("courseId", course.getId());
            toJobClassDetail.putExtra("courseName", course.getTitle());
            toJobClassDetail.putExtra("beans", course.getBeans());
            toJobClassDetail.putExtra("renewalPrice", course.getRenewalprice());
            toJobClassDetail.putExtra("pic", course.getPic());
            startActivityForResult(toJobClassDetail, Constant.ACTIVITY_REQUEST_CODE_MYCOURSE);
        }
    }

    private void loadData() {
        // An empty default means a missing passport skips the request and only closes the dialog.
        String passport = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "");
        if (passport != null && !passport.equals("")) {
            String url = UrlUtils.getMyCourseUrl(passport, page);
            HttpUtils http = new HttpUtils(1000 * 15);
            // Responses are cached for 15 seconds (1000 * 15 ms).
            http.configCurrentHttpCacheExpiry(1000 * 15);

            http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    ProgressDialogUtils.closeProgressDialog();
                    if (responseInfo != null) {
                        loadDataComplete(responseInfo.result);
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failure on page 1 swaps the list for the failure layout with its reload
                    // button; a failure on a later page keeps the loaded list and only shows a
                    // toast.
                    if (page == 1) {
                        listView.setVisibility(View.GONE);
                        llLoadFailed.setVisibility(View.VISIBLE);
                    } else {
                        CustomToast.showToast(ActivityMyCourse.this, getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                    }
                    ProgressDialogUtils.closeProgressDialog();
                    Log.i("ERROR", "" + msg);
                }
            });
        } else {
            ProgressDialogUtils.closeProgressDialog();
        }
    }

    public void loadDataComplete(String json) {
        Gson gson = new Gson();
        try {
            Log.i("-------JSON-----", json);
            MyCourseResult coursesResult = gson.fromJson(json, MyCourseResult.class);
            if (coursesResult != null && coursesResult.getCode() == 1) {
                // An empty page shows the no-data view when nothing has been loaded yet; otherwise
                // it means the end of the list, so a toast is shown and the refresh indicator
                // stops.
                if (coursesResult.getCourses().size() == 0) {
                    if (courses.size() == 0) {
                        listView.setEmptyView(llNoData);
                    } else {
                        CustomToast.showToast(this, "到底啦，没有啦", Toast.LENGTH_SHORT);
                        listView.onRefreshComplete();
                    }
                } else {
                    // A page-1 reply first empties the adapter, so a pull-down refresh replaces
                    // the rows rather than adding to them.
                    if (page == 1) {
                        adapter.removeAllCourses();
                    }
                    courses.addAll(coursesResult.getCourses());
                    adapter.addCourses(coursesResult.getCourses());
                    adapter.notifyDataSetChanged();

                    // For example, once page 1 has loaded, page becomes 2, so the next pull-up
                    // requests page 2.
                    page++;
                    if (!isFirstLoad) CustomToast.showToast(ActivityMyCourse.this, "加载成功", Toast.LENGTH_SHORT);
                    isFirstLoad = false;
                }
            } else {
                // A non-1 code with a parsed body shows the server's message and, when the list is
                // empty, the no-data view.
                if (coursesResult != null) {
                    if (courses.size() == 0) {
                        listView.setEmptyView(llNoData);
                    }
                    CustomToast.showToast(this, coursesResult.getMsg(), Toast.LENGTH_SHORT);
                } else {
                    CustomToast.showToast(this, "服务器连接失败", Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            // Any exception, including a Gson parse error, is logged and shown as a connection
            // failure.
            Log.e("ActivityMyCourse", "parse course list failed", e);
            CustomToast.showToast(this, "服务器连接失败", Toast.LENGTH_SHORT);
        } finally {
            // Runs on every path, so the dialog is closed even when parsing throws.
            ProgressDialogUtils.closeProgressDialog();
        }
    }

    /**
     * Delays each refresh by three seconds in the background, then calls loadData and stops the
     * pull indicator afterwards.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupt during the wait is ignored and loading continues.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            loadData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs once loadData has returned, clearing the pull indicator for both pull
            // directions.
            listView.onRefreshComplete();
        }

    }

}

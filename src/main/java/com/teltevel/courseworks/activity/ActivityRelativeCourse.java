/*
 * Shows a paged list of courses related to the course whose id arrives in the intent. initData
 * opens a progress dialog and requests page 1 on a background thread. Each reply goes through
 * loadDataComplete, which appends non-empty pages and advances page. Pulling up at the end of the
 * list waits three seconds in FinishRefresh before asking for the next page, and a failure on page
 * 1 swaps the list for a reload panel. Tapping a course opens either its course detail or its
 * job-class screen, and a buy status reported on return is copied onto that course.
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
import com.teltevel.courseworks.entity.CourseResult;
import com.teltevel.courseworks.utils.Constant;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：相关班级
 */
public class ActivityRelativeCourse extends BaseActivity
{
	private TopBar topbar;//上边标题部分的公共类
	private LinearLayout llNoData;//没有数据可显示部分的布局
	Button btReload;
	LinearLayout llLoadFailed;
	private AdapterCourseList adapter;//课程列表界面的ListView的adapter
	private List<Course> courses = new ArrayList<>();//存放获取的课程信息
	private PullToRefreshListView listView;//显示课程的ListView
	/**
	 * Next page to request. It starts at 1 and rises only after a page holding at least one
	 * course, so a failed or empty page is asked for again with the same number.
	 */
	private int page = 1;
	private String courseId;
	/**
	 * True only until the first non-empty page arrives, so the initial load shows no "loaded"
	 * toast.
	 */
	private boolean isFirstLoad = false;
	/**
	 * Course last tapped; onActivityResult writes the changed buy status onto it.
	 */
	Course currentCourse;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relative_course);
		courseId = getIntent().getStringExtra("courseId");
		initData();
		initView();
		initEvent();
	}

	/**
	 * 完成界面视图初始化
	 */
	private void initView()
	{
		topbar = (TopBar) findViewById(R.id.topbar);
		topbar.setRightImageButtonIsVisible(true);
		llLoadFailed = (LinearLayout)findViewById(R.id.ll_loadfailed);
		btReload = (Button) findViewById(R.id.btn_reload);
		llNoData = (LinearLayout) findViewById(R.id.ll_NoData);//没有数据可显示的布局

		// 添加列表界面显示数据的ListView
		listView = (PullToRefreshListView) findViewById(R.id.lv_mycourselist);
		// Only pulling at the end is enabled, so onPullUpToRefresh is the only refresh path and
		// onPullDownToRefresh stays empty.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//将该ListView设置成上拉刷新

		// 显示数据
		adapter = new AdapterCourseList(this, courses);
		listView.setAdapter(adapter);
	}

	private void initEvent()
	{
		// titlebar的事件监听器
		topbar.setOnTopBarClickListener(new TopBar.TopBarClickListener()
		{
			@Override
			public void leftClick()
			{
				finish();
			}

			@Override
			public void rightClick() {

			}

			@Override
			public void rightImageButtonClick()
			{

			}
		});
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// FinishRefresh waits and then requests the next page; the notifyDataSetChanged
				// here runs before any new data arrives.
				new FinishRefresh().execute();
				adapter.notifyDataSetChanged();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Course course = (Course) parent.getAdapter().getItem(position);
				if (course != null) {
					currentCourse = course;
					// An isJob of "0" opens the plain course detail, and any other value opens the
					// job-class screen; both use request code 25.
					if (course.getIsJob().equals("0"))
					{
						toCourseDetailActivity(course);
					}
					else
					{
						toJobClassDetailActivity(course);
					}
				}
			}
		});

		btReload.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Shows the list again and retries with the current page number, which is still
				// the one that failed.
				llLoadFailed.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				loadData();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the result code is checked, and the new status is read from
		// MyApplication.changedBuyStatus, not from the returned intent.
		if (resultCode == Constant.ACTIVITY_RESULT_CODE_COURSEDETAIL)
		{
			if (currentCourse != null) {
				currentCourse.setBuyStatus(MyApplication.changedBuyStatus);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 跳转到课程详情
	 * @param course
	 */
	private void toCourseDetailActivity(Course course)
	{
		if (course != null) {
			Intent intent = new Intent(this, ActivityCourseDetail.class);
			intent.putExtra("courseId", course.getId());
			intent.putExtra("courseName", course.getTitle());
			intent.putExtra("beans", course.getBeans());
			intent.putExtra("renewalPrice", course.getRenewalprice());
			intent.putExtra("pic", course.getPic());
			intent.putExtra("from_activity", "from.relative.activity");
			startActivityForResult(intent, 25);
		}
	}

	//跳转到班级详情界面Activity
	private void toJobClassDetailActivity(Course course)
	{
		if (course != null) {
			Intent intent = new Intent(this, ActivityJobClass.class);
			intent.putExtra("courseId", course.getId());
			intent.putExtra("courseName", course.getTitle());
			intent.putExtra("beans", course.getBeans());
			intent.putExtra("renewalPrice", course.getRenewalprice());
			intent.putExtra("pic", course.getPic());
			startActivityForResult(intent, 25);
		}
	}

	/**
	 * 初始化方法
	 */
	private void initData()
	{
		ProgressDialogUtils.showProgressDialog(this, "加载中");
		isFirstLoad = true;
		new Thread() {
			@Override
			public void run() {
				loadData();
			}
		}.start();
	}

	/**
	 * 获取数据
	 */
	private void loadData()
	{
		String url = UrlUtils.getRelationCourseList(courseId, page);
		HttpUtils http = new HttpUtils(15000);
		// Cached replies for a page URL stay valid for 15 s.
		http.configCurrentHttpCacheExpiry(15000L);

		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{
			}

			@Override
			public void onSuccess(final ResponseInfo<String> responseInfo)
			{
				ProgressDialogUtils.closeProgressDialog();
				if (responseInfo != null)
				{
					loadDataComplete(responseInfo.result);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				// A failure on page 1 replaces the list with the reload panel; later pages keep
				// the loaded items and only show a toast.
				if (page == 1) {
					listView.setVisibility(View.GONE);
					llLoadFailed.setVisibility(View.VISIBLE);
				}
				else
					CustomToast.showToast(ActivityRelativeCourse.this, getResources().
							getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
				ProgressDialogUtils.closeProgressDialog();
				Log.i("ERROR", "" + msg);
			}
		});
	}

	/**
	 * 解析JSON数据
	 *
	 * @param json JSON数据
	 */
	public void loadDataComplete(String json)
	{
		Gson gson = new Gson();
		try
		{
			Log.i("-------JSON-----", json);
			CourseResult coursesResult = gson.fromJson(json, CourseResult.class);
			if (coursesResult != null)
			{
				if (coursesResult.getCode() == 1)
				{
					// An empty page while nothing has loaded shows the no-data layout; after
					// earlier pages it means the end was reached.
					if (coursesResult.getCourses().size() == 0)//当前返回的数据项等于0时，显示当前没有数据
					{
						if (courses.size() == 0)
						{
							listView.setEmptyView(llNoData);
						} else
						{
							CustomToast.showToast(this, "到底啦，没有啦", Toast.LENGTH_SHORT);
							listView.onRefreshComplete();
						}
					} else//当前返回数据项为不为0时，添加到当前的列表中，并显示
					{
						// courses holds the running total used by the empty checks in this method,
						// and addCourses gives the adapter the same page.
						courses.addAll(coursesResult.getCourses());
						adapter.addCourses(coursesResult.getCourses());
						adapter.notifyDataSetChanged();
						page++;
						if (!isFirstLoad) {
							CustomToast.showToast(this, "加载成功", Toast.LENGTH_SHORT);
						}
						isFirstLoad = false;
					}
				} else//返回数据错误时，弹出提示
				{
					// A code other than 1 shows the server's own message; the no-data layout is
					// set only when nothing has loaded yet.
					if (courses.size() == 0)
					{
						listView.setEmptyView(llNoData);
					}
					CustomToast.showToast(this, coursesResult.getMsg(), Toast.LENGTH_SHORT);
				}
			} else
			{
				CustomToast.showToast(this, "服务器连接失败", Toast.LENGTH_SHORT);
			}
		} catch (Exception e)
		{
			// Any parse failure is handled like a server failure; finally closes the dialog on
			// every path out of this method.
			Log.e("ERROR", "" + e.getMessage(), e);
			if (courses.size() == 0)
			{
				listView.setEmptyView(llNoData);
			}
			CustomToast.showToast(this, "服务器连接失败", Toast.LENGTH_SHORT);
		}
		finally
		{
			ProgressDialogUtils.closeProgressDialog();
		}
	}

	/**
	 * 设置停留三秒
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				// The pause runs on the AsyncTask background thread, and loadData is started from
				// there; onPostExecute ends the pull indicator once this returns.
				Thread.sleep(3000);
			} catch (InterruptedException e)
			{
			}

			// 获取数据
			loadData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			listView.onRefreshComplete();//结束刷新状态
		}
	}
}

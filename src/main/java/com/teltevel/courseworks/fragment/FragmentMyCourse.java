/*
 * Lists the courses the signed-in user has bought, fetching them page by page on a background
 * thread and appending each page as the user scrolls to the bottom. The constructor starts the
 * first fetch before any view exists. The worker thread builds a purchaseList request from the
 * stored passport and the page number, then posts the outcome to the handler. The handler appends
 * courses, advances page, shows toasts or the no-data view, and clears isLoading. initView, run
 * from onActivityCreated, creates the adapter the worker waits for, and its scroll listener
 * decides when to show the loading footer and when to request the next page.
 */
package com.teltevel.courseworks.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityCourseDetail;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityJobClass;
import com.teltevel.courseworks.adapter.AdapterCourseList;
import com.teltevel.courseworks.customview.CourseListView;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.MyCourseResult;
import me.crosswall.photo.pick.model.Parameter;
import com.teltevel.courseworks.utils.Constant;
import me.crosswall.photo.pick.util.ParameterUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyCourse extends Fragment {
	ActivityIndex ai;

	LinearLayout llNoData;
	/**
	 * Backing list handed to the adapter and grown by the handler; its size decides whether the
	 * no-data view is shown.
	 */
	private List<Course> courses = new ArrayList<Course>();
	private CourseListView listView;
	/**
	 * volatile because the worker thread polls it until initView assigns it on the main thread.
	 */
	private volatile AdapterCourseList adapter;

	/**
	 * Next page to request; it advances only after a successful page, so a failed request asks for
	 * the same number again.
	 */
	private int page = 1;

	private TopBar topbar;
	/**
	 * True while the last list item is visible; onScroll sets it and onScrollStateChanged reads it
	 * when scrolling stops.
	 */
	private boolean isUpdate = false;
	/**
	 * Set by the worker thread once the first request URL is built; until then onScroll keeps the
	 * footer visible.
	 */
	private boolean isFirstInitFinish = false;
	/**
	 * Set once a page comes back empty; after that getData returns at once, and scrolling to the
	 * end only shows a toast.
	 */
	private boolean isEnd = false;
	/**
	 * Prevents overlapping fetches: getData sets it, and the handler clears it after every message
	 * type.
	 */
	private boolean isLoading = false;

	private static final int MSG_DATA_UPDATE_SUCCESS = 1;
	private static final int MSG_DATA_UPDATE_FAILED = 2;
	private static final int MSG_CONNECTED_FAILED = 3;
	private static final int MSG_DATA_UPDATE_FAILED_TO_END = 4;

	/**
	 * Field initializers, including the handler, run before this body, so the handler already
	 * exists when the worker thread posts to it.
	 */
	public FragmentMyCourse() {
		// The first page is requested when the fragment is constructed, before any view exists.
		// The fetch thread waits for the adapter before handing the page to the handler.
		getData(page);
	}

	/**
	 * Created without a looper argument, so it runs messages on the looper of the thread that
	 * constructs the fragment; all list and footer changes happen here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case MSG_DATA_UPDATE_SUCCESS:
				List<Course> newCourses = (List<Course>) msg.obj;
				courses.addAll(newCourses);
				adapter.addCourses(newCourses);
				adapter.notifyDataSetChanged();
				// Advances only on success, so the next scroll fetch asks for the following page;
				// for example, after page 1 arrives page becomes 2.
				page++;

				break;
			case MSG_DATA_UPDATE_FAILED:
				// The no-data view is attached only when nothing has loaded yet and the list view
				// exists.
				if (courses.size() == 0 && listView != null) {
					listView.setEmptyView(llNoData);
				}
				String strMsg = msg.getData().getString("msg");
				if (getActivity() != null) {
					Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case MSG_CONNECTED_FAILED:
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "服务器连接失败", Toast.LENGTH_SHORT)
							.show();
				}

				break;

			case MSG_DATA_UPDATE_FAILED_TO_END:
				// An empty first page shows the no-data view, while an empty later page only shows
				// the end toast.
				if (courses.size() == 0) {
					if (listView != null) {
						listView.setEmptyView(llNoData);
					}
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), "到底啦，没有啦",
							Toast.LENGTH_SHORT).show();
				}
			default:
				break;
			}
			// Reached for every message, so isLoading is cleared and the footer hidden whatever
			// the outcome.
			isLoading = false;
			if (listView != null) {
				listView.showLoadingFooter(false);
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mycourse, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		initView();
	}

	private void initView() {

		// Runs from onActivityCreated, when getView is available; the cast means the host must be
		// an ActivityIndex.
		ai = (ActivityIndex) getActivity();
		
		
		topbar = (TopBar) getView().findViewById(R.id.topbar);
		topbar.setRightImageButtonIsVisible(true);
		topbar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {

			@Override
			public void rightImageButtonClick() {

			}

			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				// The back arrow pops this fragment off the fragment manager's back stack.
				getFragmentManager().popBackStack();

			}
		});

		llNoData = (LinearLayout) getView().findViewById(R.id.ll_NoData);
		listView = (CourseListView) getView().findViewById(R.id.lv_mycourselist);
		adapter = new AdapterCourseList(getActivity(), courses);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Course course = (Course) adapter.getItem(position);
				if (course != null) {
					Intent intent;
					// An isJob value of "0" opens the ordinary course detail, and any other value
					// opens the job class screen; both screens get the same extras.
					if (course.getIsJob().equals("0")) {
						intent = new Intent(getActivity(),
								ActivityCourseDetail.class);
					} else {
						intent = new Intent(getActivity(),
								ActivityJobClass.class);
					}
					intent.putExtra("courseId", course.getId());
					intent.putExtra("courseName", course.getTitle());
					intent.putExtra("beans", course.getBeans());
					intent.putExtra("renewalPrice", course.getRenewalprice());
					intent.putExtra("pic", course.getPic());

					getActivity().startActivity(intent);

				}
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// This shadows the fragment's field of the same name; onScroll reads the fragment's field.
			boolean isFirstInitFinish = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling stops with the last item visible;
				// getData itself ignores the call while a fetch is running.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& isUpdate) {
					if (isEnd) {
						Toast.makeText(getActivity(), "到底啦，没有啦",
								Toast.LENGTH_SHORT).show();

						listView.showLoadingFooter(false);
					} else {
						getData(page);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (FragmentMyCourse.this.isFirstInitFinish) {
					// The footer is hidden when items remain below the visible ones, when the end
					// was reached, or when the list is at its top. For example, 20 items with
					// items 10 to 19 visible gives 20 > 20 false, so the footer shows.
					if (adapter.getCount() > (firstVisibleItem + visibleItemCount)
							|| isEnd || firstVisibleItem == 0) {
						listView.showLoadingFooter(false);
					} else {
						listView.showLoadingFooter(true);
					}
				} else {
					listView.showLoadingFooter(true);
				}

				// For example, a total of 20 with first item 12 and 8 visible makes isUpdate true.
				if (totalItemCount == firstVisibleItem + visibleItemCount) {
					isUpdate = true;
				} else {
					isUpdate = false;
				}

			}

		});

	}

	private void getData(final int page) {
		// Returns without starting a thread once the end is known or while another fetch is in
		// flight.
		if (isEnd || isLoading) {
			return;
		}
		isLoading = true;

		new Thread() {
			@Override
			public void run() {
				String passport = SharedPrefsUtils.getValue(
						MyApplication.getInstance(), Constant.PASSPORT, "");

				ArrayList<Parameter> paraList = new ArrayList<Parameter>();
				Parameter parameter = new Parameter(Constant.METHOD,
						"purchaseList");
				Parameter passportPara = null;

				// The passport parameter is added only when one is stored; otherwise the request
				// carries just the method and the page.
				if (passport != null && !passport.equals("")) {
					passportPara = new Parameter(Constant.PASSPORT, passport);
				}

				Parameter parameterPage = new Parameter(Constant.PAGE, page
						+ "");

				paraList.add(parameter);

				if (passportPara != null) {
					paraList.add(passportPara);
				}
				paraList.add(parameterPage);
				ParameterUtils parameterUtils = new ParameterUtils(paraList);
				UrlUtils.addVersionInfo(parameterUtils);
				String url = parameterUtils.getUrl();
				// Set before the request is made, so onScroll switches to its normal footer rule
				// even if this request fails.
				isFirstInitFinish = true;
				// Four outcomes follow: code 1 with courses, code 1 with none, any other code with
				// the server's message, or a null result.
				MyCourseResult crs = MyCourseResult.getResult(url);

				// 是否成功拿到数据
				if (crs != null && crs.getCode() == 1) {
					// 为空，则到底
					if (crs.getCourses().size() == 0) {
						// isEnd is set before the message is sent, and this path does not wait for
						// the adapter, so the empty view appears only if the list view already
						// exists.
						isEnd = true;
						handler.sendEmptyMessage(MSG_DATA_UPDATE_FAILED_TO_END);
					} else {
						// 等待视图创建完成后再更新适配器
						while (adapter == null) {
							try {
								// Polls every 300 ms, because the constructor starts the first
								// fetch before initView has created the adapter.
								Thread.sleep(300);
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
						}
						// The course list travels as msg.obj, and the handler casts it back.
						handler.sendMessage(handler.obtainMessage(
								MSG_DATA_UPDATE_SUCCESS, crs.getCourses()));
					}
				} else if (crs != null) {
					Message msg = new Message();
					msg.what = MSG_DATA_UPDATE_FAILED;
					Bundle bundle = new Bundle();
					// The server's message text is carried in the bundle to the handler's toast.
					bundle.putString("msg", crs.getMsg());
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else {
					// A null result is reported as a connection failure, so page stays and the
					// footer hides.
					handler.sendEmptyMessage(MSG_CONNECTED_FAILED);
				}
			}
		}.start();

	}

}

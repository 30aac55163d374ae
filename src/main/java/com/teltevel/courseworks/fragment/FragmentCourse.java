/*
 * Shows a paged, filterable list of courses and loads each page of ten over HTTP, adding it to the
 * list. onCreateView reads the catalog and filter values from the fragment arguments.
 * onActivityCreated then starts the first load and wires up the top bar, the pull-to-refresh list,
 * the three-column drop-down menu and the reload button. A catalog change from outside, a menu
 * pick or a pull-down each clears the shared course list, sets the page counter back to 1 and
 * rebuilds the adapter before loading again. A pull-up just asks for the next page.
 */
package com.teltevel.courseworks.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.activity.ActivityCourseDetail;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityJobClass;
import com.teltevel.courseworks.activity.ActivitySearchCourse;
import com.teltevel.courseworks.adapter.AdapterCourseList;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.customview.dropdownmenu.DropDownMenu;
import com.teltevel.courseworks.customview.dropdownmenu.OnMenuSelectedListener;
import com.teltevel.courseworks.customview.pulltorefresh.PullToRefreshBase;
import com.teltevel.courseworks.customview.pulltorefresh.PullToRefreshListView;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.CourseResult;
import com.teltevel.courseworks.utils.Constant;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class FragmentCourse extends Fragment {

    /**
     * Column positions in the drop-down menu, in the same order that initDropDownMenu adds
     * arrOrder, arrType and arrLevel.
     */
    private static final int MENU_INDEX_ORDER = 0;
    private static final int MENU_INDEX_TYPE = 1;
    private static final int MENU_INDEX_LEVEL = 2;

    private static final String TAG = "FragmentCourse";

    private PullToRefreshListView listView;
    private TopBar topbar;
    private AdapterCourseList adapter;

    /**
     * The same list object is handed to every adapter that initListView creates, so clearing it in
     * resetData empties what the list shows.
     */
    private List<Course> courses = new ArrayList<Course>();
    private String catalogId;
    /**
     * The next page to request. It starts at 1, goes up by one after each non-empty page, and goes
     * back to 1 in resetData; onFailure uses page 1 to tell a failed first load from a failed load
     * of a later page.
     */
    private int page = 1;
    private String title = "全部课程";

    private LinearLayout llNoResult;
    Button btReload;
    LinearLayout llLoadFailed;
    /**
     * The filter fields hold menu row indexes as strings, such as "1" for the second row, or
     * whatever the arguments or changeCatalog supplied; with no arguments they stay null until a
     * menu pick.
     */
    private String order_index;
    private String type_index;
    private String type_isjob_index;
    private String level_index;

    /**
     * Set true by the constructor and resetData, and cleared by the first non-empty page, so the
     * "loaded" toast shows only for later pages.
     */
    boolean isFirstLoad = false;

    View view;

    /**
     * The last tapped course, kept so that changeCourseStatus can update its purchase state after
     * the detail screen returns.
     */
    Course currentCourse;

    public FragmentCourse() {
        catalogId = "";
        isFirstLoad = true;
    }

    final String[] strings = {"排序", "课程价格", "难度等级"};
    final String[] arrOrder = {"最新", "最热"};
    final String[] arrTypeIsJob = {"全部", "岗位课", "技能课"};
    final String[] arrType = {"全部", "免费", "付费"};
    final String[] arrLevel = {"全部", "零基础", "基础", "中级", "高级"};

    private DropDownMenu mMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course, container, false);
        // Arguments are optional; without them the constructor defaults stay, an empty catalog id
        // and the all-courses title.
        Bundle bundle = getArguments();
        if (bundle != null) {
            catalogId = bundle.getString("catagoryId");
            title = bundle.getString("catagoryTitle");
            order_index = bundle.getString("order");
            type_index = bundle.getString("type");
            level_index = bundle.getString("level");
            type_isjob_index = bundle.getString("typeIsJob");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request runs on a background thread, and its callbacks use listView and llNoResult,
        // which initView assigns right after this call.
        loadCourseList();
        initView();
        initEvent();
    }

    /**
     * Does nothing until a course has been tapped. Otherwise the course takes on
     * MyApplication.changedBuyStatus when its current status differs, and the list redraws.
     */
    public void changeCourseStatus() {
        if (currentCourse != null) {
            if (!currentCourse.getBuyStatus().equals(MyApplication.changedBuyStatus.getStatus())) {
                currentCourse.setBuyStatus(MyApplication.changedBuyStatus);
                adapter.notifyDataSetChanged();
            }

        }
    }

    public void changeDefaultCatalog() {
        // Passing null as the id means a second call in a row does nothing, because changeCatalog
        // skips the case where both the old and the new id are null.
        changeCatalog(null, "全部课程", "", "", "", "");
    }

    public void changeCatalog(String catalogId, String catalogTitle, String order, String typeIsjob, String type, String level) {
        NetworkStateManager networkStateManager;
        networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(MyApplication.getInstance());
        // When offline, nothing is stored, so the previous catalog and filters stay in effect; the
        // toast only shows while the fragment is attached.
        if (!networkStateManager.isNetworkConnected()) {
            if (isAdded()) {
                CustomToast.showToast(MyApplication.getInstance(), getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
            }
        } else {
            // Reloads unless both ids are null or the new id equals the current one. An empty new
            // id always reloads. For example, old "5" and new "5" skips, old "5" and new "7"
            // reloads, old "5" and new null reloads, and old null and new null skips.
            if ((catalogId != null || this.catalogId != null) && (catalogId == null || catalogId.equals("") || !catalogId.equals(this.catalogId))) {
                this.catalogId = catalogId;
                this.title = catalogTitle;
                this.order_index = order;
                this.type_index = type;
                this.level_index = level;
                this.type_isjob_index = typeIsjob;

                resetData();

                // listView is null until initView has run; in that case only the fields change,
                // and onActivityCreated later loads with them.
                if (listView != null) {
                    showOrHide(true);
                    initListView();
                    loadCourseList();
                    setMenuTitle(title);
                    topbar.setTitle(title);
                }
            }
        }
    }

    // 筛选设置下拉列表标题
    private void setMenuTitle(String title) {
        // The title is compared with three string resources, giving column 0 row 0, column 0 row 1
        // or column 1 row 1. Any other title, such as a catalog name, resets every column.
        if (title.equals(MyApplication.getInstance().getString(R.string.index_more_new))) {
            mMenu.setCurrentShowTitle(0, 0);
        } else if (title.equals(MyApplication.getInstance().getString(R.string.index_more_hot))) {
            mMenu.setCurrentShowTitle(0, 1);
        } else if (title.equals(MyApplication.getInstance().getString(R.string.index_more_free))) {
            mMenu.setCurrentShowTitle(1, 1);
        } else {
            mMenu.reset();
        }
    }

    private void initView() {
        llLoadFailed = (LinearLayout) view.findViewById(R.id.ll_loadfailed);
        mMenu = (DropDownMenu) view.findViewById(R.id.menu);
        btReload = (Button) view.findViewById(R.id.btn_reload);
        topbar = (TopBar) view.findViewById(R.id.topbar);
        topbar.setRightImageButtonIsVisible(true);
        if (title != null) {
            topbar.setTitle(title);
        }

        initDropDownMenu();

        llNoResult = (LinearLayout) view.findViewById(R.id.ll_noresult);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_courselist);
        // Builds the first adapter over the shared courses list, which the load started in
        // onActivityCreated fills.
        initListView();
    }

    private void initListView() {
        // BOTH turns on pull-down, handled as a full reload, and pull-up, handled as loading the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // A fresh adapter is made each time this runs, and each one wraps the same courses list.
        adapter = new AdapterCourseList(getActivity(), courses);
        listView.setAdapter(adapter);
    }

    private void initEvent() {
        topbar = (TopBar) view.findViewById(R.id.topbar);
        topbar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                // The cast assumes the host activity is ActivityIndex, whose toggle opens or
                // closes its side panel.
                ActivityIndex activity = (ActivityIndex) getActivity();
                activity.toggle();
            }

            @Override
            public void rightClick() {
            }

            @Override
            public void rightImageButtonClick() {
                Intent intent = new Intent(getActivity(), com.teltevel.courseworks.activity.ActivitySearchCourse.class);
                // Started from the host activity rather than the fragment, so the search result
                // goes to the activity's onActivityResult.
                getActivity().startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_COURSE_SEARCH);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // setFilter resets to page 1 and reloads only when a network is present; the log
                // line after it records the current catalog and filters.
                setFilter();
                addFilterParam(ActionRecord.getInstance().addAction("3", "HeaderRefresh", ""), catalogId, order_index, type_index, level_index).commit();
                NetworkStateManager networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(getActivity());
                // When offline, setFilter has done nothing, so the refresh spinner has to be
                // stopped here.
                if (!networkStateManager.isNetworkConnected()) {
                    listView.onRefreshComplete();
                    CustomToast.showToast(getActivity(), getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                addFilterParam(ActionRecord.getInstance().addAction("3", "FooterRefresh", ""), catalogId, order_index, type_index, level_index).commit();
                NetworkStateManager networkStateManager;
                networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(getActivity());
                if (networkStateManager.isNetworkConnected()) {
                    showProgressDialog();
                    // Loads the current page without resetting, so the results are added after
                    // what is already shown.
                    loadCourseList();
                } else {
                    listView.onRefreshComplete();
                    CustomToast.showToast(getActivity(), getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The course is read from the view's own adapter, because the pull-to-refresh list
                // may wrap the adapter with header rows; a null item, for example from a header,
                // is ignored.
                Course course = (Course) parent.getAdapter().getItem(position);
                if (course != null) {
                    currentCourse = course;
                    Intent intent;
                    // An isJob value of "0" opens the plain course detail screen, and any other
                    // value opens the job class screen.
                    if (currentCourse.getIsJob().equals("0")) {
                        intent = new Intent(getActivity(), ActivityCourseDetail.class);
                    } else {
                        intent = new Intent(getActivity(), ActivityJobClass.class);
                    }
                    intent.putExtra("courseId", currentCourse.getId());
                    intent.putExtra("courseName", currentCourse.getTitle());
                    intent.putExtra("beans", currentCourse.getBeans());
                    intent.putExtra("renewalPrice", currentCourse.getRenewalprice());
                    intent.putExtra("pic", currentCourse.getPic());
                    // Started from the fragment so that the result comes back to it;
                    // changeCourseStatus then relies on currentCourse set above.
                    startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_COURSEDETAIL_FORLIST);
                }
            }
        });

        btReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkStateManager networkStateManager;
                networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(getActivity());
                if (networkStateManager.isNetworkConnected()) {
                    showProgressDialog();
                    // Brings the list back into view in place of the load-failed panel that
                    // onFailure showed. page is unchanged, so the same page is asked for again.
                    showOrHide(true);
                    loadCourseList();
                } else {
                    CustomToast.showToast(getActivity(), getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }
            }
        });

        mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(View listview, int RowIndex, int ColumnIndex) {
                Log.i("MainActivity", "select " + ColumnIndex + " column and " + RowIndex + " row");
                if (ColumnIndex == MENU_INDEX_ORDER) {
                    // The stored value is the row index, for example row 1 becomes "1", and
                    // addFilterParam later logs it as hot.
                    order_index = RowIndex + "";
                    String strOrder = "";
                    switch (RowIndex) {
                        case 0:
                            strOrder = "time";
                            break;
                        case 1:
                            strOrder = "hot";
                            break;
                    }
                    ActionRecord.getInstance().addAction("3", "CourseFilter", "").addParam("filterType", "order").addParam("filterVal", strOrder).commit();

                } else if (ColumnIndex == MENU_INDEX_TYPE) {
                    type_index = RowIndex + "";
                    // Row 0 means all types and is logged as an empty value; rows 1 and 2 are
                    // logged as "1" and "2".
                    String strType = "";
                    switch (RowIndex) {
                        case 1:
                            strType = "1";
                            break;
                        case 2:
                            strType = "2";
                            break;
                    }
                    ActionRecord.getInstance().addAction("3", "CourseFilter", "").addParam("filterType", "type").addParam("filterVal", strType).commit();
                } else if (ColumnIndex == MENU_INDEX_LEVEL) {
                    level_index = RowIndex + "";
                    // Row 0 means all levels and is logged as empty; rows 1 to 4 are logged as
                    // their own numbers.
                    String strLevel = "";
                    switch (RowIndex) {
                        case 1:
                            strLevel = "1";
                            break;
                        case 2:
                            strLevel = "2";
                            break;
                        case 3:
                            strLevel = "3";
                            break;
                        case 4:
                            strLevel = "4";
                            break;
                    }
                    ActionRecord.getInstance().addAction("3", "CourseFilter", "").addParam("filterType", "level").addParam("filterVal", strLevel).commit();
                }

                // Every menu pick clears the list and reloads from page 1 with the updated
                // filters, but only when a network is present.
                setFilter();
            }
        });
    }

    private void loadCourseList() {
        new Thread() {
            @Override
            public void run() {
                // Waits a single 100 ms when the fragment's view is not attached yet; it does not
                // check again before sending.
                if (getView() == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The request carries the current page, a page size of 10 and the current filter
                // values, all read at the moment the thread runs.
                String url = UrlUtils.getCourseListUrl(catalogId, page, order_index, 10, type_index, level_index);
                JLog.e(url);
                // 15 second timeout; cached GET responses expire after one second, so repeated
                // loads reach the server.
                HttpUtils http = new HttpUtils(15 * 1000);
                http.configCurrentHttpCacheExpiry(1000); // 1000毫秒
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        try {
                            closeProgressDialog();
                            listView.onRefreshComplete();
                            Gson gson = new Gson();
                            CourseResult coursesResult = gson.fromJson(stringResponseInfo.result, CourseResult.class);
                            // A code of 1 means success. An empty course list then shows the
                            // no-result panel when nothing has been loaded yet, or an end-of-list
                            // toast after earlier pages.
                            if (coursesResult != null && coursesResult.getCode() == 1) {
                                if (coursesResult.getCourses().size() == 0) {
                                    if (courses.size() == 0) {
                                        llNoResult.setVisibility(View.VISIBLE);
                                    } else {
                                        CustomToast.showToast(getActivity(), "到底啦，没有啦", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    // The new courses go both into the shared list and through
                                    // adapter.addCourses, and then the page counter moves on.
                                    courses.addAll(coursesResult.getCourses());
                                    if (adapter != null) {
                                        adapter.addCourses(coursesResult.getCourses());

                                    } else {
                                        adapter = new AdapterCourseList(getActivity(), coursesResult.getCourses());
                                    }
                                    adapter.notifyDataSetChanged();
                                    llNoResult.setVisibility(View.GONE);
                                    // For example, after page 1 returns courses, page becomes 2,
                                    // so the next pull-up requests page 2.
                                    page++;
                                    if (!isFirstLoad) {
                                        CustomToast.showToast(getActivity(), "加载成功", Toast.LENGTH_SHORT);
                                    }
                                    isFirstLoad = false;
                                }
                            } else if (coursesResult != null) {
                                if (courses.size() == 0) {
                                    llNoResult.setVisibility(View.VISIBLE);
                                }
                                CustomToast.showToast(getActivity(), coursesResult.getMsg(), Toast.LENGTH_SHORT);
                            } else {
                                CustomToast.showToast(getActivity(), "服务器连接失败", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing or updating views ends here. The
                            // application context is used in case the fragment is detached.
                            CustomToast.showToast(MyApplication.getInstance(), "服务器连接失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        closeProgressDialog();
                        listView.onRefreshComplete();
                        // A failure on the first page swaps the list for the load-failed panel
                        // with its reload button; a later page only shows a toast and keeps the
                        // loaded courses.
                        if (page == 1) {
                            showOrHide(false);
                        } else {
                            CustomToast.showToast(getActivity(), getResources().getString(R.string
                                    .toast_connect_server_failed), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }.start();
    }

    private void showProgressDialog() {
        ProgressDialogUtils.showProgressDialog(getActivity(), getResources().getString(R.string.loading));
    }

    private void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    public void initDropDownMenu() {
        // Three columns, fed in order by arrOrder, arrType and arrLevel to match the MENU_INDEX
        // constants, with the titles from strings.
        mMenu.setMenuCount(3);
        mMenu.setShowCount(6);
        mMenu.setShowCheck(true);
        mMenu.setMenuTitleTextSize(14);
        mMenu.setMenuTitleTextColor(Color.BLACK);
        mMenu.setMenuListTextSize(14);
        mMenu.setMenuListTextColor(Color.BLACK);
        mMenu.setMenuBackColor(Color.WHITE);
        mMenu.setMenuPressedBackColor(Color.WHITE);
        mMenu.setCheckIcon(R.drawable.ico_make);
        mMenu.setUpArrow(R.drawable.icon_up);
        mMenu.setDownArrow(R.drawable.icon_down);
        mMenu.setDefaultMenuTitle(strings);
        mMenu.setShowDivider(false);

        mMenu.setMenuListBackColor(getResources().getColor(R.color.white));
        mMenu.setMenuListSelectorRes(R.drawable.item_background_general);
        mMenu.setArrowMarginTitle(20);
        mMenu.setMenuPressedTitleTextColor(Color.BLACK);

        mMenu.setIsDebug(false);
        List<String[]> items = new ArrayList<String[]>();
        items.add(arrOrder);
        items.add(arrType);
        items.add(arrLevel);

        mMenu.setMenuItems(items);

        // 延迟500毫秒后再设置显示的标题
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setMenuTitle(title);
            }
        }, 500);

        mMenu.setIsDebug(false);
    }

    // 点击筛选，加载对应的结果
    private void setFilter() {

        NetworkStateManager networkStateManager;
        networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(MyApplication.getInstance());
        // When offline, nothing happens: the filter fields keep their new values, but the list and
        // the page counter stay as they were.
        if (networkStateManager.isNetworkConnected()) {

            resetData();

            if (listView != null) {
                showOrHide(true);
                // The adapter is rebuilt over the cleared list before loading, so old rows
                // disappear before page 1 arrives.
                initListView();
                loadCourseList();
            }
        }
    }

    private void resetData() {
        // Callers follow this with initListView and loadCourseList, so the next request asks for
        // page 1 with no success toast.
        page = 1;
        isFirstLoad = true;
        courses.clear();
    }

    private void showOrHide(boolean isConnected) {
        // true shows the list and hides the load-failed panel; false does the reverse.
        if (isConnected) {
            llLoadFailed.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            llLoadFailed.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps stored indexes to logged values: order "0" becomes time, "1" becomes hot, and anything
     * else becomes empty. A type or level of "0" is logged as empty, and any other value is logged
     * as it is.
     */
    private ActionRecord addFilterParam(ActionRecord actionRecord, String catalogId, String order, String type, String level) {
        actionRecord.addParam("catalogId", catalogId);
        actionRecord.addParam("order", "0".equals(order) ? "time" : "1".equals(order) ? "hot" : "");
        actionRecord.addParam("type", ("0".equals(type)) ? "" : type);
        actionRecord.addParam("level", ("0".equals(level)) ? "" : level);
        return actionRecord;
    }
}

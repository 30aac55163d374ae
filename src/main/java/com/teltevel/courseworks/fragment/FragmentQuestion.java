/*
 * Shows a paged list of questions that the user can filter through a four-column drop-down menu,
 * and can pull down to reload or pull up to extend. The filter fields tag, company, diff and
 * order, together with page and pageSize, are read by loadQuestionList to build each request URL.
 * Every menu choice, pull-down, or call from the list adapter through filterByTag or filterByDiff
 * writes those fields and then goes through setFilter, which resets paging and reloads from page
 * one. Each request is sent from a newly started thread. Its callback appends results, advances
 * page, and switches between the list, the empty-result view and the load-failed view. The menu
 * columns are filled by two chained requests, categories first and enterprises second, so the
 * columns end up in the order tag, order, company, difficulty.
 */
package com.teltevel.courseworks.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.teltevel.courseworks.activity.ActivityQuestionDetail;
import com.teltevel.courseworks.adapter.AdapterQuestionList;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.dropdownmenu.DropDownMenu;
import com.teltevel.courseworks.customview.dropdownmenu.OnMenuSelectedListener;
import com.teltevel.courseworks.customview.pulltorefresh.PullToRefreshBase;
import com.teltevel.courseworks.customview.pulltorefresh.PullToRefreshListView;
import com.teltevel.courseworks.entity.question.CategoryMenuItemResult;
import com.teltevel.courseworks.entity.question.EnterpriseMenuItemResult;
import com.teltevel.courseworks.entity.question.IQuestionListHandler;
import com.teltevel.courseworks.entity.question.MenuItem;
import com.teltevel.courseworks.entity.question.Question;
import com.teltevel.courseworks.entity.question.QuestionResult;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentQuestion#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentQuestion extends Fragment implements IQuestionListHandler {
    /**
     * Bundle keys under which newInstance stores its two string arguments, for onCreate to read
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Title of the catch-all row; filterByTag looks it up in diffMap to get row 0, and
     * filterByDiff searches for it in the tag column.
     */
    private static final String MENU_ALL = "全部";
    /**
     * Column positions in the drop-down menu; onSelected, filterByTag and filterByDiff compare
     * against these, so they must match the order in which mMenuItems is filled: categories,
     * order, enterprises, difficulty.
     */
    private static final int MENU_INDEX_TAG = 0; //标签index
    private static final int MENU_INDEX_ORDER = 1; //最新、最热index
    private static final int MENU_INDEX_COMPANY = 2; //企业index
    private static final int MENU_INDEX_DIFF = 3; //等级index
    /**
     * Default column titles shown before any choice, one per column, in the same order as the
     * MENU_INDEX constants.
     */
    final String[] strings = {"技能分类", "最新试题", "知名企业", "试题难度"};
    /**
     * Order rows: in onSelected, row 0 clears the order parameter and row 1 maps to "hot".
     */
    final String[] arrOrder = {"最新试题", "最热试题"};
    /**
     * Initial company and type rows set by initDropDownMenu; loadEnterpriseList replaces the menu
     * items with server data once both lists have arrived.
     */
    final String[] arrCompany = {"全部", "百度", "腾讯", "阿里巴巴", "网易"};
    /**
     * Row index equals star level, so onSelected can turn row 3 into "3" directly.
     */
    final String[] arrDifficulty = {"全部", "一星", "二星", "三星", "四星", "五星"};
    final String[] arrType = {"全部", "Oracle", "Java"};
    /**
     * Menu columns assembled from the server: the category request appends categories and
     * arrOrder, then the enterprise request appends enterprises and arrDifficulty before handing
     * the whole list to the menu.
     */
    private List<String[]> mMenuItems = new ArrayList<>();
    /**
     * Filled from server replies so that a selected title can be turned back into the id sent as a
     * filter; both maps are keyed by display title, so two entries with the same title keep only
     * the last id.
     */
    private Map<String, Long> companyMap = new HashMap<>(); //企业名称-id
    private Map<String, Long> categoryMap = new HashMap<>(); //类型名称-id
    /**
     * Maps a difficulty title to its star level; the value doubles as the row index in the
     * difficulty column, so it can be passed straight to setSelected, and "全部" maps to 0.
     */
    Map<String, Integer> diffMap = new HashMap<String, Integer>() {{
        put("全部", 0);
        put("一星", 1);
        put("二星", 2);
        put("三星", 3);
        put("四星", 4);
        put("五星", 5);
    }};

    private PullToRefreshListView listView;
    private LinearLayout llNoResult; //无搜索结果
    private DropDownMenu mMenu;
    private AdapterQuestionList adapter; //问题列表适配器
    /**
     * Root view inflated in onCreateView; initView and onActivityCreated look up children from it,
     * so they must run after onCreateView.
     */
    private View view;
    /**
     * Last question opened from the list, set just before toDetail.
     */
    Question currentQuestion;
    //按钮
    LinearLayout llLoadFailed;
    Button btReload;

    //接口参数
    private String tag; //分类
    /**
     * Filter fields start as null and are written by onSelected, filterByTag and filterByDiff; tag
     * and company hold server ids as text, not titles. type is logged by addFilterParam, while
     * loadQuestionList passes null in its slot.
     */
    private String type; //类型
    private String company; //企业
    private String diff; //难度
    private String order; //排序方式
    /**
     * Questions shown so far across pages; it is handed to each new adapter in initListView and
     * cleared by resetData. Its size tells the load callback whether an empty page means no
     * results at all or the end of the list.
     */
    private List<Question> questions = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it is increased only after a non-empty successful page
     * and reset by resetData. After two full pages of 10, page is 3, and the next pull-up requests
     * page 3.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * True until the first non-empty page arrives after construction or resetData; while it is
     * true, the success toast is suppressed.
     */
    boolean isFirstLoad = false;

    /**
     * Sets isFirstLoad so that the first page loaded by a new fragment shows no success toast.
     */
    public FragmentQuestion() {
        // Required empty public constructor
        isFirstLoad = true;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentQuestion.
     */
    public static FragmentQuestion newInstance(String param1, String param2) {
        FragmentQuestion fragment = new FragmentQuestion();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the public constructor rather than
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_question, container, false);
        // Kept in a field because the later setup in onActivityCreated looks up children from it.
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mMenu is looked up before anything else because initEvent and initDropDownMenu both use
        // it.
        mMenu = (DropDownMenu) view.findViewById(R.id.menu);
        showProgressDialog();
        // The first page request starts before initView assigns listView and llNoResult; its
        // callback uses both, so it relies on initView having run before the response arrives.
        loadQuestionList();
        initView();
        initEvent();
        // initDropDownMenu also starts the chained category and enterprise requests that fill the
        // real menu columns.
        initDropDownMenu();
    }

    /**
     * Starts only the enterprise request, whose columns are appended after whatever mMenuItems
     * already holds.
     */
    public void loadDropDownMenuData() {
        loadEnterpriseList();
    }

    /**
     * 初始化View
     */
    private void initView() {
        llLoadFailed = (LinearLayout) view.findViewById(R.id.ll_loadfailed);
        btReload = (Button) view.findViewById(R.id.btn_reload);
        //显示无搜索结果
        llNoResult = (LinearLayout) view.findViewById(R.id.ll_noresult);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_questionlist);
        initListView();
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        // BOTH enables pull-down, which restarts from page one through setFilter, and pull-up,
        // which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter is built over the shared questions list, with this fragment passed as the
        // IQuestionListHandler whose filterByTag, filterByDiff and toDetail it can call.
        adapter = new AdapterQuestionList(getActivity(), questions, this);
        listView.setAdapter(adapter);
    }

    /**
     * 初始化DropdownMenu
     */
    public void initDropDownMenu() {

        //控制字体大小
        mMenu.setMenuCount(4);
        mMenu.setShowCount(10);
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
        // Default titles, in MENU_INDEX order, are shown until a row is chosen.
        mMenu.setDefaultMenuTitle(strings);
        mMenu.setShowDivider(false);
        //点击item背景颜色设置
        mMenu.setMenuListBackColor(getResources().getColor(R.color.white));
        //设置下拉菜单点击背景
        mMenu.setMenuListSelectorRes(R.drawable.item_background_general);
        mMenu.setArrowMarginTitle(20);
        mMenu.setMenuPressedTitleTextColor(Color.BLACK);

        // Placeholder columns shown until the server lists arrive; loadEnterpriseList then
        // replaces them with mMenuItems.
        List<String[]> items = new ArrayList<>();
        items.add(arrType);
        items.add(arrOrder);
        items.add(arrCompany);
        items.add(arrDifficulty);

        mMenu.setIsDebug(false);

        mMenu.setMenuItems(items);
        // Starts the category request, which on success starts the enterprise request; that chain
        // is what makes column 0 the categories and column 2 the enterprises.
        loadQuestionTypeList();
    }

    /**
     * 对试题进行筛选
     */
    private void setFilter() {
        // Connectivity is checked before anything is reset, so when offline the loaded list and
        // page stay as they were and only the refresh animation is ended.
        NetworkStateManager networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(MyApplication.getInstance());
        if (!networkStateManager.isNetworkConnected()) {
            if (listView != null) {
                listView.onRefreshComplete();
            }
            CustomToast.showToast(getActivity(), getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
            return;
        }

        //重置page、questions
        resetData();

        if (listView != null) {
            // Hides the load-failed view in case an earlier page-one request failed.
            showOrHide(true);
            // A new adapter is built over the now empty questions list, so rows from the previous
            // filter are dropped before page 1 is requested.
            initListView();
            showProgressDialog();
            loadQuestionList();
        }
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Together these make the next load request page 1 and suppress its success toast. They
        // also make an empty reply count as no results rather than as the end of the list.
        page = 1;
        isFirstLoad = true;
        questions.clear();
    }


    /**
     * 事件绑定
     */
    private void initEvent() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down is handled as a full reload with the current filters, restarting at
                // page 1.
                setFilter();

                // The action is recorded after setFilter has started the reload, with the current
                // filter values attached as params.
                ActionRecord actionRecord = ActionRecord.getInstance().addAction("3", "HeaderRefresh", "");
                addFilterParam(actionRecord, tag, company, type, diff).commit();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-up is logged before the connectivity check, so it is recorded even when
                // offline.
                ActionRecord actionRecord = ActionRecord.getInstance().addAction("3", "FooterRefresh", "");
                addFilterParam(actionRecord, tag, company, type, diff).commit();

                NetworkStateManager networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(getActivity());
                // When online, the next page is requested with page as left by the last success;
                // when offline, the refresh is completed so the footer stops its loading state.
                if (networkStateManager.isNetworkConnected()) {
                    showProgressDialog();
                    loadQuestionList();
                } else {
                    listView.onRefreshComplete();
                    CustomToast.showToast(getActivity(), getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter view's own adapter rather than by indexing
                // questions; a null item is ignored.
                Question question = (Question) parent.getAdapter().getItem(position);
                if (question != null) {
                    currentQuestion = question;
                    toDetail(question);
                }
            }
        });

        btReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries without resetting paging; the failed view is shown only after a page-one
                // failure, so this retries page 1 with the current filters.
                NetworkStateManager networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(getActivity());
                if (networkStateManager.isNetworkConnected()) {
                    showProgressDialog();
                    showOrHide(true);
                    loadQuestionList();
                } else {
                    CustomToast.showToast(getActivity(), getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }
            }
        });

        //设置下拉菜单监听
        mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(View listview, int RowIndex, int ColumnIndex) {
                Log.i("FragmentQuestion", "select " + ColumnIndex + " column and " + RowIndex + " row");
                if (ColumnIndex == MENU_INDEX_ORDER) {
                    //设置order
                    String strOrder = "";
                    // Only rows 0 and 1 exist: row 0 (latest) sets order to null and row 1
                    // (hottest) sends "hot"; any other row would leave strOrder as an empty
                    // string.
                    switch (RowIndex) {
                        case 0:
                            strOrder = null;
                            break;
                        case 1:
                            strOrder = "hot";
                            break;
                    }
                    order = strOrder;
                    ActionRecord.getInstance().addAction("3", "QuestionFilter", "")
                            .addParam("filterType", "order")
                            .addParam("filterVal", strOrder).commit();
                } else if (ColumnIndex == MENU_INDEX_COMPANY) {
                    //设置企業company
                    String strEnt = mMenu.getMenuItems().get(ColumnIndex)[RowIndex];
                    // The chosen title is mapped to its server id, so a title stored with id 7
                    // gives company "7"; a title absent from companyMap gives the text "null"
                    // through string concatenation.
                    company = "" + companyMap.get(strEnt);
                    ActionRecord.getInstance().addAction("3", "QuestionFilter", "")
                            .addParam("filterType", "company")
                            .addParam("filterVal", strEnt).commit();
                } else if (ColumnIndex == MENU_INDEX_DIFF) {
                    //设置難度diff
                    String strLevel = "";
                    // Row index is the star level: row 3 gives "3", while row 0 (all) leaves an
                    // empty string.
                    if (RowIndex >= 1 && RowIndex <= 5) {
                        strLevel = "" + (RowIndex);
                    }
                    ActionRecord.getInstance().addAction("3", "QuestionFilter", "")
                            .addParam("filterType", "diff")
                            .addParam("filterVal", strLevel).commit();
                    diff = strLevel;
                } else if (ColumnIndex == MENU_INDEX_TAG) {
                    //设置标签tag
                    String strTag = mMenu.getMenuItems().get(ColumnIndex)[RowIndex];
                    // Same title-to-id mapping as for company, here through categoryMap.
                    tag = "" + categoryMap.get(strTag);
                    ActionRecord.getInstance().addAction("3", "QuestionFilter", "")
                            .addParam("filterType", "tag")
                            .addParam("filterVal", strTag).commit();
                }
                // Every column choice ends in a full reload from page 1 with all current filter
                // values.
                setFilter();
            }
        });
    }

    /**
     * 加载企业列表
     */
    private void loadEnterpriseList() {
        // The request is started from a new thread; if the fragment has no view yet, it waits once
        // for 100 ms and does not check again.
        new Thread() {
            @Override
            public void run() {

                if (getView() == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                String url = UrlUtils.getNormalMethodUrlWithNoParams("enterprises");
                Log.i("获取企业列表url: ", "" + url);
                // 15000 ms timeout and a 1000 ms cache expiry, so a repeat call within a second
                // may be served from the cache.
                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        Gson gson = new Gson();
                        EnterpriseMenuItemResult emir = gson.fromJson(stringResponseInfo.result, EnterpriseMenuItemResult.class);
                        // A reply without an enterprise list shows a toast and leaves the menu
                        // unchanged.
                        if (emir == null || emir.getEnterprises() == null) {
                            CustomToast.showToast(getActivity(), getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                            return;
                        }
                        //处理企业列表
                        //设置companyMap
                        List<String> entList = new ArrayList<>();
                        for (MenuItem mi : emir.getEnterprises()) {
                            entList.add(mi.getTitle());
                            //添加
                            companyMap.put(mi.getTitle(), mi.getId());
                        }
                        String[] arEnt = entList.toArray(new String[]{});

                        // Appended after the category and order columns added by
                        // loadQuestionTypeList, giving columns 2 and 3; the full list then
                        // replaces the placeholder columns in the menu.
                        mMenuItems.add(arEnt);
                        mMenuItems.add(arrDifficulty);
                        mMenu.setMenuItems(mMenuItems);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        CustomToast.showToast(getActivity(), getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                    }
                });

            }
        }.start();
    }

    /**
     * 加载试题类型列表
     */
    private void loadQuestionTypeList() {
        // Same pattern as loadEnterpriseList: a new thread with a single 100 ms wait if there is
        // no view yet.
        new Thread() {
            @Override
            public void run() {

                if (getView() == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                String url = UrlUtils.getNormalMethodUrlWithNoParams("questionsCategory");
                Log.i("获取试题类型列表url: ", "" + url);
                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        // The whole parse is inside try, so a missing category list or a malformed
                        // reply only shows a toast; the enterprise request is then never started
                        // and the menu keeps its placeholder columns.
                        try {
                            Gson gson = new Gson();
                            CategoryMenuItemResult cmir = gson.fromJson(stringResponseInfo.result, CategoryMenuItemResult.class);
                            //处理试题类型列表
                            //设置categoryMap
                            List<String> catList = new ArrayList<>();
                            for (MenuItem mi : cmir.getCategorys()) {
                                catList.add(mi.getTitle());
                                //添加
                                categoryMap.put(mi.getTitle(), mi.getId());
                            }
                            String[] arCat = catList.toArray(new String[]{});

                            // Categories become column 0 and the fixed order rows become column 1;
                            // mMenuItems is appended to, not cleared, so each run adds columns
                            // after the existing ones.
                            mMenuItems.add(arCat);
                            mMenuItems.add(arrOrder);

                            // Started only after the categories are in place, so the enterprise
                            // and difficulty columns land at indexes 2 and 3.
                            loadEnterpriseList();

                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomToast.showToast(getActivity(), getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        CustomToast.showToast(getActivity(), getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                    }
                });

            }
        }.start();
    }

    /**
     * 根据条件加载题目列表
     */
    private void loadQuestionList() {
        // The page is fetched from a new thread, which waits once for 100 ms if the fragment has
        // no view yet.
        new Thread() {
            @Override
            public void run() {
                if (getView() == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The URL is built from the filter fields and page as they are when the thread
                // runs, with null passed in the type slot.
                String url = UrlUtils.getQuestionListUrl(tag, company, null, diff, page, pageSize, order);
                Log.i("获取试题列表 url", "" + url);
                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        // The dialog and the refresh animation are ended before parsing, so they
                        // stop whatever the reply holds.
                        closeProgressDialog();
                        listView.onRefreshComplete();
                        Gson gson = new Gson();
                        QuestionResult questionResult = null;
                        try {
                            // Malformed JSON leaves questionResult null, which leads to the
                            // server-failure toast below.
                            questionResult = gson.fromJson(stringResponseInfo.result, QuestionResult.class);
                        } catch (Exception e) {

                        }
                        // Code 1 marks a successful reply; any other code shows the server's
                        // message.
                        if (questionResult != null && questionResult.getCode() == 1) {
                            //加载数据
                            //加载为空问题
                            if (questionResult.getQuestions().size() == 0) {
                                // An empty page with nothing loaded yet means the filter has no
                                // results; with rows already shown it means the end of the list.
                                // In both cases page is not advanced.
                                if (questions.size() == 0) {
                                    llNoResult.setVisibility(View.VISIBLE);
                                } else {
                                    CustomToast.showToast(getActivity(), "到底啦，没有啦", Toast.LENGTH_SHORT);
                                }
                            } else {
                                // New results are added to questions and passed to
                                // adapter.addQuestions; the fallback branch builds an adapter over
                                // the new page only.
                                questions.addAll(questionResult.getQuestions());
                                if (adapter != null) {
                                    adapter.addQuestions(questionResult.getQuestions());
                                } else {
                                    adapter = new AdapterQuestionList(
                                            getActivity(), questionResult.getQuestions(), FragmentQuestion.this);
                                }
                                adapter.notifyDataSetChanged();
                                llNoResult.setVisibility(View.GONE);
                                //成功加载，page++
                                page++;
                                // page advances only here, so a failed or empty request retries
                                // the same page next time; the toast is skipped for the first page
                                // after a reset.
                                if (!isFirstLoad) {
                                    CustomToast.showToast(getActivity(), "加载成功", Toast.LENGTH_SHORT);
                                }
                                isFirstLoad = false;
                            }
                        } else {
                            // A parsed reply with another code shows the no-result view only when
                            // nothing is listed yet, and toasts the server's message either way.
                            if (questionResult != null) {
                                //加载不到数据，无搜索结果
                                if (questions.size() == 0) {
                                    llNoResult.setVisibility(View.VISIBLE);
                                }

                                CustomToast.showToast(getActivity(), questionResult.getMsg(), Toast.LENGTH_SHORT);
                            } else {
                                CustomToast.showToast(getActivity(), "服务器连接失败", Toast.LENGTH_SHORT);
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        closeProgressDialog();
                        listView.onRefreshComplete();
                        //加载失败
                        if (page == 1) {
                            // A page-one failure swaps the list for the load-failed view with its
                            // reload button; failures on later pages keep the list and only show a
                            // toast.
                            showOrHide(false);
                        } else {
                            CustomToast.showToast(getActivity(), getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                        }
                    }
                });


            }
        }.start();
    }


    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        ProgressDialogUtils.showProgressDialog(getActivity(), getResources().getString(R.string.loading));
    }

    /**
     * 隐藏进度条
     */
    private void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    /**
     * 显示隐藏按钮区域
     *
     * @param flag 是否显示加载成功，true显示加载成功
     */
    private void showOrHide(boolean flag) {
        if (flag) {
            llLoadFailed.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            llLoadFailed.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    //添加筛选参数
    private ActionRecord addFilterParam(ActionRecord actionRecord, String tag, String company, String type, String diff) {
        // Returns the same record so the caller can chain commit; null values are passed on as
        // they are.
        actionRecord.addParam("tag", tag);
        actionRecord.addParam("company", company);
        actionRecord.addParam("type", type);
        actionRecord.addParam("diff", diff);
        return actionRecord;
    }

    //获取菜单 menuIndex列 index值
    private int getMenuIndex(String value, int index) {
        // Linear search over the column's current titles that returns the first matching row, or 0
        // when the value is absent, so a missing title selects the first row.
        String[] items = mMenu.getMenuItems().get(index);
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void filterByTag(String strTag) {
        Log.i("试题分类筛选", "");
        // String.valueOf on a missing id gives "null". Filtering by tag drops any difficulty
        // filter: diff becomes null and the difficulty column is reset to row 0.
        tag = "" + String.valueOf(categoryMap.get(strTag));
        diff = null; //设置試題難度無效
        ActionRecord.getInstance().addAction("3", "QuestionFilter", "")
                .addParam("filterType", "tag")
                .addParam("filterVal", strTag).commit();
        mMenu.setSelected(MENU_INDEX_TAG, getMenuIndex(strTag, MENU_INDEX_TAG));
        // diffMap maps the all row to 0, the first row of the difficulty column.
        mMenu.setSelected(MENU_INDEX_DIFF, diffMap.get(MENU_ALL));
        setFilter();
    }

    @Override
    public void filterByDiff(String strDiff) {
        //设置難度diff
        diff = "" + String.valueOf(diffMap.get(strDiff));
        // The difficulty title maps to its level, so "三星" gives diff "3"; the tag filter is
        // cleared so that only difficulty applies.
        tag = null; //设置试题分类无效
        ActionRecord.getInstance().addAction("3", "QuestionFilter", "")
                .addParam("filterType", "diff")
                .addParam("filterVal", strDiff).commit();
        mMenu.setSelected(MENU_INDEX_DIFF, diffMap.get(strDiff));
        // Selects the all row of the tag column, or row 0 when that column holds no such title.
        mMenu.setSelected(MENU_INDEX_TAG, getMenuIndex(MENU_ALL, MENU_INDEX_TAG));
        setFilter();
    }

    @Override
    public void toDetail(Question question) {
        Intent intent = new Intent(getActivity(), ActivityQuestionDetail.class);
        // The detail screen receives the question id as a long extra under "questionId".
        intent.putExtra("questionId", Long.valueOf(question.getId()));
        startActivity(intent);
    }
}

/*
 * Shows a paged list of AttentionData entries, requested with type "1", in a RecyclerView with
 * pull-to-refresh and load-more on scroll. onCreateView reads the passport from the arguments and
 * builds the views. initData then creates the presenter, passing this fragment as both result
 * listeners, and asks for page 1. Every request goes through onRefreshData to the presenter's
 * getAttentionFans. The reply arrives in getResultSucc or getResultFaild, which stop the spinner,
 * close the progress dialog and switch between the list, no-fans and load-failed views. The page
 * and isFirst fields are shared by the refresh, load-more and reply paths.
 */
package com.teltevel.myattentionandfans.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltevel.myattentionandfans.R;
import com.teltevel.myattentionandfans.adapter.AttentionFansAdapter;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.myattentionandfans.entity.AttentionData;
import com.teltevel.myattentionandfans.entity.AttentionEntity;
import com.teltevel.myattentionandfans.parser.GetAttentionFansActivityPresenterCompl;
import com.teltevel.myattentionandfans.parser.IGetAttentionFansResult;
import com.teltevel.myattentionandfans.parser.IGetRecommandFriendResult;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.CommonToastUtilses;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class FragmentMyFans extends Fragment implements RecyclerViewOnScroll.LodeMoreCallBack, IGetAttentionFansResult, IGetRecommandFriendResult {

    private SwipeRefreshLayout srlMyFans;
    private RecyclerView rvMyFans;
    private AttentionFansAdapter attentionFansAdapter;
    /**
     * Set by the constructor, then replaced from the arguments in onCreateView; sent with every
     * request and handed to the adapter.
     */
    private String passportStr;

    /**
     * Handed to the adapter in initView; the fragment itself only clears it on page-1 replies and
     * checks whether it is empty to choose the no-fans view.
     */
    private final List<AttentionData> myFansList = new ArrayList<>();

    /**
     * Page of the latest request. initData and pull-to-refresh set it to 1, LodeMore raises it,
     * and getResultFaild lowers it when above 1; e.g. a failed page 3 drops it to 2, so the next
     * LodeMore asks for 3 again.
     */
    private int page = 1;
    private final int pageSize = 10;
    private LinearLayout ll_loadfailed;
    private LinearLayout ll_no_fans;

    private Button btn_reload;

    /**
     * Stays true until a refresh, load-more or reply sets it false; while true, onRefreshData
     * shows a modal progress dialog instead of the swipe spinner.
     */
    private boolean isFirst = true;
    private GetAttentionFansActivityPresenterCompl getAttentionFansPresenterCompl;


    /**
     * The passport is also kept in the arguments, so an instance that the system rebuilds through
     * the no-argument constructor below reads it back in onCreateView.
     */
    public FragmentMyFans(String passport) {
        this.passportStr = passport;
        Bundle arguments = new Bundle();
        arguments.putString("passport", passport);
        setArguments(arguments);
    }


    public FragmentMyFans() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_fans, container, false);
        if (getArguments() != null) {
            passportStr = getArguments().getString("passport");
        }
        // initView must run first because the request path touches srlMyFans and the load-failed
        // view.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Reset here so that the reload button also restarts from the first page.
        page = 1;
        // A new presenter is made on every initData call, with this fragment as both of its
        // listeners.
        getAttentionFansPresenterCompl = new GetAttentionFansActivityPresenterCompl(this, this);
        getMyFans(passportStr, "1", page, pageSize);
    }


    private void initView(View view) {
        srlMyFans = (SwipeRefreshLayout) view.findViewById(R.id.srl_my_fans);
        rvMyFans = (RecyclerView) view.findViewById(R.id.rv_my_fans);
        ll_loadfailed = (LinearLayout) view.findViewById(me.crosswall.photo.pick.R.id.ll_loadfailed);
        btn_reload = (Button) view.findViewById(me.crosswall.photo.pick.R.id.btn_reload);
        ll_no_fans = (LinearLayout) view.findViewById(R.id.ll_no_fans);
        // Stays hidden until a reply brings an empty page while myFansList is also empty.
        ll_no_fans.setVisibility(View.GONE);

        attentionFansAdapter = new AttentionFansAdapter(getActivity(), myFansList, "1", passportStr);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMyFans.setLayoutManager(linearLayoutManager);

        rvMyFans.setAdapter(attentionFansAdapter);

        // RecyclerViewOnScroll decides when to call LodeMore, which this fragment implements.
        rvMyFans.setOnScrollListener(new RecyclerViewOnScroll(attentionFansAdapter, this));

        srlMyFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped at once and no request is sent.
                if (NetworkStateManager.instance().isNetworkConnected() && srlMyFans != null) {
                    page = 1;
                    // Clearing isFirst makes onRefreshData use the swipe spinner for this page-1
                    // request, not the dialog.
                    isFirst=false;
                    onRefreshData(passportStr, "1", page, pageSize);
                } else {
                    srlMyFans.setRefreshing(false);
                }
            }
        });

        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }

    /**
     * Does nothing until the presenter exists. When online it hides the load-failed view and sends
     * the request. When offline it shows that view, whose reload button calls initData again.
     */
    private void getMyFans(String passport, String type, int page, int pageSize) {
        if (getAttentionFansPresenterCompl != null) {
            if (NetworkStateManager.instance().isNetworkConnected()) {
                hideErrowView();
                onRefreshData(passport, type, 1, pageSize);
            } else {
                if (srlMyFans != null) {
                    srlMyFans.setRefreshing(false);
                }
                showErrowView();
            }
        }
    }

    /**
     * The indicator depends on isFirst and page. First load: isFirst is true, so the dialog is
     * shown. Pull-to-refresh: isFirst is false and page is 1, so the spinner is shown. LodeMore to
     * page 2: the dialog is shown.
     */
    private void onRefreshData(String passport, String type, int page, int pageSize) {
        if (!isFirst && page == 1 && srlMyFans != null) {
            srlMyFans.setRefreshing(true);
        } else {
            showProgressDialog();
            srlMyFans.setRefreshing(false);
        }
        // Page and size are sent as strings because the presenter posts them as form fields.
        getAttentionFansPresenterCompl.getAttentionFans(passport, type, page + "", pageSize + "");
    }


    @Override
    public void LodeMore() {
        // Skipped while a pull-to-refresh spinner is showing or when offline, so a load-more never
        // starts alongside a page-1 reload.
        if (rvMyFans != null && !srlMyFans.isRefreshing() && NetworkStateManager.instance().isNetworkConnected()) {
            isFirst = false;
            // Advanced before the request; getResultFaild steps it back if the request fails.
            page++;
            onRefreshData(passportStr, "1", page, pageSize);
        }
    }

    /**
     * Called only for page-1 replies, so a refresh replaces the list instead of extending it.
     */
    private void clearData() {
        if (attentionFansAdapter != null)
            attentionFansAdapter.clearList();
        myFansList.clear();

    }

    /**
     * This callback and the next three come from getRecommentd and getUploadAddressList, which
     * this fragment never calls, so they do nothing.
     */
    @Override
    public void getMeMobileSucc(String result) {

    }

    @Override
    public void getMeMobileFaild(String message) {

    }

    @Override
    public void getRecomResultSucc(String result) {

    }

    @Override
    public void getRecomResultFaild(String message) {

    }

    /**
     * Stops both loading indicators first, then parses the body with Gson into AttentionEntity and
     * updates the views from it.
     */
    @Override
    public void getResultSucc(String result) {
        if (srlMyFans != null) {
            srlMyFans.setRefreshing(false);
        }
        ProgressDialogUtils.closeProgressDialog();
        // Runs before parsing, so a page-1 reply empties the list even when it then turns out to
        // fail.
        if (page == 1)
            clearData();
        // A null or empty body disables pull-to-refresh and shows a fixed failure toast.
        if (result != null && !"".equalsIgnoreCase(result)) {
            AttentionEntity attentionEntity = GsonUtiles.getInstance().fromJson(result, AttentionEntity.class);
            // Only code "1" counts as success; any other code disables pull-to-refresh without a
            // message.
            if ("1".equalsIgnoreCase(attentionEntity.getCode())) {
                srlMyFans.setEnabled(true);
                List<AttentionData> attentionDatas = attentionEntity.getList();
                // An empty page ends here, before the adapter is touched. If nothing is listed,
                // the no-fans view is shown; otherwise the current list stays.
                if (attentionDatas.isEmpty()) {
                    if (myFansList.isEmpty()) {
                        rvMyFans.setVisibility(View.GONE);
                        ll_no_fans.setVisibility(View.VISIBLE);
                        ll_loadfailed.setVisibility(View.GONE);
                    } else {
                        rvMyFans.setVisibility(View.VISIBLE);
                        ll_no_fans.setVisibility(View.GONE);
                        ll_loadfailed.setVisibility(View.GONE);
                    }
                    srlMyFans.setEnabled(true);
                    isFirst = false;
                    return;
                }
                srlMyFans.setEnabled(true);
                rvMyFans.setVisibility(View.VISIBLE);
                srlMyFans.setVisibility(View.VISIBLE);
                ll_no_fans.setVisibility(View.GONE);
                if (attentionFansAdapter != null) {
                    // The adapter receives only the new page's entries. When no adapter exists,
                    // the else branch builds one over myFansList.
                    attentionFansAdapter.updateDataList(attentionDatas, "1", passportStr);
                    attentionFansAdapter.notifyDataSetChanged();
                } else {
                    attentionFansAdapter = new AttentionFansAdapter(getActivity(), myFansList, "1", passportStr);
                    rvMyFans.setAdapter(attentionFansAdapter);
                }

            } else {
                srlMyFans.setEnabled(false);
                isFirst = false;
            }
        } else {
            srlMyFans.setEnabled(false);
            isFirst = false;
            CommonToastUtilses.showToast(getActivity(), "请求失败", Toast.LENGTH_SHORT);
        }

    }


    /**
     * The presenter always passes an empty message, so the generic failure toast shows. A null
     * message gets a separate network-failure toast.
     */
    @Override
    public void getResultFaild(String message) {
        if (srlMyFans != null) {
            srlMyFans.setRefreshing(false);
        }
        ProgressDialogUtils.closeProgressDialog();
        if (message != null) {
            if (!"".equals(message)) {
                CommonToastUtilses.showToast(getActivity(), message, Toast.LENGTH_SHORT);
            } else {
                CommonToastUtilses.showToast(getActivity(), "请求失败", Toast.LENGTH_SHORT);
            }
        } else {
            CommonToastUtilses.showToast(getActivity(), "网络请求失败", Toast.LENGTH_SHORT);
        }
        // Undoes the page increment from LodeMore; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    public void showErrowView() {
        if (ll_loadfailed != null) {
            ll_loadfailed.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrowView() {
        if (ll_loadfailed != null) {
            ll_loadfailed.setVisibility(View.GONE);
        }
    }

    public void showProgressDialog() {
        // The loading text comes from the photo-pick library's resources, not this module's.
        ProgressDialogUtils.showProgressDialog(getActivity(), getResources().getString(me.crosswall.photo.pick.R.string.loading));
    }

    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();

    }
}

/*
 * Shows a paged list of followed users, fed by a presenter whose callbacks return to the result
 * methods, and falls back to a recommendation list when nothing is followed. A load runs initData,
 * then onRefreshData, then the presenter, and ends in getResultSucc or getResultFaild. Either of
 * these can go on to request the recommendation page held in pageRecom. Pull-to-refresh resets
 * page to 1 while scroll-driven LodeMore advances it, and isFirst decides whether progress shows
 * as the swipe spinner or a loading dialog. A separate path asks for the contacts permission and
 * an in-app consent, stores that consent in SharedPreferences, uploads the phone numbers, and
 * opens the contact-book screen.
 */
package com.teltevel.myattentionandfans.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltevel.myattentionandfans.R;
import com.teltevel.myattentionandfans.activity.ActivityMeAttentionMobileBook;
import com.teltevel.myattentionandfans.adapter.AttentionFansAdapter;
import com.teltevel.myattentionandfans.adapter.FansRecommandAdapter;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.myattentionandfans.entity.AttentionData;
import com.teltevel.myattentionandfans.entity.AttentionEntity;
import com.teltevel.courseworks.study.model.RecommendData;
import com.teltevel.courseworks.study.model.RecommendListData;
import com.teltevel.myattentionandfans.parser.GetAttentionFansActivityPresenterCompl;
import com.teltevel.myattentionandfans.parser.IGetAttentionFansResult;
import com.teltevel.myattentionandfans.parser.IGetRecommandFriendResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.crosswall.photo.pick.util.CommonToastUtilses;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.PermissionUtil;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyAttentions extends Fragment implements RecyclerViewOnScroll.LodeMoreCallBack, IGetAttentionFansResult, IGetRecommandFriendResult {
    // 关注｜粉丝SwipeRefreshLayout
    private SwipeRefreshLayout srlAttention;
    private NestedScrollView nestedScrollViewAtten;
    // 关注｜粉丝RecyclerView
    private RecyclerView rvAttention;
    private Button btn_reload;
    private LinearLayout ll_loadfailed;
    /**
     * Backing list shared with attentionFansAdapter; clearData empties it when a page-1 response
     * arrives, and whether it is empty decides what an empty response shows.
     */
    private final List<AttentionData> attentionListAll = new ArrayList<>();
    private AttentionFansAdapter attentionFansAdapter;
    private GetAttentionFansActivityPresenterCompl getAttentionFansPresenterCompl;
    /**
     * List-type flag passed unchanged to both the presenter request and the adapter.
     */
    private final String attentionOrFans = "0";
    /**
     * Page of the followed list being requested; reset to 1 by initData and pull-to-refresh,
     * raised by LodeMore and lowered again on failure.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * While true, onRefreshData shows the loading dialog instead of the swipe spinner;
     * pull-to-refresh, LodeMore, and empty or failed responses set it false.
     */
    private boolean isFirst = true;
    private LinearLayout llMyNoAttention;
    private LinearLayout llNoAttention;
    private ImageView ivChange;
    private RecyclerView rvRecommandFriends;
    private SharedPreferences sp;
    private RelativeLayout rlAttentionsBook;
    private String passportStr = "";
    private String uid = "";
    private FansRecommandAdapter recomAdapter;
    private List<RecommendData> recomList = new ArrayList<>();
    /**
     * Recommendation page cycled by getChangeDate; pageTotal stays -1 until a recommendation
     * response supplies a total.
     */
    private int pageRecom = 1;
    private int pageTotal = -1;
    private RecommendListData attentionRecommendList;
    //用户通讯录缓存
    private final Map<String, String> mobileBooksMap = new HashMap<>();

    /**
     * Leaves uid and passportStr empty; onCreateView fills them from the arguments when present.
     */
    public FragmentMyAttentions() {

    }


    /**
     * The values are also kept in the arguments, so an instance that the system rebuilds through
     * the no-arg constructor reads them back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public FragmentMyAttentions(String uid, String passportStr) {
        this.uid = uid;
        this.passportStr = passportStr;
        Bundle arguments = new Bundle();
        arguments.putString("uid", uid);
        arguments.putString("passport", passportStr);
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_attention, container, false);
        // Arguments take precedence over the constructor fields, so a rebuilt instance gets the
        // same identifiers.
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
            passportStr = getArguments().getString("passport");
        }
        // Opened before the click handlers can run; it holds the consent flag
        // me_allow_read_contact used by the contact-book flow.
        sp = getActivity().getSharedPreferences("my_attention_fans", Context.MODE_PRIVATE);
        // Views are bound before initData because the load and its callbacks touch the swipe
        // layout and the error panel.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        srlAttention = (SwipeRefreshLayout) view.findViewById(R.id.srl_attention_fans);
        nestedScrollViewAtten = (NestedScrollView) view.findViewById(R.id.nestedScrollView_atten_fans);
        rvAttention = (RecyclerView) view.findViewById(R.id.rv_me_attention_and_fans);
        ll_loadfailed = (LinearLayout) view.findViewById(me.crosswall.photo.pick.R.id.ll_loadfailed);
        btn_reload = (Button) view.findViewById(me.crosswall.photo.pick.R.id.btn_reload);
        llMyNoAttention = (LinearLayout) view.findViewById(R.id.ll_my_no_attentions);
        llNoAttention = (LinearLayout) view.findViewById(R.id.ll_me_no_attention);
        ivChange = (ImageView) view.findViewById(R.id.iv_my_no_attentions_change);
        rvRecommandFriends = (RecyclerView) view.findViewById(R.id.rv_my_no_attentions_friends);
        rlAttentionsBook = (RelativeLayout) view.findViewById(R.id.rl_my_no_attentions_book);
        initRecyclerView();
        // Retry restarts from page 1 through initData, which also creates a new presenter.
        btn_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        ivChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getChangeDate();
            }
        });
        // Starts the contact-book flow: runtime permission, then consent, then upload.
        rlAttentionsBook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getPerm();
            }
        });
    }


    // 初始化数据列表
    private void initRecyclerView() {
        // 关注｜粉丝数据
        attentionFansAdapter = new AttentionFansAdapter(getActivity(), attentionListAll, attentionOrFans, passportStr);
        LinearLayoutManager attentionLayoutManager = new LinearLayoutManager(getActivity());
        attentionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAttention.setLayoutManager(attentionLayoutManager);
        rvAttention.setAdapter(attentionFansAdapter);
        // The scroll listener calls back into LodeMore when the next page is wanted.
        rvAttention.setOnScrollListener(new RecyclerViewOnScroll(attentionFansAdapter, this));
        srlAttention.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online, the refresh restarts at page 1 and clears isFirst so onRefreshData shows
                // the swipe spinner rather than the dialog; offline, the spinner is stopped and
                // nothing is requested.
                if (NetworkStateManager.instance().isNetworkConnected() && srlAttention != null) {
                    page = 1;
                    isFirst = false;
                    onRefreshData(passportStr, attentionOrFans, page, pageSize);
                } else {
                    srlAttention.setRefreshing(false);
                }
            }
        });
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(getActivity());
        recommendLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecommandFriends.setLayoutManager(recommendLayoutManager);
        // The recommendation adapter starts with recomList; later responses reach it through
        // updateDataList.
        recomAdapter = new FansRecommandAdapter(recomList, getActivity(), passportStr);
        rvRecommandFriends.setAdapter(recomAdapter);
    }

    // 初始化数据
    private void initData() {
        // Resets paging and creates a fresh presenter, passing this fragment for both constructor
        // arguments.
        page = 1;
        getAttentionFansPresenterCompl = new GetAttentionFansActivityPresenterCompl(FragmentMyAttentions.this, this);
        getAttention(passportStr, attentionOrFans, page, pageSize);
    }

    // 获取关注和粉丝列表
    private void getAttention(String uid, String attentionOrFans, int page, int size) {
        // Does nothing until initData has created the presenter.
        if (getAttentionFansPresenterCompl != null) {
            if (NetworkStateManager.instance().isNetworkConnected()) {
                hideErrowView();
                // Requests page 1 whatever page is passed in; the first argument, which initData
                // supplies as passportStr, goes out as the request's first parameter.
                onRefreshData(uid, attentionOrFans, 1, size);
            } else {
                if (srlAttention != null) {
                    srlAttention.setRefreshing(false);
                }
                // Offline, the spinner is stopped and the reload panel is shown instead of sending
                // a request.
                showErrowView();
            }
        }
    }

    private void onRefreshData(String uid, String attentionOrFans, int page, int size) {
        // After the first load, a page-1 request uses the swipe spinner, while the first load and
        // any later page use the loading dialog with the spinner forced off. Example: the initial
        // load (isFirst true) shows the dialog, a pull-to-refresh (isFirst false, page 1) shows
        // the spinner, and LodeMore to page 2 shows the dialog.
        if (!isFirst && page == 1 && srlAttention != null) {
            srlAttention.setRefreshing(true);
        } else {
            showProgressDialog();
            srlAttention.setRefreshing(false);
        }
        // Page and size are sent as strings.
        getAttentionFansPresenterCompl.getAttentionFans(uid, attentionOrFans, "" + page, "" + size);
    }

    // 加载下一页
    @Override
    public void LodeMore() {
        // Skipped while a pull-to-refresh is running so a scroll load does not start alongside it;
        // offline the call is ignored and page does not change.
        if (rvAttention != null && srlAttention.isRefreshing() == false) {
            if (NetworkStateManager.instance().isNetworkConnected()) {
                isFirst = false;
                // The page number advances before the request is sent and is moved back if the
                // request fails.
                page++;
                onRefreshData(passportStr, attentionOrFans, page, pageSize);
            }
        }
    }

    // 开启LoadingDialog
    public void showProgressDialog() {

        ProgressDialogUtils.showProgressDialog(getActivity(), getResources().getString(me.crosswall.photo.pick.R.string.loading));

    }

    // 关闭LoadingDialog
    public void closeProgressDialog() {

        ProgressDialogUtils.closeProgressDialog();

    }

    // 点击换一批刷新数据
    private void getChangeDate() {
        // Example with pageTotal 3: pageRecom 2 becomes 3 and pageRecom 3 wraps to 1; before any
        // total arrives (pageTotal -1), 1 simply becomes 2.
        if (pageRecom >= 0) {
            if (pageRecom >= pageTotal && pageTotal != -1) {
                pageRecom = 1;
            } else {
                pageRecom++;
            }
            showProgressDialog();
            // The result arrives in getRecomResultSucc or getRecomResultFaild, which close the
            // dialog.
            getAttentionFansPresenterCompl.getRecommentd(uid, pageRecom);
        }
    }

    // 清理数据
    private void clearData() {
        if (attentionFansAdapter != null) {
            // Both the adapter's list and the shared backing list are emptied.
            attentionFansAdapter.clearList();
        }
        attentionListAll.clear();
    }

    // 关注和粉丝数据加载成功
    @Override
    public void getResultSucc(String result) {
        if (srlAttention != null) {
            srlAttention.setRefreshing(false);
        }
        closeProgressDialog();
        // Only a page-1 response drops the shown entries; later pages keep what attentionListAll
        // already holds.
        if (page == 1) {
            clearData();
        }
        AttentionEntity attentionList = null;
        if (result != null && !"".equalsIgnoreCase(result)) {
            // The body is read from JSON into AttentionEntity, and a code of "1" counts as
            // success.
            attentionList = GsonUtiles.getInstance().fromJson(result, AttentionEntity.class);
            if ("1".equalsIgnoreCase(attentionList.getCode())) {
                srlAttention.setEnabled(true);
                List<AttentionData> attentionListNow = attentionList.getList();
                // If an empty page arrives while nothing is listed, the panel with no attentions
                // is shown and the current recommendation page is fetched under the loading dialog.
                // The early return skips the request at the end of this method.
                if (attentionListNow.isEmpty()) {
                    if (attentionListAll.isEmpty()) {
                        nestedScrollViewAtten.setFillViewport(false);
                        rvAttention.setVisibility(View.GONE);
                        llNoAttention.setVisibility(View.VISIBLE);
                        showProgressDialog();
                        getAttentionFansPresenterCompl.getRecommentd(uid, pageRecom);
                    } else {
                        // An empty later page only restores the list view and returns without
                        // asking for recommendations.
                        nestedScrollViewAtten.setFillViewport(true);
                        rvAttention.setVisibility(View.VISIBLE);
                        llNoAttention.setVisibility(View.GONE);
                    }
                    srlAttention.setEnabled(true);
                    isFirst = false;
                    return;
                } else {
                    srlAttention.setEnabled(true);
                    nestedScrollViewAtten.setFillViewport(true);
                    rvAttention.setVisibility(View.VISIBLE);
                    srlAttention.setVisibility(View.VISIBLE);
                    llNoAttention.setVisibility(View.GONE);
                    if (attentionFansAdapter != null) {
                        // New rows go through updateDataList followed by a full redraw; the else
                        // branch builds an adapter on attentionListAll if none exists.
                        attentionFansAdapter.updateDataList(attentionListNow, attentionOrFans, passportStr);
                        attentionFansAdapter.notifyDataSetChanged();
                    } else {
                        attentionFansAdapter = new AttentionFansAdapter(getActivity(), attentionListAll, attentionOrFans, passportStr);
                        rvAttention.setAdapter(attentionFansAdapter);
                    }
                }
            } else {
                // A non-success code disables pull-to-refresh, and the method still falls through
                // to the recommendation request.
                srlAttention.setEnabled(false);
                isFirst = false;
            }
        } else {
            // For a null or empty body, pull-to-refresh is disabled and a generic failure toast is
            // shown before recommendations are requested.
            srlAttention.setEnabled(false);
            isFirst = false;
            CommonToastUtilses.showToast(getActivity(), "请求失败", Toast.LENGTH_SHORT);
        }
        // Reached by every branch except the empty-page return, so each such response also fetches
        // recommendations at the current pageRecom.
        getAttentionFansPresenterCompl.getRecommentd(uid, pageRecom);
    }

    // 关注和粉丝请求失败
    @Override
    public void getResultFaild(String result) {
        if (srlAttention != null) {
            srlAttention.setRefreshing(false);
        }
        ProgressDialogUtils.closeProgressDialog();
        // The toast shows the server's message when non-empty, a generic failure when empty, and a
        // network failure when null.
        if (result != null) {
            if (!"".equals(result)) {
                CommonToastUtilses.showToast(getActivity(), result, Toast.LENGTH_SHORT);
            } else {
                CommonToastUtilses.showToast(getActivity(), "请求失败", Toast.LENGTH_SHORT);
            }
        } else {
            CommonToastUtilses.showToast(getActivity(), "网络请求失败", Toast.LENGTH_SHORT);
        }
        // Example: a failed load of page 3 sets page back to 2, so the next scroll asks for 3
        // again; page 1 is left at 1.
        if (page > 1) {
            page--;
        }
        // The dialog shown here is closed by the recommendation callbacks.
        showProgressDialog();
        getAttentionFansPresenterCompl.getRecommentd(uid, pageRecom);
    }

    // 推荐加载完成
    @Override
    public void getRecomResultSucc(String result) {
        closeProgressDialog();
        // List visibility is restored on every recommendation result, including one that fails to
        // parse.
        rvAttention.setVisibility(View.VISIBLE);
        srlAttention.setVisibility(View.VISIBLE);
        if (result != null && !"".equalsIgnoreCase(result)) {
            attentionRecommendList = GsonUtiles.getInstance().fromJson(result, RecommendListData.class);
        }
        // An empty body leaves attentionRecommendList holding the previous response, which is then
        // applied again.
        if (attentionRecommendList != null) {
            if (attentionRecommendList.getCode() == 1) {
                // pageTotal changes only when totalPage is a non-empty string; it arrives as text,
                // so "4" becomes 4 and getChangeDate wraps after page 4.
                if (attentionRecommendList.getTotalPage() != null && !"".equals(attentionRecommendList.getTotalPage())) {
                    pageTotal = Integer.parseInt(attentionRecommendList.getTotalPage());
                }
                // The field is replaced by the response's list, which is then handed to the
                // adapter.
                recomList = attentionRecommendList.getList();
                recomAdapter.updateDataList(recomList);
                recomAdapter.notifyDataSetChanged();
            } else {
                CommonToastUtilses.showToast(getActivity(), "请求失败", Toast.LENGTH_SHORT);
            }
        } else {
            CommonToastUtilses.showToast(getActivity(), "请求失败", Toast.LENGTH_SHORT);
        }
    }

    // 推荐加载失败
    @Override
    public void getRecomResultFaild(String result) {
        closeProgressDialog();
        // Same toast choice as getResultFaild; pageRecom is not moved back after a failed fetch.
        if (result != null) {
            if (!"".equals(result)) {
                CommonToastUtilses.showToast(getActivity(), result, Toast.LENGTH_SHORT);
            } else {
                CommonToastUtilses.showToast(getActivity(), "请求失败", Toast.LENGTH_SHORT);
            }
        } else {
            CommonToastUtilses.showToast(getActivity(), "网络请求失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void getMeMobileSucc(String result) {
        closeProgressDialog();
        // Both stay empty when the body is missing or not JSON; if "code" parses but "msg" is
        // absent, getString throws and msg stays empty.
        String code = "";
        String msg = "";
        if (result != null && !"".equalsIgnoreCase(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                code = jsonObject.getString("code");
                msg = jsonObject.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only code "1" opens the contact-book screen, passing the numbers-to-names map built by
        // getContactsList and marking the upload as done with "1".
        if (code != null && !"".equals(code) && "1".equals(code)) {
            Intent intent = new Intent(getActivity(), ActivityMeAttentionMobileBook.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //已经同步过通讯录
            intent.putExtra("SUCCESSEDFRIENDS", "1");
            // HashMap is Serializable, so the cast lets the whole map travel as one extra.
            intent.putExtra("MOBILESBOOKMAP", (Serializable) mobileBooksMap);
            intent.putExtra("PASSPORTSTR", passportStr);
            intent.putExtra("UID", uid);
            startActivity(intent);
        } else {
            // A failure shows the server's msg if there is one, otherwise a fixed upload-failed
            // text.
            if (msg != null && !"".equals(msg)) {
                CommonToastUtilses.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
            } else {
                CommonToastUtilses.showToast(getActivity(), "通讯录上传失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void getMeMobileFaild(String result) {
        closeProgressDialog();
        if (result != null) {
            if (!"".equals(result)) {
                CommonToastUtilses.showToast(getActivity(), result, Toast.LENGTH_SHORT);
            } else {
                CommonToastUtilses.showToast(getActivity(), "请求失败", Toast.LENGTH_SHORT);
            }
        } else {
            CommonToastUtilses.showToast(getActivity(), "网络请求失败", Toast.LENGTH_SHORT);
        }
    }

    // 点击手机通讯录按钮 动态获取通讯录权限
    private void getPerm() {
        PermissionUtil.requestPermission(getActivity(), new PermissionUtil.PermissionCallBack() {
            @Override
            public void requestPermissionSucces(List<String> grantedPermissions) {
                // A stored consent skips the in-app dialog and reads contacts at once; otherwise
                // the dialog asks first; if sp is unset, nothing happens.
                if (sp != null) {
                    if (sp.getBoolean("me_allow_read_contact", false)) {
                        getContactsList();
                    } else {
                        isAllowGetContacts();
                    }
                }
            }

            @Override
            public void requestPermissionFaile(List<String> deniedPermissions) {
                // A denial clears the stored consent, so the next grant shows the consent dialog
                // again.
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("me_allow_read_contact", false);
                editor.commit();
                // The flow continues only when PermissionUtil reports the permission as always
                // denied, and then opens the contact-book screen without uploaded data.
                if (PermissionUtil.hasAlwaysDeniedPermission(getActivity(), deniedPermissions, 12, "为了能够正常使用APP,请在设置中打开获取手机状态权限")) {
                    editor.putBoolean("me_allow_read_contact", false);
                    editor.commit();
                    skipMobileBook();
                }
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    // 获取通讯录数据
    private void getContactsList() {
        // Queries every phone-number row together with its display name.
        String[] cols = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, cols, null, null, null);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < phones.getCount(); i++) {
            phones.moveToPosition(i);
            int nameIdex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String name = phones.getString(nameIdex);
            String number = phones.getString(numberIndex);
            // Rows without a number are skipped.
            if (number == null) {
                continue;
            }
            String mobileBook = "";
            // Normalization example: "+86 138-0000-0000" loses "+86" to become " 138-0000-0000",
            // and removing dashes and spaces gives "13800000000". A number starting with "86"
            // loses those two digits in the same way.
            if (number.startsWith("+86")) {
                mobileBook = number.substring(3);
            } else if (number.startsWith("86")) {
                mobileBook = number.substring(2);
            } else {
                mobileBook = number;
            }
            mobileBook = mobileBook.replace("-", "").replace(" ", "");
            // Each non-empty number is appended with a trailing comma.
            if (mobileBook != null && !"".equals(mobileBook)) {
                stringBuilder.append(mobileBook).append(",");
            }
            // Written for every row with a number; a later row with the same number replaces the
            // earlier name, and the map is only added to, so entries from earlier reads remain.
            mobileBooksMap.put(mobileBook, name);
        }
        phones.close();
        String strMobileBooks = stringBuilder.toString().trim().replace(" ", "");
        if (strMobileBooks != null && !"".equals(strMobileBooks)) {
            // Cuts the final comma, so "111,222," becomes "111,222"; an empty string is sent
            // unchanged.
            strMobileBooks = strMobileBooks.substring(0, strMobileBooks.lastIndexOf(","));
        }
        ProgressDialogUtils.showProgressDialog(getActivity(), "");
        // The upload result returns through getMeMobileSucc or getMeMobileFaild, which close this
        // dialog.
        getAttentionFansPresenterCompl.getUploadAddressList(strMobileBooks, uid);
    }

    // 跳转通讯录界面 用户未点击允许权限 或手动禁止权限
    public void skipMobileBook() {
        // Opens the contact-book screen with the synced flag "0" and no contact map.
        Intent intent = new Intent(getActivity(), ActivityMeAttentionMobileBook.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SUCCESSEDFRIENDS", "0");
        intent.putExtra("PASSPORTSTR", passportStr);
        intent.putExtra("UID", uid);
        startActivity(intent);
    }

    // 请求用户允许读取通讯录权限
    private void isAllowGetContacts() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setTitle("“示例应用”想获取通讯录");
        builder.setMessage("仅作为关注好友查询使用，我们会对您的私人信息实行严格保密");
        builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Allow saves the consent, so later granted taps read contacts directly, and then
                // reads them now.
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("me_allow_read_contact", true);
                edit.commit();
                getContactsList();
            }
        });
        builder.setNegativeButton("不允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Refusal saves false and opens the contact-book screen without uploading.
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("me_allow_read_contact", false);
                edit.commit();
                skipMobileBook();
            }
        });
        builder.show();
    }

    /**
     * 显示ErrowView
     */
    public void showErrowView() {
        // The null check covers calls made before initView has bound the panel.
        if (ll_loadfailed != null) {
            ll_loadfailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏ErrowView
     */
    public void hideErrowView() {
        if (ll_loadfailed != null) {
            ll_loadfailed.setVisibility(View.GONE);
        }
    }

    public void initEmptyView(View view) {
        // Rebinds the failure panel and the reload button from the given view; no click listener
        // is attached here.
        ll_loadfailed = (LinearLayout) view.findViewById(me.crosswall.photo.pick.R.id.ll_loadfailed);
        btn_reload = (Button) view.findViewById(me.crosswall.photo.pick.R.id.btn_reload);
    }
}

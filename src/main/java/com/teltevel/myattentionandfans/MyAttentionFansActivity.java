package com.teltevel.myattentionandfans;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevel.myattentionandfans.activity.ActivityMeAttentionMobileBook;
import com.teltevel.myattentionandfans.adapter.AttentionFansAdapter;
import com.teltevel.myattentionandfans.adapter.AttentionFansPageAdapter;
import com.teltevel.myattentionandfans.adapter.FansRecommandAdapter;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.myattentionandfans.entity.AttentionData;
import com.teltevel.myattentionandfans.entity.AttentionEntity;
import com.teltevel.courseworks.study.model.RecommendData;
import com.teltevel.courseworks.study.model.RecommendListData;
import com.teltevel.myattentionandfans.fragment.FragmentMyAttentions;
import com.teltevel.myattentionandfans.fragment.FragmentMyFans;
import com.teltevel.myattentionandfans.parser.GetAttentionFansActivityPresenterCompl;
import com.teltevel.myattentionandfans.parser.IGetAttentionFansResult;
import com.teltevel.myattentionandfans.parser.IGetRecommandFriendResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.crosswall.photo.pick.common.base.CommonBaseActivityImpl;
import me.crosswall.photo.pick.util.CommonToastUtilses;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.PermissionUtil;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注页面
 *
 */
public class MyAttentionFansActivity extends CommonBaseActivityImpl implements IGetAttentionFansResult , RecyclerViewOnScroll.LodeMoreCallBack,IGetRecommandFriendResult {
    private Button btnBack;
    // "0"表示关注 "1"表示粉丝
    private String attentionOrFans = "";
    private String passportStr = "";
    private TextView tvAttention, tvfans;
    private SwipeRefreshLayout srlAttentionFans;
    private RecyclerView rvAttentionFans;
    /**
     * Pages are 1-based.
     */
    private int page = 1;
    private final int pageSize = 10;
    private AttentionFansAdapter attentionFansAdapter;
    private final List<AttentionData> attentionListAll = new ArrayList<>();
    private ViewPager vpAttentionFans;
    private ArrayList<Fragment> listFragments;
    private AttentionFansPageAdapter attentionFansPageAdapter;
    private GetAttentionFansActivityPresenterCompl getAttentionFansPresenterCompl;
    /**
     * This is true only during the initial load started from getAttentionFans. It is cleared by
     * refresh, load-more and response handling.
     */
    private boolean isFirst = false;
    // 推荐好友列表相关数据
    private FansRecommandAdapter recomAdapter;
    private LinearLayout llMyNoAttention, llNoFfans;
    // 关注推荐列表
    private RecyclerView rvRecommandFriends;
    private List<RecommendData> recomList = new ArrayList<>();
    private int pageRecom = 1;
    /**
     * -1 means the total number of recommendation pages is not known yet.
     */
    private int pageTotal = -1;
    // 用户ID
    private String uid = "";
    private FragmentMyFans fansFragment;
    private FragmentMyAttentions attentionFragment;
    // 没有关注信息的View
    private LinearLayout llNoAttention;
    // 推荐列表实体类
    private RecommendListData attentionRecommendList;
    // 用户权限获取
    private SharedPreferences sp;
    private NestedScrollView nestedScrollViewAttenFans;
    // 手机通讯录数据
    private final Map<String, String> mobileBooksMap = new HashMap<>();
    private RelativeLayout rlAttentionsBook;
    private ImageView ivChange;


    public MyAttentionFansActivity() {
        super(R.layout.activity_my_attention_fans);
    }

    @Override
    protected void initHead() {
        attentionOrFans = getIntent().getStringExtra("attOrFans");
        passportStr = getIntent().getStringExtra("attPassport");
        uid = getIntent().getStringExtra("uidStr");
        btnBack = (Button) findViewByIds(R.id.me_btn_attention_back);
        tvAttention = (TextView) findViewByIds(R.id.me_tv_attention_friend);
        tvfans = (TextView) findViewByIds(R.id.tv_me_fans_record);
        vpAttentionFans=(ViewPager)findViewByIds(R.id.vp_attention_fans);

        listFragments=new ArrayList<>();
        // The order of this list fixes the page indices. Index 0 is attentions and index 1 is
        // fans, which setCurrentItem and onPageSelected rely on.
        attentionFragment=new FragmentMyAttentions(uid,passportStr);
        fansFragment=new FragmentMyFans(passportStr);
        listFragments.add(attentionFragment);
        listFragments.add(fansFragment);

        FragmentManager fragmentManager=getSupportFragmentManager();
        attentionFansPageAdapter=new AttentionFansPageAdapter(fragmentManager,listFragments);
        vpAttentionFans.setAdapter(attentionFansPageAdapter);
        // Only "1" opens the fans page. A null, empty or any other value opens the attentions
        // page.
        if(null!=attentionOrFans&&!("".equals(attentionOrFans))){
            if("1".equals(attentionOrFans)){
                vpAttentionFans.setCurrentItem(1);
            }else{
                vpAttentionFans.setCurrentItem(0);
            }
        }else{
            vpAttentionFans.setCurrentItem(0);
        }

        vpAttentionFans.setOnPageChangeListener(new AttentionFansPagerChangeListener());
    }

    class AttentionFansPagerChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A swipe only restyles the tabs. Unlike a tab click, it leaves attentionOrFans and
            // page unchanged.
            if(position==0){
                attentionShow();
            }else if(position==1){
                fansShow();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void initLocation() {
    }

    private void initRecyclerView() {
        attentionFansAdapter = new AttentionFansAdapter(this, attentionListAll, attentionOrFans, passportStr);
        // 默认是垂直
        LinearLayoutManager llm_group = new LinearLayoutManager(this);
        llm_group.setOrientation(LinearLayoutManager.VERTICAL);
        rvAttentionFans.setLayoutManager(llm_group);
        rvAttentionFans.setAdapter(attentionFansAdapter);
        rvAttentionFans.setOnScrollListener(new RecyclerViewOnScroll(attentionFansAdapter, this));
        // 这里写执行刷新的逻辑（重新联网）
        srlAttentionFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkStateManager.instance().isNetworkConnected()) {
                    if (srlAttentionFans != null) {
                        srlAttentionFans.setRefreshing(false);
                    }
                    return;
                }
                if (srlAttentionFans != null) {
                    // Resetting page to 1 makes getResultSucc clear the old list before the new
                    // one arrives. Clearing isFirst lets the spinner show for this manual refresh.
                    page = 1;
                    isFirst = false;
                    onRefreshData(passportStr, attentionOrFans, page, pageSize);
                }
            }
        });
        // 获取推荐类表
        LinearLayoutManager llm_recom = new LinearLayoutManager(this);
        llm_recom.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecommandFriends.setLayoutManager(llm_recom);
        recomAdapter = new FansRecommandAdapter(recomList, this, passportStr);
        rvRecommandFriends.setAdapter(recomAdapter);
    }

    private void getAttentionFans(String passport, String attOrFans, int pageNo, int pageSize) {
        if (null != getAttentionFansPresenterCompl) {
            if (NetworkStateManager.instance().isNetworkConnected()) {
                hideErrowView();
                isFirst = true;
                // This always asks for page 1, whatever pageNo the caller passed. isFirst is set
                // first so that onRefreshData keeps the pull-to-refresh spinner hidden on this
                // initial load.
                onRefreshData(passport, attOrFans, 1, pageSize);
            } else {
                if (null != srlAttentionFans) {
                    srlAttentionFans.setRefreshing(false);
                }
                showErrowView();
            }
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
    }

    private void onRefreshData(String passport, String attOrFans, int pageNo, int pageSize) {
        // The spinner shows only for a page-1 reload that is not the first load. isFirst true
        // hides it, and pages after 1 hide it. For example, LodeMore asking for page 3 passes
        // false, and a pull-to-refresh asking for page 1 passes true.
        srlAttentionFans.setRefreshing(isFirst ? false : pageNo == 1 && null != srlAttentionFans);
        getAttentionFansPresenterCompl.getAttentionFans(passport, attOrFans, pageNo + "", pageSize + "");
    }

    @Override
    protected void initContent() {
        // This matches the page chosen in initHead, so the tab styling and the ViewPager page
        // agree on first display.
        if (attentionOrFans != null && "1".equalsIgnoreCase(attentionOrFans)) {
            fansShow();
        } else {
            attentionShow();
        }
    }

    @Override
    protected void initLogic() {
        // 关闭页面
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionShow();
                // attentionOrFans decides which layout later responses show. Resetting page makes
                // the next page-1 result clear the list.
                attentionOrFans = "0";
                page=1;
                vpAttentionFans.setCurrentItem(0);
            }
        });

        tvfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fansShow();
                attentionOrFans = "1";
                page=1;
                vpAttentionFans.setCurrentItem(1);
            }
        });

    }

    /**
     * When the permission is granted, contacts are read directly only if the user already agreed
     * in the in-app dialog. Otherwise the dialog is shown.
     */
    private void getPerm() {
        PermissionUtil.requestPermission(this, new PermissionUtil.PermissionCallBack() {
            @Override
            public void requestPermissionSucces(List<String> deniedList) {
                if (null != sp) {
                    if (sp.getBoolean("me_allow_read_contact", false)) {
                        getContactsList();
                    } else {
                        // 判断是否允许获取通讯录
                        isAllowGetContacts();
                    }
                }
            }

            @Override
            public void requestPermissionFaile(List<String> deniedList) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("me_allow_read_contact", false);
                editor.commit();

                // Request code 12 is passed through. The mobile book screen opens without
                // uploading only when the denial is permanent.
                boolean shouldShowSetting = PermissionUtil.hasAlwaysDeniedPermission(MyAttentionFansActivity.this, deniedList, 12, "为了能够正常使用APP,请在设置中打开获取手机状态权限");
                if (shouldShowSetting) {
                    editor.putBoolean("me_allow_read_contact", false);
                    editor.commit();
                    skipMobileBook();
                }
            }
        }, "android.permission.READ_CONTACTS");
    }

    /**
     * The answer is stored under me_allow_read_contact, so a later grant goes straight to reading
     * contacts. Allow reads and uploads the contacts. Deny opens the mobile book screen without
     * uploading.
     */
    private void isAllowGetContacts() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        builder.setTitle("“示例应用”想获取通讯录");
        builder.setMessage("仅作为关注好友查询使用，我们会对您的私人信息实行严格保密");
        builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("me_allow_read_contact", true);
                editor.commit();
                getContactsList();
            }
        });

        builder.setNegativeButton("不允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("me_allow_read_contact", false);
                editor.commit();
                skipMobileBook();
            }
        });
        builder.show();
    }

    /**
     * SUCCESSEDFRIENDS "0" marks a visit where nothing was uploaded, and no contact map is sent.
     * Compare getMeMobileSucc, which sends "1" together with the map.
     */
    public void skipMobileBook() {
        Intent intent = new Intent(this, ActivityMeAttentionMobileBook.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SUCCESSEDFRIENDS", "0");
        intent.putExtra("PASSPORTSTR", passportStr);
        intent.putExtra("UID", uid);
        startActivity(intent);
    }


    private void getContactsList() {
        //查询的字段，也就是projection
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.DATA1};
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        String str = "";
        try {

        //循环遍历
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
            //获得联系人的名字
            String name = cursor.getString(nameFieldColumnIndex);

            //获得联系人手机号
            String number = cursor.getString(numberFieldColumnIndex);
            if (null == number) {
                continue;
            }

            //去掉+86或86前缀，再去除-号和空格
            if (number.startsWith("+86")) {
                number = number.substring(3, number.length());
            } else if (number.startsWith("86")) {
                number = number.substring(2, number.length());
            }
            number = number.replace("-", "");
            number = number.replace(" ", "");
            if (null != number && !"".equals(number)) {
                // This builds a comma-separated list that ends with a trailing comma.
                str += number + ",";
            }

            // The map is keyed by the normalized number, so two contacts with the same number keep
            // the later name.
            mobileBooksMap.put(number, name);
        }
        } finally {
            cursor.close();
        }
        str = str.trim();
        str = str.replace(" ", "");
        if (null != str && !"".equals(str)) {
            // Only the final comma is cut off. For example, "139...,138...," becomes
            // "139...,138...".
            str = str.substring(0, str.lastIndexOf(","));
        }

        ProgressDialogUtils.showProgressDialog(this, "");
        // The result arrives in getMeMobileSucc or getMeMobileFaild, and both close this dialog.
        getAttentionFansPresenterCompl.getUploadAddressList(str, uid);
    }

    // 获取推荐数据
    private void getChangeDate() {
        // pageRecom cycles through the recommendation pages. pageTotal of -1 means no total is
        // known yet, so the page just advances. For example, with pageTotal 3, page 3 wraps to 1
        // and page 1 moves to 2. The first call from the initial value therefore requests page 2.
        if (pageRecom >= 0) {
            if (pageRecom >= pageTotal && pageTotal != -1) {
                pageRecom = 1;
            } else {
                pageRecom++;
            }
            showProgressDialog();
            getAttentionFansPresenterCompl.getRecommentd(uid, pageRecom);
        }
    }

    private void clearData() {
        if (null != attentionFansAdapter) {
            attentionFansAdapter.clearList();
        }
        attentionListAll.clear();
    }

    private void fansShow() {
        tvAttention.setTextColor(getResources().getColor(R.color.invite_friend_title));
        tvAttention.setBackgroundColor(getResources().getColor(R.color.white));
        tvfans.setTextColor(getResources().getColor(R.color.white));
        tvfans.setBackgroundColor(getResources().getColor(R.color.rank_share_right_text));
    }

    private void attentionShow() {
        tvAttention.setTextColor(getResources().getColor(R.color.white));
        tvAttention.setBackgroundColor(getResources().getColor(R.color.rank_share_right_text));
        tvfans.setTextColor(getResources().getColor(R.color.invite_friend_title));
        tvfans.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void getResultSucc(String response) {
        if (null != srlAttentionFans) {
            srlAttentionFans.setRefreshing(false);
        }
        ProgressDialogUtils.closeProgressDialog();
        // A page-1 result replaces the list, while later pages are appended through the adapter.
        if (page == 1) {
            clearData();
        }
        // An empty response turns off pull-to-refresh until a later response succeeds.
        if (response == null || "".equalsIgnoreCase(response)) {
            srlAttentionFans.setEnabled(false);
            isFirst = false;
            CommonToastUtilses.showToast(this, "请求失败", Toast.LENGTH_SHORT);
        } else {
            AttentionEntity attentionEntity = GsonUtiles.getInstance().fromJson(response, AttentionEntity.class);
            if ("1".equalsIgnoreCase(attentionEntity.getCode())) {
                srlAttentionFans.setEnabled(true);
                List<AttentionData> list = attentionEntity.getList();
                // 如果集合为空，需要展示空布局
                if (list.isEmpty()) {
                    // An empty page while nothing has loaded yet means the user has no entries, so
                    // the empty layout is shown. An empty page after earlier pages only means the
                    // end of the list, so the loaded rows stay visible.
                    if (attentionListAll.isEmpty()) { // 如果是第一次加载数据，就需要显示空布局
                        if ("0".equalsIgnoreCase(attentionOrFans)) {
                            nestedScrollViewAttenFans.setFillViewport(false);
                            attentionShow();
                            llNoFfans.setVisibility(View.GONE);
                            rvAttentionFans.setVisibility(View.GONE);
                            llNoAttention.setVisibility(View.VISIBLE);
                            // 获取推荐数据
                            getChangeDate();
                        } else {
                            fansShow();
                            rvAttentionFans.setVisibility(View.GONE);
                            llNoFfans.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if ("0".equalsIgnoreCase(attentionOrFans)) {
                            nestedScrollViewAttenFans.setFillViewport(true);
                            attentionShow();
                            llNoFfans.setVisibility(View.GONE);
                            rvAttentionFans.setVisibility(View.VISIBLE);
                            llNoAttention.setVisibility(View.GONE);
                        } else {
                            fansShow();
                            rvAttentionFans.setVisibility(View.VISIBLE);
                            llNoFfans.setVisibility(View.GONE);
                        }
                    }
                    srlAttentionFans.setEnabled(true);
                    isFirst = false;
                    // This return skips the recommendation request at the end of the method. The
                    // empty-attention branch has already started it through getChangeDate.
                    return;
                }

                srlAttentionFans.setEnabled(true);

                if ("0".equalsIgnoreCase(attentionOrFans)) {
                    nestedScrollViewAttenFans.setFillViewport(true);
                    attentionShow();
                    llNoFfans.setVisibility(View.GONE);
                    rvAttentionFans.setVisibility(View.VISIBLE);
                    srlAttentionFans.setVisibility(View.VISIBLE);
                    llNoAttention.setVisibility(View.GONE);
                } else {
                    fansShow();
                    rvAttentionFans.setVisibility(View.VISIBLE);
                    srlAttentionFans.setVisibility(View.VISIBLE);
                    llNoFfans.setVisibility(View.GONE);
                }
                // If an adapter already exists, it takes the new rows. Otherwise a new adapter is
                // built over attentionListAll and attached.
                if (null != attentionFansAdapter) {
                    attentionFansAdapter.updateDataList(list, attentionOrFans, passportStr);
                    attentionFansAdapter.notifyDataSetChanged();
                } else {
                    attentionFansAdapter = new AttentionFansAdapter(this, attentionListAll, attentionOrFans, passportStr);
                    rvAttentionFans.setAdapter(attentionFansAdapter);
                }
            } else {
                // Any code other than "1" also turns off pull-to-refresh.
                srlAttentionFans.setEnabled(false);
                isFirst = false;
            }
        }

        // In the attention tab, recommendations are fetched after every result, even a failed
        // parse. The current pageRecom is used without advancing it.
        if ("0".equalsIgnoreCase(attentionOrFans)) {
            getAttentionFansPresenterCompl.getRecommentd(uid, pageRecom);
        }
    }

    @Override
    public void getResultFaild(String msg) {
        if (null != srlAttentionFans) {
            srlAttentionFans.setRefreshing(false);
        }
        ProgressDialogUtils.closeProgressDialog();
        if (null != msg) {
            if (!("".equals(msg))) {
                CommonToastUtilses.showToast(this, msg, Toast.LENGTH_SHORT);
            } else {
                CommonToastUtilses.showToast(this, "请求失败", Toast.LENGTH_SHORT);
            }
        } else {
            CommonToastUtilses.showToast(this, "网络请求失败", Toast.LENGTH_SHORT);
        }

        // After a failed attention or fans request, recommendations are still requested, whichever
        // tab is showing.
        showProgressDialog();
        getAttentionFansPresenterCompl.getRecommentd(uid, pageRecom);

    }

    @Override
    public void LodeMore() {
        // No more pages are loaded while a refresh is running. This keeps a page-N request from
        // overlapping a page-1 reload. When offline, page is left unchanged.
        if (null != rvAttentionFans && !srlAttentionFans.isRefreshing()) {
            if (NetworkStateManager.instance().isNetworkConnected()) {
                isFirst = false;
                // page is advanced before the request is made, so a failed request does not roll
                // it back.
                page += 1;
                onRefreshData(passportStr, attentionOrFans, page, pageSize);
            }
        }
    }


    @Override
    public void getRecomResultSucc(String response) {
        closeProgressDialog();
        // 显示有数据的状态
        rvAttentionFans.setVisibility(View.VISIBLE);
        srlAttentionFans.setVisibility(View.VISIBLE);
        // 解析传递回来的数据
        if (null != response && !"".equalsIgnoreCase(response)) {
            // An empty response leaves the previous entity in place, so the list from the last
            // successful response is shown again.
            attentionRecommendList = GsonUtiles.getInstance().fromJson(response, RecommendListData.class);
        }

        if (null != attentionRecommendList) {
            if (attentionRecommendList.getCode() == 1) {
                if (null != attentionRecommendList.getTotalPage() && !"".equals(attentionRecommendList.getTotalPage())) {
                    // pageTotal changes only when the server sends a non-empty totalPage. A
                    // non-numeric value throws NumberFormatException.
                    pageTotal = Integer.parseInt(attentionRecommendList.getTotalPage());
                }
                // The field is replaced by the parsed list, and the adapter receives the same
                // reference.
                recomList = attentionRecommendList.getList();
                recomAdapter.updateDataList(recomList);
                recomAdapter.notifyDataSetChanged();
            } else {
                // 提示数据请求失败
                CommonToastUtilses.showToast(this, "请求失败", Toast.LENGTH_SHORT);
            }
        } else {
            // 提示数据请求失败
            CommonToastUtilses.showToast(this, "请求失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void getRecomResultFaild(String msg) {
        closeProgressDialog();
        if (null != msg) {
            if (!("".equals(msg))) {
                CommonToastUtilses.showToast(this, msg, Toast.LENGTH_SHORT);
            } else {
                CommonToastUtilses.showToast(this, "请求失败", Toast.LENGTH_SHORT);
            }
        } else {
            CommonToastUtilses.showToast(this, "网络请求失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void getMeMobileSucc(String response) {
        closeProgressDialog();
        String code = "";
        String msg = "";
        if (null != response && !"".equalsIgnoreCase(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws if a key is missing. A missing msg after a present code still
                // leaves code set, because code is read first.
                code = jsonObject.getString("code");
                msg = jsonObject.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only code "1" opens the mobile book screen with the contact map. HashMap is
        // Serializable, so the cast is valid for the extra. Any other code shows the server
        // message, or a fallback text when it is empty.
        if (null != code && !"".equals(code) && "1".equals(code)) {
            Intent intent = new Intent(this, ActivityMeAttentionMobileBook.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SUCCESSEDFRIENDS", "1");
            intent.putExtra("MOBILESBOOKMAP", (Serializable) mobileBooksMap);
            intent.putExtra("PASSPORTSTR", passportStr);
            intent.putExtra("UID", uid);
            startActivity(intent);
        } else {
            if (null != msg && !"".equals(msg)) {
                CommonToastUtilses.showToast(this, msg, Toast.LENGTH_SHORT);
            } else {
                CommonToastUtilses.showToast(this, "通讯录上传失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void getMeMobileFaild(String msg) {
        closeProgressDialog();
        if (null != msg) {
            if (!("".equals(msg))) {
                CommonToastUtilses.showToast(this, msg, Toast.LENGTH_SHORT);
            } else {
                CommonToastUtilses.showToast(this, "请求失败", Toast.LENGTH_SHORT);
            }
        } else {
            CommonToastUtilses.showToast(this, "网络请求失败", Toast.LENGTH_SHORT);
        }
    }

}

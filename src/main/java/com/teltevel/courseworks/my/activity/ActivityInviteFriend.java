/*
 * Drives a two-tab invite screen. One tab is a ViewPager of two fragments that each produce a
 * share image; the other is a paged list of invite records. Clicking the record tab, pulling to
 * refresh or scrolling to the end goes through loadInviteData to the presenter, which reports back
 * through getRankSucc or getRankFaild. The fields page, isFirstLoad and canRefresh are shared
 * across these paths: page picks the request, isFirstLoad picks the loading indicator, and
 * canRefresh limits tab-triggered reloads. The share buttons take the image from whichever
 * fragment is on screen and open ActivityShare.
 */
package com.teltevel.courseworks.my.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityShare;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.my.adapter.InviteFriendPageAdapter;
import com.teltevel.courseworks.my.adapter.InviteRecordAdapter;
import com.teltevel.courseworks.my.fragment.FragmentInviteBoy;
import com.teltevel.courseworks.my.fragment.FragmentInviteGirl;
import com.teltevel.courseworks.my.model.InviteFriendEnty;
import com.teltevel.courseworks.my.parsel.GetInviteFriendListPresenterComple;
import com.teltevel.courseworks.my.parsel.IInviteResultCallback;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class ActivityInviteFriend extends BaseActivityImpl implements IInviteResultCallback, RecyclerViewOnScroll.LodeMoreCallBack {
    @InjectView(R.id.btn_invite_back)
    Button btnInviteBack;
    @InjectView(R.id.tv_invite_friend)
    TextView tvInviteFriend;
    @InjectView(R.id.tv_invite_record)
    TextView tvInviteRecord;
    @InjectView(R.id.rl_invite_friend)
    RelativeLayout rlInviteFriend;
    @InjectView(R.id.ll_invite_record)
    LinearLayout llInviteRecord;
    @InjectView(R.id.ib_invite_share)
    LinearLayout ibInviteShare;
    @InjectView(R.id.tv_invite_record_msg)
    TextView tvInviteRecordMsg;
    @InjectView(R.id.srl_invite_record)
    SwipeRefreshLayout srlInviteRecord;
    @InjectView(R.id.rv_invite_record)
    RecyclerView rvInviteRecord;
    @InjectView(R.id.ll_no_friend)
    LinearLayout llNoFriend;
    @InjectView(R.id.vp_invite_friend)
    ViewPager vpInviteFriend;
    @InjectView(R.id.btn_invite_friend)
    Button btnInviteFriend;

    private InviteFriendPageAdapter invitePageAdapter;
    private FragmentInviteBoy boyF;
    private FragmentInviteGirl girlF;
    private InviteRecordAdapter inviteAdapter;
    //当前第几页
    private int page = 0;
    private final ArrayList<InviteFriendEnty.InviteUserInfo> userList = new ArrayList<>();
    //判断是否是第一次加载数据
    private boolean isFirstLoad = false;
    //判断是否在更新
    private boolean isRefreshing = false;
    private List<Fragment> listfragment;
    //分享地址
    private String shareUrl = "";
    /**
     * Position of the selected pager page, kept current by InvitePagerChangeListener. In
     * getInvitePic, 0 picks boyF's share image and any other value picks girlF's.
     */
    private int indexPos = 0;
    private int inviteTotal;
    /**
     * True while the next record-tab click should reload. The record tab clears it and the invite
     * tab sets it again, so invite→record→record loads once, while invite→record→invite→record
     * loads twice.
     */
    private boolean canRefresh =true;
    private GetInviteFriendListPresenterComple inviteFriendListPresenterComple;

    public ActivityInviteFriend() {
        super(R.layout.activity_my_invite_friend);
    }

    @Override
    protected void initHead() {
        isFirstLoad = true;
        //初始化
        initVp();

    }

    /**
     * Builds the pager with boyF at index 0 and girlF at index 1. This order must match the
     * indexPos test in getInvitePic, which maps 0 to boyF.
     */
    private void initVp() {
        listfragment = new ArrayList<>();
        boyF = new FragmentInviteBoy();
        girlF = new FragmentInviteGirl();
        listfragment.add(boyF);
        listfragment.add(girlF);

        FragmentManager fm = getSupportFragmentManager();
        invitePageAdapter = new InviteFriendPageAdapter(fm, listfragment);
        vpInviteFriend.setAdapter(invitePageAdapter);
        // Starts on page 0. The listener is attached only afterwards, so indexPos keeps its
        // initial 0, which agrees with this page.
        vpInviteFriend.setCurrentItem(0);
        vpInviteFriend.setOnPageChangeListener(new InvitePagerChangeListener());
    }

    @Override
    protected void initContent() {
        // The presenter gets this activity as its IInviteResultCallback, so every result ends in
        // getRankSucc or getRankFaild.
        inviteAdapter = new InviteRecordAdapter(userList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvInviteRecord.setLayoutManager(layoutManager);
        rvInviteRecord.setAdapter(inviteAdapter);
        inviteFriendListPresenterComple = new GetInviteFriendListPresenterComple(this);
    }

    @Override
    protected void initLogic() {

    }

    /**
     * 记录当前选中的页面
     */
    class InvitePagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            indexPos = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }


    @Override
    protected void initLocation() {
        btnInviteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the pager and share button, hides the record list, and re-arms canRefresh so the
        // next record-tab click fetches again.
        tvInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlInviteFriend.setVisibility(View.VISIBLE);
                llInviteRecord.setVisibility(View.GONE);
                ibInviteShare.setVisibility(View.VISIBLE);

                tvInviteFriend.setTextColor(getResources().getColor(R.color.white));
                tvInviteFriend.setBackgroundResource(R.color.rank_share_right_text);
                tvInviteRecord.setTextColor(getResources().getColor(R.color.invite_friend_title));
                tvInviteRecord.setBackgroundResource(R.color.white);

                canRefresh = true;
            }
        });
        tvInviteRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlInviteFriend.setVisibility(View.GONE);
                llInviteRecord.setVisibility(View.VISIBLE);
                ibInviteShare.setVisibility(View.GONE);

                tvInviteRecord.setTextColor(getResources().getColor(R.color.white));
                tvInviteRecord.setBackgroundResource(R.color.rank_share_right_text);
                tvInviteFriend.setTextColor(getResources().getColor(R.color.invite_friend_title));
                tvInviteFriend.setBackgroundResource(R.color.white);

                // canRefresh is cleared even when offline, so an offline click loads nothing until
                // the invite tab is clicked again and re-arms it.
                if (canRefresh) {
                    canRefresh = false;
                    if (isConnect()) {
                        isFirstLoad = true;
                        isRefreshing = true;
                        onRefreshData();
                    }
                }

            }
        });

        // The scroll listener is handed inviteAdapter, so initContent must already have created
        // it; otherwise the listener would get null.
        rvInviteRecord.setOnScrollListener(new RecyclerViewOnScroll(inviteAdapter, this));
        srlInviteRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads from page 1 with isFirstLoad false, so loadInviteData
                // shows the swipe spinner instead of the progress dialog. When offline, the
                // spinner is just stopped.
                if (isConnect() && srlInviteRecord != null) {
                    isRefreshing = true;
                    isFirstLoad = false;
                    onRefreshData();
                } else {
                    srlInviteRecord.setRefreshing(false);
                }
            }
        });
        btnInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //分享
                getInvitePic();

            }
        });
        ibInviteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                getInvitePic();
            }
        });

    }

    /**
     * 分享
     */
    public void getInvitePic() {
        if (invitePageAdapter != null) {
            if (indexPos == 0) {
                shareUrl = boyF.creatShareImg();
            } else {
                shareUrl = girlF.creatShareImg();
            }
            JLog.e("222222->111>>>" + shareUrl);
            skipToShare(shareUrl);
        } else {
            // With no pager adapter no share starts, and both share triggers are made clickable
            // again.
            if (btnInviteFriend != null) {
                btnInviteFriend.setClickable(true);
            }
            if (ibInviteShare != null) {
                ibInviteShare.setClickable(true);
            }
        }
    }

    /**
     * 刷新请求数据
     */
    private void onRefreshData() {
        // Resets to page 1 and empties the adapter and userList before fetching, so a refresh
        // replaces the list instead of appending to it. The spinner is stopped here, and
        // loadInviteData turns it back on only for a pull refresh.
        page = 1;
        if (inviteAdapter != null) {
            inviteAdapter.cleanData();
        }
        if (userList != null) {
            userList.clear();
        }
        if (srlInviteRecord != null) {
            srlInviteRecord.setRefreshing(false);
        }
        loadInviteData();

    }

    /**
     * 请求邀请记录
     */
    private void loadInviteData() {
        // Three callers lead here. A record-tab click (isFirstLoad true, page 1) and a load-more
        // (isFirstLoad false, page 2 or later) both show the progress dialog. Only a pull refresh
        // (isFirstLoad false, page 1) uses the swipe spinner.
        if (!isFirstLoad && page == 1) {
            srlInviteRecord.setRefreshing(true);
        } else {
            srlInviteRecord.setRefreshing(false);
            ProgressDialogUtils.showProgressDialog(this, "");
        }
        // Both callbacks close the dialog and stop the spinner, so whichever indicator was shown
        // here is cleared when the reply arrives.
        inviteFriendListPresenterComple.getInviteList(page);

    }

    @Override
    public void getRankSucc(InviteFriendEnty enty) {
        closeProgressDialog();
        if (srlInviteRecord != null){
            srlInviteRecord.setRefreshing(false);
        }
        if (enty!=null){
            // The header count comes from the server's total, not from the number of rows loaded
            // so far.
            inviteTotal = enty.getTotal();
            tvInviteRecordMsg.setVisibility(View.VISIBLE);
            tvInviteRecordMsg.setText("您已成功邀请"+inviteTotal+"人注册");
            // This local list is the page just received and hides the field; this.userList below
            // refers to the field.
            ArrayList<InviteFriendEnty.InviteUserInfo> userList = enty.getUserList();
            // An empty page has two outcomes. If this.userList is also empty, the no-friend view
            // replaces the list and the count reads 0. If this.userList already holds rows, the
            // list stays visible and a no-more-data toast is shown.
            if (userList.isEmpty()) {
                if (this.userList.isEmpty()) {
                    llNoFriend.setVisibility(View.VISIBLE);
                    srlInviteRecord.setVisibility(View.GONE);
                    tvInviteRecordMsg.setVisibility(View.VISIBLE);
                    tvInviteRecordMsg.setText("您已成功邀请0人注册");
                } else {
                    llNoFriend.setVisibility(View.GONE);
                    srlInviteRecord.setVisibility(View.VISIBLE);
                    tvInviteRecordMsg.setVisibility(View.VISIBLE);
                    ToastUtils.show(getResources().getString(R.string.no_more_data));
                }
                isRefreshing = false;
            } else {
                llNoFriend.setVisibility(View.GONE);
                srlInviteRecord.setVisibility(View.VISIBLE);
                tvInviteRecordMsg.setVisibility(View.VISIBLE);
                // Rows from a non-empty page go to the existing adapter. If none exists, a new
                // adapter is built over the field list and attached.
                if (inviteAdapter != null) {
                    inviteAdapter.updateDataList(userList);
                    inviteAdapter.notifyDataSetChanged();
                } else {
                    inviteAdapter = new InviteRecordAdapter(this.userList, this);
                    rvInviteRecord.setAdapter(inviteAdapter);
                }
            }
        }else {
            isRefreshing = false;
        }
    }

    @Override
    public void getRankFaild(String msg) {
        closeProgressDialog();
        if (srlInviteRecord != null){
            srlInviteRecord.setRefreshing(false);
        }
        // An empty message falls back to a fixed failure text.
        if ("".equals(msg)){
            showToast("获取邀请记录失败");
        }else{
            showToast(msg);
        }
        // A failed later page is requested again by the next load-more.
        if (page > 1) {
            page--;
        }
        isRefreshing = false;
    }


    @Override
    public void LodeMore() {
        // Called by RecyclerViewOnScroll. It does nothing when offline or while the pull-refresh
        // spinner shows, so scrolling during a refresh cannot advance page. Otherwise it requests
        // the next page, e.g. 1→2, behind the progress dialog.
        if (isConnect()) {
            if (rvInviteRecord != null) {
                if (!srlInviteRecord.isRefreshing()) {
                    isFirstLoad = false;
                    page++;
                    loadInviteData();
                }
            }
        }
    }

    /**
     * 跳转分享页面
     */
    private void skipToShare(String imageUrl) {
        // FLAG_ACTIVITY_SINGLE_TOP makes an ActivityShare already on top of the task receive this
        // intent through onNewIntent instead of starting a second instance.
        Intent intent = new Intent(this, ActivityShare.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", 10);
        if (imageUrl != null && !"".endsWith(imageUrl)) {
            intent.putExtra("ShareInviteImageStr", imageUrl);
        }
        this.startActivity(intent);
    }
}

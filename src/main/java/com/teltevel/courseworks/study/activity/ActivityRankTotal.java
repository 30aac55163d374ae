/*
 * Shows a course-watching leaderboard for yesterday, this week or all time, as either an overall
 * board or a friends board. Clicks set dateType and the friend flag, which is mirrored in the
 * "isFriend" preference. getRankData then asks the presenter for data. The presenter answers
 * through the result callbacks, which fill the adapters, switch panel visibility and update the
 * user's own row. On the friends board, each rank answer triggers a request for recommended
 * friends. The contacts flow reads phone numbers, uploads them and opens the address-book screen.
 */
package com.teltevel.courseworks.study.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.community.view.PersionCentelActivity;
import com.teltevel.courseworks.study.adapter.RankTotalAdapter;
import com.teltevel.courseworks.study.adapter.RecommendFriendsAdapter;
import com.teltevel.courseworks.study.model.RankData;
import com.teltevel.courseworks.study.model.RankDataList;
import com.teltevel.courseworks.study.model.RankSelfData;
import com.teltevel.courseworks.study.model.RecommendData;
import com.teltevel.courseworks.study.model.RecommendListData;
import com.teltevel.courseworks.study.parser.GetRankActivtyPresenterCompl;
import com.teltevel.courseworks.study.parser.IGetRankResult;
import com.teltevel.courseworks.study.parser.IGetRecommendResult;
import com.teltevel.courseworks.study.view.VerticalScrollLinearLayoutManager;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DateUtile;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.widget.AlertDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.crosswall.photo.pick.util.PermissionUtil;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import me.crosswall.photo.pick.widget.RoundImageView;

/**
 * 排行榜界面
 */
public class ActivityRankTotal extends BaseActivity implements View.OnClickListener,
        IGetRankResult, IGetRecommendResult,SwipeRefreshLayout.OnRefreshListener {


    @InjectView(R.id.iv_rank_back)
    ImageView ivRankBack;
    @InjectView(R.id.tv_rank_title)
    TextView tvRankTitle;
    @InjectView(R.id.iv_rank_change)
    ImageView ivRankChange;
    @InjectView(R.id.iv_rank_share)
    ImageView ivRankShare;
    @InjectView(R.id.fl_rank_list)
    FrameLayout flRankList;
    @InjectView(R.id.fl_rank_bottom)
    FrameLayout flRankBottom;
    @InjectView(R.id.fl_rank_top)
    FrameLayout flRankTop;
    @InjectView(R.id.rl_rank_no_friend)
    RelativeLayout rlRankNoFriend;
    @InjectView(R.id.ll_rank_no_friend)
    LinearLayout llRankNoFriend;
    @InjectView(R.id.tv_no_friend)
    TextView tvNoFriend;
    @InjectView(R.id.ll_rank_day)
    LinearLayout llRankDay;
    @InjectView(R.id.ll_rank_week)
    LinearLayout llRankWeek;
    @InjectView(R.id.ll_rank_total)
    LinearLayout llRankTotal;
    @InjectView(R.id.tv_rank_msg)
    TextView tvRankMsg;
    @InjectView(R.id.iv_rank_day)
    ImageView ivRankDay;
    @InjectView(R.id.iv_rank_week)
    ImageView ivRankWeek;
    @InjectView(R.id.iv_rank_total)
    ImageView ivRankTotal;
    @InjectView(R.id.tv_rank_day)
    TextView tvRankDay;
    @InjectView(R.id.tv_rank_week)
    TextView tvRankWeek;
    @InjectView(R.id.tv_rank_all)
    TextView tvRankAll;
    @InjectView(R.id.srl_rank)
    SwipeRefreshLayout srlRank;
    @InjectView(R.id.rv_rank_total)
    RecyclerView rvRankTotal;
    @InjectView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @InjectView(R.id.iv_rank_my_photo)
    RoundImageView ivRankMyPhoto;
    @InjectView(R.id.tv_rank_my_time)
    TextView tvRankMyTime;
    @InjectView(R.id.tv_rank_self_msg)
    TextView tvRankSelfMsg;
    @InjectView(R.id.tv_rank_my_ranking)
    TextView tvRankMyRanking;
    @InjectView(R.id.tv_no_friend_msg)
    TextView tvNoFriendMsg;
    @InjectView(R.id.iv_no_friend_change)
    ImageView ivNoFriendChange;
    @InjectView(R.id.rv_no_friend_rank)
    RecyclerView rvNoFriendRank;
    @InjectView(R.id.rl_no_friend_book)
    RelativeLayout rlNoFriendBook;
    @InjectView(R.id.tv_margin_down_empty)
    TextView tv_margin_down_empty;
    @InjectView(R.id.ll_loadfailed)
    LinearLayout ll_loadfailed;
    @InjectView(R.id.btn_reload)
    Button btn_reload;

    /**
     * Created in onCreate before the first request; every network call on this screen goes through
     * it.
     */
    private GetRankActivtyPresenterCompl getRankPresenterCompl;
    /**
     * Replaced by the list from each successful rank answer, not appended to. createSharePic
     * checks its size.
     */
    private List<RankData> rankList = new ArrayList<>();
    private RankTotalAdapter rankAdapter;
    /**
     * Kept in step with the "isFriend" preference: getRankData and onResume read the preference
     * back into this field, and the toggle button writes both.
     */
    private boolean isFriend = false;
    /**
     * Starts at "2", so the screen opens on the week tab, matching the week label colour set in
     * initView.
     */
    private String dateType = "2";//请求数据的时间范围
    private boolean isMonday = false;//判断是否在周一
    private String headPic; //自己的头像
    /**
     * The recommendation page last requested, starting at 1. getChangeDate and onResume move it.
     */
    private int pageRecom = 1;
    /**
     * Stays -1 until a recommendation answer carries a page count. Until then getChangeDate never
     * wraps back to page 1.
     */
    private int pageTotal = -1;
    private RecommendFriendsAdapter recomAdapter;
    private List<RecommendData> recomList = new ArrayList<>();
    private RankSelfData selfData;
    /**
     * Maps each cleaned phone number to its contact name and is handed to the address-book screen
     * after a successful upload. It is only ever added to, so entries from earlier reads stay, and
     * a repeated number keeps the latest name.
     */
    private final Map<String, String> mobileBooksMap = new HashMap<>();
    /**
     * Set together with myRankTime in updateSelfInfo and sent to the share screen; both are null
     * until the first self data arrives.
     */
    private String myRank;
    private String myRankTime;
    /**
     * 0 for Sunday through 6 for Saturday, computed in getWeekOfDate and passed to the share
     * screen.
     */
    private int weekIndex = -1;
    /**
     * Request code given to the permission helper on denial and matched in
     * onRequestPermissionsResult.
     */
    private final int APPPERMISSION = 12;
    /**
     * 1 means a normal request that shows the progress dialog; 2 means a pull-to-refresh that
     * relies on the swipe spinner instead.
     */
    private int  isPullFresh = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.inject must follow setContentView, because every view lookup is required.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_total);
        ButterKnife.inject(this);

        getRankPresenterCompl = new GetRankActivtyPresenterCompl(this, this);

        // The preference is reset to false so each new screen opens on the overall board.
        // getRankData then copies that false into isFriend, which initView reads to pick the
        // title, so getRankData has to run before initView.
        isPullFresh = 1;
        SharedPrefsUtils.putValue("isFriend",false);
        getRankData(dateType);
        initView();
    }

    public String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };
    /**
     * 获取排行榜数据
     *
     * @param dateType 日期类型
     */
    private void getRankData(String dateType) {
        // The flag is re-read here, so the requested board always matches the stored toggle. The
        // page argument is always 1.
        isFriend = SharedPrefsUtils.getValue("isFriend",false);

        // During a pull-to-refresh the swipe spinner is already visible, so the modal dialog is
        // skipped. Every other caller sets isPullFresh to 1 before calling.
        if (isPullFresh != 2) {
            showProgressDialog();
        }
        getRankPresenterCompl.getRank(dateType, isFriend, 1);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ivRankBack.setOnClickListener(this);
        llRankDay.setOnClickListener(this);
        llRankWeek.setOnClickListener(this);
        llRankTotal.setOnClickListener(this);
        ivRankChange.setOnClickListener(this);
        ivRankShare.setOnClickListener(this);
        btn_reload.setOnClickListener(this);
        srlRank.setOnRefreshListener(this);

        // Only the week label is highlighted on entry, matching the default dateType "2".
        tvRankWeek.setTextColor(getResources().getColor(R.color.rank_week_num_select));
        final String weekMsg = getWeekOfDate();

        //显示周排行说明
        tvRankMsg.setText(weekMsg);

        //初始化标题
        if (isFriend == false) {
            tvRankTitle.setText("看课排行总榜");
        } else {
            tvRankTitle.setText("看课排行好友榜");
        }
        //列表初始化
        rankAdapter = new RankTotalAdapter(rankList, this,"1");
        // The adapter is built over the initial empty rankList. getRankSucc later hands each new
        // list to it through updateDataList.
        VerticalScrollLinearLayoutManager manager = new VerticalScrollLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRankTotal.setLayoutManager(manager);
        rvRankTotal.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls with the enclosing NestedScrollView,
        // which getRankSucc resets to the top after each load.
        rvRankTotal.setNestedScrollingEnabled(false);
        rvRankTotal.setAdapter(rankAdapter);
        ivRankMyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent userIntent = new Intent(ActivityRankTotal.this, PersionCentelActivity.class);
                // Tapping the user's photo opens the personal centre with the stored user id, or
                // an empty string when none is stored.
                userIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                userIntent.putExtra(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
                ActivityRankTotal.this.startActivity(userIntent);
            }
        });
        //暂无好友，推荐好友列表
        LinearLayoutManager recomManager = new LinearLayoutManager(this);
        recomManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNoFriendRank.setLayoutManager(recomManager);
        recomAdapter = new RecommendFriendsAdapter(recomList, ActivityRankTotal.this);
        rvNoFriendRank.setAdapter(recomAdapter);
        //换一换
        ivNoFriendChange.setOnClickListener(this);
        //去通话录
        rlNoFriendBook.setOnClickListener(this);
    }

    /**
     * 获取星期
     */
    public String getWeekOfDate() {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekIndex becomes 0 for
        // Sunday through 6 for Saturday. For example, on a Wednesday DAY_OF_WEEK is 4, weekIndex
        // is 3, and the text says five days remain.
        weekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekIndex < 0) {
            weekIndex = 0;
        }
        // The date range with offset 1, formatted as month.day. It appears only in the Monday
        // title, because every other day replaces msgTitle.
        String nWeekDate = DateUtile.getNWeekTimeIntervalTwo(1, new SimpleDateFormat("MM.dd"));
        String msgTitle = "看课时长周排行（" + nWeekDate + "）";
        // Only Monday gets the range title and sets isMonday to true. The other days count down
        // the days left in the round, from 6 on Tuesday to 1 on Sunday. isMonday later makes
        // updateSelfInfo label the weekly time as last week's.
        if (weekIndex == 0) {
            isMonday = false;//是周一吗
            msgTitle = "本回合剩余时间：1天，统计时间截止到昨日24时";
        } else if (weekIndex == 1) {
            isMonday = true;//是周一吗
            msgTitle = "看课时长周排行（" + nWeekDate + "）";
        } else if (weekIndex == 2) {
            isMonday = false;//是周一吗
            msgTitle = "本回合剩余时间：6天，统计时间截止到昨日24时";
        } else if (weekIndex == 3) {
            isMonday = false;//是周一吗
            msgTitle = "本回合剩余时间：5天，统计时间截止到昨日24时";
        } else if (weekIndex == 4) {
            isMonday = false;//是周一吗
            msgTitle = "本回合剩余时间：4天，统计时间截止到昨日24时";
        } else if (weekIndex == 5) {
            isMonday = false;//是周一吗
            msgTitle = "本回合剩余时间：3天，统计时间截止到昨日24时";
        } else if (weekIndex == 6) {
            isMonday = false;//是周一吗
            msgTitle = "本回合剩余时间：2天，统计时间截止到昨日24时";
        }
        return msgTitle;
    }

    /**
     * 点击事件合集
     */
    @Override
    public void onClick(View v) {
        // Tab switches, the board toggle and reload all set isPullFresh to 1, so their requests
        // show the progress dialog. Each then refetches with the current dateType.
        switch (v.getId()) {
            case R.id.iv_rank_back:
                //返回
                finish();
                break;
            case R.id.iv_rank_change:
                //切换好友排行和总排行
                if (isFriend == false) {
                    // The field and the preference change together, because getRankData re-reads
                    // the preference and would otherwise undo the toggle.
                    isFriend = true;
                    SharedPrefsUtils.putValue("isFriend",true);
                    tvRankTitle.setText("看课排行好友榜");
                } else {
                    isFriend = false;
                    SharedPrefsUtils.putValue("isFriend",false);
                    tvRankTitle.setText("看课排行总榜");
                }
                isPullFresh = 1;
                getRankData(dateType);
                break;
            case R.id.iv_rank_share:
                //图片分享
                createSharePic();
                break;
            case R.id.ll_rank_day:
                //昨日排行
                ivRankDay.setVisibility(View.VISIBLE);
                // Only the chosen tab's indicator stays visible and its label takes the select
                // colour. The other two tabs return to the normal colour.
                ivRankWeek.setVisibility(View.INVISIBLE);
                ivRankTotal.setVisibility(View.INVISIBLE);
                tvRankDay.setTextColor(getResources().getColor(R.color.rank_week_num_select));
                tvRankWeek.setTextColor(getResources().getColor(R.color.rank_week_num));
                tvRankAll.setTextColor(getResources().getColor(R.color.rank_week_num));
                tvRankMsg.setText("看课时长昨日排行");
                //时间维度：1昨日 2本周 3累计
                dateType = "1";
                isPullFresh = 1;
                getRankData(dateType);
                break;
            case R.id.ll_rank_week:
                //周排行
                ivRankDay.setVisibility(View.INVISIBLE);
                ivRankWeek.setVisibility(View.VISIBLE);
                ivRankTotal.setVisibility(View.INVISIBLE);
                tvRankWeek.setTextColor(getResources().getColor(R.color.rank_week_num_select));
                tvRankDay.setTextColor(getResources().getColor(R.color.rank_week_num));
                tvRankAll.setTextColor(getResources().getColor(R.color.rank_week_num));
                dateType = "2";
                // Rebuilding the week text also refreshes weekIndex and isMonday, which the share
                // screen and updateSelfInfo use.
                final String weekMsg = getWeekOfDate();
                tvRankMsg.setText(weekMsg);
                isPullFresh = 1;
                getRankData(dateType);
                break;
            case R.id.ll_rank_total:
                //总排行
                ivRankDay.setVisibility(View.INVISIBLE);
                ivRankWeek.setVisibility(View.INVISIBLE);
                ivRankTotal.setVisibility(View.VISIBLE);
                tvRankAll.setTextColor(getResources().getColor(R.color.rank_week_num_select));
                tvRankWeek.setTextColor(getResources().getColor(R.color.rank_week_num));
                tvRankDay.setTextColor(getResources().getColor(R.color.rank_week_num));
                tvRankMsg.setText("统计时间为2018年1月1日至昨日24时");
                // dateType "3" makes updateSelfInfo show the user's own time in hours rather than
                // minutes.
                dateType = "3";
                isPullFresh = 1;
                getRankData(dateType);
                break;
            case R.id.iv_no_friend_change:
                //暂时没有好友，点击换一换
                getChangeDate();
                break;
            case R.id.rl_no_friend_book:
                //暂时没有好友，找通话录
                getPerm();
                break;
            case R.id.btn_reload:
                //重新加载
                isPullFresh = 1;
                getRankData(dateType);
                break;
        }
    }

    /**
     * 生成图片分享
     */
    private void createSharePic() {
        // On the friends board an empty list means no friends yet, so a toast replaces the share
        // screen. The overall board opens the share screen even when its list is empty.
        if(isFriend && rankList.size() <= 0){
            ToastUtils.show("您还没有任何好友哦~");
            return;
        }

        Intent shareWxIntent = new Intent(this, ActivityRankShare.class);
        shareWxIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // headPic, myRank and myRankTime come from the last self data, and isMonday travels under
        // the DateTimeMsg key.
        shareWxIntent.putExtra("HeadPic", headPic);
        shareWxIntent.putExtra("IsFriend", isFriend);
        shareWxIntent.putExtra("Rank", myRank);
        shareWxIntent.putExtra("WeekIndex", weekIndex);
        shareWxIntent.putExtra("DateTimeMsg",isMonday);
        shareWxIntent.putExtra("DateType",dateType);
        shareWxIntent.putExtra("DateTime", myRankTime);
        this.startActivity(shareWxIntent);
    }

    /**
     * 访问通讯录前获取权限
     */
    private void getPerm() {
        // Asks only for READ_CONTACTS. When it is granted, the stored consent flag decides between
        // reading contacts at once and first showing the consent dialog. When it is denied, the
        // flag is cleared and the helper receives APPPERMISSION, the code
        // onRequestPermissionsResult checks.
        PermissionUtil.requestPermission(this,
                new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void requestPermissionSucces(List<String> success) {
                        boolean isAllow = SharedPrefsUtils.getValue("rank_allow_read_contact",false);
                        if(isAllow){
                            //当上次允许的时候
                            getContactsList();
                        } else {
                            isAllowGetContacts();
                        }
                    }

                    @Override
                    public void requestPermissionFaile(List<String> faile) {
                        SharedPrefsUtils.putValue("rank_allow_read_contact",false);

                        PermissionUtil.hasAlwaysDeniedPermission(ActivityRankTotal.this, faile, APPPERMISSION,
                                "为了能够正常使用APP,请在设置中打开获取手机状态权限");
                    }
                }, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 是否允许获取通讯录权限
     */
    private void isAllowGetContacts(){
        // The dialog cannot be dismissed without a choice. Allowing stores consent and reads the
        // contacts; refusing clears consent and opens the address-book screen without uploaded
        // data.
        new AlertDialog(ActivityRankTotal.this).builder().setTitle("“知学堂”想获取通讯录").setMsg("仅作为关注好友查询使用，我们会对您的私人信息实行严格保密").setCancelable(false).setPositiveButton("允许", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPrefsUtils.putValue("rank_allow_read_contact",true);
                //允许
                getContactsList();
            }
        }).setNegativeButton("不允许", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPrefsUtils.putValue("rank_allow_read_contact",false);
                //不允许
                //跳到通话录页面
                skipMobileBook();
            }
        }).show();
    }
    /**
     * 跳到通话录页面
     */
    public void skipMobileBook(){
        // Passes SUCCFRIENDS "0" and no contact map, whereas getMobileSucc passes "1" along with
        // the map.
        Intent bookIntent = new Intent(ActivityRankTotal.this, ActivityMobileBook.class);
        bookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bookIntent.putExtra("SUCCFRIENDS","0");
        startActivity(bookIntent);
    }
    /**
     * 授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for APPPERMISSION are handled. If all permissions are granted the consent
        // dialog is shown; any denial clears the consent flag and falls back to the address-book
        // screen.
        if (requestCode == APPPERMISSION) {
            // An empty grantResults array, from an interrupted request, is treated as denied.
            boolean isAllGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                isAllowGetContacts();
            } else {
                SharedPrefsUtils.putValue("rank_allow_read_contact",false);
                skipMobileBook();
            }
        }
    }


    /**
     * 获取联系人列表
     */
    private void getContactsList() {
        // Queries every phone row of the contacts provider, asking only for the display name and
        // the number.
        ContentResolver cr = getContentResolver();
        //取得电话本的光标
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Cursor nameCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, null);

        String phoneStr = "";
        for (int i = 0; i < nameCursor.getCount(); i++) {
            nameCursor.moveToPosition(i);
            //获取人名
            int nameIndex = nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            //获取电话号码
            int numberIndex = nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String name = nameCursor.getString(nameIndex);
            String number = nameCursor.getString(numberIndex);
            // Rows without a number are skipped. Other numbers lose a leading "+86" or "86" and
            // all dashes and spaces, so "+86 123-4567" becomes "1234567".
            if (number == null) {
                continue;
            }
            if (number.startsWith("+86")) {
                number = number.substring(3);
            } else if (number.startsWith("86")) {
                number = number.substring(2);
            }
            number = number.replace("-", "");
            number = number.replace(" ", "");
            if (number != null && !"".equals(number)) {
                // A number that appears in several rows is appended once per row, while the map
                // keeps only one entry for it.
                phoneStr = phoneStr + number + ",";
            }
            mobileBooksMap.put(number, name);
        }
        nameCursor.close();
        // The list ends with a trailing comma, so only the part before the last comma is kept:
        // "111,222," becomes "111,222". With no usable numbers the string stays empty, and that
        // empty string is uploaded.
        phoneStr = phoneStr.trim();
        phoneStr = phoneStr.replace(" ", "");
        if (phoneStr != null && !"".equals(phoneStr)) {
            phoneStr = phoneStr.substring(0, phoneStr.lastIndexOf(","));
        }

        // This dialog comes from the picker library's utility, and getMobileSucc closes it through
        // the same utility.
        ProgressDialogUtils.showProgressDialog(this, "");
        getRankPresenterCompl.uploadAddressList(phoneStr);
    }

    /**
     * 页面重新加载用数据和推荐数据
     */
    @Override
    protected void onResume() {
        // This also runs right after onCreate, when the preference was just reset to false, so the
        // reload happens only when returning to the friends board. The page is lowered first
        // because getChangeDate advances it, so the same page is fetched again. For example, with
        // pageTotal 3, page 2 goes to 1 and back to 2.
        super.onResume();
        final boolean firendsData = SharedPrefsUtils.getValue("isFriend",false);
        isFriend = firendsData;
        if (isFriend == true) {//好友榜时重新加载当前页推荐数据
            pageRecom -= 1;
            getChangeDate();
        }
    }

    /**
     * 换一组推荐数据
     */
    private void getChangeDate() {
        // A negative page stops the request. Otherwise, once pageTotal is known and the current
        // page has reached it, paging wraps to 1. For example, with pageTotal 3, page 3 goes to 1
        // and page 1 goes to 2. Before any total is known the page simply advances.
        if (pageRecom < 0) {
            return;
        } else {
            if (pageRecom >= pageTotal && pageTotal != -1) {
                pageRecom = 1;
            } else {
                pageRecom += 1;
            }
            showProgressDialog();
            getRankPresenterCompl.getRecommentd(pageRecom);
        }
    }


    /**
     * 获取排行数据成功
     */
    @Override
    public void getRankSucc(RankDataList dataList) {
        // The swipe spinner is stopped on every answer, whether it came from a pull or a normal
        // request.
        if (srlRank != null) {
            srlRank.setRefreshing(false);
        }
        // A null answer only closes the dialog and leaves the current list, panels and self info
        // unchanged.
        if (dataList != null) {
            selfData = dataList.getSelf();
            rankList = dataList.getList();
            //展示数据
            if (isFriend == true) {
                //好友排行
                if (rankList.size() <= 0) {
                    // Friends board with no friends: the no-friend panel and its message are
                    // shown, and the headers, range text and footer are hidden.
                    tvNoFriend.setVisibility(View.GONE);
                    rlRankNoFriend.setVisibility(View.VISIBLE);
                    tvNoFriendMsg.setVisibility(View.VISIBLE);
                    ll_loadfailed.setVisibility(View.GONE);
                    rvRankTotal.setVisibility(View.GONE);
                    srlRank.setVisibility(View.GONE);
                    tvRankMsg.setVisibility(View.GONE);
                    flRankTop.setVisibility(View.GONE);
                    flRankBottom.setVisibility(View.GONE);
                } else {
                    // Friends board with entries: the headers and range text appear alongside the
                    // no-friend panel, whose empty message is hidden.
                    tvNoFriend.setVisibility(View.VISIBLE);
                    tvRankMsg.setVisibility(View.VISIBLE);
                    flRankTop.setVisibility(View.VISIBLE);
                    flRankBottom.setVisibility(View.VISIBLE);
                    ll_loadfailed.setVisibility(View.GONE);
                    rlRankNoFriend.setVisibility(View.VISIBLE);
                    tvNoFriendMsg.setVisibility(View.GONE);
                }
                // Whichever branch ran above, in friends mode the list, refresh layout and
                // no-friend container end up visible and the bottom spacer hidden.
                rvRankTotal.setVisibility(View.VISIBLE);
                srlRank.setVisibility(View.VISIBLE);
                tv_margin_down_empty.setVisibility(View.GONE);
                llRankNoFriend.setVisibility(View.VISIBLE);
            } else {
                //总排行
                if (rankList.size() > 0) {
                    // Overall board with entries: the list, headers and bottom spacer are shown,
                    // and every no-friend view is hidden.
                    tv_margin_down_empty.setVisibility(View.VISIBLE);
                    llRankNoFriend.setVisibility(View.GONE);
                    rlRankNoFriend.setVisibility(View.GONE);
                    tvNoFriend.setVisibility(View.GONE);
                    rvRankTotal.setVisibility(View.VISIBLE);
                    srlRank.setVisibility(View.VISIBLE);
                    tvRankMsg.setVisibility(View.VISIBLE);
                    flRankTop.setVisibility(View.VISIBLE);
                    flRankBottom.setVisibility(View.VISIBLE);
                    ll_loadfailed.setVisibility(View.GONE);
                } else {
                    // Overall board with no entries: the list is hidden, the headers stay, and a
                    // toast asks the user to retry later.
                    tv_margin_down_empty.setVisibility(View.GONE);
                    llRankNoFriend.setVisibility(View.GONE);
                    rlRankNoFriend.setVisibility(View.GONE);
                    tvNoFriend.setVisibility(View.GONE);
                    rvRankTotal.setVisibility(View.GONE);
                    srlRank.setVisibility(View.GONE);
                    tvRankMsg.setVisibility(View.VISIBLE);
                    flRankTop.setVisibility(View.VISIBLE);
                    flRankBottom.setVisibility(View.VISIBLE);
                    ll_loadfailed.setVisibility(View.GONE);

                    ToastUtils.show("获取数据为空，请稍后重试");
                }
            }
            //如果是好友列表获取推荐数据
            if (isFriend == true) {
                // The friends board chains a recommendation request for the current pageRecom and
                // shows the dialog again. getRecommendSucc or getRecommendFaild closes it.
                showProgressDialog();
                getRankPresenterCompl.getRecommentd(pageRecom);
            } else {
                closeProgressDialog();
            }
            //加载排行榜列表
            rankAdapter.updateDataList(rankList,dateType);
            rankAdapter.notifyDataSetChanged();
            // Scrolls back to the top so a freshly loaded board starts at the first rank.
            nestedScrollView.scrollTo(0, 0);

            //加载自己的信息
            updateSelfInfo(selfData);
        } else {
            closeProgressDialog();
        }
    }


    /**
     * 更新自己的信息
     */
    private void updateSelfInfo(RankSelfData selfOne) {
        // Null self data leaves the earlier values, including those sent to the share screen,
        // unchanged.
        if (selfOne != null) {
            //看课时长
            myRankTime = selfOne.getDuration();
            // The units depend on dateType: "3" is shown in hours, while "2" and "1" are shown in
            // minutes. On a Monday the weekly label reads as last week, matching the range title
            // from getWeekOfDate.
            if ("3".equals(dateType)) {
                //总时长
                tvRankSelfMsg.setText("累计看课时长");
                tvRankMyTime.setText(selfOne.getDuration() + "小时");
            } else if ("2".equals(dateType)) {
                if (isMonday) {
                    tvRankSelfMsg.setText("上周看课时长");
                } else {
                    tvRankSelfMsg.setText("本周看课时长");
                }
                tvRankMyTime.setText(selfOne.getDuration() + "分钟");
            } else if ("1".equals(dateType)) {
                tvRankSelfMsg.setText("昨日看课时长");
                tvRankMyTime.setText(selfOne.getDuration() + "分钟");
            }

            //我的排名
            myRank = selfOne.getRankNo();
            // A rank of "0" is displayed as "--", while myRank keeps the raw "0" for the share
            // screen.
            if ("0".equals(selfOne.getRankNo())) {
                tvRankMyRanking.setText("--");
            } else {
                tvRankMyRanking.setText(selfOne.getRankNo());
            }

            //自己的头像
            headPic = selfOne.getHeadImg();
            // The big rank photo drawable is the placeholder image given to the loader for this
            // view.
            LoadImageUtil.loadImage(ivRankMyPhoto, headPic, R.drawable.rank_photo_big);

        }

    }

    /**
     * 获取排行数据失败
     */
    @Override
    public void getRankFaild(String errorMsg) {
        // A non-empty message is only toasted, and the reload panel keeps its current state. An
        // empty message shows the reload panel with a generic failure toast, and null shows it
        // with a network failure toast.
        closeProgressDialog();
        if (srlRank != null) {
            srlRank.setRefreshing(false);
        }
        if (errorMsg != null) {
            if (!"".equals(errorMsg)) {
                ToastUtils.show(errorMsg);
            } else {
                ll_loadfailed.setVisibility(View.VISIBLE);
                ToastUtils.show("请求失败");
            }
        } else {
            ll_loadfailed.setVisibility(View.VISIBLE);
            ToastUtils.show("网络请求失败");
        }
    }

    /**
     * 获取推荐列表成功
     */
    @Override
    public void getRecommendSucc(RecommendListData recommenDatas) {
        // Closes the dialog that getRankSucc or getChangeDate left open for this request.
        closeProgressDialog();
        rvRankTotal.setVisibility(View.VISIBLE);
        srlRank.setVisibility(View.VISIBLE);
        if (recommenDatas != null) {
            // pageTotal changes only when the answer carries a non-empty page count, which
            // getChangeDate then uses to wrap. A non-numeric count makes parseInt throw
            // NumberFormatException.
            if (recommenDatas.getTotalPage() != null && !"".equals(recommenDatas.getTotalPage())) {
                pageTotal = Integer.parseInt(recommenDatas.getTotalPage());
            }
            // The displayed recommendations are replaced by the new page, not appended to.
            recomList = recommenDatas.getList();
            recomAdapter.updateDataList(recomList);
            recomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取推荐列表数据失败
     */
    @Override
    public void getRecommendFaild(String errorMsg) {
        // Follows the same message rules as getRankFaild, but no reload panel is shown.
        closeProgressDialog();
        if (errorMsg != null) {
            if (!"".equals(errorMsg)) {
                ToastUtils.show(errorMsg);
            } else {
                ToastUtils.show("请求失败");
            }
        } else {
            ToastUtils.show("网络请求失败");
        }
    }

    /**
     * 上传通讯录信息成功
     */
    @Override
    public void getMobileSucc() {
        // After the upload, the address-book screen receives the number-to-name map as a
        // Serializable extra, which works because HashMap implements Serializable. It is sent
        // together with SUCCFRIENDS "1".
        ProgressDialogUtils.closeProgressDialog();
        Intent mobileIntent = new Intent(ActivityRankTotal.this, ActivityMobileBook.class);
        mobileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mobileIntent.putExtra("MOBILESMAP", (Serializable) mobileBooksMap);
        mobileIntent.putExtra("SUCCFRIENDS","1");
        startActivity(mobileIntent);
    }

    /**
     * 上传通讯录信息失败
     */
    @Override
    public void getMobileFaild(String errorMsg) {
        // A failed upload only produces a toast; the address-book screen is not opened.
        closeProgressDialog();
        if (errorMsg != null) {
            if (!"".equals(errorMsg)) {
                ToastUtils.show(errorMsg);
            } else {
                ToastUtils.show("请求失败");
            }
        } else {
            ToastUtils.show("网络请求失败");
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Without a connection nothing is requested. Setting isPullFresh to 2 before getRankData
        // keeps the modal dialog hidden, and getRankSucc or getRankFaild stops the spinner.
        if(isConnect()){
            isPullFresh = 2;
            if (srlRank != null) {//判断防止在未显示时调用此方法
                srlRank.setRefreshing(true);
            }
            getRankData(dateType);
        }
    }
}

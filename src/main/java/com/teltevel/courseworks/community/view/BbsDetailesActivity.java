/*
 * Shows one forum post and its paged comment list, and lets the user refresh it, favorite or
 * unfavorite it, comment on it, reply to a floor and share it. Intent extras read in initHead feed
 * initLogic, which builds bbsDetailesParselCompl with this activity and requests the details. The
 * public callbacks (onResout, onFaile, onUpdate, and the favorite and reply success and failure
 * methods) apply the results to the views. bbsCommentListEnty stays null until the first onResout.
 * page, IsLodeComplete and floor control paging. The reply-target fields are set by
 * hidenFaverAndComment and read later by sendReplay.
 */
package com.teltevel.courseworks.community.view;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityMessage;
import com.teltevel.courseworks.activity.ActivityShare;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.community.adapter.BbsDetailesAcvctivityRvAapter;
import com.teltevel.courseworks.community.adapter.BbsReplayDetailesAcvctivityRvAapter;
import com.teltevel.courseworks.community.listener.RecyclerViewOnScroll;
import com.teltevel.courseworks.community.model.CommemtListBean;
import com.teltevel.courseworks.community.model.enty.BbsCommentListEnty;
import com.teltevel.courseworks.community.parsel.BbsDetailesParselCompl;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.InputMethodUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ToastUtils;
import com.jiongbull.jlog.JLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 帖子详情
 */
public class BbsDetailesActivity extends BaseActivityImpl implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewOnScroll.LodeMoreCallBack {
    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.xrv)
    RecyclerView mXrv;
    @InjectView(R.id.sw)
    SwipeRefreshLayout mSw;
    @InjectView(R.id.iv_faver_start)
    ImageView mIvFaverStart;
    @InjectView(R.id.tv_faver_count)
    TextView mTvFaverCount;
    @InjectView(R.id.rl_nomar_faver)
    RelativeLayout mRlNomarFaver;
    @InjectView(R.id.iv_comment)
    ImageView mIvComment;
    @InjectView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @InjectView(R.id.rl_nomar_comment)
    RelativeLayout mRlNomarComment;
    @InjectView(R.id.btn_reload)
    Button mBtnReload;
    @InjectView(R.id.rl_bootm)
    RelativeLayout mRlBootm;
    @InjectView(R.id.ibtn_share)
    ImageButton mIbtnShare;
    @InjectView(R.id.ll_loadfailed)
    LinearLayout mLlLoadfailed;
    //是否加载完成
    public boolean IsLodeComplete = false;
    //加载页
    public int page = 1;
    //来自哪里
    private String openFrom;
    /**
     * Intent extra key for the screen's origin; onBackT checks it only against
     * OPEN_FROM_BROADCAST.
     */
    public static final String PARAM_OPEN_FROM = "open_from";
    public static final String OPEN_FROM_BROADCAST = "open.from.broadcast";
    public static final String OPEN_FROM_ACTIVITY = "open.from.activity";
    /**
     * Created in initLogic. onRefresh, getData, LodeMore, sendReplay and onDestroy all dereference
     * it.
     */
    BbsDetailesParselCompl bbsDetailesParselCompl;
    @InjectView(R.id.et_question_comment_content)
    EditText met_question_comment_content;
    @InjectView(R.id.rl_et_question_comment_add)
    RelativeLayout mrl_et_question_comment_add;
    @InjectView(R.id.btn_comment_send)
    Button btn_comment_send;
    @InjectView(R.id.fl)
    FrameLayout mFrameLayout;
    /**
     * Passed unchanged to the list adapter; it is 3 when the intent carries no value.
     */
    int commentState;
    String postId;
    /**
     * A non-empty floor makes the first load scroll to a floor, and makes the first LodeMore
     * restart paging from page 1.
     */
    String floor;
    /**
     * isReplayFloor, pid, the two maps, position and replayId describe the pending comment target;
     * an empty pid means the post itself.
     */
    boolean isReplayFloor = false;
    String pid;
    /**
     * Null until onResout stores the loaded details. Favorite, share and send depend on it.
     */
    BbsCommentListEnty bbsCommentListEnty;
    BbsDetailesAcvctivityRvAapter bbsDetailesAcvctivityRvAapter;
    HashMap bbsReplayDetailesAcvctivityRvAapterHashMap;
    HashMap<Integer, View> llReplys;
    int position;
    String replayId;

    /**
     * The base class receives the layout to inflate.
     */
    public BbsDetailesActivity() {
        super(R.layout.activity_bbs_detailes);
    }

    @Override
    protected void initHead() {
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mIbtnShare.setVisibility(View.VISIBLE);
        mTvTitle.setText("帖子详情");
        openFrom = getIntent().getStringExtra(PARAM_OPEN_FROM);
        postId = getIntent().getStringExtra(Constant.POSTID);
        floor = getIntent().getStringExtra(Constant.FLOOR);
        commentState = getIntent().getIntExtra(Constant.COMMENT_STATE, 3);
        // Normalizes a missing floor to the empty string, so later checks only need to test for
        // empty.
        if (StringUtils.isEmpty(floor)) floor = "";

    }

    @Override
    protected void initContent() {
        showProgressDialog();
        // The comment input bar starts hidden and is opened through showCommentEditText(true).
        mrl_et_question_comment_add.setVisibility(View.GONE);
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f, 0, 0);
        mLayoutUtil.drawViewFramLayout(mRlBootm, 0, 0.075f, 0, 0);
        mLayoutUtil.drawViewLayout(mRlNomarComment, 0.375f, 0.052f, 0.111f, 0);
        mLayoutUtil.drawViewLayout(mRlNomarFaver, 0.375f, 0.052f, 0.069f, 0);
        mLayoutUtil.drawViewLayout(mIvFaverStart, 0.055f, 0.03125f, 0.129f, 0);
        mLayoutUtil.drawViewLayout(mIvComment, 0.055f, 0.03125f, 0.129f, 0);
    }

    @Override
    protected void initLogic() {
        bbsDetailesParselCompl = new BbsDetailesParselCompl(this);
        // Without a postId no request is sent. Without a network, the failure panel is shown
        // instead of sending one.
        boolean empty = StringUtils.isEmpty(postId);
        if (!empty) {
            if (isConnect()) {
                bbsDetailesParselCompl.getDetailesData(postId, floor);
            } else {
                onFaile();
            }
        }
        mSw.setColorSchemeColors(Color.BLACK);
        // A pull gesture calls onRefresh, which reloads the details from the top.
        mSw.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(linearLayoutManager);
    }

    @OnClick(R.id.btn_back)
    @Override
    public void onBack() {
        // onBackT finishes the activity, then keyBoxIsShow either closes an open input bar or
        // calls onBackPressed.
        onBackT();
        keyBoxIsShow();
    }

    //帖子收藏点击事件
    @OnClick(R.id.rl_nomar_faver)
    public void onPostFaver() {
        // Taps are ignored until the details have loaded.
        if (bbsCommentListEnty != null) {
            //检验用户是否登录
            if (!Constant.isLogin()) {
                Intent mIntent = new Intent(this, ActivityLogin.class);
                startActivity(mIntent);
            } else {
                // The third argument is "0" to remove the favorite and "1" to add it.
                // onPostBbsFaverivteSucces later flips the local flag and count to match.
                boolean isFaverStart = isFavorite();
                if (isFaverStart) {
                    showProgressDialog();
                    JLog.e("取消收藏");
                    //取消收藏
                    bbsDetailesParselCompl.postFavorite(null, postId, "0");
                } else {
                    showProgressDialog();
                    JLog.e("收藏帖子");
                    //收藏
                    bbsDetailesParselCompl.postFavorite(null, postId, "1");

                }
            }

        }
    }

    //评论帖子
    @OnClick(R.id.rl_nomar_comment)
    public void onPostComment() {
        // Empty parentId, false replay, null maps, position 0 and empty replayId target the post
        // itself rather than a floor.
        hidenFaverAndComment("", false, null, 0, null, "");
    }

    //帖子 问题评论弹出
    public void hidenFaverAndComment(String parentId, boolean replay, HashMap<Integer, BbsReplayDetailesAcvctivityRvAapter> bbsReplayDetailesAcvctivityRvAapterHashMap, int position, HashMap<Integer, View> llReplys, String replayId) {
        //检验用户是否登录
        if (!Constant.isLogin()) {
            Intent mIntent = new Intent(this, ActivityLogin.class);
            startActivity(mIntent);
        } else {
            // These values stay in the fields until the next call; sendReplay reads them when the
            // user presses send.
            this.bbsReplayDetailesAcvctivityRvAapterHashMap = bbsReplayDetailesAcvctivityRvAapterHashMap;
            this.llReplys = llReplys;
            this.position = position;
            this.replayId = replayId;
            isReplayFloor = replay;
            pid = parentId;
            // Gives the comment button its active look before the input bar opens.
            mRlNomarComment.setBackgroundResource(R.drawable.btn_bbs_detailes_comment_b);
            mIvComment.setBackgroundResource(R.drawable.bg_comment_b);
            mTvCommentCount.setTextColor(Color.parseColor("#009966"));
            mFrameLayout.setVisibility(View.GONE);
            showCommentEditText(true);

        }
    }

    //发送评论
    @OnClick(R.id.btn_comment_send)
    public void sendReplay() {
        String strContent = met_question_comment_content.getText().toString();
        boolean isNoComm = StringUtils.isEmpty(strContent);
        if (isNoComm) {
            showToast("请输入评论内容。");
        } else {
            // Newlines are sent as "&nbsp;" entities rather than raw line breaks.
            strContent = strContent.replaceAll("\n", "&nbsp;");
            // With no pid, the comment goes to the post, using the pid from the loaded details.
            // Otherwise it replies to the stored parent, passing the stored maps, position and
            // reply views.
            if (StringUtils.isEmpty(pid)) {
                // This needs the details to have loaded. Before that, sending does nothing.
                if (bbsCommentListEnty == null || bbsCommentListEnty.getBbsdetailes() == null) return;
                int pids = bbsCommentListEnty.getBbsdetailes().pid;
                showProgressDialog();
                // The int pid is turned into text by concatenation, for example 42 becomes "42".
                bbsDetailesParselCompl.postReplayManBbs("" + pids, strContent, isReplayFloor, null, null, 0, null, bbsDetailesAcvctivityRvAapter, replayId);
            } else {
                showProgressDialog();
                bbsDetailesParselCompl.postReplayManBbs("" + pid, strContent, isReplayFloor, bbsReplayDetailesAcvctivityRvAapterHashMap, null, position, llReplys, bbsDetailesAcvctivityRvAapter, replayId);
            }

        }
    }

    //分享
    @OnClick(R.id.ibtn_share)
    public void onShareContent() {
        // Before the details load, bbsCommentListEnty is null. The resulting exception is caught
        // and printed, and no share screen opens.
        try {
            Intent intent = new Intent(this, ActivityShare.class);
            intent.putExtra("url", bbsCommentListEnty.getBbsdetailes().share);
            intent.putExtra("title", bbsCommentListEnty.getBbsdetailes().title);
            intent.putExtra("type", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and clears floor, so the reload starts from the top of the list, not at a
        // floor.
        page = 1;
        IsLodeComplete = false;
        floor = "";
        bbsDetailesParselCompl.getDetailesData(postId, "");
        mXrv.setVisibility(View.VISIBLE);

    }

    /**
     * Builds a new adapter for each result and installs a new scroll listener. The floor
     * parameter, not the field, decides the initial scroll.
     */
    public void onResout(BbsCommentListEnty bbsCommentListEnty, String floor) {
        this.bbsCommentListEnty = bbsCommentListEnty;
        closeProgressDialog();
        mSw.setRefreshing(false);
        bbsDetailesAcvctivityRvAapter = new BbsDetailesAcvctivityRvAapter(bbsCommentListEnty, this, commentState, bbsDetailesParselCompl, floor, mXrv, mTvCommentCount);
        // RecyclerViewOnScroll receives this activity as its LodeMoreCallBack, so scrolling can
        // trigger LodeMore.
        mXrv.setOnScrollListener(new RecyclerViewOnScroll(bbsDetailesAcvctivityRvAapter, this));
        mXrv.setHasFixedSize(true);
        mXrv.setAdapter(bbsDetailesAcvctivityRvAapter);
        mXrv.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(floor)) {
            // For example, when opened with floor "5", the list jumps to position 2 instead of
            // starting at the top.
            mXrv.scrollToPosition(2);//如果来自于意帖子楼层点击进入的则指定位置
        }

        // The counts arrive as strings and are shown as received.
        if (bbsCommentListEnty.getBbsdetailes() != null) {
            mTvCommentCount.setText(bbsCommentListEnty.getBbsdetailes().comments);//评论数
            mTvFaverCount.setText(bbsCommentListEnty.getBbsdetailes().favorite);//收藏数
        }
        // Applies the favorited styling only when the details' flag is 1.
        if (isFavorite()) {
            setFaverBragound(R.drawable.bg_faver_a, R.drawable.bg_bbs_detailes_commment, R.drawable.bg_comment_a, R.drawable.btn_faver_b, Color.parseColor("#969696"), Color.parseColor("#0099ff"));
        }

    }

    /**
     * Hides the list and shows the reload panel; its button calls getData.
     */
    public void onFaile() {
        JLog.e("onFaile");
        mXrv.setVisibility(View.GONE);
        IsLodeComplete = false;
        closeProgressDialog();
        mLlLoadfailed.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_reload)
    public void getData() {
        // Unlike onRefresh, this keeps floor, so a reload can land on the same floor again.
        page = 1;
        bbsDetailesParselCompl.getDetailesData(postId, floor);
        mLlLoadfailed.setVisibility(View.GONE);
    }

    /**
     * Relies on the adapter created by onResout. A null, list-less or empty page sets
     * IsLodeComplete, which stops further LodeMore requests.
     */
    public void onUpdate(CommemtListBean mCommemtListBean) {
        mXrv.setVisibility(View.VISIBLE);
        if (mCommemtListBean == null || mCommemtListBean.getList() == null || mCommemtListBean.getList().size() == 0)
            IsLodeComplete = true;
        closeProgressDialog();
        bbsDetailesAcvctivityRvAapter.setData(mCommemtListBean);

    }

    @Override
    public void LodeMore() {
        // Example: opened at floor "5" with page 1, the first call raises page to 2, then resets
        // it to 1, clears floor and empties the adapter, so page 1 is fetched fresh. Later calls
        // fetch 2, 3 and so on.
        if (!IsLodeComplete) {
            page++;
            if (!StringUtils.isEmpty(floor)) {
                page = 1;
                floor = "";
                bbsDetailesAcvctivityRvAapter.cleanData();
            }
            bbsDetailesParselCompl.getBbsCommentListPage(postId, page);
            showProgressDialog();
        }
    }

    /**
     * Flips the state using the current flag. With favorite "10" and flag 1, the flag becomes 0
     * and the count "9". With flag 0, they become 1 and "11". Any exception is swallowed.
     */
    public void onPostBbsFaverivteSucces() {
        try {
            String favoritea = bbsCommentListEnty.getBbsdetailes().favorite;
            int favorite = Integer.parseInt(favoritea);
            boolean isFavorite = isFavorite();
            JLog.e("favorite=", "" + isFavorite);
            closeProgressDialog();
            if (isFavorite) {
                showToast("取消收藏成功！");
                bbsCommentListEnty.getBbsdetailes().isFavorite = 0;
                bbsCommentListEnty.getBbsdetailes().favorite = (favorite - 1) + "";
                mTvFaverCount.setText(bbsCommentListEnty.getBbsdetailes().favorite);
                setFaverBragound(R.drawable.bg_bbs_detailes_commment, R.drawable.btn_bbs_detailes_comment_b, R.drawable.bg_comment_b, R.drawable.btn_faver_a, Color.parseColor("#0099ff"), Color.parseColor("#969696"));
            } else {
                showToast("收藏成功！");
                bbsCommentListEnty.getBbsdetailes().isFavorite = 1;
                bbsCommentListEnty.getBbsdetailes().favorite = (favorite + 1) + "";
                mTvFaverCount.setText(bbsCommentListEnty.getBbsdetailes().favorite);
                setFaverBragound(R.drawable.bg_faver_a, R.drawable.bg_bbs_detailes_commment, R.drawable.bg_comment_a, R.drawable.btn_faver_b, Color.parseColor("#969696"), Color.parseColor("#0099ff"));
            }
            JLog.e(bbsCommentListEnty.getBbsdetailes().favorite);
        } catch (Exception e) {

        }
    }

    public void onPostBbsFaverivteFaile(JSONObject mjsonObject) {
        try {
            closeProgressDialog();
            // With org.json, getString throws when "msg" is absent; that exception is caught and
            // printed.
            if (mjsonObject.getString("msg") != null) {
                showToast(mjsonObject.getString("msg"));
            } else {
                ToastUtils.showToast("请求失败！");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles the favorite row, star icon and count text from faverBackground, starBackground and
     * countColor.
     */
    private void setFaverBragound(int faverBackground, int bg_bbs_detailes_commment, int bg_comment_a, int starBackground, int color, int countColor) {
        mRlNomarFaver.setBackgroundResource(faverBackground);
        mIvFaverStart.setBackgroundResource(starBackground);
        mTvFaverCount.setTextColor(countColor);

    }

    /**
     * Returns true only for flag 1. Any other value, or details that are not yet loaded (the
     * exception is caught), gives false.
     */
    private boolean isFavorite() {
        boolean isFavorite = false;
        try {
            if (bbsCommentListEnty.getBbsdetailes().isFavorite == 1) {
                isFavorite = true;
            } else if (bbsCommentListEnty.getBbsdetailes().isFavorite == 0) {
                isFavorite = false;
            }
        } catch (Exception e) {

        }
        return isFavorite;
    }

    /**
     * After a successful reply, closes the input bar and reloads everything from page 1.
     */
    public void onPePlaySucces(JSONObject mjsonObject) {
        try {
            showCommentEditText(false);
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the helper's outstanding requests when the screen is destroyed.
        bbsDetailesParselCompl.cancleRq();
    }

    public void onPePlayFaile() {
        showCommentEditText(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyBack = false;
        // A back press without key repeat goes through keyBoxIsShow and is consumed. Every other
        // key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            keyBoxIsShow();
            isKeyBack = true;
        }
        return isKeyBack;
    }

    private void keyBoxIsShow() {
        // While the input is visible, back closes the input bar and hides the keyboard; otherwise
        // it leaves the screen.
        if (met_question_comment_content.isShown()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            showCommentEditText(false);
            JLog.e("weiguanbi");
        } else {
            onBackPressed();
        }
    }

    /**
     * 是否展开输入法
     */
    public void showCommentEditText(boolean isShow) {
        // Opening calls InputMethodUtils.hidenOrShow, then shows, clears and focuses the input.
        // Closing reverses this.
        if (isShow) {
            InputMethodUtils.hidenOrShow(getApplicationContext());
            openEditTex();
        } else {
            closeEditTex();
        }
    }

    /**
     * Hides the frame and requests focus on the empty input.
     */
    public void openEditTex() {
        mrl_et_question_comment_add.setVisibility(View.VISIBLE);
        met_question_comment_content.setVisibility(View.VISIBLE);
        closeProgressDialog();
        mFrameLayout.setVisibility(View.GONE);
        met_question_comment_content.setText("");
        met_question_comment_content.setFocusable(true);
        met_question_comment_content.setFocusableInTouchMode(true);
        met_question_comment_content.requestFocus();
    }

    /**
     * Hides the bar, closes the keyboard, clears the text and shows the frame again.
     */
    public void closeEditTex() {
        mrl_et_question_comment_add.setVisibility(View.GONE);
        InputMethodUtils.closeSoftKeyboard(this);
        met_question_comment_content.setText("");
        met_question_comment_content.setVisibility(View.GONE);
        closeProgressDialog();
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 处理返回按钮
     */
    public void onBackT() {

        // When the screen was opened from a broadcast and ActivityIndex is not running, it starts
        // ActivityMessage with the same origin before finishing.
        if (!ActivityIndex.IS_RUNNING && OPEN_FROM_BROADCAST.equals(openFrom)) {
            Intent intent = new Intent(this, ActivityMessage.class);
            intent.putExtra(PARAM_OPEN_FROM, OPEN_FROM_BROADCAST);
            startActivity(intent);
        }
        finish();
    }

    public static final int ZEROVE = 0;
    public static final int  ONE= 1;
}

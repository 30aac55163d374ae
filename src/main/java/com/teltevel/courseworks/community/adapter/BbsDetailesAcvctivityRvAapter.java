/*
 * Adapts one forum post and its comments into a single RecyclerView: row 0 is the post body in a
 * WebView, row 1 is a comment-count header, and each later row is one top-level comment whose own
 * replies are shown by a nested BbsReplayDetailesAcvctivityRvAapter. Comments live in mListBean,
 * which starts as a copy of the entity's list and then grows through setData or is emptied by
 * cleanData. Reply adapters and reply containers are cached per comment index in lmap and
 * lmapView, and both maps go to the hosting BbsDetailesActivity when the user replies. Likes go
 * out through postZan, and setChildData lets the activity push new replies back in and bump the
 * shown comment count.
 */
package com.teltevel.courseworks.community.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.community.model.CommemtListBean;
import com.teltevel.courseworks.community.model.enty.BbsCommentListEnty;
import com.teltevel.courseworks.community.parsel.BbsDetailesParselCompl;
import com.teltevel.courseworks.community.view.BbsBigPhotosActivity;
import com.teltevel.courseworks.community.view.BbsDetailesActivity;
import com.teltevel.courseworks.community.view.PersionCentelActivity;
import com.teltevel.courseworks.customview.URLImageGetter;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类是帖子详情页面中输出帖子详情和评论的适配器
 */
public class BbsDetailesAcvctivityRvAapter extends RVBaseAdapter<BbsDetailesAcvctivityRvAapter.ItemViewHolder> {
    final public String SDK_VERSION = "4.4.2";
    /**
     * The three view-type codes match row positions: getItemViewType returns IS_HOT_POST for
     * position 0, TOTAL_COUNT_ITEM for position 1 and OTHER for every position from 2 on.
     */
    private static final int IS_HOT_POST = 0;
    public boolean IsHotPost = false;
    private static final int OTHER = 2;
    private static final int TOTAL_COUNT_ITEM = 1;
    BbsDetailesParselCompl bbsDetailesParselCompl;
    RecyclerView xrv;
    /**
     * This list belongs to this adapter. The inner ItemViewHolder reads its size.
     */
    List<CommemtListBean.ListBean> mListBean;
    /**
     * A comment whose getInvisible() equals this value is drawn with the deleted-comment layout
     * instead of its normal body.
     */
    private static final String IS_BBS_DELLET = "1";
    /**
     * Maps a comment index to its nested reply adapter, so binding the same comment again reuses
     * the adapter and its reply list instead of building a new one.
     */
    private HashMap<Integer, BbsReplayDetailesAcvctivityRvAapter> lmap = new HashMap<Integer, BbsReplayDetailesAcvctivityRvAapter>();
    /**
     * Maps a comment index to that comment's reply container; it is handed to the activity
     * together with lmap when a reply is started.
     */
    private HashMap<Integer, View> lmapView = new HashMap<Integer, View>();
    BbsCommentListEnty mBbsdetailes;
    BbsDetailesActivity bbsDetailesActivity;
    TextView tvCommentCount;
    /**
     * Static, so it holds the header TextView from whichever holder of this type was built last;
     * setChildData writes the new total into it.
     */
    static TextView tvRvTotalCommentCount;
    /**
     * Passed on to each reply adapter; in this class a value of 3 selects the label "评论" on the
     * reply button and any other value selects "回复".
     */
    int commentState;
    String floor;

    /**
     * Stores the collaborators and builds the adapter's own list of comments from the entity; only
     * references are copied, so a later setData or cleanData changes this list and not the
     * entity's.
     */
    public BbsDetailesAcvctivityRvAapter(BbsCommentListEnty mBbsdetailes, BbsDetailesActivity bbsDetailesActivity, int commentState, BbsDetailesParselCompl bbsDetailesParselCompl, String floor, RecyclerView xrv, TextView tvCommentCount) {
        super();
        initLoder();
        this.tvCommentCount = tvCommentCount;
        this.mBbsdetailes = mBbsdetailes;
        this.xrv = xrv;
        this.bbsDetailesParselCompl = bbsDetailesParselCompl;
        this.bbsDetailesActivity = bbsDetailesActivity;
        this.commentState = commentState;
        this.floor = floor;
        this.mListBean = new ArrayList<CommemtListBean.ListBean>();
        // Both the comment bean and its list may be null; in that case the adapter starts with no
        // comments and shows the three-row empty layout.
        if (mBbsdetailes.getCommemtListBean() != null && mBbsdetailes.getCommemtListBean().getList() != null) {
            for (int i = 0; i < mBbsdetailes.getCommemtListBean().getList().size(); i++) {
                mListBean.add(mBbsdetailes.getCommemtListBean().getList().get(i));
            }
        }
    }

    @Override
    public BbsDetailesAcvctivityRvAapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any viewType other than the three codes, although getItemViewType only
        // ever produces those three.
        BbsDetailesAcvctivityRvAapter.ItemViewHolder holder = null;
        if (viewType == IS_HOT_POST) {
            View view = createDetailsView();
            holder = new ItemViewHolder(view, viewType);
        } else if (viewType == TOTAL_COUNT_ITEM) {
            View view = createTotalCommentView();
            holder = new ItemViewHolder(view, viewType);
        } else if (viewType == OTHER) {
            // With no comments the OTHER row becomes the load-failed placeholder; the
            // ItemViewHolder constructor tests the same condition, so both must agree on which
            // view ids exist.
            if (mListBean.size() > 0) {
                View view = createCommmentView();
                holder = new ItemViewHolder(view, viewType);
            } else {
                View view = View.inflate(MyApplication.getInstance(), R.layout.include_load_faiied_rv, null);
                holder = new ItemViewHolder(view, viewType);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, final int position) {
        // Each bound row is marked non-recyclable, so its listeners, WebView and nested adapter
        // stay tied to the row they were set up for.
        int itemViewType = viewHolder.getItemViewType();
        if (itemViewType == IS_HOT_POST) {
            viewHolder.setIsRecyclable(false);
            initDtailesLocation(viewHolder);
            initDetailesData(viewHolder);
        }
        if (itemViewType == TOTAL_COUNT_ITEM) {
            viewHolder.setIsRecyclable(false);
            initTotalLocation(viewHolder);
            initTotalData(viewHolder);
        }
        if (itemViewType == OTHER) {
            if (mListBean.size() > 0) {
                viewHolder.setIsRecyclable(false);
                initCoimmentLocation(viewHolder);
                // Adapter positions 0 and 1 are the post and the header, so a comment's list index
                // is position minus 2; for example, position 4 binds mListBean index 2.
                initCommenData(viewHolder, position - 2, commentState);
            } else {
                // In the empty case the placeholder row is bound but its load-failed content is
                // hidden, so that row shows nothing.
                viewHolder.ll_loadfailed.setVisibility(View.GONE);
            }
        }
    }

    private void initCoimmentLocation(ItemViewHolder viewHolder) {
        mLayoutUtil.drawViewRBLayout(viewHolder.ll_commment_list, 0, 0, 0, 0.038F, 0, 0);
    }

    /**
     * Fills one comment row: avatar and nickname, the cached or new reply adapter, like state,
     * date, floor label, HTML body, the deleted-comment look, and click handlers for reply,
     * images, like and avatar. Here position is the list index, not the adapter position.
     */
    private void initCommenData(final ItemViewHolder viewHolder, final int position, int commentState) {
        ImageLoader.getInstance().displayImage(mListBean.get(position).getAuthor().getAvatar(), viewHolder.ivHeadImage, options_roundness);
        viewHolder.tvNickName.setText(mListBean.get(position).getAuthor().getNickname());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.lvReplys.setHasFixedSize(true);
        viewHolder.lvReplys.setLayoutManager(linearLayoutManager);
        // lmapView is refreshed on every bind so the activity always gets the current reply
        // container for this index, while lmap is only filled on a cache miss.
        BbsReplayDetailesAcvctivityRvAapter cachedReplyAdapter = lmap.get(position);
        lmapView.put(position, viewHolder.llReplys);
        if (cachedReplyAdapter != null) {
            viewHolder.mBbsReplayDetailesAcvctivityRvAapter = cachedReplyAdapter;
            viewHolder.lvReplys.setAdapter(cachedReplyAdapter);
        } else {
            // getFloor() is a String that must parse as an integer here; the same value is also
            // shown as text with the "楼" suffix below.
            int floor = Integer.parseInt(mListBean.get(position).getFloor());
            viewHolder.mBbsReplayDetailesAcvctivityRvAapter = new BbsReplayDetailesAcvctivityRvAapter(mListBean.get(position).getChild(), position, mListBean.get(position).getAuthor(), bbsDetailesActivity, commentState, this, floor);
            viewHolder.lvReplys.setAdapter(viewHolder.mBbsReplayDetailesAcvctivityRvAapter);
            lmap.put(position, viewHolder.mBbsReplayDetailesAcvctivityRvAapter);
        }
        // A comment with a null or empty child list has its reply area set to GONE; the branch
        // never sets it back to VISIBLE.
        if (mListBean.get(position).getChild() == null || mListBean.get(position).getChild().size() <= 0) {
            viewHolder.llReplys.setVisibility(View.GONE);
        }
        // An isZan of 1 means the current user has already liked this comment; it picks the icon
        // here and makes the like button show a toast instead of posting again.
        if (mListBean.get(position).getIsZan() == 1) {
            viewHolder.ibZan.setImageResource(R.drawable.question_detail_comment_zan_after);
        } else {
            viewHolder.ibZan.setImageResource(R.drawable.question_detail_comment_zan);
        }
        viewHolder.tvZan.setText(mListBean.get(position).getZan());
        viewHolder.tvDateLine.setText(mListBean.get(position).getDateline());
        viewHolder.tvIndex.setText(mListBean.get(position).getFloor() + "楼");
        viewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Links in the comment HTML are made clickable by the movement method set above, and
        // images load through URLImageGetter.
        viewHolder.tvContent.setText(Html.fromHtml(mListBean.get(position).getMessage(), new URLImageGetter(bbsDetailesActivity, viewHolder.tvContent), null));
        // For a deleted comment the normal layout is hidden and the deleted-comment background is
        // sized and shown. Its floor label is built from the list index plus one (index 0 shows
        // "1楼"), not from getFloor().
        if (IS_BBS_DELLET.equals(mListBean.get(position).getInvisible())) {
            viewHolder.ll_commment_list.setVisibility(View.GONE);
            viewHolder.rl_delect_bg.setVisibility(View.VISIBLE);
            mLayoutUtil.drawViewLayout(viewHolder.rl_delect_bg, 0, 0.109F, 0, 0);
            mLayoutUtil.drawViewLayout(viewHolder.rl_delect, 0.8F, 0.044F, 0.041F, 0);
            mLayoutUtil.drawViewRBLayout(viewHolder.tv_comment_index2, 0, 0, 0, 0.08F, 0, 0);
            viewHolder.tv_comment_index2.setText((position + 1) + "楼");
            viewHolder.tv_countent2.setText(Html.fromHtml(mListBean.get(position).getMessage(), new URLImageGetter(bbsDetailesActivity, viewHolder.tvContent), null));
        }
        // Only the label text depends on commentState; the click handler below is the same in both
        // cases.
        if (commentState == 3) {
            viewHolder.tvCommentNums.setText("评论");
        } else {
            viewHolder.tvCommentNums.setText("回复");
        }
        // Starts a top-level reply through the activity: the comment id, the reply caches and this
        // index are passed, and the last argument is empty because there is no parent comment.
        // replySubFloor uses the same call for nested replies.
        viewHolder.tvCommentNums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbsDetailesActivity.hidenFaverAndComment(mListBean.get(position).getId(), true, lmap, position, lmapView, "");
            }
        });
        // Tapping the comment text opens BbsBigPhotosActivity with the image URIs stored for this
        // comment. The view's tag is expected to be a HashMap from comment index to a list of
        // URIs; a null or differently typed tag throws inside the try and is only logged, so
        // nothing opens.
        viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyApplication.getInstance(), BbsBigPhotosActivity.class);
                try {
                    HashMap imageUriHasMap = (HashMap) v.getTag();
                    ArrayList pathList = (ArrayList) imageUriHasMap.get(position);
                    if (pathList != null && pathList.size() > 0) {
                        mIntent.putStringArrayListExtra(Constant.IMAGE_URI, pathList);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from an Activity.
                        MyApplication.getInstance().startActivity(mIntent);
                    }
                } catch (Exception e) {
                    JLog.e(e.getMessage());
                }
            }
        });
        // A user who is not logged in is sent to the login screen and no request is made.
        // Otherwise the like is posted only when isZan is not 1, and postZan updates this row's
        // count, icon and animation.
        viewHolder.ibZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Constant.isLogin()) {
                    Intent mIntent = new Intent(bbsDetailesActivity, ActivityLogin.class);
                    bbsDetailesActivity.startActivity(mIntent);
                    return;
                }
                if (mListBean.get(position).getIsZan() != 1) {
                    postZan(mListBean.get(position).getId(), viewHolder.tvZan, viewHolder.ibZan, mListBean.get(position), viewHolder.tvZanAnimate);
                } else {
                    ToastUtils.showToast("您已经点过赞了！");
                }
            }
        });
        // Tapping the commenter's avatar opens their personal page, passing the author id under
        // Constant.UID.
        viewHolder.ivHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyApplication.getInstance(), PersionCentelActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置活动信息
                mIntent.putExtra(Constant.UID, mListBean.get(position).getAuthor().getId());
                MyApplication.getInstance().startActivity(mIntent);
            }
        });
    }

    /**
     * WebViewClient for the post body: any link the user follows is handed to an external VIEW
     * intent instead of being loaded inside the row's WebView.
     */
    class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            MyApplication.getInstance().startActivity(intent);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Shows the post's comment total as "/ n" next to the header label, for example "/ 12";
     * nothing is written when the post details are null.
     */
    private void initTotalData(ItemViewHolder viewHolder) {
        if (mBbsdetailes.getBbsdetailes() != null) {
            viewHolder.mTvTotalComment.setText("/ " + mBbsdetailes.getBbsdetailes().comments);
        }
    }

    private void initTotalLocation(ItemViewHolder viewHolder) {
        // With no comments the whole header row is hidden, but it still occupies adapter position
        // 1.
        if (mListBean.size() <= 0) {
            viewHolder.mRl.setVisibility(View.GONE);
        }
        mLayoutUtil.drawViewLayout(viewHolder.mRl, 0, 0.0625F, 0, 0);
        mLayoutUtil.drawViewLayout(viewHolder.mTvTotal, 0, 0, 0.038F, 0);
        mLayoutUtil.drawViewLayout(viewHolder.mTvTotalComment, 0, 0, 0.016F, 0);
    }

    /**
     * Binds the post itself: title, author avatar and level image, nickname, time and view count.
     * It then loads the post HTML into the WebView, and the avatar opens the author's personal
     * page. Everything is skipped while the post details are null.
     */
    private void initDetailesData(final ItemViewHolder viewHolder) {
        if (mBbsdetailes.getBbsdetailes() != null) {
            viewHolder.mTvDetailseTitle.setText(mBbsdetailes.getBbsdetailes().title);
            ImageLoader.getInstance().displayImage(
                    mBbsdetailes.getBbsdetailes().author.avatar, viewHolder.mIvHeard, options_roundness);
            ImageLoader.getInstance().displayImage(mBbsdetailes.getBbsdetailes().author.img, viewHolder.mIvLv);
            viewHolder.mTvNickname.setText(mBbsdetailes.getBbsdetailes().author.nickanme);
            viewHolder.mTvSendTime.setText(mBbsdetailes.getBbsdetailes().dateline);
            viewHolder.mTvBrowse.setText(mBbsdetailes.getBbsdetailes().views);
            // A new webViewClient is set on each bind so that link taps leave the WebView, as
            // described on that class.
            viewHolder.mWvDetailes.setWebViewClient(new webViewClient());
            // Caching is turned off and the app cache size is set to zero, so the body is rendered
            // fresh from the HTML string on each bind.
            viewHolder.mWvDetailes.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            viewHolder.mWvDetailes.getSettings().setAppCacheMaxSize(0);
            viewHolder.mWvDetailes.getSettings().setUseWideViewPort(true);//任意比例缩放
            viewHolder.mWvDetailes.getSettings().setLoadWithOverviewMode(true);//设置可以被显示的屏幕控制
            /**
             * 自适应屏幕
             */viewHolder.mWvDetailes.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            viewHolder.mWvDetailes.getSettings().setDefaultTextEncodingName("UTF-8");
            viewHolder.mWvDetailes.setHorizontalScrollBarEnabled(false);//水平
            viewHolder.mWvDetailes.setVerticalScrollBarEnabled(false);//竖直
            // JavaScript is disabled, so scripts embedded in the post HTML do not run.
            viewHolder.mWvDetailes.getSettings().setJavaScriptEnabled(false);
            // The post message is loaded as an HTML string with an empty base URL and no history
            // URL, using UTF-8 for both the data and the default text encoding.
            viewHolder.mWvDetailes.loadDataWithBaseURL("", mBbsdetailes.getBbsdetailes().message, "text/html", "UTF-8", "");
            viewHolder.mIvHeard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(MyApplication.getInstance(), PersionCentelActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置活动信息
                    mIntent.putExtra(Constant.UID, mBbsdetailes.getBbsdetailes().author.id);
                    MyApplication.getInstance().startActivity(mIntent);
                }
            });
        }
    }

    /**
     * Sizes and positions the post row's views through mLayoutUtil, then puts the view-count icon
     * to the left of the browse count.
     */
    private void initDtailesLocation(ItemViewHolder viewHolder) {
        mLayoutUtil.drawViewLayout(viewHolder.mTvDetailseTitle, 0.921F, 0, 0.038F, 0.021F);
        mLayoutUtil.drawViewLayout(viewHolder.mIvHeard, 0.05F, 0.028F, 0.038F, 0.025F);
        mLayoutUtil.drawViewLayout(viewHolder.mTvNickname, 0, 0, 0.027F, 0.03F);
        mLayoutUtil.drawViewLayout(viewHolder.mIvLv, 0.055F, 0.021F, 0.022F, 0.038F);
        mLayoutUtil.drawViewLayout(viewHolder.mTvSendTime, 0, 0, 0.033F, 0.03F);
        mLayoutUtil.drawViewLayout(viewHolder.mIvLine, 0.915F, 0, 0.033F, 0.025F);
        mLayoutUtil.drawViewLayout(viewHolder.mTvBrowse, 0, 0, 0, 0.03F);
        mLayoutUtil.drawViewLayout(viewHolder.mWvDetailes, 0.918F, 0, 0.038F, 0.025F);

        // setCompoundDrawables uses the drawable's own bounds, so the icon must get explicit
        // bounds (48 by 48 pixels) first or it would not be drawn at its size.
        Drawable drawableView = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_view);
        drawableView.setBounds(0, 0, 48, 48);
        viewHolder.mTvBrowse.setCompoundDrawables(drawableView, null, null, null);
    }

    /**
     * One holder class serves all three row kinds; the constructor only looks up the views for the
     * given viewType, so fields from the other kinds stay null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDetailseTitle;
        ImageView mIvHeard;
        TextView mTvNickname;
        ImageView mIvLv;
        TextView mTvSendTime;
        TextView mTvBrowse;
        ImageView mIvLine;
        WebView mWvDetailes;
        RelativeLayout mRlBottom;
        TextView mTvTotal;
        TextView mTvTotalComment;
        RelativeLayout mRl;

        public ImageView ivHeadImage;
        public TextView tvNickName;
        public TextView tvDateLine;
        public TextView tvIndex;
        public TextView tvContent;
        public ImageButton ibZan;
        public TextView tvZan;
        public TextView tvZanAnimate;
        public ImageButton ibComment;
        public TextView tvCommentNums;
        public RecyclerView lvReplys;
        public LinearLayout llReplys;
        LinearLayout ll_comment;
        public BbsReplayDetailesAcvctivityRvAapter mBbsReplayDetailesAcvctivityRvAapter;
        LinearLayout ll_commment_list;
        RelativeLayout rl_delect;
        TextView tv_countent2;
        RelativeLayout rl_delect_bg;
        TextView tv_comment_index2;

        LinearLayout ll_loadfailed;
        TextView tv_errow;
        Button btn_reload;
        RelativeLayout rl;

        /**
         * The view-id lookups must match the layout that onCreateViewHolder inflated for the same
         * viewType and comment-list state.
         */
        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == IS_HOT_POST) {
                mTvDetailseTitle = (TextView) itemView.findViewById(R.id.tv_detailse_title);
                mIvHeard = (ImageView) itemView.findViewById(R.id.iv_heard);
                mTvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
                mIvLv = (ImageView) itemView.findViewById(R.id.iv_lv);
                mTvSendTime = (TextView) itemView.findViewById(R.id.tv_send_time);
                mTvBrowse = (TextView) itemView.findViewById(R.id.tv_browse);
                mIvLine = (ImageView) itemView.findViewById(R.id.iv_line);
                mWvDetailes = (WebView) itemView.findViewById(R.id.wv_detailes);
                mRlBottom = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
            }
            if (viewType == TOTAL_COUNT_ITEM) {
                mTvTotal = (TextView) itemView.findViewById(R.id.tv_total);
                mTvTotalComment = (TextView) itemView.findViewById(R.id.tv_total_comment);
                mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
                // Publishes the header's total TextView to the static field, so setChildData can
                // update the count without looking up the row.
                tvRvTotalCommentCount = mTvTotalComment;
            }
            if (viewType == OTHER) {
                // Decided by the list size when the holder is built; it matches the choice of
                // layout in onCreateViewHolder.
                if (mListBean.size() > 0) {
                    this.ivHeadImage = (ImageView) itemView.findViewById(R.id.iv_headImage);
                    this.tvNickName = (TextView) itemView.findViewById(R.id.tv_comment_nickname);
                    this.tvDateLine = (TextView) itemView.findViewById(R.id.tv_comment_dateline);
                    this.tvIndex = (TextView) itemView.findViewById(R.id.tv_comment_index);
                    this.tvContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
                    this.ibZan = (ImageButton) itemView.findViewById(R.id.ib_comment_zan);
                    this.tvZan = (TextView) itemView.findViewById(R.id.tv_comment_zan_nums);
                    this.tvZanAnimate = (TextView) itemView.findViewById(R.id.tv_comment_zan_animate);
                    this.ibComment = (ImageButton) itemView.findViewById(R.id.ib_comment_reply);
                    tvCommentNums = (TextView) itemView.findViewById(R.id.tv_comment_nums);
                    this.lvReplys = (RecyclerView) itemView.findViewById(R.id.lv_question_comment_reply);
                    this.llReplys = (LinearLayout) itemView.findViewById(R.id.ll_question_comment_reply);
                    this.ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
                    ll_commment_list = (LinearLayout) itemView.findViewById(R.id.ll_commment_list);
                    rl_delect = (RelativeLayout) itemView.findViewById(R.id.rl_delect);
                    tv_countent2 = (TextView) itemView.findViewById(R.id.tv_countent2);
                    rl_delect_bg = (RelativeLayout) itemView.findViewById(R.id.rl_delect_bg);
                    tv_comment_index2 = (TextView) itemView.findViewById(R.id.tv_comment_index2);
                } else {
                    ll_loadfailed = (LinearLayout) itemView.findViewById(R.id.ll_loadfailed);
                    tv_errow = (TextView) itemView.findViewById(R.id.tv_errow);
                    btn_reload = (Button) itemView.findViewById(R.id.btn_reload);
                    rl = (RelativeLayout) itemView.findViewById(R.id.rl);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Two fixed rows plus one per comment, for example 5 comments give 7 rows. With no
        // comments the count is 3, so one OTHER row remains for the placeholder.
        return mListBean.size() <= 0 ? 3 : mListBean.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type, so the type codes stay equal to the fixed row order.
        int i = 0;
        if (position == 0) {
            i = IS_HOT_POST;
        } else if (position == 1) {
            i = TOTAL_COUNT_ITEM;
        } else {
            i = OTHER;
        }
        return i;
    }

    /**
     * Starts a reply to a nested reply. The id of the reply being answered and the parent
     * comment's index go to the activity, with the parent comment's own id as the last argument;
     * the top-level reply handler passes "" there instead.
     */
    public void replySubFloor(final String id, int commmentPosition) {
        bbsDetailesActivity.hidenFaverAndComment(id, true, lmap, commmentPosition, lmapView, mListBean.get(commmentPosition).getId());
    }


    /**
     * This empties the comment list without notifying the RecyclerView.
     */
    public void cleanData() {
        mListBean.clear();
        JLog.e(mListBean.size() + "");
    }

    /**
     * Stores a new reply list on the comment at this list index and, if the comment-count TextView
     * has text, adds one to it. The new total is written to that TextView, to the post details and
     * to the static header view; for example "12" becomes "13" and the header shows "/ 13". This
     * method sends no adapter notification.
     */
    public void setChildData(int position, List<CommemtListBean.ListBean.ChildBean> list) {
        mListBean.get(position).setChild(list);
        if (!StringUtils.isEmpty(tvCommentCount.getText().toString())) {
            int commentsNumber = Integer.parseInt(tvCommentCount.getText().toString());
            commentsNumber = commentsNumber + 1;
            tvCommentCount.setText(commentsNumber + "");
            mBbsdetailes.getBbsdetailes().comments = "" + commentsNumber;
            tvRvTotalCommentCount.setText("/ " + commentsNumber);
        }

    }

    private View createTotalCommentView() {
        return View.inflate(MyApplication.getInstance(), R.layout.item_total_comment, null);
    }

    private View createCommmentView() {
        return View.inflate(bbsDetailesActivity, R.layout.item_bbs_comment, null);
    }

    private View createDetailsView() {
        return View.inflate(MyApplication.getInstance(), R.layout.item_detailes_coment, null);
    }

    /**
     * Appends a page of comments. A null or empty page only shows the "no more data" toast and
     * leaves the list unchanged.
     */
    public void setData(CommemtListBean mCommemtListBean) {
        if (mCommemtListBean == null || mCommemtListBean.getList() == null || mCommemtListBean.getList().size() == 0) {
            ToastUtils.showToast("没有更多数据啦！");
        } else {
            // The start position is read before appending, so it is the old row count; for
            // example, with 10 comments there are 12 rows, and adding 5 reports rows 12 to 16 as
            // inserted.
            int start = getItemCount();
            for (int i = 0; i < mCommemtListBean.getList().size(); i++) {
                mListBean.add(mCommemtListBean.getList().get(i));
            }
            notifyItemRangeInserted(start, mCommemtListBean.getList().size());
        }
    }

    /**
     * 回复点赞
     */
    public void postZan(String pid, final TextView tvZan, final ImageButton ibZan, final CommemtListBean.ListBean listBean, final TextView tvZanAnimate) {
        // Sends a GET to UrlUtils.postGood for this comment id. A network failure does nothing,
        // while a response changes the views only after switching to the UI thread.
        JLog.e(UrlUtils.postGood(pid));
        OkHttpClientManager.get(UrlUtils.postGood(pid), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read and parsed off the UI thread, and code is read as an int
                    // from the JSON; a missing field or a non-JSON body throws and is only
                    // printed, so the row stays as it was.
                    String resout = response.body().string();
                    final JSONObject mjsonObject = new JSONObject(resout);
                    final int code = mjsonObject.getInt("code");
                    JLog.e("resout", resout);
                    // The count text, icon and animation are View changes, so they run through
                    // runOnUiThread on the hosting activity.
                    bbsDetailesActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (1 == code) {
                                // The bean's count and isZan are updated as well as the TextView,
                                // so a later bind shows the new state and another tap shows the
                                // already-liked toast. For example, a count of "7" becomes 8.
                                int zanNumber = Integer.parseInt(listBean.getZan()) + 1;
                                listBean.setZan("" + zanNumber);
                                listBean.setIsZan(1);
                                tvZan.setText(zanNumber + "");
                                ibZan.setImageResource(R.drawable.question_detail_comment_zan_after);
                                Animation animation = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.addone);
                                tvZanAnimate.setVisibility(View.VISIBLE);
                                tvZanAnimate.startAnimation(animation);
                                tvZanAnimate.setVisibility(View.INVISIBLE);
                                ToastUtils.showToast("点赞成功！");
                            } else {
                                try {
                                    ToastUtils.showToast(mjsonObject.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

/*
 * Shows one question (type, upload time, title, optional image, up to five options, and answer and
 * analysis once the user has replied) with its paged comment list, and lets a logged-in user post
 * a comment or a reply to an existing comment. onCreate binds the views and builds the comment
 * adapter, then starts the detail request and the first comment-page request side by side, each
 * from a new thread through xUtils HttpUtils callbacks. Comment pages reach the list through
 * mHandler messages, and the pull-to-refresh scroll view reloads page 1 or fetches the next page.
 * The methods share page (the next page to request), totalCommentNums, currentPassport and the
 * reply target fields, which decide whether a post is a top-level comment or a reply. Returning
 * from login (request 27) re-reads the passport and reloads everything.
 */
package com.teltevel.courseworks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.AdapterQuestionCommentList;
import com.teltevel.courseworks.adapter.AdapterQuestionCommentReplyList;
import com.teltevel.courseworks.adapter.AdapterQuestionOptionList;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.pulltorefresh.PullToRefreshBase;
import com.teltevel.courseworks.customview.pulltorefresh.PullToRefreshScrollView;
import com.teltevel.courseworks.entity.MessagesResult;
import com.teltevel.courseworks.entity.question.QuestionComment;
import com.teltevel.courseworks.entity.question.QuestionCommentResult;
import com.teltevel.courseworks.entity.question.QuestionDetail;
import com.teltevel.courseworks.entity.question.QuestionDetailResult;
import com.teltevel.courseworks.entity.question.QuestionSelection;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.CrashHandler;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.MouseUtils;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Registered as a layout-change listener on the root view in onResume, so it can notice the root's
 * bottom edge jumping when the soft keyboard closes.
 */
public class ActivityQuestionDetail extends BaseActivity implements View.OnLayoutChangeListener {

    private TextView tvType;
    private TextView tvDateline;
    private TextView tvTitle;
    private ImageView ivImage;
    private ListView lvOptions;

    private LinearLayout llQuestionAnswer;
    private TextView tvAnswer;
    private TextView tvAnalysis;
    private RelativeLayout rlCommentAdd;
    private PullToRefreshScrollView mPullRefreshScrollView;

    private LinearLayout llQuestionCommentStatus;
    private TextView tvCommentCount;
    private ListView lvComments;

    private Button btnCommentSend;
    private EditText etCommentContent;

    private LinearLayout llLoadFailId;
    private Button btnQuestionReload;

    private LinearLayout llParentCommentAdd;
    private RelativeLayout rlEditTextComment;
    private LinearLayout llQuestionNoComment;
    private Button btnBack;

    private AdapterQuestionCommentList adapter;
    private QuestionDetail questionDetail;
    private Long questionId;
    /**
     * Taken from getRealTotal on each successful comment-page load, raised by one after a
     * top-level comment is posted, and read by getLastPageNumber.
     */
    private Integer totalCommentNums;

    private Button btnReplyStatus;
    private View activityRootView;

    /**
     * Next comment page to request; loadQuestionCommentList reads it when its thread runs and
     * advances it only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Handed to the comment adapter when it is built in initCommentListView.
     */
    private List<QuestionComment> comments = new ArrayList<QuestionComment>();

    /**
     * Stays empty for a guest; every request adds a "passport" parameter only when this is
     * non-empty.
     */
    private String currentPassport = "";

    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;//软件盘弹起后所占高度阀值

    private TextView tvAnimate;

    /**
     * Builds the row view for position through the adapter and measures it with zero (unspecified)
     * specs, so the result is the row's natural height. getChildAt counts only attached children,
     * so for a position past them it passes null and the adapter makes a fresh row. The handler
     * uses this to scroll down by one row after appending a page.
     */
    public int getListItemHeight(ListView listView, int position) {
        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();
        View listItem = adapter.getView(position,listView.getChildAt(position),listView);
        listItem.measure(0,0);
        totalHeight += listItem.getMeasuredHeight();
        return totalHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The crash handler is initialised before the layout is inflated, so failures during view
        // setup are covered too.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        setContentView(R.layout.activity_question_detail);

        // Falls back to question id 1 when the launching intent carries no "questionId" extra.
        questionId = this.getIntent().getLongExtra("questionId", 1);

        tvType = (TextView) findViewById(R.id.tv_question_type);
        // A marquee only scrolls on a single-line TextView with MARQUEE ellipsizing that holds
        // focus, which is why all four calls are made.
        tvType.setSingleLine();
        tvType.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvType.setFocusable(true);
        tvType.setFocusableInTouchMode(true);

        tvDateline = (TextView) findViewById(R.id.tv_question_dateline);
        tvTitle = (TextView) findViewById(R.id.tv_question_title);
        ivImage = (ImageView) findViewById(R.id.iv_question_image);
        lvOptions = (ListView) findViewById(R.id.lv_question_option);
        llQuestionCommentStatus = (LinearLayout) findViewById(R.id.ll_question_comment_status);

        llQuestionAnswer = (LinearLayout) findViewById(R.id.ll_question_answer);
        tvAnswer = (TextView) findViewById(R.id.tv_question_answer);
        tvAnalysis = (TextView) findViewById(R.id.tv_question_analysis);
        btnBack = (Button) findViewById(R.id.btn_back);

        tvCommentCount = (TextView) findViewById(R.id.tv_question_comment_count);
        lvComments = (ListView) findViewById(R.id.lv_question_comment);

        llQuestionNoComment = (LinearLayout) findViewById(R.id.ll_question_no_comment);

        etCommentContent = (EditText) findViewById(R.id.et_question_comment_content);
        rlEditTextComment = (RelativeLayout) findViewById(R.id.rl_et_question_comment_add);
        // The comment input row starts hidden and only appears through showCommentEditText after
        // the "+" bar is tapped.
        rlEditTextComment.setVisibility(View.GONE);
        btnCommentSend = (Button) findViewById(R.id.btn_comment_send);

        activityRootView = findViewById(R.id.rl_question_root_layout);
        WindowManager wm = getWindowManager();
        // Example: a 1920-pixel-high screen gives keyHeight 640, the minimum change in the root's
        // bottom edge that onLayoutChange treats as the keyboard opening or closing.
        screenHeight = wm.getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        //判断登录状态
        if (Constant.isLogin()) {
            // The saved passport is read only when logged in, so a guest keeps the empty string.
            currentPassport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
        }

        llLoadFailId = (LinearLayout) findViewById(R.id.ll_loadfailed);
        btnQuestionReload = (Button) findViewById(R.id.btn_reload);
        llParentCommentAdd = (LinearLayout) findViewById(R.id.ll_parent_comment_add);
        // Order matters here: the scroll view and adapter must exist before the requests start,
        // because their callbacks call onRefreshComplete and post to the adapter. initEvent must
        // come before initLocation, because rlCommentAdd is looked up in initEvent and sized in
        // initLocation. The first page loads with the end-of-list toast enabled and without
        // clearing the adapter.
        initScrollView();
        initCommentListView();
        showProgressDialog();
        loadQuestionDetail(questionId);
        loadQuestionCommentList(true, false);
        initEvent();
        initLocation();
    }


    /**
     * Resizes the "+" comment bar through LayoutUtil and depends on initEvent having already
     * assigned rlCommentAdd.
     */
    private void initLocation() {

        LayoutUtil mLayoutUtil = new LayoutUtil();
        mLayoutUtil.drawViewLinearLayout(rlCommentAdd, 0, 0.086f, 0, 0);
    }


    /**
     * Wires the back button, the "+" bar, the send button, the input's text watcher and the reload
     * button.
     */
    private void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // rlCommentAdd is looked up here rather than with the other views in onCreate, so nothing
        // may use it before initEvent runs.
        rlCommentAdd = (RelativeLayout) findViewById(R.id.rl_question_comment_add);
        rlCommentAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAddCommentClick();
            }
        });

        btnCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonCommentSendEvent();
            }
        });


        // Keeps Send enabled only while the input holds text; showCommentEditText disables it each
        // time the input opens empty.
        etCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strContent = etCommentContent.getText().toString();
                if(StringUtils.isNotEmpty(strContent)) {
                    btnCommentSend.setEnabled(true);
                }else{
                    btnCommentSend.setEnabled(false);
                }
            }
        });

        btnQuestionReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonReloadEvent();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // The result code is set before super.onBackPressed finishes the activity, so the caller
        // receives 26 in its onActivityResult.
        setResult(26);
        super.onBackPressed();
    }



    /**
     * Puts the screen back into its loaded layout before refetching, so a second failure of the
     * detail request switches to the failure panel again. The comment request uses whatever value
     * page currently holds.
     */
    private void buttonReloadEvent() {
        setLoadQuestionStatusUI(true);
        showProgressDialog();
        loadQuestionDetail(questionId);
        loadQuestionCommentList(true,false);
    }

    /**
     * Switches between the comment list plus add-comment area and the load-failed panel; only the
     * detail request's failure passes false.
     */
    private void setLoadQuestionStatusUI(Boolean isSuccess) {
        if(isSuccess) {
            lvComments.setVisibility(View.VISIBLE);
            llParentCommentAdd.setVisibility(View.VISIBLE);
            llLoadFailId.setVisibility(View.GONE);
        }else {
            lvComments.setVisibility(View.GONE);
            llParentCommentAdd.setVisibility(View.GONE);
            llLoadFailId.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty input only shows a warning toast. Otherwise the keyboard is closed through the
     * focused view's window token before the comment is posted.
     */
    private void buttonCommentSendEvent() {
        final String strContent = etCommentContent.getText().toString();

        if(strContent == null || strContent.equals("")) {
            Toast.makeText(this, R.string.add_comment_warning, Toast.LENGTH_SHORT).show();
        }else {
            //当点击“发送”按钮时,隐藏软件盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            addQuestionComment(strContent);
        }
    }


    /**
     * Posts the text from a new thread as a "questionReply" call. Whether it is a reply or a
     * top-level comment depends on currentQuestionReplyId at the moment the thread runs. On
     * success the server's MessagesResult decides how the list is refreshed; on failure a toast is
     * shown and the dialog closed.
     */
    private void addQuestionComment(final String strConent) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("content", strConent);

                if (StringUtils.isNotEmpty(currentPassport)) {
                    params.put("passport", currentPassport);
                }

                // A non-null reply target sends "rid" for a reply to that comment; otherwise "qid"
                // targets the question itself, so exactly one of the two is sent.
                if (currentQuestionReplyId != null) {
                    params.put("rid", String.valueOf(currentQuestionReplyId));
                } else {
                    params.put("qid", String.valueOf(questionId));
                }
                params.put(Constant.METHOD, "questionReply");


                // The auth value is computed from the map before "auth" is added, so it covers
                // content, passport, rid or qid and the method name, but not itself.
                String auth = UrlUtils.getAuthParamWithParams(params);
                params.put("auth", auth);

                RequestParams requestParams = UrlUtils.getRequestParamsByInputParams(params);
                // Uses a 15-second timeout and a 1-second cache expiry; the other requests in this
                // class use the same settings.
                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000L);
                http.send(HttpRequest.HttpMethod.POST, Constant.URL, requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        Gson gson = new Gson();
                        outputLogToFile("addQuestionComment: {}"+stringResponseInfo.result);
                        MessagesResult messagesResult = gson.fromJson(stringResponseInfo.result, MessagesResult.class);
                        refreshQuestionCommentListViewAfterAddComment(messagesResult);
						UiUtiles.isShowLikeDiaglo(ActivityQuestionDetail.this);
                        Log.e("tag", stringResponseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        showConnectServerFailInfo();
                        closeProgressDialog();
                    }
                });
            }
        }.start();
    }

    /**
     * Ceiling division of the total by a page size of 10, matching the "pageSize" sent with each
     * comment request, never below 1. Examples: 23 gives quotient 2 with remainder 3, so page 3;
     * 20 gives page 2; 0 gives quotient 0, which is raised to page 1.
     */
    private int getLastPageNumber() {
        int pageSize = 10;
        int yushu = totalCommentNums % pageSize;
        int shang = totalCommentNums / pageSize;

        int pageNo;
        if (yushu == 0) {
            pageNo = shang;
        } else {
            pageNo = shang + 1;
        }

        if(pageNo == 0) {
            pageNo = 1;
        }
        return pageNo;
    }


    /**
     * Attaches the keyboard-detection listener every time the activity comes to the foreground.
     */
    protected void onResume() {
        super.onResume();
        activityRootView.addOnLayoutChangeListener(this);
    }




    public void outputLogToFile(String logInfo){
    }





    /**
     * Mode.BOTH enables both gestures: pulling down reloads page 1 and replaces the list, and
     * pulling up requests the page stored in page and appends it.
     */
    private void initScrollView() {
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_question_detail);
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.i("onPullDownToRefresh", "true");
                refreshQuestionCommentListView(1, true, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.i("onPullUpToRefresh", "true");
                refreshQuestionCommentListView(page, false, true);
            }
        });
    }

    /**
     * Stores pageNo into page before loading, because loadQuestionCommentList reads page rather
     * than taking a parameter. When there is no network it only ends the refresh animation and
     * shows a toast.
     */
    private void refreshQuestionCommentListView(int pageNo,boolean isClearAdapter, Boolean isShowEndMessage) {
        NetworkStateManager networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(this);
        page = pageNo;
        if (networkStateManager.isNetworkConnected()) {
            loadQuestionCommentList(isShowEndMessage, isClearAdapter);
        } else {
            mPullRefreshScrollView.onRefreshComplete();
            CustomToast.showToast(this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Acts only on result code 1. For a top-level comment it jumps to the last page so the new
     * comment is visible. Example: 20 comments become 21, getLastPageNumber gives 3, page 3
     * reloads with the adapter cleared, and page becomes 4 after success. It also marks the
     * question as replied so loadQuestionAnswer can reveal the answer. For a reply it reloads only
     * that comment's replies.
     */
    private void refreshQuestionCommentListViewAfterAddComment(MessagesResult messagesResult) {
        if (messagesResult.getCode() == 1) {
            outputLogToFile("增加评论后开始刷新: {}");
            if (currentQuestionReplyId == null) {
                totalCommentNums++;
                page = getLastPageNumber();
                etCommentContent.setText("");
                refreshQuestionCommentListView(page, true, false);
                questionDetail.setIsReply(Integer.valueOf(1));
                loadQuestionAnswer();
            } else {
                loadCommentReplyList();
            }
        }
    }

    /**
     * A non-null id makes the next post a reply. The position is the adapter row whose replies
     * loadCommentReplyList reloads, and it must be set whenever the id is.
     */
    private Long currentQuestionReplyId;
    private Integer currentQuestionReplyPosition;

    /**
     * Looks up the comment at currentQuestionReplyPosition and requests its children
     * ("questionCommentChild" with qid and fid). On success the position and the reply list are
     * passed to mHandler as ADAPTER_REFRESH_MODE_COMMENT_REPLY.
     */
    private void loadCommentReplyList() {
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();

                QuestionComment tempComment = (QuestionComment) adapter.getItem(currentQuestionReplyPosition);
                params.put("qid", String.valueOf(questionId));
                params.put("fid", String.valueOf(tempComment.getId()));
                String url = UrlUtils.getNormalMethodUrlWithParams("questionCommentChild",params);
                Log.i("添加评论的恢复列表: ", ""+url);
                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000L);

                http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        Gson gson = new Gson();
                        QuestionCommentResult questionCommentResult = gson.fromJson(stringResponseInfo.result, QuestionCommentResult.class);
                        Map<String,Object> params = new HashMap<String,Object>();
                        params.put("position",currentQuestionReplyPosition);
                        params.put("replys",questionCommentResult.getReplys());
                        Message message = new Message();
                        message.what = ADAPTER_REFRESH_MODE_COMMENT_REPLY;
                        message.obj = params;
                        mHandler.sendMessage(message);
                        closeProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        showConnectServerFailInfo();
                        closeProgressDialog();
                    }
                });
            }
        }.start();

    }

    /**
     * The adapter receives the passport so it can tell the current user's comments apart;
     * onActivityResult updates it after login.
     */
    private void initCommentListView() {
        adapter = new AdapterQuestionCommentList(this, comments, currentPassport);
        lvComments.setAdapter(adapter);
    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_question_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests "questionDescription" by GET and fills the header from the result. This is where
     * questionDetail is first assigned, and the post-comment refresh and loadQuestionAnswer read
     * it later. The parameter shadows the field of the same name. Failure switches the screen to
     * the load-failed panel.
     */
    private void loadQuestionDetail(final Long questionId) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", String.valueOf(questionId));

                if (StringUtils.isNotEmpty(currentPassport)) {
                    params.put("passport", currentPassport);
                }
                String url = UrlUtils.getNormalMethodUrlWithParams("questionDescription", params);
                Log.i("获取试题详情: ", "questionDescription");
                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000L);

                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        Gson gson = new Gson();
                        QuestionDetailResult questionDetailResult = gson.fromJson(stringResponseInfo.result, QuestionDetailResult.class);
                        questionDetail = questionDetailResult.getQuestionDetail();
                        tvType.setText(questionDetail.getTypeName());
                        tvDateline.setText("上传时间：" + questionDetail.getDateline());
                        tvTitle.setText(questionDetail.getTitle());

                        // A missing or empty image URL hides the image view instead of leaving the
                        // loading placeholder.
                        if (StringUtils.isNotEmpty(questionDetail.getImg())) {
                            loadQuestionImage(questionDetail.getImg());
                        } else {
                            ivImage.setVisibility(View.GONE);
                        }
                        loadQuestionOptions();
                        //设置是否显示回复
                        loadQuestionAnswer();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        showConnectServerFailInfo();
                        setLoadQuestionStatusUI(false);
                    }
                });
            }
        }.start();
    }

    private void loadQuestionImage(String url) {
        LoadImageUtil.loadImageWithoutImageGone(ivImage, url, R.drawable.question_detail_pic_loading);
    }

    /**
     * Collects options A to E in order and skips empty ones, so gaps close up. Example: A, B and D
     * filled gives three rows, with D third. The adapter is set only when at least one option
     * exists, and the list is disabled so options can't be picked here.
     */
    private void loadQuestionOptions() {
        List<String> options = new ArrayList<String>();
        QuestionSelection questionSelection = questionDetail.getContent();

        if (StringUtils.isNotEmpty(questionSelection.getA())) {
            options.add(questionSelection.getA());
        }
        if (StringUtils.isNotEmpty(questionSelection.getB())) {
            options.add(questionSelection.getB());
        }
        if (StringUtils.isNotEmpty(questionSelection.getC())) {
            options.add(questionSelection.getC());
        }
        if (StringUtils.isNotEmpty(questionSelection.getD())) {
            options.add(questionSelection.getD());
        }
        if (StringUtils.isNotEmpty(questionSelection.getE())) {
            options.add(questionSelection.getE());
        }

        if (options.size() > 0) {
            AdapterQuestionOptionList adapter = new AdapterQuestionOptionList(this, options);
            lvOptions.setAdapter(adapter);
        }
        lvOptions.setEnabled(false);
    }

    /**
     * The answer block is shown only when isReply is 1, and is hidden again when both answer and
     * analysis are empty. Each of the two lines is hidden separately when its own text is empty.
     */
    private void loadQuestionAnswer() {
        //设置是否显示回复
        if (questionDetail.getIsReply() == 1) {
            // Hides the comment-status area once the user has replied.
            llQuestionCommentStatus.setVisibility(View.GONE);
            llQuestionAnswer.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(questionDetail.getAnswer()) && StringUtils.isEmpty(questionDetail.getAnalysis())) {
                llQuestionAnswer.setVisibility(View.GONE);
            } else {
                if (StringUtils.isNotEmpty(questionDetail.getAnswer())) {
                    tvAnswer.setText("正确答案：" + questionDetail.getAnswer());
                } else {
                    tvAnswer.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(questionDetail.getAnalysis())) {
                    tvAnalysis.setText("试题解析：" + questionDetail.getAnalysis());
                } else {
                    tvAnalysis.setVisibility(View.GONE);
                }
            }
        } else {
            llQuestionAnswer.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one page of 10 comments by GET for the current page. On success the stored total
     * comes from getRealTotal, while the label shows getTotal. The progress dialog is closed and
     * the pull-to-refresh animation is ended on both success and failure.
     */
    private void loadQuestionCommentList(final Boolean isShowEndMessage,final Boolean isClearAdapter) {

        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("qid", String.valueOf(questionId));
                params.put("page", String.valueOf(page));
                params.put("pageSize", "10");
                if (StringUtils.isNotEmpty(currentPassport)) {
                    params.put("passport", currentPassport);

                }

                String url = UrlUtils.getNormalMethodUrlWithParams("questionComments", params);
                Log.i("获取试题详情: ", "questionComments");

                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000L);

                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        Gson gson = new Gson();
                        QuestionCommentResult questionCommentResult = gson.fromJson(stringResponseInfo.result, QuestionCommentResult.class);
                        totalCommentNums = questionCommentResult.getRealTotal();
                        tvCommentCount.setText(questionCommentResult.getTotal() + "个回答");

                        //判断是否没有回复;
                        if(questionCommentResult.getComments().size() == 0 && page ==1 ) {
                            // An empty result counts as "no comments" only on page 1; an empty
                            // later page keeps the list and at most shows the end-of-list toast.
                            llQuestionNoComment.setVisibility(View.VISIBLE);
                            lvComments.setVisibility(View.GONE);
                        }else {
                            llQuestionNoComment.setVisibility(View.GONE);
                            lvComments.setVisibility(View.VISIBLE);

                            if (questionCommentResult.getComments().size() > 0) {
                                handleCommentList(questionCommentResult.getComments(),isClearAdapter);
                                // page advances only after a non-empty page, so the next pull-up
                                // requests the following page, and a pull-up past the end repeats
                                // the same page number.
                                page++;
                            } else if (isShowEndMessage) {
                                showEndListMessage();
                            }
                        }
                        closeProgressDialog();
                        mPullRefreshScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        showConnectServerFailInfo();
                        closeProgressDialog();
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                });
            }
        }.start();
    }

    private void showEndListMessage() {
        CustomToast.showToast(this, "到底啦，没有啦", Toast.LENGTH_SHORT);
    }

    private void showConnectServerFailInfo() {
        CustomToast.showToast(this, getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
    }


    /**
     * Values of Message.what that tell mHandler whether the payload is a comment page or one
     * comment's replies.
     */
    private final int ADAPTER_REFRESH_MODE_COMMENT = 1;
    private final int ADAPTER_REFRESH_MODE_COMMENT_REPLY = 2;

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs on the
     * main thread where the adapter and views may be touched. Both cases unpack a Map built by the
     * senders, using the keys "isClearAdapter" and "commentList" for pages, and "position" and
     * "replys" for replies.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADAPTER_REFRESH_MODE_COMMENT:
                    Map<String,Object> params = (Map<String,Object>)msg.obj;
                    Boolean isClearAdapter = (Boolean) params.get("isClearAdapter");
                    List<QuestionComment> commentList = (List<QuestionComment>) params.get("commentList");
                    adapter.addComments(commentList,isClearAdapter);
                    adapter.notifyDataSetChanged();
                    // Only when appending and page is above 2 does the list scroll down by the
                    // height of its last row.
                    if(!isClearAdapter && page > 2) {
                        int height = getListItemHeight(lvComments, adapter.getCount() - 1);
                        lvComments.scrollBy(0, height);
                    }
                    break;
                case ADAPTER_REFRESH_MODE_COMMENT_REPLY:
                    Map<String,Object> params2 = (Map<String,Object>)msg.obj;
                    Integer position = (Integer) params2.get("position");
                    List<QuestionComment> replys = (List<QuestionComment>) params2.get("replys");
                    // Opens the reply list under that row, replaces its replies, switches the
                    // row's icon and sets its count to the number of replies received.
                    AdapterQuestionCommentReplyList commentReplyAdapter = adapter.getCommentReplyAdapter(position);
                    adapter.setReplyListViewVisible(position);
                    commentReplyAdapter.clearReplys();
                    commentReplyAdapter.setReplys(replys);

                    //设置图标
                    adapter.getCommentImageButtonByPosition(position)
                            .setImageResource(R.drawable.question_detail_comment_reply);

                    TextView tvCommentNums = adapter.getCommentNumsByPosition(position);
                    tvCommentNums.setText(String.valueOf(replys.size()));
                    break;
            }
        }
    };

    /**
     * Wraps the page and the clear flag in a map and hands them to mHandler instead of updating
     * the adapter directly.
     */
    private void handleCommentList(List<QuestionComment> commentList, Boolean isClearAdapter) {
        Message message = new Message();
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("isClearAdapter",isClearAdapter);
        map.put("commentList",commentList);
        message.what = ADAPTER_REFRESH_MODE_COMMENT;
        message.obj = map;
        mHandler.sendMessage(message);
    }

    public void showProgressDialog() {
        ProgressDialogUtils.showProgressDialog(this, getResources().getString(R.string.loading));
    }

    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }


    /**
     * A guest is sent to ActivityLogin with request code 27, and onActivityResult reloads
     * everything afterwards. A logged-in user gets the input with the reply target cleared, so the
     * post becomes a top-level comment.
     */
    private void buttonAddCommentClick() {
        //点击“+”弹出输入框
        //先判断是否登录
        if (!Constant.isLogin()) {
            Intent intent = new Intent(this, ActivityLogin.class);
            startActivityForResult(intent, 27);
        } else {
            currentQuestionReplyId = null;
            currentQuestionReplyPosition = null;
            showCommentEditText(true);
        }

    }


    /**
     * True while the comment input row is on screen.
     */
    public Boolean isCurrentCommenting() {
        return rlEditTextComment.getVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * Opening disables Send because the input starts empty, then focuses the input and asks for
     * the keyboard, swapping the "+" bar for the input row. Closing also clears the text, so any
     * draft is lost.
     */
    public void showCommentEditText(boolean isShow){
        if (isShow) {
            btnCommentSend.setEnabled(false);
            rlEditTextComment.setVisibility(View.VISIBLE);
            //获取焦点
            etCommentContent.setFocusable(true);
            etCommentContent.setFocusableInTouchMode(true);
            etCommentContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etCommentContent, 0);

            rlCommentAdd.setVisibility(View.GONE);
        }else {
            rlEditTextComment.setVisibility(View.GONE);
            etCommentContent.setText("");
            rlCommentAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result of request 27, whether or not login succeeded. The passport is
        // re-read (empty if none was saved), given to the adapter, and page is reset to 1 before
        // the detail and the list reload with the adapter cleared.
        if (requestCode == 27) {
            Boolean status = Constant.isLogin();
            currentPassport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
            adapter.setCurrentPassport(currentPassport);
            page = 1;
            loadQuestionDetail(questionId);
            loadQuestionCommentList(true,true);
        }
        // MouseUtils.isHaveClick is reset for every returning activity result, not only for the
        // login request.
        MouseUtils.isHaveClick = false;
    }


    /**
     * Returns true only when v is an EditText and the touch falls outside its bounds in window
     * coordinates. The comparisons are strict, so a touch exactly on an edge counts as outside. A
     * null view or any other view type returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an input at left 0, top 1500, 1080 wide and 100 high keeps only touches
            // with x between 0 and 1080 and y between 1500 and 1600, both exclusive.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            // Layouts where either bottom is 0 are skipped. Only growth of more than keyHeight
            // closes the input. Example: with keyHeight 640, a bottom moving from 1100 to 1800 (a
            // change of 700) hides it, while a shrink of the same size does nothing.
            showCommentEditText(false);
        }
    }

    /**
     * Returns the id that addQuestionComment sends as "rid"; null means the next post goes to the
     * question.
     */
    public Long getCurrentQuestionReplyId() {
        return currentQuestionReplyId;
    }

    /**
     * Setting a non-null id before the next send makes addQuestionComment post a reply to that
     * comment.
     */
    public void setCurrentQuestionReplyId(Long currentQuestionReplyId) {
        this.currentQuestionReplyId = currentQuestionReplyId;
    }

    /**
     * Returns the adapter row whose replies loadCommentReplyList reloads after a reply is posted.
     */
    public Integer getCurrentQuestionReplyPosition() {
        return currentQuestionReplyPosition;
    }

    /**
     * Must name a valid adapter row whenever a reply id is set, because loadCommentReplyList reads
     * that row's comment id.
     */
    public void setCurrentQuestionReplyPosition(Integer currentQuestionReplyPosition) {
        this.currentQuestionReplyPosition = currentQuestionReplyPosition;
    }

}

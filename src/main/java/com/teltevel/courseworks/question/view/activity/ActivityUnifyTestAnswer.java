/*
 * Runs one test paper. It picks a paper endpoint from the exam type in the intent data, loads the
 * paper, and shows its choice questions followed by its subjective questions in one pager. Answers
 * are kept by question id in unSubmitAnswerMap, and answered flags are kept by pager position in
 * answerPositionStatusMap. When the page changes, the answer on the page just left is saved to the
 * server. Submitting batch-saves the answers still pending, then sends the submit request and
 * opens the report. A one-second timer counts time on the current page, and EventBus events drive
 * auto-advance and the collect toggle.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.question.adapter.ExamQuestionStateAdapter;
import com.teltevel.courseworks.question.model.AutoCollectEvent;
import com.teltevel.courseworks.question.model.EventCollect;
import com.teltevel.courseworks.question.model.ExamAnswerEntity;
import com.teltevel.courseworks.question.model.IntentData;
import com.teltevel.courseworks.question.model.Paper;
import com.teltevel.courseworks.question.model.PaperAnalysisResult;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.model.RefreshListEvent;
import com.teltevel.courseworks.question.model.UnifyTestPaperResult;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.question.widget.ViewPagerScroller;
import com.teltevel.courseworks.question.widget.VoteSubmitViewPager;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.BusinessUtils;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.JsonParseUtiles;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UiUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.stat.StatConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.DeviceUtiles;
import me.crosswall.photo.pick.util.GsonUtiles;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ActivityUnifyTestAnswer extends BaseActivity {


    /**
     * choice_content shows the type label of the current question, answer_pager_head its 1-based
     * number within its own section (choice or subjective), and course_all_code the "/total" of
     * that section.
     */
    private TextView choice_content, course_all_code, answer_pager_head;
    private LinearLayout ln_btn_exams, ln_btn_answer_sheet, ll_loadfailed, ll_content;
    private Button next_pager, upPager;
    private Button btn_back;
    Button btn_reload;

    private VoteSubmitViewPager viewPager;
    /**
     * Choice questions first, then subjective ones. An index here equals the pager position and
     * the key used in answerPositionStatusMap.
     */
    private List<Question> questionList;
    /**
     * Read from the intent, then filled in by loadPareData with the paper's ids, titles and
     * question lists. The same object is handed to the answer sheet and report screens.
     */
    private IntentData intentData;
    private View rl_bottom;


    ImageView iv_change_collect;
    /**
     * Collect state of the question held in question/qusetionId, which is the one the collect icon
     * acts on.
     */
    private boolean isCollectFlag;
    TextView tv_title;
    /**
     * Question the collect icon currently acts on. It is set by collect events and, in
     * "questionAuto" mode, by selecting an answered page.
     */
    Question question;
    private String qusetionId;
    private TextView tv_Link;
    ImageView iv_failed;
    private ImageView ivTucao;
    ExamQuestionStateAdapter examQuestionStateAdapter;

    /**
     * 主观题列表，位于选择题之后
     */
    private List<Question> sqList;
    /**
     * Both are set only when the paper has subjective questions. firstSQuestionPosition equals the
     * number of choice questions and stays 0 otherwise; with 12 choice and 3 subjective questions
     * it is 12.
     */
    private boolean hasSubjectiveQuestion;
    private int firstSQuestionPosition;

    public View getBottomButtonsRootView() {
        return rl_bottom;
    }

    /**
     * 尚未提交的题目id和做题结果，用于提交给服务器
     */
    private final Map<Long, ExamAnswerEntity> unSubmitAnswerMap = new LinkedHashMap<>();

    /**
     * Pager position mapped to whether that question has a non-empty answer. It starts from the
     * answers the server returned, and setUserAnswer updates it; the unanswered count and the
     * answer-sheet split read it.
     */
    private final Map<Integer, Boolean> answerPositionStatusMap = new LinkedHashMap<>();


    /**
     * Seconds spent on the current page. The timer thread increments it and onPageSelected resets
     * it to 0.
     */
    private volatile int questionTimeSpend = 0;
    private Subscription timeSubscription;
    /**
     * Wall-clock milliseconds taken when the paper response arrives and when the submit response
     * arrives. Their difference is passed to the report.
     */
    private long startTime, endTime;
    private InputMethodManager imm;
    /**
     * Intent flag that, when examType is empty, selects the random-profession paper instead of a
     * paper by id.
     */
    private boolean formQuestionTesting;

    /**
     * Page shown before the current one. Its answer is saved when the page changes.
     */
    private int prePosition = 0;

    /**
     * Read once from shared preferences with "" as default, so the equals checks on it cannot meet
     * null. "questionAuto" turns on the analysis request and the per-page collect icons.
     */
    private String str_QuestionSwitchState;

    /**
     * Result code of the paper request. 1 means a paper loaded and makes the exit path ask for
     * confirmation; 2 makes exit post a RefreshListEvent.
     */
    public int code;
    /**
     * Set when the user confirms exiting. The save paths then finish the activity instead of
     * submitting and opening the report.
     */
    public boolean isFinsh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because loading reads the views it looks up. initEvent
        // attaches the listeners, including the reload button, and starts the timer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_unify_answer);
        initView();
        initLocation();
        initData();
        initEvent();
    }


    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (Button) findViewById(R.id.btn_back);
        choice_content = (TextView) findViewById(R.id.choice_content);
        course_all_code = (TextView) findViewById(R.id.course_all_code);
        answer_pager_head = (TextView) findViewById(R.id.answer_pager_head);
        ln_btn_exams = (LinearLayout) findViewById(R.id.ln_btn_exams);
        ln_btn_answer_sheet = (LinearLayout) findViewById(R.id.ln_btn_answer_sheet);
        next_pager = (Button) findViewById(R.id.next_pager);
        upPager = ((Button) findViewById(R.id.upPager));

        viewPager = ((VoteSubmitViewPager) findViewById(R.id.vote_submit_viewpager));
        ll_loadfailed = ((LinearLayout) findViewById(R.id.ll_loadfailed));
        btn_reload = ((Button) findViewById(R.id.btn_reload));
        tv_Link = (TextView) findViewById(R.id.tv_Link);
        iv_failed = (ImageView) findViewById(R.id.iv_failed);
        // The listener is attached before any adapter exists. Page-change bookkeeping therefore
        // covers every later page change, including jumps from the answer sheet.
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        initViewPagerScroll();
        // Keeps up to four pages on each side of the current one alive, so nearby question pages
        // keep their state while the user moves between them.
        viewPager.setOffscreenPageLimit(4);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_bottom = findViewById(R.id.rl_bottom);
        iv_change_collect = ((ImageView) findViewById(R.id.iv_change_collect));
        ivTucao = (ImageView) findViewById(R.id.iv_tucao);
        str_QuestionSwitchState = SharedPrefsUtils.getValue("questionSwitch", "");

        // Registration is what delivers the onEventMainThread handlers below; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    private void initLocation() {
        mLayoutUtil.drawViewWrappLayout(btn_back, 96, 96, 0, 0);
        mLayoutUtil.drawViewWrappLayout(upPager, 72, 36, 90, 0);
        mLayoutUtil.drawViewWrappLayout(ln_btn_answer_sheet, 112, 114, 204, 0);
        mLayoutUtil.drawViewWrappLayout(ln_btn_exams, 112, 114, 150, 0);
        mLayoutUtil.drawViewRBLayout(next_pager, 0.066f, 0.01875f, 0, 0.08f, 0, 0);
        mLayoutUtil.drawViewWarpLinearLayout(rl_bottom, 0, 147, 0, 0);
    }

    protected void initData() {
        // When offline, nothing is requested and the failure panel is shown. The reload button
        // calls initData again, so connectivity is checked anew on each attempt.
        if (isConnect()) {
            // The intent extras are read only on the connected path, and loadExamPaper
            // dereferences intentData, so loading is never attempted before this succeeds.
            formQuestionTesting = getIntent().getBooleanExtra("formQuestionTesting", false);
            intentData = (IntentData) getIntent().getSerializableExtra(IntentData.INTENT_DATA_NAME);
            imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

            ll_content.setVisibility(View.VISIBLE);
            ll_loadfailed.setVisibility(View.GONE);
            loadExamPaper();
        } else {
            ll_content.setVisibility(View.GONE);
            btn_reload.setBackgroundResource(R.drawable.translate);
            ll_loadfailed.setVisibility(View.VISIBLE);
        }


    }

    public void loadExamPaper() {
        // The progress dialog opened here is closed by initAdapter on success, or by the failure
        // and empty branches.
        showProgressDialog();
        // The request starts with the version parameters from UrlUtils. The default url is the
        // position-evaluation start endpoint, which the exam-type branches below may replace.
        HashMap maps = UrlUtils.addQuestionVersionInfo();
        String url = UrlUtils.getPostionEvalStartUrl();
        String url2 = UrlUtils.simulationTestAssembly();
        String url3 = UrlUtils.getRandomProfessionUrl();
        String url4 = UrlUtils.getCustomQuestionTest();
        String url5 = UrlUtils.getRandomSkillPaper();
        String url6 = UrlUtils.getRandomIncorrectPaper();
        String url7 = UrlUtils.getCollectionQuestion();
        String url8 = UrlUtils.getSkillExamQuestion();
        if (!StringUtils.isEmpty(intentData.examType)) {
            // Any examType containing "mianshi" takes this branch. A positionId of 12, for
            // example, is posted to the default endpoint, while a positionId of -1 sends the
            // paperId to the simulation assembly endpoint instead.
            if (intentData.examType.contains("mianshi") || intentData.examType.contains("mianshiAuto")) {
                //职业评测
                if (intentData.positionId != (-1)) {
                    maps.put("positionId", intentData.positionId + "");
                } else {
                    maps.put(Constant.PAPERID, intentData.paperId + "");
                    url = url2;
                }
            } else if (intentData.examType.equals("incorrectAutoKgc")) {
                maps.put(Constant.SKILLID, intentData.skillId + "");
                url = url6;
            } else if (intentData.examType.equals("collectionAutoKgc")) {
                maps.put(Constant.SKILLID, intentData.skillId + "");
                url = url7;
            } else if (intentData.examType.equals("jinengAutoKgc")) {
                maps.put(Constant.SKILLID, intentData.skillId + "");
                url = url5;
            } else if (intentData.examType.equals("testcustomAutoKgc")) {
                maps.put(Constant.ID, intentData.skillId + "");
                url = url4;
            } else if (intentData.examType.equals("fuxiAutoKgc")) {//课程复习
                // A course review needs skillIds. It asks for 20 questions; without skillIds no
                // request is made and the empty view is shown under a review title.
                if (!StringUtils.isEmpty(intentData.skillIds)) {
                    maps.put(Constant.COURSENAME, intentData.courseName);
                    maps.put(Constant.COURSERID, intentData.courseId);
                    maps.put(Constant.SKILLLIDS, intentData.skillIds);
                    maps.put(Constant.DICTNAME, intentData.dictName);
                    maps.put("questionCount", "20");
                    url = url8;
                } else {
                    tv_title.setText(intentData.courseName + "--" + "课程复习试卷");
                    showEmptyView();
                    return;
                }
            } else {
                url = null;
            }
        } else {
            // With no exam type, the intent flag chooses between a random paper and the paper
            // named by paperId.
            if (formQuestionTesting) {
                //随机抽题的情况下
                url = url3;
            } else {
                maps.put(Constant.PAPERID, intentData.paperId + "");
                url = url2;
            }
        }

        // On failure, the failure panel replaces nothing else and the reload button can retry. On
        // a response, startTime is taken just before parsing, so the measured test time starts
        // when the paper arrives.
        OkHttpClientManager.post(url, maps, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                ll_loadfailed.setVisibility(View.VISIBLE);
                ToastUtils.show("请求失败！");
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    ll_loadfailed.setVisibility(View.GONE);
                    startTime = System.currentTimeMillis();
                    loadPareData(response.body().string());
                } catch (Exception e) {
                    closeProgressDialog();
                    ll_loadfailed.setVisibility(View.VISIBLE);
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reuses the failure panel as an empty state. The reload button becomes a plain text label
     * with no background, and the link under it opens the class skill test screen.
     */
    private void showEmptyView() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_reload.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        btn_reload.setLayoutParams(params);
        btn_reload.setText("本课程暂无相关试题");
        btn_reload.setBackgroundResource(0);
        iv_failed.setBackgroundResource(R.drawable.emptybox);
        ll_loadfailed.setVisibility(View.VISIBLE);
        tv_Link.setVisibility(View.VISIBLE);
        tv_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtiles.openActivityClassSkillTest(ActivityUnifyTestAnswer.this);
            }
        });
        closeProgressDialog();
    }

    /**
     * Only code 1 with a paper goes on to build the pages; every other code shows the server
     * message, or a fixed text for course review, on the failure panel.
     */
    private void loadPareData(String string) {
        UnifyTestPaperResult unifyTestPaperResult =
                GsonUtiles.getInstance().fromJson(string, UnifyTestPaperResult.class);
        code = unifyTestPaperResult.getCode();
        if (unifyTestPaperResult.getCode() == 1) {
            if (unifyTestPaperResult.getPaper() == null) {
                showEmptyView();
                return;
            }
            intentData.pagerTotalNum = unifyTestPaperResult.getPaper().getTotalNum();
            // Gson needs the TypeToken to keep the element type, so the lists hold Question
            // objects rather than generic maps.
            Type listType = new TypeToken<List<com.teltevel.courseworks.question.model.Question>>() {
            }.getType();
            List<Question> choiceQuestions
                    = GsonUtiles.getInstance().fromJson(unifyTestPaperResult.getCqList(), listType);
            List<Question> subjectiveQuestions
                    = GsonUtiles.getInstance().fromJson(unifyTestPaperResult.getSqList(), listType);
            intentData.choiceQuestions = choiceQuestions;
            intentData.subjectiveQuestions = subjectiveQuestions;
            if (null != subjectiveQuestions && subjectiveQuestions.size() > 0) {
                intentData.hasSubjectiveQuestion = true;
                intentData.firstSQuestionPosition = choiceQuestions.size();
            }
            Paper paper = unifyTestPaperResult.getPaper();
            intentData.paperId = paper.getId();
            intentData.paperTitle = paper.getTitle();
            intentData.cPageHead = paper.getcPageHead();
            intentData.sPageHead = paper.getsPageHead();
            intentData.examResultId = unifyTestPaperResult.getExamResultId();
            // The first-run guide is keyed per user id, so each user sees it once. The flag is
            // written before the guide opens, so it is not shown again even if this load fails
            // later.
            String keyHasExam_unifyTest = SharedPrefsUtils.getValue(Constant.UID, "") + "_hasExam_" + "unifyTest";
            if (!SharedPrefsUtils.getValue(keyHasExam_unifyTest, false)) {
                Intent intent = new Intent(this, ActivityExamNewGuide.class);
                intentData.from = "ActivityUnifyTest";
                SharedPrefsUtils.putValue(keyHasExam_unifyTest, true);
                startActivity(intent);
            }
            tv_title.setText(unifyTestPaperResult.getPaper().getTitle());
            changeViewFromData();
        } else {
            if (!StringUtils.isEmpty(unifyTestPaperResult.getMsg())) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_reload.getLayoutParams();
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                btn_reload.setLayoutParams(params);
                String str = "fuxiAutoKgc".equals(intentData.examType) ? "本课程暂无相关试题" : unifyTestPaperResult.getMsg();
                btn_reload.setText(str);
                btn_reload.setBackgroundResource(0);
            }
            iv_failed.setBackgroundResource(R.drawable.emptybox);
            ll_loadfailed.setVisibility(View.VISIBLE);
            closeProgressDialog();
        }
    }

    /**
     * Expects at least one question, because the first one labels the opening page through get(0).
     * Only choice questions count for the initial "/total" unless there are none.
     */
    private void changeViewFromData() {
        setQuestionTotal();
        // The pager starts on page 0, so the previous arrow starts in its disabled look.
        upPager.setBackgroundResource(R.drawable.icon_no_up_paper);

        questionList = new ArrayList<>(intentData.choiceQuestions);
        sqList = intentData.subjectiveQuestions;
        if (null != sqList && sqList.size() > 0) {
            hasSubjectiveQuestion = true;
            // Subjective questions are appended after the choice ones, so their pager positions
            // start at the number of choice questions.
            firstSQuestionPosition = questionList.size();
            questionList.addAll(sqList);
        }
        // Page 0's number is set here because the page listener only runs on later page changes.
        answer_pager_head.setText("1");

        setQuestionTypeByQuestion(questionList.get(0));


        if (questionList.size() <= 1) {
            next_pager.setBackgroundResource(R.drawable.icon_no_down_paper);
        }
        // Seeds both maps from the answers the server already has. For example, a question at
        // index 3 returned with user answer "B" becomes a pending entry with answer "B" and status
        // true. A question with a null answer gets an entry too, but saveExamPaper skips it.
        int i = 0;
        for (Question question : questionList) {
            ExamAnswerEntity entity = new ExamAnswerEntity(question.getId(), question.getPsqId(), i);
            entity.setuAnswer(question.getUserAnswers());
            unSubmitAnswerMap.put(entity.getQuestionId(), entity);
            answerPositionStatusMap.put(i, (null != question.getUserAnswers() && !question.getUserAnswers().equals("")));
            i++;
        }
        // In "questionAuto" mode the pager gets its adapter after the analysis request returns,
        // with an empty analysis list unless it returns Constant.OK. Otherwise the adapter is
        // built at once with an empty analysis list.
        if (str_QuestionSwitchState.equals("questionAuto"))
            itemAnalysis();
        else
            initAdapter(new ArrayList<QaObject>());
    }

    /**
     * The adapter is built once. A later call only refreshes it and keeps the first qaList it was
     * given. It closes the progress dialog opened by loadExamPaper.
     */
    private void initAdapter(List<QaObject> qaList) {

        if (null == examQuestionStateAdapter) {
            examQuestionStateAdapter = new ExamQuestionStateAdapter(getSupportFragmentManager(), this, questionList, qaList, true);
            examQuestionStateAdapter.setPaperId(String.valueOf(intentData.paperId));
            examQuestionStateAdapter.setcQuestionHead(intentData.cPageHead);
            examQuestionStateAdapter.setsQuestionHead(intentData.sPageHead);
            examQuestionStateAdapter.setFirstSQuestionPosition(firstSQuestionPosition);
            // Lets the pager's parent intercept touch events again before the pages appear.
            viewPager.getParent().requestDisallowInterceptTouchEvent(false);
            viewPager.setAdapter(examQuestionStateAdapter);
        } else {
            examQuestionStateAdapter.notifyDataSetChanged();
        }

        closeProgressDialog();
    }

    /**
     * 请求试卷分析数据
     */
    private void itemAnalysis() {
        HashMap maps = UrlUtils.addQuestionVersionInfo();
        // paperId is put as the raw value here, while the other requests send it as a String.
        maps.put(Constant.PAPERID, intentData.paperId);
        OkHttpClientManager.post(UrlUtils.getAnalysisExaminationUrl(), maps, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("请求失败！");
                closeProgressDialog();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                if (null != response) {
                    try {
                        String string = response.body().string();
                        PaperAnalysisResult paperAnalysisResult =
                                GsonUtiles.getInstance().fromJson(string, PaperAnalysisResult.class);
                        if (paperAnalysisResult.getCode() == Constant.OK) {
                            initAdapter(paperAnalysisResult.getQaList());
                        } else {
                            initAdapter(new ArrayList<QaObject>());
                        }
                    } catch (Exception e) {
                        JLog.e(e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the choice-question count as the total, or the subjective count when there are no
     * choice questions. For example, 0 choice and 6 subjective gives "/6".
     */
    private void setQuestionTotal() {
        if (intentData.choiceQuestions.size() == 0) {
            course_all_code.setText("/" + intentData.subjectiveQuestions.size());
        } else {
            course_all_code.setText("/" + intentData.choiceQuestions.size());
        }
    }


    /**
     * Types 1 and 2 are told apart by QuestionUtils as multiple or single choice. Codes 3, 4, 7, 8
     * and 9 have fixed labels. Any other type leaves the previous label in place.
     */
    private void setQuestionTypeByQuestion(Question question) {
        if (question.getType() == 1 || question.getType() == 2) {
            if (QuestionUtils.isQuestionMultiType(question)) {
                choice_content.setText("多选题");
            } else if (QuestionUtils.isQuestionSingleType(question)) {
                choice_content.setText("单选题");
            }
        } else {
            if (question.getType() == 3)
                choice_content.setText("问答题");
            if (question.getType() == 4)
                choice_content.setText("编程题");
            if (question.getType() == 7)
                choice_content.setText("判断题");
            if (question.getType() == 8)
                choice_content.setText("填空题");
            if (question.getType() == 9)
                choice_content.setText("复合试题");
        }
    }


    protected void initEvent() {
        // Ticks once per second on an Rx scheduler thread rather than the main thread, which is
        // why questionTimeSpend is volatile; the main thread reads and resets it. The increment
        // and the reset hold the activity's lock, so a reset is never overwritten.
        timeSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        synchronized (ActivityUnifyTestAnswer.this) {
                            questionTimeSpend++;
                        }
                    }
                });

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showExitConfirmDialog(ActivityUnifyTestAnswer.this, "本次测试未完成，是否退出？");
            }
        });

        next_pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextViewPaper();
            }
        });

        upPager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                upViewPaper();
            }
        });
        ln_btn_exams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission counts positions whose status is false. With any unanswered, the user
                // must confirm in a dialog. Otherwise a fast double click is ignored and the paper
                // is saved and submitted with submitWay 1.
                int unAnswerQuestionNum = calUnAnswerQuestionNum(answerPositionStatusMap);
                if (unAnswerQuestionNum > 0) {
                    String str = "您还有" + unAnswerQuestionNum + "道题未答，是否提交?";
                    dialogNoFinishPaper(ActivityUnifyTestAnswer.this, str);
                } else {
                    if (UiUtiles.isFastDoubleClick()) {
                        return;
                    }
                    // Sets the device IMEI as the custom user id for Tencent stats before the
                    // submission starts.
                    StatConfig.setCustomUserId(ActivityUnifyTestAnswer.this, DeviceUtiles.getIMEI(ActivityUnifyTestAnswer.this));
                    saveExamPaper(true, 1);
                }

            }
        });


        ln_btn_answer_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAnswerSheetActivity();

            }
        });

        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        ivTucao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current question's type and id, as strings, to
                // AppUtiles.openActivityExamTucao.
                int i = viewPager.getCurrentItem();
                Question question;
                if (i > questionList.size() - 1) {
                    question = sqList.get(i - firstSQuestionPosition);
                } else {
                    question = questionList.get(i);
                }

                AppUtiles.openActivityExamTucao(question.getType() + "", question.getId() + "");
            }
        });


        iv_change_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnect()){
                    // Toggles the state of the question shown, set by the last collect event or
                    // page change.
                    sendChangeFavorite(qusetionId, !isCollectFlag);

                }
            }
        });
    }


    /**
     * Splits the status map at firstSQuestionPosition into a choice part and a subjective part.
     * Both parts are indexed from 0 before being handed to the answer sheet. lastTime marks when
     * the sheet opened, for onActivityResult.
     */
    private void openAnswerSheetActivity() {
        if (null != intentData.choiceQuestions && intentData.choiceQuestions.size() != 0) {
            intentData.choiceQuestionAnswers
                    = BusinessUtils.choiceStateMapToList(questionList, getCSubMapFromKey(answerPositionStatusMap), str_QuestionSwitchState);
            intentData.subjectiveQuestionAnswers = BusinessUtils.subjectStateMapToList(getSSubMapFromKey(answerPositionStatusMap));
        } else {
            intentData.choiceQuestionAnswers = null;
            intentData.subjectiveQuestionAnswers = BusinessUtils.subjectStateMapToList(getSSubMapFromKey(answerPositionStatusMap));
        }
        intentData.hasSubjectiveQuestion = hasSubjectiveQuestion;
        lastTime = SystemClock.elapsedRealtime();
        AppUtiles.openActivityAnswerSheet(this, 0, intentData);
    }

    /**
     * Copies the positions from firstSQuestionPosition to the end, renumbered from 0. With 12
     * choice and 3 subjective questions, keys 12, 13 and 14 become 0, 1 and 2. When
     * firstSQuestionPosition is 0 the copy holds every position. It returns null for a null or
     * empty map.
     */
    private Map< Integer, Boolean > getSSubMapFromKey(final Map< Integer, Boolean > map) {
        if (null == map || map.size() == 0) {
            return null;
        }
        Map< Integer, Boolean > sMap = new HashMap<>();
        int index = 0;
        for (int i = firstSQuestionPosition; i < map.size(); i++) {
            sMap.put(index, map.get(i));
            index++;
        }

        return sMap;
    }
    /**
     * Copies positions 0 up to firstSQuestionPosition, or every position when that is 0. With 12
     * choice and 3 subjective questions it copies keys 0 to 11. It returns null for a null or
     * empty map.
     */
    private Map<Integer, Boolean> getCSubMapFromKey(final Map< Integer, Boolean > map) {
        if (null == map || map.size() == 0) {
            return null;
        }
        Map< Integer, Boolean > sMap = new HashMap<>();
        int len = map.size();
        if (firstSQuestionPosition != 0) {
            len = firstSQuestionPosition;
        }
        for (int i = 0; i < len; i++) {
            sMap.put(i, map.get(i));
        }

        return sMap;
    }


    /**
     * Counts the positions whose flag is false. Every value comes from a boolean expression, so
     * unboxing here never meets null.
     */
    private int calUnAnswerQuestionNum(Map< Integer, Boolean > answerPositionStatusMap) {
        int num = 0;
        for (Integer integer : answerPositionStatusMap.keySet()) {
            if (!answerPositionStatusMap.get(integer)) {
                num++;
            }
        }
        return num;
    }


    /**
     * 替换ViewPager的滚动器
     */
    private void initViewPagerScroll() {
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            // Numbers pages within their section. With 12 choice and 3 subjective questions,
            // position 13 shows "2" and "/3". When firstSQuestionPosition is 0 every position
            // takes this branch, numbered from 1, with the section total from setQuestionTotal.
            if (position >= firstSQuestionPosition) {
                answer_pager_head.setText((position - firstSQuestionPosition + 1) + "");
                if (firstSQuestionPosition == 0) {
                    setQuestionTotal();
                } else {
                    course_all_code.setText("/" + intentData.subjectiveQuestions.size());
                }
            } else {
                answer_pager_head.setText((position + 1) + "");
                setQuestionTotal();
            }
            // Switches the prev and next arrows to their disabled look on the first and last
            // pages.
            if (viewPager.getCurrentItem() == 0) {
                upPager.setBackgroundResource(R.drawable.icon_no_up_paper);
            } else {
                upPager.setBackgroundResource(R.drawable.icon_up_paper);
            }
            if (viewPager.getCurrentItem() == (viewPager.getAdapter()
                    .getCount() - 1)) {
                next_pager.setBackgroundResource(R.drawable.icon_no_down_paper);
            } else {
                next_pager.setBackgroundResource(R.drawable.icon_down_paper);
            }
            Question question = questionList.get(position);
            // In "questionAuto" mode the collect and tucao icons show only on answered questions.
            // Showing one also makes it the target of the collect toggle.
            if(str_QuestionSwitchState.equals("questionAuto")){
                if (question.isAnswer()) {
                    ActivityUnifyTestAnswer.this.question = question;
                    qusetionId = question.getId() + "";
                    isCollectFlag = question.isCollection();
                    if (!isCollectFlag) {
                        iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_shoucang));
                    } else {
                        iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collected));
                    }
                    iv_change_collect.setVisibility(View.VISIBLE);
                    ivTucao.setVisibility(View.VISIBLE);
                } else {
                    iv_change_collect.setVisibility(View.GONE);
                    ivTucao.setVisibility(View.GONE);
                    iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_shoucang));
                }
            }
            setQuestionTypeByQuestion(question);
            //提交上一道题的答案
            Question question1 = questionList.get(prePosition);
            ExamAnswerEntity examAnswerEntity = unSubmitAnswerMap.get(question1.getId());
            if (null != examAnswerEntity && null != examAnswerEntity.getuAnswer() &&!StringUtils.isEmpty(examAnswerEntity.getuAnswer())) {
                saveTestResults(question1, examAnswerEntity.getuAnswer(), questionTimeSpend, prePosition);
            }

            // The reset holds the same lock as the timer's increment, so a tick on the timer
            // thread cannot write back the old count.
            synchronized (ActivityUnifyTestAnswer.this) {
                questionTimeSpend = 0;
            }
            // Writes "1" under Constant.SAVEPOSTION in shared preferences on every page change.
            SharedPrefsUtils.putValue(ActivityUnifyTestAnswer.this, Constant.SAVEPOSTION, "1");
            // prePosition must be updated after the save above; otherwise the save would target
            // the new page instead of the one being left.
            prePosition = position;
            // Hides the soft keyboard left open by a text answer on the previous page.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }





        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * Saves a single answer to the same endpoint the batch save uses. paperId goes as a
     * one-element array and the other fields as single strings.
     */
    private void saveTestResults(Question question, String user_answers, int question_timeSpent, int position) {
        HashMap maps = UrlUtils.addQuestionVersionInfo();
        maps.put("paperId", new String[]{String.valueOf(intentData.paperId)});
        maps.put("questionId", String.valueOf(question.getId()));
        maps.put("psqId", String.valueOf(question.getPsqId()));
        maps.put("uAnswers", user_answers);
        maps.put("time", String.valueOf(question_timeSpent));
        JLog.e(maps.toString());
        OkHttpClientManager.post(UrlUtils.getSaveExamQuestionResultUrl(), maps, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    closeProgressDialog();
                    // Dropped on any HTTP response, whatever the body says, so the final batch
                    // save does not send this answer again; an answer changed since is kept.
                    ExamAnswerEntity pending = unSubmitAnswerMap.get(question.getId());
                    if (pending != null && TextUtils.equals(user_answers, pending.getuAnswer())) {
                        unSubmitAnswerMap.remove(question.getId());
                    }
                    JLog.e(response.body().string());
                } catch (IOException e) {
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 记录当前页题目的用户答案
     */
    public void setUserAnswer(String user_answers, int position) {
        // Ignores calls whose position is not the current page, and calls before the questions
        // have loaded. A missing entry is created so the answer is not lost.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem != position) return;
        if (null == questionList) return;
        Question question = questionList.get(currentItem);
        ExamAnswerEntity examAnswerEntity = unSubmitAnswerMap.get(question.getId());
        if (null == examAnswerEntity) {
            examAnswerEntity = new ExamAnswerEntity(question.getId(), question.getPsqId(), currentItem);
            unSubmitAnswerMap.put(question.getId(), examAnswerEntity);
        }

        examAnswerEntity.setuAnswer(user_answers);
        // The time stored is the counter at the moment of answering; the batch save sends this
        // value.
        examAnswerEntity.setTime(questionTimeSpend);
        // An empty answer marks the position unanswered even though its entry still holds "".
        // saveExamPaper skips only null answers, so that "" is still sent in the batch.
        answerPositionStatusMap.put(currentItem, null != user_answers && user_answers.length() != 0);
    }

    /**
     * 保存每一道题目的答案的结果
     */
    private void saveTestMultiResults(final List< String > questionIds, final List< String > psqIds,
                                      final List< String > uAnswers, final List< String > spendTimes,
                                      final boolean isSubmit, final int submitWay) {
        // The four lists are parallel, with index k describing one question, and are sent as
        // arrays in that order.
        HashMap maps = UrlUtils.addQuestionVersionInfo();

        String[] uAnswersStrings = uAnswers.toArray(new String[uAnswers.size()]);
        maps.put("paperId", new String[]{String.valueOf(intentData.paperId)});
        maps.put("questionId", questionIds.toArray(new String[questionIds.size()]));
        maps.put("psqId", psqIds.toArray(new String[psqIds.size()]));
        maps.put("uAnswers", uAnswersStrings);
        maps.put("time", spendTimes.toArray(new String[spendTimes.size()]));
        OkHttpClientManager.post(UrlUtils.getSaveExamQuestionResultUrl(), maps, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String string = response.body().string();
                    // The parse result is not checked. On any response with isSubmit set, the flow
                    // goes on to submit the paper, or to finish when the user chose to exit. With
                    // isSubmit false nothing more happens.
                    JsonParseUtiles.parseString(string);
                    if (isSubmit) {
                        if (!isFinsh) {
                            submitExamPaperRequest(submitWay);
                        } else {
                            closeProgressDialog();
                            ActivityUnifyTestAnswer.this.finish();
                        }

                    }
                } catch (IOException e) {
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交试卷
     */
    private void saveExamPaper(final boolean isSubmit, final int submitWay) {
        // Collects every pending entry with a non-null answer, in the map's insertion order, which
        // is question order. For example, entries for questions 5, 8 and 9 where only 8 has a null
        // answer send 5 and 9.
        showProgressDialog("正在交卷中...");
        Iterator< Long > iterator = unSubmitAnswerMap.keySet().iterator();
        final List< String > questionIds = new ArrayList<>();
        final List< String > psqIds = new ArrayList<>();
        final List< String > uAnswers = new ArrayList<>();
        final List< String > spendTimes = new ArrayList<>();
        while (iterator.hasNext()) {
            Long next = iterator.next();
            ExamAnswerEntity examAnswerEntity = unSubmitAnswerMap.get(next);
            if (null != examAnswerEntity.getuAnswer()) {
                questionIds.add(String.valueOf(examAnswerEntity.getQuestionId()));
                psqIds.add(String.valueOf(examAnswerEntity.getPsqId()));
                uAnswers.add(examAnswerEntity.getuAnswer());
                spendTimes.add(String.valueOf(examAnswerEntity.getTime()));
            }

        }
        JLog.e("uAnswers", uAnswers.toString());
        // With nothing to save, it goes straight to submitting, or finishes when exiting.
        if (uAnswers.size() != 0) {
            saveTestMultiResults(questionIds, psqIds, uAnswers, spendTimes, isSubmit, submitWay);
        } else {
            if (!isFinsh) {
                submitExamPaperRequest(submitWay);
            } else {
                ActivityUnifyTestAnswer.this.finish();
            }
        }
    }

    /**
     * 提交试卷，答案为空可以提交
     */
    private void submitExamPaperRequest(final int submitWay) {
        HashMap maps = UrlUtils.addQuestionVersionInfo();
        maps.put("submitWay", submitWay);
        maps.put("paperId", intentData.paperId + "");
        OkHttpClientManager.post(UrlUtils.getPostAnswerUrl(), maps, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                if (null != response) {
                    try {
                        String string = response.body().string();
                        endTime = System.currentTimeMillis();
                        loadUnifyTestResult(string);
                    } catch (Exception e) {
                        JLog.e(e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only a response the parser accepts opens the report and finishes. The elapsed time passed is
     * endTime - startTime in milliseconds, so a ten-minute test passes 600000. A rejected response
     * just closes the dialog and leaves the user on the paper.
     */
    private void loadUnifyTestResult(String string) {
        closeProgressDialog();
        if (JsonParseUtiles.parseString(string)) {
            if (!isFinsh){
                AppUtiles.openActivityAnswerReport(ActivityUnifyTestAnswer.this, 0, intentData,
                        (endTime - startTime), intentData.dictName);
            }
            ActivityUnifyTestAnswer.this.finish();
        }
    }

    /**
     * 提示还未答题
     */
    public void dialogNoFinishPaper(Context context, String msg) {
        // "提交试卷" runs the same save-then-submit path as a complete submission, guarded against
        // fast double clicks. "继续答题" does nothing.
        DiaglogUtiles.showConfirmContinueDialog(msg, context, "提交试卷", "继续答题",
                new DiaglogUtiles.DialogListener() {
                    @Override
                    public void Confim() {
                        if (UiUtiles.isFastDoubleClick()) return;
                        saveExamPaper(true, 1);
                    }

                    @Override
                    public void Cancel() {
                    }
                });

    }

    private void showExitConfirmDialog(Context context, String msg) {
        // Once a paper loaded (code 1), confirming an exit sets isFinsh first, so the save
        // callbacks finish the activity instead of submitting. The pending answers are then saved
        // without submitting, and finish is called at once without waiting for that save.
        if (code == 1) {
            DiaglogUtiles.showConfirmContinueDialog(msg, context, "直接退出", "继续答题",
                    new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                            if (UiUtiles.isFastDoubleClick()) return;
                            isFinsh = true;
                            saveExamPaper(false, 1);
                            finish();
                        }

                        @Override
                        public void Cancel() {
                        }
                    });
        } else {
            // Without a loaded paper the activity closes at once. Code 2 first asks other screens
            // to refresh their lists.
            if (code == 2) {
                EventBus.getDefault().post(new RefreshListEvent());
            }
            finish();
        }


    }


    /**
     * SystemClock.elapsedRealtime() taken when the answer sheet opens.
     */
    private long lastTime;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JLog.e("requestCode", requestCode + "");
        JLog.e("resultCode", resultCode + "");
        // Result code 1 from the answer sheet closes this activity as well.
        if (resultCode == 1) {
            this.finish();
        }
        // The cast binds before the division, so the milliseconds are truncated to whole seconds.
        // For example, 5300 ms away subtracts 5 from miss.
        miss = miss - (int) (SystemClock.elapsedRealtime() - lastTime) / 1000;
        if (data != null) {
            // The answer sheet returns the chosen position. Setting it runs onPageSelected, which
            // saves the answer of the page left.
            int position = data.getExtras().getInt("position");
            viewPager.setCurrentItem(position);
        }
    }


    private long miss = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same exit confirmation as the back button and is
        // consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showExitConfirmDialog(this, "本次测试未完成，是否退出？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The support ViewPager keeps the requested item within its pages, so next on the last page
     * and previous on the first page leave the page unchanged.
     */
    public void nextViewPaper() {
        int cur = viewPager.getCurrentItem();
        viewPager.setCurrentItem((++cur));
    }


    public void upViewPaper() {
        int cur = viewPager.getCurrentItem();
        viewPager.setCurrentItem((--cur));
    }

    /**
     * A posted "AutoSkipPage" string advances one page. Any other string, including the
     * "refreshSkill" posted in onDestroy, is ignored.
     */
    public void onEventMainThread(String event) {
        if (TextUtils.equals(event, "AutoSkipPage")) {
            nextViewPaper();
        }
    }

    // 快速收藏事件
    public void onEventMainThread(EventCollect event) {
        // Makes the event's question the target of the collect toggle and shows both icons with
        // its current state.
        question = event.getQuestion();
        qusetionId = question.getId() + "";
        isCollectFlag = question.isCollection();
        if (isCollectFlag) {
            iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collected));
        } else {
            iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_shoucang));
        }
        iv_change_collect.setVisibility(View.VISIBLE);
        ivTucao.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(AutoCollectEvent event) {
        // Handled the same way as EventCollect: the event's question becomes the toggle target and
        // both icons appear with its state.
        question = event.getQuestion();
        isCollectFlag = question.isCollection();
        qusetionId = question.getId() + "";
        iv_change_collect.setVisibility(View.VISIBLE);
        ivTucao.setVisibility(View.VISIBLE);
        if (isCollectFlag) {
            iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collected));
        } else {
            iv_change_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_shoucang));
        }
    }



    /**
     * 改变收藏状态
     */
    private void sendChangeFavorite(String qusetionId, final boolean isCollect) {
        // Captures the question at send time so the response updates that question even if the
        // page changes meanwhile.
        final Question collectQuestion = question;
        HashMap maps = UrlUtils.addQuestionVersionInfo();
        maps.put(Constant.QUESTIONID, qusetionId);
        maps.put(Constant.ISCOLLECT, isCollect);
        OkHttpClientManager.post(UrlUtils.getChangeCollectUrl(), maps, new OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure keeps the old state and only reports which action failed.
                closeProgressDialog();
                if (isCollect) {
                    ToastUtils.show("收藏失败");
                } else {
                    ToastUtils.show("取消收藏失败");
                }
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                if (null != response) {
                    try {
                        String string = response.body().string();
                        loadJsonChangeFavorite(string, isCollect, collectQuestion);
                    } catch (Exception e) {
                        JLog.e(e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public void loadJsonChangeFavorite(String jsonString, boolean isCollect, Question collectQuestion) {
        if (JsonParseUtiles.parseString(jsonString)) {
            // Updates the question sent, so returning to its page shows the new collect state.
            collectQuestion.setCollection(isCollect);
            // The icon and flag change only while the question sent is still the one shown.
            if (collectQuestion == question) {
                isCollectFlag = isCollect;
                iv_change_collect.setImageDrawable(getResources().getDrawable(isCollect ? R.drawable.icon_collected : R.drawable.icon_no_shoucang));
            }
            ToastUtils.show(isCollect ? "收藏成功" : "取消收藏成功");
        } else {
            if (isCollect) {
                ToastUtils.show("收藏失败");
            } else {
                ToastUtils.show("取消收藏失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer stops its increments. "refreshSkill" is posted before unregistering,
        // so this activity receives it too, but its String handler ignores it.
        super.onDestroy();
        if (timeSubscription != null) {
            timeSubscription.unsubscribe();
        }
        EventBus.getDefault().post("refreshSkill");

        EventBus.getDefault().unregister(this);
    }

}

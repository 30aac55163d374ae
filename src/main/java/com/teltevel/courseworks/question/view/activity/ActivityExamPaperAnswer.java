/*
 * Abstract base activity for the exam, practice and homework answering screens: it pages through
 * questions, tracks the selected page and hands answering, answer-sheet and submission work to a
 * presenter. The subclass supplies that presenter through getExamPaperAnswerPresenter(). onCreate
 * binds views, asks the presenter to load the paper and wires the buttons, in that order. The
 * activity passes itself to the presenter as the view, and the interface setters fill the pager,
 * counters and arrow icons. Each page change goes through MyOnPageChangeListener, which refreshes
 * the header and arrows and calls switchAndSubmitQuestion before recording the new position.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.question.adapter.ExamQuestionFragmentStateAdapter;
import com.teltevel.courseworks.question.listener.ScreenListener;
import com.teltevel.courseworks.question.model.IntentData;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.parsel.BaseExamPaperAnswerPresenter;
import com.teltevel.courseworks.question.parsel.IExamPaperAnswerView;
import com.teltevel.courseworks.question.widget.ViewPagerScroller;
import com.teltevel.courseworks.question.widget.VoteSubmitViewPager;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.UiUtiles;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 考试，练习，作业的基类
 * 主要是公共提交试卷功能
 */
public abstract class ActivityExamPaperAnswer extends BaseActivity implements IExamPaperAnswerView {
    public IntentData intentData;
    private VoteSubmitViewPager viewPager;
    private TextView course_all_code;
    private TextView answer_pager_head;
    private Button next_pager;
    private Button upPager;
    private View btn_back;
    TextView tv_title;
    //提交试卷按钮
    private LinearLayout ln_btn_exams;
    //答题卡按钮
    private LinearLayout ln_btn_answer_sheet;
    private TextView choice_content;
    ImageView iv_answer_car;
    ImageView iv_post_answer;
    private LinearLayout ll_content;
    LinearLayout ll_loadfailed;
    Button btn_reload;
    public int REQUEST_EXAM_REPORT_CODE=1;
    /**
     * Total time taken from the presenter through setTotalTime; stays 0 until that call.
     */
    protected  long miss=0;
    /**
     * Set from SystemClock.elapsedRealtime() when the answer sheet opens, so it counts time since
     * boot, not wall-clock time.
     */
    protected  long lastTime;
    /**
     * Reset to 0 on every page selection and exposed through getQuestionTimeSpend; protected so
     * subclasses can change it.
     */
    protected  int questionTimeSpend;
    View rl_bottom;
    /**
     * Index of the last selected page, starting at 0; onPageSelected updates it only after
     * switchAndSubmitQuestion, so the presenter still reads the previous page during that call.
     */
    private int prePosition;
    private ScreenListener screenListener;
    /**
     * Runs during construction, before the subclass's own fields are initialized, so the
     * subclass's getExamPaperAnswerPresenter must not rely on its instance fields.
     */
    protected BaseExamPaperAnswerPresenter baseExamPaperAnswerPresenter=getExamPaperAnswerPresenter();
    //是否可以暂停计时
    boolean pauseTimer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, which dereferences intentData and the title view that
        // initView sets up.
        setContentView(R.layout.activity_class_answer);
        initView();
        initData();
        initEvent();
        initLocation();

    }

    @Override
    public void startActivityForResult(Class clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(IntentData.INTENT_DATA_NAME, intentData);
        startActivityForResult(intent, requestCode);
    }

    private void initLocation() {
        mLayoutUtil.drawViewWrappLayout(btn_back, 96f, 96f, 0, 0);//返回按钮
        mLayoutUtil.drawViewWrappLayout(upPager, 72f, 36f, 90f, 0);//向上翻页按钮
        mLayoutUtil.drawViewWrappLayout(ln_btn_answer_sheet, 112f, 114f, 204f, 0);//答题卡按钮
        mLayoutUtil.drawViewWrappLayout(ln_btn_exams, 112f, 114f, 150f, 0);//提交试卷按钮
        mLayoutUtil.drawViewRBLayout(next_pager, 0.066f, 0.01875f, 0f, 0.08f, 0, 0);//向下翻页按钮
        mLayoutUtil.drawViewWarpLinearLayout(rl_bottom, 0, 147f, 0, 0);//底部按钮
    }

    protected void initView() {
        // The rest of the screen depends on this extra: initData reads intentData.paperTitle, and
        // the adapter and answer sheet also use it.
        intentData = (IntentData) getIntent().getSerializableExtra(IntentData.INTENT_DATA_NAME);
        btn_back = findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        choice_content = (TextView) findViewById(R.id.choice_content);
        course_all_code = (TextView) findViewById(R.id.course_all_code);
        answer_pager_head = (TextView) findViewById(R.id.answer_pager_head);
        ln_btn_exams = (LinearLayout) findViewById(R.id.ln_btn_exams);
        ln_btn_answer_sheet = (LinearLayout) findViewById(R.id.ln_btn_answer_sheet);
        next_pager = (Button) findViewById(R.id.next_pager);
        upPager = (Button) findViewById(R.id.upPager);
        viewPager = (VoteSubmitViewPager) findViewById(R.id.vote_submit_viewpager);
        iv_answer_car = (ImageView) findViewById(R.id.iv_answer_car);
        iv_post_answer = (ImageView) findViewById(R.id.iv_post_answer);
        ll_loadfailed = (LinearLayout) findViewById(R.id.ll_loadfailed);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        rl_bottom = findViewById(R.id.rl_bottom);

        // The listener is attached before any adapter exists; it only fires once the presenter
        // sets one through setViewPagerAdapter.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        initViewPagerScroll();
        //预加载前后4个界面
        viewPager.setOffscreenPageLimit(4);

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
    }

    protected void initData() {
        // Passes this activity as the view, so the presenter's results come back through the
        // interface methods below.
        baseExamPaperAnswerPresenter.loadExamPaper(this);
        tv_title.setText(intentData.paperTitle);
    }

    protected void initEvent() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirmDialog(ActivityExamPaperAnswer.this, "本次测试未完成，是否退出？");
            }
        });
        next_pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一页
                nextViewPaper();
            }
        });
        upPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上一页
                upViewPaper();
            }
        });

        ln_btn_exams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unanswered questions lead to a confirmation dialog; with none left, the paper is
                // submitted straight away behind the double-click guard.
                int NoFinish = baseExamPaperAnswerPresenter.getUnAnswerQuestionCount();
                if (NoFinish > 0) {
                    String noFinishMsg = "您还有" + NoFinish + "道题未答，是否提交?";
                    dialogNoFinishPaper(ActivityExamPaperAnswer.this, noFinishMsg);
                } else {
                    // Stops a quick second tap from sending a second submission.
                    if (UiUtiles.isFastDoubleClick()) {
                        return;
                    }
                    baseExamPaperAnswerPresenter.submitExamPaper();
                }
            }
        });

        ln_btn_answer_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //答题卡
                openAnswerSheetActivity();
            }
        });

        // 初始化屏幕状态监听器
        initScreenCatchEvent();
    }

    private void initScreenCatchEvent() {
        // Registered here and unregistered in onDestroy; the callbacks only log.
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {
                Log.e("onUserPresent", "onUserPresent");
            }

            @Override
            public void onScreenOn() {
                Log.e("onScreenOn", "onScreenOn");
            }

            @Override
            public void onScreenOff() {

            }

        });
    }

    protected  void openAnswerSheetActivity() {
        lastTime= SystemClock.elapsedRealtime();
        // The chosen answers are copied into intentData before it is handed to the answer sheet,
        // so the sheet shows the current state.
        baseExamPaperAnswerPresenter.setChoiceQuestionAnswersIntentData(intentData);
        // The answer sheet's reply comes back through onActivityResult, which reads a "position"
        // extra to jump to that question.
        AppUtiles.openActivityAnswerSheet(this,0,intentData);
    }


    private void initViewPagerScroll() {
        try {
            // Replaces ViewPager's private scroller with ViewPagerScroller to change page-turn
            // scrolling; if the field is missing or cannot be set, the exceptions are swallowed
            // and the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            ViewPagerScroller mScroller = new ViewPagerScroller(viewPager.getContext());
            mField.set(viewPager, mScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void setQuestionType(String questionType) {
        choice_content.setText(questionType);
    }

    @Override
    public int getPrePosition() {
        return prePosition;
    }

    @Override
    public void setAllQuestionCount(int allQuesCount) {
        // Shows the total as a suffix, for example 20 becomes "/20", next to the current number in
        // answer_pager_head.
        course_all_code.setText("/" + allQuesCount);
    }

    @Override
    public void setUpPaperIconState(boolean canGoUp) {
        //上一页按钮是否可用
        if (canGoUp) {
            upPager.setBackgroundResource(R.drawable.icon_up_paper);
        } else {
            upPager.setBackgroundResource(R.drawable.icon_no_up_paper);
        }
    }

    @Override
    public void setDownPaperIconState(boolean canGoDown) {
        //下一页按钮是否可用
        if (canGoDown) {
            next_pager.setBackgroundResource(R.drawable.icon_down_paper);
        } else {
            next_pager.setBackgroundResource(R.drawable.icon_no_down_paper);
        }
    }

    @Override
    public void setTotalTime(int totalTime) {
        miss=totalTime;
    }

    @Override
    public void startTime() {

    }

    @Override
    public void setPaperPosition(int pos) {
        // Writes pos exactly as given, whereas onPageSelected writes the zero-based index plus
        // one.
        answer_pager_head.setText(pos+"");
    }

    @Override
    public void setViewPagerAdapter(List<Question> list, List<QaObject> qaObjectList) {
        // A fresh adapter is built on each call, and the paper id is passed as a string.
        ExamQuestionFragmentStateAdapter adapter = new ExamQuestionFragmentStateAdapter(getSupportFragmentManager(), this, list,qaObjectList);
        adapter.setPaperId(String.valueOf(intentData.paperId));
        viewPager.setAdapter(adapter);
        ViewParent parent = viewPager.getParent();
        // Lets the parent intercept touch events again after the new adapter is attached.
        parent.requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void setCanPauseTimer(boolean canPause) {
        this.pauseTimer = canPause;
    }
    @Override
    public int getQuestionTimeSpend() {
        return questionTimeSpend;
    }

    /**
     * 界面切换监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            //当前试题是第几道试题 position从0开始
            answer_pager_head.setText((viewPager.getCurrentItem() + 1) + "");

            //第一页的处理
            if (viewPager.getCurrentItem() == 0) {
                upPager.setBackgroundResource(R.drawable.icon_no_up_paper);
            } else {
                upPager.setBackgroundResource(R.drawable.icon_up_paper);
            }

            //最后一页的处理
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                next_pager.setBackgroundResource(R.drawable.icon_no_down_paper);
            } else {
                next_pager.setBackgroundResource(R.drawable.icon_down_paper);
            }

            //切换试题并提交答案
            baseExamPaperAnswerPresenter.switchAndSubmitQuestion(position);
            questionTimeSpend = 0;
            prePosition=position;
        }

    }
    /**
     * 下一页
     *
     */
    public void nextViewPaper() {
        int item = viewPager.getCurrentItem();
        // ViewPager clamps the target to the adapter's range, so pressing next on the last page
        // stays there.
        viewPager.setCurrentItem(item + 1);
    }

    /**
     * 上一页
     *
     */
    public void upViewPaper() {
        int item = viewPager.getCurrentItem();
        // On the first page, item - 1 is -1, which ViewPager clamps to 0.
        viewPager.setCurrentItem(item - 1);
    }

    /**
     * 设置用户选项
     *
     */
    public void setUserAnswer(String userAnswer) {
        // Stores the answer against whichever page is showing at that moment.
        baseExamPaperAnswerPresenter.setQuestionUserAnswer(viewPager.getCurrentItem(),userAnswer);
    }

    /**
     * 提示是否要提交作业
     */
    public void dialogNoFinishPaper(Context context, String tips) {
        // Confirming submits behind the same double-click guard as the direct path; cancelling
        // opens the answer sheet so the user can find unanswered questions.
        DiaglogUtiles.showConfirmContinueDialog(tips, context, "提交试卷", "继续答题", new DiaglogUtiles.DialogListener() {
            @Override
            public void Confim() {
                if (UiUtiles.isFastDoubleClick()) {
                    return;
                }
                baseExamPaperAnswerPresenter.submitExamPaper();
            }

            @Override
            public void Cancel() {
                // 点击 "继续答题"
                onClickContinueAnswerQuestion();
            }
        });
    }

    /**
     * Hook shared by the submit and exit dialogs; subclasses can override it to react differently
     * to "继续答题".
     */
    protected void onClickContinueAnswerQuestion() {
        openAnswerSheetActivity();
    }

    /**
     * 弹框提示是否退出
     *
     */
    private void showExitConfirmDialog(Context context, String tips) {
        // Confirming only finishes this activity and submits nothing.
        DiaglogUtiles.showConfirmContinueDialog(tips, context, "直接退出", "继续答题", new DiaglogUtiles.DialogListener() {
            @Override
            public void Confim() {
                finish();
            }

            @Override
            public void Cancel() {
                // 点击 "继续答题"
                onClickContinueAnswerQuestion();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 finishes this screen, but the position jump below still runs because there
        // is no return.
        if (resultCode == 1) {
            finish();
        }
        if (null != data) {
            Bundle bundle = data.getExtras();
            // A missing "position" key gives 0, which jumps to the first question.
            int pos = bundle.getInt("position");
            viewPager.setCurrentItem(pos);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key makes it open the same exit dialog as the on-screen back button
        // instead of closing the screen.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showExitConfirmDialog(this, "本次测试未完成，是否退出？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onHttpRequestBizFailedShow(int retCode, String retInfo) {
        // A business-level failure dismisses the progress dialog, shows the server's message and
        // closes the screen.
        closeProgressDialog();
        ToastUtils.show(retInfo);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The screen listener must be unregistered here because initScreenCatchEvent registers it
        // for the activity's lifetime.
        screenListener.unregisterListener();
        super.onDestroy();
    }

    /**
     * 获取考试/练习/作业Presenter
     */
    protected  abstract  BaseExamPaperAnswerPresenter getExamPaperAnswerPresenter() ;

}

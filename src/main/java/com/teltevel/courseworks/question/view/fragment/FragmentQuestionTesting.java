/*
 * Shows the question-practice screen for a logged-in user: the daily practice question and its
 * difficulty, today's and cumulative answer counts, average accuracy, and a pager of custom test
 * cards with page dots. Data comes from a FragmentQuestionParselCompl that this fragment creates
 * with itself as listener. initContent, a swipe refresh or a "refreshPractice" event each call
 * getQuestionData, and onResponse or onFailure then fill or hide the views. EventBus also delivers
 * QuestionMaintenance notices, which are routed through a Handler to show or hide a tip bar. Most
 * click handlers check login, record an action and open another screen.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.question.adapter.CustomQuestionVPAdapter;
import com.teltevel.courseworks.question.model.DailyPracticeEntity;
import com.teltevel.courseworks.question.model.IntentData;
import com.teltevel.courseworks.question.model.QuestionMaintenance;
import com.teltevel.courseworks.question.model.TestCustom;
import com.teltevel.courseworks.question.model.TestCustomCard;
import com.teltevel.courseworks.question.parsel.FragmentQuestionParselCompl;
import com.teltevel.courseworks.question.parsel.TaskCompleteCompl;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.question.view.activity.ActivityDailyPractice;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;
import com.teltevel.courseworks.question.widget.VpSwipeRefreshLayout;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.jiongbull.jlog.JLog;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import me.crosswall.photo.pick.util.GsonUtiles;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentQuestionTesting extends BaseFragmentImpl implements IBaseNetResoutJsonParseListen,SwipeRefreshLayout.OnRefreshListener{

    @InjectView(R.id.rl_question_tips)//每日一练的提示信息
    RelativeLayout rlQuestionTips ;

    @InjectView(R.id.tv_tips)//每日一练的提示信息
    TextView tvTips ;

    @InjectView(R.id.tv_daily_practice_content)//每日一练的内容
    TextView tvDailyPracticeContent ;

    @InjectView(R.id.sw)
    VpSwipeRefreshLayout sw;

    @InjectView(R.id.tv_question_difficulty) //每日一练是难度显示文字
    TextView tvQuestionDifficulty ;

    @InjectView(R.id.tv_today_subject) //今日完成道数
    TextView tvTodaySubjectNumber ;

    @InjectView(R.id.tv_total_subject)//累计完成道数
    TextView tvTotalSubjectNumber ;

    @InjectView(R.id.tv_accuracy)//平均正确率
    TextView tvAccuracy ;

    @InjectView(R.id.iv) //自定制刷子
    ImageView iv ;

    @InjectView(R.id.iv_management) //管理按钮
    ImageView ivManagement ;

    @InjectView(R.id.vp_custom_question) // 自定制试卷ViewPage
    ViewPager vpCustomQuestion ;
    @InjectView(R.id.ll_custom_points)//自定制圆点的容器
            LinearLayout llCustomPoints ;

    @InjectView(R.id.rl_daily_pratice)//每日一练的容器
     RelativeLayout rlDailyPratice;

    /**
     * Created in initHead with this fragment as its listener; the results of getQuestionData
     * arrive in onResponse or onFailure.
     */
    FragmentQuestionParselCompl fragmentQuestionParselCompl ; //fragment数据解析器
    /**
     * Written by onEvent before the handler message is sent, then read by handleMessage to fill
     * tvTips.
     */
    private String noticeforquestion;
    /**
     * Taken from FragmentQuestionIndex.getInstance() in initHead; refreshModelHint is called
     * before each reload.
     */
    private IChangeModelHint listen ;
    /**
     * Accuracy as the server sends it, a fraction in text form; the exact string "0.0" is shown as
     * 0.
     */
    private String correctDay;
    private CustomQuestionVPAdapter customQuestionVPAdapter;
    private DailyPracticeEntity dailyPracticeEntity;
    /**
     * Set from the response; while it is 0 the custom-question button shows a tip instead of
     * opening the activity.
     */
    private int skillCount;
    /**
     * Null until the first successful response, then replaced on each one and handed to the
     * management screen as it is.
     */
    private TestCustom testCustom;
    private TaskCompleteCompl taskCompleteCompl; // K币领取
    /**
     * Read from "questionDay" and passed to the report screen; it stays 0 until a response sets
     * it.
     */
    int testDays ;

    public FragmentQuestionTesting() {
        super(R.layout.fragment_fragment_question_testing);
    }
    /**
     * The swipe spinner is stopped at once and the progress dialog shown instead; for a logged-out
     * user only the spinner is stopped. The dots are cleared here, and initTestCustom rebuilds
     * them when the response arrives.
     */
    @Override
    public void onRefresh() {
        if(Constant.isLogin()) {
            sw.setRefreshing(false);
            listen.refreshModelHint() ; //刷新数据
            showProgressDialog (); //显示进度条
            fragmentQuestionParselCompl.getQuestionData(); //请求数据
            if (llCustomPoints!=null){
                llCustomPoints.removeAllViews();
            }
        }else{
            sw.setRefreshing(false);
        }
    }
    /**
     * Has to run before initContent, which calls getQuestionData on the parser created here. The
     * EventBus registration is paired with the unregister in onDestroy. The pager and dots start
     * hidden and the add button shown until data says otherwise.
     */
    @Override
    protected void initHead() {
        iv.setVisibility(View.VISIBLE);
        vpCustomQuestion.setVisibility(View.GONE);
        llCustomPoints.setVisibility(View.GONE);
        fragmentQuestionParselCompl = new FragmentQuestionParselCompl(this); //创建数据解析器
        taskCompleteCompl = new TaskCompleteCompl(getContext());
        listen = FragmentQuestionIndex.getInstance();
        EventBus.getDefault().register(this);
    }
    @Override
    protected void initContent() {
        // The daily-practice block is shown only for a logged-in user, because only then is data
        // requested.
        if(Constant.isLogin()) {
            showProgressDialog (); //显示进度条
            fragmentQuestionParselCompl.getQuestionData(); //请求数据
            rlDailyPratice.setVisibility(View.VISIBLE);
        }else{
            rlDailyPratice.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewRBLayout(iv,0.971f,0.167f,0.044f,0.044f,0.023f,0.05625f);//自定制刷子
        mLayoutUtil.drawViewRBLayout(ivManagement,0.15f,0.027f,0.0f,0.044f,0.0f,0.0f);//自定制管理按钮
    }
    @Override
    protected void initLogic() {
        sw.setOnRefreshListener(this);
    }

    /**
     * Hides the daily-practice block and undoes both loading indicators, so a failed request
     * leaves no spinner or dialog open.
     */
    @Override
    public void onFailure() {
        rlDailyPratice.setVisibility(View.GONE);
        closeProgressDialog () ;
        sw.setRefreshing(false);
        ToastUtils.show("获取数据失败");
    }

    /**
     * Expects json to be a String holding a JSON object. A "code" of "1" means success; any other
     * code shows "msg". A missing key or a bad value jumps to the catch and shows the failure
     * toast, while views already updated before that key keep their new values.
     */
    @Override
    public <T> void onResponse(T json) {
        // The block is made visible before json is checked, so even a null response shows it.
        if(rlDailyPratice.getVisibility()==View.GONE){
            rlDailyPratice.setVisibility(View.VISIBLE);
        }
        closeProgressDialog () ;
        if(json != null){
            try {
                sw.setRefreshing(false);
                JSONObject jsonObject = new JSONObject((String) json);
                if("1".equals(jsonObject.getString("code"))){
                    String dailyPractice = jsonObject.getString("dailyPractice");
                    // The first and last characters of the string are cut off before parsing; for
                    // a value like "[{...}]" this leaves "{...}", the single object Gson reads.
                    initDailyPractice(dailyPractice.substring(1,dailyPractice.length()-1));
                    correctDay = jsonObject.getString("correctDay");
                    testDays =jsonObject.getInt("questionDay") ;
                    int questionCount = jsonObject.getInt("questionCount");
                    tvTodaySubjectNumber.setText(questionCount + "");
                    int allQuestionCount = jsonObject.getInt("allQuestionCount");
                    // The total shown is today's count plus allQuestionCount, e.g. 3 and 40
                    // display 43.
                    tvTotalSubjectNumber.setText((questionCount+allQuestionCount) + "");
                    if("0.0".equals(correctDay)){ //正确率为0的情况下
                        tvAccuracy.setText("0");
                    }else{
                        double rate = Double.parseDouble(correctDay);
                        // The rate is a fraction: 0.8567 times 100 gives 85.67, which "#.0" rounds
                        // to one decimal as "85.7".
                        DecimalFormat decimalFormat=new DecimalFormat("#.0");//保留一位小数
                        double  percent=rate*100;
                        String percentText=decimalFormat.format(percent);//format 返回的是字符串
                        tvAccuracy.setText(percentText);
                    }
                    skillCount = jsonObject.getInt("skillCount");

                    // Each card keeps only examSkillId, examSkillName and id from its array entry;
                    // the list order follows the array.
                    ArrayList<TestCustomCard> list = new ArrayList<>() ;
                    JSONArray array = jsonObject.getJSONArray("testCustom");
                    for(int i = 0 ; i< array.length() ; i++){
                        TestCustomCard testCustomCard = new TestCustomCard();
                        int examSkillId = ((JSONObject) array.get(i)).getInt("examSkillId");
                        testCustomCard.setExamSkillId(examSkillId);
                        String examSkillName = ((JSONObject) array.get(i)).getString("examSkillName");
                        testCustomCard.setExamSkillName(examSkillName);
                        int id = ((JSONObject) array.get(i)).getInt("id");
                        testCustomCard.setId(id);
                        list.add(testCustomCard);
                    }
                    // testCustom is replaced on every success, even when the array is empty.
                    testCustom = new TestCustom();
                    testCustom.setTestCustom(list);
                    initTestCustom(testCustom) ;
                }else{
                    ToastUtils.show(jsonObject.getString("msg"));
                }
                JLog.e((String) json);
            }catch (Exception e){
                JLog.e(e.getMessage());
                ToastUtils.show("获取数据失败");
            }
        }
    }

    /**
     * 初始化每日一练的数据
     */
    private void initDailyPractice(String json) {
        dailyPracticeEntity = GsonUtiles.getInstance().fromJson(json, DailyPracticeEntity.class);
        // A difficulty of 1 shows easy, 2 shows medium, and any other value shows hard.
        if(dailyPracticeEntity.getDifficulty()==1){
            tvQuestionDifficulty.setText("难度：简单") ;
        }else if(dailyPracticeEntity.getDifficulty()==2){
            tvQuestionDifficulty.setText("难度：中等") ;
        }else{
            tvQuestionDifficulty.setText("难度：困难") ;
        }
        String decryptQuestionTitle = QuestionUtils.decryptQuestionTitle(dailyPracticeEntity.getTitle());
        // replaceAll takes a regex, so the $ is escaped and every literal "$#" pair is removed.
        // The cleaned title is written back into the entity so ActivityDailyPractice receives it
        // too.
        String replace = decryptQuestionTitle.replaceAll("\\$#", "");
        dailyPracticeEntity.setTitle(replace) ;
        tvDailyPracticeContent.setText(replace);
    }

    private void initTestCustom(TestCustom testCustom) {
           // An empty card list shows the add button and hides the pager and the dots.
           if(testCustom.getTestCustom().size()==0){
              iv.setVisibility(View.VISIBLE);
              vpCustomQuestion.setVisibility(View.GONE);
              llCustomPoints.setVisibility(View.GONE);
           }else{
               iv.setVisibility(View.GONE);
               vpCustomQuestion.setVisibility(View.VISIBLE);
               llCustomPoints.setVisibility(View.VISIBLE);
               // The dots are cleared again here so that a response arriving without a prior clear
               // does not add a second row.
               llCustomPoints.removeAllViews();
               customQuestionVPAdapter = new CustomQuestionVPAdapter(getChildFragmentManager(), testCustom.getTestCustom());
               vpCustomQuestion.setAdapter(customQuestionVPAdapter);
               for(int i = 0 ; i < customQuestionVPAdapter.getCount() ; i++){
                   ImageView ivPoint = new ImageView(getContext());
                   LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                   layoutParams.leftMargin = 10 ;
                   layoutParams.rightMargin = 10 ;
                   ivPoint.setBackgroundResource(R.drawable.custom_question_unselect);
                   llCustomPoints.addView(ivPoint,layoutParams); //添加到线性布局容器中
               }
               // Page 0 is current after setAdapter, so its dot starts selected; with a single
               // card the row of dots is then hidden.
               llCustomPoints.getChildAt(0).setBackgroundResource(R.drawable.custom_question_selected);
               if(customQuestionVPAdapter.getCount()==1){
                   llCustomPoints.setVisibility(View.GONE);
               }
               // Old listeners are cleared first, so repeated responses do not stack one
               // dot-updating listener per load.
               vpCustomQuestion.clearOnPageChangeListeners();
               vpCustomQuestion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                   @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                   }
                   // Repaints every dot: with 3 cards and position 1, dot 1 is marked selected and
                   // dots 0 and 2 unselected.
                   @Override public void onPageSelected(int position) {
                       for(int i = 0 ; i < llCustomPoints.getChildCount() ; i++){
                           if(i == position){
                               llCustomPoints.getChildAt(i).setBackgroundResource(R.drawable.custom_question_selected);
                           }else{
                               llCustomPoints.getChildAt(i).setBackgroundResource(R.drawable.custom_question_unselect);
                           }
                       }
                   }
                   @Override public void onPageScrollStateChanged(int state) { }
               });
           }
    }

    /**
     * EventBus calls onEvent on the posting thread, so view changes go through the handler.
     * Message 0 shows the notice when stopforquestion is "true", and message 1 hides it for any
     * other value.
     */
    public void onEvent(QuestionMaintenance maintenance) {
        if (maintenance != null) {
            noticeforquestion =  maintenance.getNoticeforquestion();
            if("true".equals(maintenance.getStopforquestion())) {
                handler.sendEmptyMessage(0);
            }else{
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 领取K币
     */
    @OnClick(R.id.rl_exchange_k)
    public void exchangeK() {
        // Reads today's count back from the text set in onResponse, so that text must be a plain
        // integer for parseInt. At 10 or more the task is claimed; below that a toast says how
        // many remain, e.g. 7 done gives 3 more.
        if (AppUtiles.checkIsLonging()) {
            int finishSubjectNumber = Integer.parseInt(tvTodaySubjectNumber.getText().toString());
            if (finishSubjectNumber >= 10) {
                showProgressDialog();
                // Both counts are passed as the strings currently displayed, not as fresh values
                // from the server.
                taskCompleteCompl.taskComplete("exam", tvTodaySubjectNumber.getText().toString(), tvTotalSubjectNumber.getText().toString(), "FragmentQuestionTesting");
            } else {
                ToastUtils.show("还需做" + (10 - finishSubjectNumber) + "道题，就可以领取1K币啦");
            }
        }
    }

    //        分享
    @OnClick(R.id.rl_share)
    public void share() {
        if (AppUtiles.checkIsLonging()) {
            AppUtiles.openShareActivity(tvTodaySubjectNumber.getText().toString(), tvTotalSubjectNumber.getText().toString(), "FragmentQuestionTesting");
        }
    }


    //        学习报告
    @OnClick(R.id.rl_report)
    public void toReport() {
        if (AppUtiles.checkIsLonging()) {
                // testDays comes from the last successful response, or stays 0 if there has been
                // none.
                AppUtiles.openActivityDateReport(getActivity(),testDays,tvTotalSubjectNumber.getText().toString()) ;
        }
    }

    //        进入每日一练的activity
    @OnClick(R.id.tv_answer_question)
    public void toActivityDailyPractice() {
        // Does nothing until a successful response has set dailyPracticeEntity; the entity travels
        // to the activity as an Intent extra.
        if(dailyPracticeEntity != null){
            ActionRecord.getInstance().addAction("8","displayQuestionInfo","").commit();
            Intent activityDailyPractice = new Intent(getActivity(), ActivityDailyPractice.class);
            activityDailyPractice.putExtra("dailyPracticeEntity",dailyPracticeEntity);
            startActivity(activityDailyPractice);
        }
    }

//    进入职场测试
    @OnClick(R.id.iv_mqzt)
    public void openActivityJobQuestion() {
        if (AppUtiles.checkIsLonging()) {
            ActionRecord.getInstance().addAction("1","displayQuestionInfo","").commit();
                AppUtiles.openActivityJobQuestion(getContext());
        }
    }
//            进入职业素养
    @OnClick(R.id.iv_zysz)
    public void openOccupationalQualities () {
        if (AppUtiles.checkIsLonging()) {
            ActionRecord.getInstance().addAction("9","displayQuestionInfo","").commit();
            Intent activityUnifyTestAnswer= new Intent(getActivity(), ActivityUnifyTestAnswer.class);
            // The activity is started with an empty IntentData and the formQuestionTesting flag
            // set to true.
            IntentData intentData = new IntentData();
            activityUnifyTestAnswer.putExtra(IntentData.INTENT_DATA_NAME,intentData);
            activityUnifyTestAnswer.putExtra("formQuestionTesting",true);
            startActivity(activityUnifyTestAnswer);

        }
    }

    //        进入面试上传
    @OnClick(R.id.iv_msct)
    public void openActivityInterviewUpload() {
        if (AppUtiles.checkIsLonging()) {
            AppUtiles.openActivityInterviewUpload(getContext());
        }
    }

    //        进入自测历史
    @OnClick(R.id.iv_ztjl)
    public void openActivityMySelfTestHistory() {
        if (AppUtiles.checkIsLonging()) {
            AppUtiles.openActivityMySelfTestHistory(getContext());

        }
    }

//        进入答错试题页面
    @OnClick(R.id.iv_wdct)
    public void openMyQuestionWrong() {
        if (AppUtiles.checkIsLonging()) {
            ActionRecord.getInstance().addAction("4","displayQuestionInfo","").commit();
            // This opens the same list screen as openMyFavorite; only the second argument differs
            // ("1" here, "0" there).
            AppUtiles.openActivityQuestionWrongList(getActivity(), "1");

        }
    }

    //进入收藏试题页面
    @OnClick(R.id.iv_wdsc)
    public void openMyFavorite() {
        if (AppUtiles.checkIsLonging()) {
            ActionRecord.getInstance().addAction("5","displayQuestionInfo","").commit();
            AppUtiles.openActivityQuestionWrongList(getActivity(), "0");

        }
    }
@OnClick(R.id.iv) //自定制
    public void openCustomQuestion() {
    if(AppUtiles.checkIsLonging()) {
        ActionRecord.getInstance().addAction("6","displayQuestionInfo","").commit();
        // With no skills yet, only a tip is shown instead of opening the custom-question screen.
        if (skillCount == 0) {
            ToastUtils.show(getString(R.string.add_custom_question_tips));
        } else {
            AppUtiles.openCustomQuestionActivity(getActivity());
        }
    }
}


    @OnClick(R.id.iv_management) //自定制
    public void openCustomizationClick() {
        // Passes testCustom and skillCount from the last response.
        AppUtiles.openManagerCustomQuestion(getActivity(),testCustom,skillCount);
    }


    /**
     * 收到刷新事件后重新请求数据
     */
    public void onEventMainThread(String s) {
        if (TextUtils.equals(s, "refreshPractice")) {
            if(Constant.isLogin()) {
                sw.setRefreshing(false);
                listen.refreshModelHint();
                showProgressDialog(); //显示进度条
                rlDailyPratice.setVisibility(View.VISIBLE);
                fragmentQuestionParselCompl.getQuestionData(); //请求数据
                if (llCustomPoints!=null){
                    llCustomPoints.removeAllViews();
                }
            }else{
                rlDailyPratice.setVisibility(View.GONE);
                sw.setRefreshing(false);
            }
        }
    }
    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that creates the fragment; message codes other than 0 and 1 are ignored.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                rlQuestionTips.setVisibility(View.VISIBLE);
                tvTips.setText(noticeforquestion);
            }else if(msg.what==1){
                rlQuestionTips.setVisibility(View.GONE);
            }
        }
    } ;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the register call in initHead, so events stop after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only refreshModelHint is called in this class, on the object that
     * FragmentQuestionIndex.getInstance() returns.
     */
    public  interface IChangeModelHint {
        void refreshModelHint();
        void toClassSkills();
    }
    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }
}

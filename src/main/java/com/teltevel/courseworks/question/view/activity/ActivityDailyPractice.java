/*
 * Shows one daily multiple-choice question, records the user's pick, and then shows a fetched
 * analysis. initContent reads the question from the launching intent and fills up to five option
 * rows A–E. initLogic makes those rows clickable and, if this question was already answered,
 * restores that state. Choosing a row goes through selectOption, which keeps currentOption and the
 * row highlight in step. submit saves "id:option" in shared preferences under a per-passport key
 * and offers the analysis, which getAnalysisListByQuestionIds posts for and loadJsonAnalysisList
 * renders. The visible container switches from rlSubmit to llAnalysis while the analysis is
 * loaded, and back if loading fails.
 */
package com.teltevel.courseworks.question.view.activity;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.model.DailyPracticeEntity;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.QuestionAnalysisListResult;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.TimeUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

public class ActivityDailyPractice extends BaseActivityImpl {

    @InjectView(R.id.ibtn_right)
    ImageButton ibtnTuCao;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @InjectView(R.id.activity_prepare_test_layout_a)
    LinearLayout llA;
    @InjectView(R.id.activity_prepare_test_layout_b)
    LinearLayout llB;
    @InjectView(R.id.activity_prepare_test_layout_c)
    LinearLayout llC;
    @InjectView(R.id.activity_prepare_test_layout_d)
    LinearLayout llD;
    @InjectView(R.id.activity_prepare_test_layout_e)
    LinearLayout llE;

    /**
     * The letter badges for options A–E. selectOption and loadJsonAnalysisList restyle them to
     * mark the chosen, correct or wrong answer.
     */
    @InjectView(R.id.vote_submit_select_image_a)
    TextView tvA;
    @InjectView(R.id.vote_submit_select_image_b)
    TextView tvB;
    @InjectView(R.id.vote_submit_select_image_c)
    TextView tvC;
    @InjectView(R.id.vote_submit_select_image_d)
    TextView tvD;
    @InjectView(R.id.vote_submit_select_image_e)
    TextView tvE;

    @InjectView(R.id.vote_submit_select_text_a)
    TextView tvAContent;
    @InjectView(R.id.vote_submit_select_text_b)
    TextView tvBContent;
    @InjectView(R.id.vote_submit_select_text_c)
    TextView tvCContent;
    @InjectView(R.id.vote_submit_select_text_d)
    TextView tvDContent;
    @InjectView(R.id.vote_submit_select_text_e)
    TextView tvEContent;

    @InjectView(R.id.iv_submit)
    ImageView ivSubmit;

    /**
     * Three blocks, each filled from one name/time/content triple of the first analysis object. A
     * block is hidden when any part of its triple is empty.
     */
    @InjectView(R.id.ll_FromWrongLayout1)
    LinearLayout ll_FromWrongLayout1;
    @InjectView(R.id.ll_FromWrongLayout2)
    LinearLayout ll_FromWrongLayout2;
    @InjectView(R.id.ll_FromWrongLayout3)
    LinearLayout ll_FromWrongLayout3;

    @InjectView(R.id.tv_chineseName1)
    TextView tv_chineseName1;
    @InjectView(R.id.tv_chineseName2)
    TextView tv_chineseName2;
    @InjectView(R.id.tv_chineseName3)
    TextView tv_chineseName3;

    @InjectView(R.id.tv_time1)
    TextView tv_time1;
    @InjectView(R.id.tv_time2)
    TextView tv_time2;
    @InjectView(R.id.tv_time3)
    TextView tv_time3;

    @InjectView(R.id.tv_content1)
    TextView tv_content1;
    @InjectView(R.id.tv_content2)
    TextView tv_content2;
    @InjectView(R.id.tv_content3)
    TextView tv_content3;

    //返回的
    @InjectView(R.id.tv_back_right)
    TextView tv_back_right;
    @InjectView(R.id.tv_back_error)
    TextView tv_back_error;
    @InjectView(R.id.tv_user_answertext)
    TextView tv_user_answertext;

    /**
     * llAnalysis and rlSubmit are meant to be shown one at a time. Loading an analysis shows the
     * first, and a failure brings back the second.
     */
    @InjectView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @InjectView(R.id.rl_submit)
    RelativeLayout rlSubmit;


    @InjectView(R.id.iv_more_question)
    ImageView ivMoreQuestion;

    @InjectView(R.id.activity_prepare_test_pic)
    ImageView ivTestPic;

    /**
     * Taken from the intent in initContent. initLogic, submit, getAnalysisListByQuestionIds,
     * loadJsonAnalysisList and goTuCao all read it without a null check.
     */
    private DailyPracticeEntity dailyPracticeEntity;
    /**
     * Index of the chosen option, 0 to 4 for A to E. -1 means nothing has been chosen yet, and
     * submit refuses to proceed in that state.
     */
    private int currentOption = -1;

    /**
     * The layout id is handed to BaseActivityImpl, which must inflate it before the init hooks use
     * the injected views.
     */
    public ActivityDailyPractice() {
        super(R.layout.activity_daily_practice);
    }

    @Override
    protected void initHead() {
        tvTitle.setText("每日一练");
        // Shows Constant.getDate() next to the title.
        tvDate.setText(Constant.getDate());
    }

    @Override
    protected void initContent() {
        // getSerializableExtra returns null when the extra is absent, so launching without
        // "dailyPracticeEntity" fails on the next line with a NullPointerException.
        dailyPracticeEntity = (DailyPracticeEntity) getIntent().getSerializableExtra("dailyPracticeEntity");

        tvQuestionTitle.setText(dailyPracticeEntity.getTitle());
        // Each option row is hidden when its text is empty. A question with only A–C therefore
        // shows three rows, and D and E stay unclickable because they are GONE.
        if(StringUtils.isEmpty(dailyPracticeEntity.getChoiceA())){
            llA.setVisibility(View.GONE);
        }else{
            llA.setVisibility(View.VISIBLE);
            tvAContent.setText(dailyPracticeEntity.getChoiceA());
        }
        if(StringUtils.isEmpty(dailyPracticeEntity.getChoiceB())){
            llB.setVisibility(View.GONE);
        }else{
            llB.setVisibility(View.VISIBLE);
            tvBContent.setText(dailyPracticeEntity.getChoiceB());
        }
        if(StringUtils.isEmpty(dailyPracticeEntity.getChoiceC())){
            llC.setVisibility(View.GONE);
        }else{
            llC.setVisibility(View.VISIBLE);
            tvCContent.setText(dailyPracticeEntity.getChoiceC());
        }
        if(StringUtils.isEmpty(dailyPracticeEntity.getChoiceD())){
            llD.setVisibility(View.GONE);
        }else{
            llD.setVisibility(View.VISIBLE);
            tvDContent.setText(dailyPracticeEntity.getChoiceD());
        }
        if(StringUtils.isEmpty(dailyPracticeEntity.getChoiceE())){
            llE.setVisibility(View.GONE);
        }else{
            llE.setVisibility(View.VISIBLE);
            tvEContent.setText(dailyPracticeEntity.getChoiceE());
        }
        // The picture is loaded as a bitmap only when a URL is present. Otherwise ivTestPic keeps
        // whatever the layout gives it.
        if(!StringUtils.isEmpty(dailyPracticeEntity.getPicurl())) {
            Glide.with(this).load(dailyPracticeEntity.getPicurl()).asBitmap().into(ivTestPic);
        }
    }

    @OnClick(R.id.iv_more_question)
    public void openActivityClassSkillTest() {
        AppUtiles.openActivityClassSkillTest(this);
    }

    /**
     * Intentionally empty: this screen needs nothing from this hook.
     */
    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {
        // Rows A–E map to indices 0–4. These are the same numbers that submit compares against
        // getAnswers() and that are saved in preferences.
        llA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOption(0);
            }
        });
        llB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOption(1);
            }
        });
        llC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOption(2);
            }
        });
        llD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOption(3);
            }
        });
        llE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOption(4);
            }
        });
        // The key is the stored passport value plus "ActivityDailyPractice", so each passport
        // keeps one entry and a later question overwrites it. The value is "questionId:option".
        // With nothing saved, the default "0:-1" splits to ["0", "-1"].
        String[] status = SharedPrefsUtils.getValue(SharedPrefsUtils.getValue(Constant.PASSPORT, "") + "ActivityDailyPractice", "0:-1").split(":");
        // Example: saved "57:2" and a current question id of 57 give status ["57", "2"].
        // Restoration then highlights the correct answer's row, sets currentOption back to the
        // saved 2, and fetches the analysis again.
        if (status[0].equals("" + dailyPracticeEntity.getId())) {
            selectOption(Integer.parseInt(dailyPracticeEntity.getAnswers()));
            // This line must come after selectOption, because selectOption overwrites
            // currentOption with the index it highlights.
            currentOption = Integer.parseInt(status[1]);//position
            getAnalysisListByQuestionIds("" + dailyPracticeEntity.getId());
        }
    }

    /**
     * Stores position first, then gives the chosen row the selected style (blue badge, back_paper
     * row, color_c1 text) and resets the other four to the plain style. Any value outside 0–4,
     * such as -1, is still stored but changes no view.
     */
    private void selectOption(int position) {
        currentOption = position;
        switch (position) {
            case 0:
                // Every case writes all five rows, so the result does not depend on which row was
                // highlighted before.
                tvA.setBackgroundResource(R.drawable.dialog_blue);
                llA.setBackgroundResource(R.color.back_paper); //答题卡颜色
                tvA.setTextColor(getResources().getColor(R.color.color_c1));//选中答案文字颜色
                //未被选中的答案的颜色
                tvB.setBackgroundResource(R.drawable.dialog_transparent);
                llB.setBackgroundResource(R.color.transparent);
                tvB.setTextColor(getResources().getColor(R.color.select_question_text_clor));//原色

                tvC.setBackgroundResource(R.drawable.dialog_transparent);
                llC.setBackgroundResource(R.color.transparent);
                tvC.setTextColor(getResources().getColor(R.color.select_question_text_clor));//原色

                tvD.setBackgroundResource(R.drawable.dialog_transparent);
                llD.setBackgroundResource(R.color.transparent);
                tvD.setTextColor(getResources().getColor(R.color.select_question_text_clor));//原色

                tvE.setBackgroundResource(R.drawable.dialog_transparent);
                llE.setBackgroundResource(R.color.transparent);
                tvE.setTextColor(getResources().getColor(R.color.select_question_text_clor));//原色
                break;
            case 1:
                //选中答案的颜色
                tvB.setBackgroundResource(R.drawable.dialog_blue);
                llB.setBackgroundResource(R.color.back_paper);
                tvB.setTextColor(getResources().getColor(R.color.color_c1));
                //未被选中的答案的颜色
                tvA.setBackgroundResource(R.drawable.dialog_transparent);
                llA.setBackgroundResource(R.color.transparent);
                tvA.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvC.setBackgroundResource(R.drawable.dialog_transparent);
                llC.setBackgroundResource(R.color.transparent);
                tvC.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvD.setBackgroundResource(R.drawable.dialog_transparent);
                llD.setBackgroundResource(R.color.transparent);
                tvD.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvE.setBackgroundResource(R.drawable.dialog_transparent);
                llE.setBackgroundResource(R.color.transparent);
                tvE.setTextColor(getResources().getColor(R.color.select_question_text_clor));
                break;
            case 2:
                //选中答案的颜色
                tvC.setBackgroundResource(R.drawable.dialog_blue);
                llC.setBackgroundResource(R.color.back_paper);
                tvC.setTextColor(getResources().getColor(R.color.color_c1));
                //未被选中的答案的颜色
                tvB.setBackgroundResource(R.drawable.dialog_transparent);
                llB.setBackgroundResource(R.color.transparent);
                tvB.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvA.setBackgroundResource(R.drawable.dialog_transparent);
                llA.setBackgroundResource(R.color.transparent);
                tvA.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvD.setBackgroundResource(R.drawable.dialog_transparent);
                llD.setBackgroundResource(R.color.transparent);
                tvD.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvE.setBackgroundResource(R.drawable.dialog_transparent);
                llE.setBackgroundResource(R.color.transparent);
                tvE.setTextColor(getResources().getColor(R.color.select_question_text_clor));
                break;
            case 3:
                //选中答案的颜色
                tvD.setBackgroundResource(R.drawable.dialog_blue);
                llD.setBackgroundResource(R.color.back_paper);
                tvD.setTextColor(getResources().getColor(R.color.color_c1));
                //未被选中的答案的颜色
                tvB.setBackgroundResource(R.drawable.dialog_transparent);
                llB.setBackgroundResource(R.color.transparent);
                tvB.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvC.setBackgroundResource(R.drawable.dialog_transparent);
                llC.setBackgroundResource(R.color.transparent);
                tvC.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvA.setBackgroundResource(R.drawable.dialog_transparent);
                llA.setBackgroundResource(R.color.transparent);
                tvA.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvE.setBackgroundResource(R.drawable.dialog_transparent);
                llE.setBackgroundResource(R.color.transparent);
                tvE.setTextColor(getResources().getColor(R.color.select_question_text_clor));
                break;
            case 4:
                //选中答案的颜色
                tvE.setBackgroundResource(R.drawable.dialog_blue);
                llE.setBackgroundResource(R.color.back_paper);
                tvE.setTextColor(getResources().getColor(R.color.color_c1));
                //未被选中的答案的颜色
                tvD.setBackgroundResource(R.drawable.dialog_transparent);
                llD.setBackgroundResource(R.color.transparent);
                tvD.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvB.setBackgroundResource(R.drawable.dialog_transparent);
                llB.setBackgroundResource(R.color.transparent);
                tvB.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvC.setBackgroundResource(R.drawable.dialog_transparent);
                llC.setBackgroundResource(R.color.transparent);
                tvC.setTextColor(getResources().getColor(R.color.select_question_text_clor));

                tvA.setBackgroundResource(R.drawable.dialog_transparent);
                llA.setBackgroundResource(R.color.transparent);
                tvA.setTextColor(getResources().getColor(R.color.select_question_text_clor));
                break;
        }
    }

    /**
     * 提交答案
     */
    @OnClick(R.id.iv_submit)
    public void submit() {
        // Without a choice only a toast is shown. Nothing is saved and no dialog opens.
        if (currentOption == -1) {
            ToastUtils.show("请选择答案后提交");
            return;
        }
        // The answer is saved before the dialog appears. If the screen is reopened for the same
        // question, initLogic then restores the answered state even when neither dialog button was
        // pressed.
        SharedPrefsUtils.putValue(SharedPrefsUtils.getValue(Constant.PASSPORT, "") + "ActivityDailyPractice", dailyPracticeEntity.getId() + ":" + currentOption);
        // getAnswers() is parsed as an int and compared with currentOption. For example, answers
        // "2" with currentOption 2 shows the first message, and any other choice shows the second.
        // A non-numeric answer throws NumberFormatException here.
        DiaglogUtiles.showConfirmContinueDialog(Integer.parseInt(dailyPracticeEntity.getAnswers()) == currentOption ? "完全正确！" : "差一点就答对了......", this,
                "看解析", "更多好题", new DiaglogUtiles.DialogListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void Confim() {
                        // The confirm button fetches the analysis for this one question id. The
                        // cancel button opens more questions instead.
                        getAnalysisListByQuestionIds(dailyPracticeEntity.getId() + "");
                    }

                    @Override
                    public void Cancel() {
                        AppUtiles.openActivityClassSkillTest(ActivityDailyPractice.this);
                    }
                }
        );
    }

    /**
     * 获取解析
     */
    private void getAnalysisListByQuestionIds(String questionIds) {
        // The feedback button is made visible before the request is sent, so it stays visible even
        // if the request fails.
        ibtnTuCao.setVisibility(View.VISIBLE);
        ibtnTuCao.setImageResource(R.drawable.icon_tucao);
        // The request parameters start from the map returned by UrlUtils.addQuestionVersionInfo,
        // with the question ids added under Constant.QUESTIONIDS.
        HashMap<String, String> param = UrlUtils.addQuestionVersionInfo();
        param.put(Constant.QUESTIONIDS, questionIds);
        OkHttpClientManager.post(UrlUtils.getMutilQuestionAnalysises(), param, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On failure the submit container comes back, and selectOption(currentOption)
                // re-applies the highlight for the user's choice.
                llAnalysis.setVisibility(View.GONE);
                rlSubmit.setVisibility(View.VISIBLE);
                selectOption(currentOption);
                closeProgressDialog();
                ToastUtils.show("加载解析失败");
            }

            @Override
            public void onResponse(Response response) {
                // A null response does nothing. Any exception from reading or parsing the body,
                // including one thrown inside loadJsonAnalysisList, is logged and handled like a
                // failure.
                if (response != null) {
                    try {
                        // The whole body is read as a string before parsing.
                        loadJsonAnalysisList(response.body().string());
                    } catch (Exception e) {
                        JLog.e(e.getMessage());
                        e.printStackTrace();
                        llAnalysis.setVisibility(View.GONE);
                        rlSubmit.setVisibility(View.VISIBLE);
                        selectOption(currentOption);
                        closeProgressDialog();
                        ToastUtils.show("加载解析失败");
                    }
                }
            }
        });
    }

    private void loadJsonAnalysisList(String jsonStr) {
        // The panels switch before parsing. If Gson throws, the catch in onResponse switches them
        // back.
        llAnalysis.setVisibility(View.VISIBLE);
        ivMoreQuestion.setVisibility(View.VISIBLE);
        rlSubmit.setVisibility(View.GONE);
        // The panels switch before parsing. If Gson throws, the catch in onResponse switches them
        // back.
        QuestionAnalysisListResult qResult = new Gson().fromJson(jsonStr, QuestionAnalysisListResult.class);

        closeProgressDialog();
        // Only code 1 fills in the analysis. Any other code leaves the analysis container visible
        // with its layout defaults, and no message is shown.
        if (qResult.getCode() == 1) {
            // The correct-answer text is StringUtils.replaceString applied to the stored answer.
            // The user's choice goes through the same conversion below, so the two strings can be
            // compared directly.
            tv_back_right.setText(StringUtils.replaceString(dailyPracticeEntity.getAnswers()));
            tv_back_error.setVisibility(View.VISIBLE);
            tv_user_answertext.setText("您回答的是");

            String userAnswer = StringUtils.replaceString("" + currentOption);
            String answer = StringUtils.replaceString("" + dailyPracticeEntity.getAnswers());
            String string = "";
            if (answer.equals(userAnswer)) {
                string = userAnswer + " 回答正确";
                tv_back_error.setTextColor(getResources().getColor(R.color.select_question_text_clor));
            } else {
                string = userAnswer + " 回答错误";
                tv_back_error.setTextColor(getResources().getColor(R.color.actionsheet_red));
                //把用户错误的答案改为错误的颜色
                switch (currentOption) {
                    case 0:
                        tvA.setBackgroundResource(R.drawable.dialog_red);
                        tvA.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 1:
                        tvB.setBackgroundResource(R.drawable.dialog_red);
                        tvB.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 2:
                        tvC.setBackgroundResource(R.drawable.dialog_red);
                        tvC.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 3:
                        tvD.setBackgroundResource(R.drawable.dialog_red);
                        tvD.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 4:
                        tvE.setBackgroundResource(R.drawable.dialog_red);
                        tvE.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
                //将正确答案显示颜色
                switch (dailyPracticeEntity.getAnswers()) {
                    case "0":
                        tvA.setBackgroundResource(R.drawable.dialog_blue);
                        llA.setBackgroundResource(R.color.back_paper);
                        tvA.setTextColor(getResources().getColor(R.color.color_c1));
                        break;
                    case "1":
                        tvB.setBackgroundResource(R.drawable.dialog_blue);
                        llB.setBackgroundResource(R.color.back_paper);
                        tvB.setTextColor(getResources().getColor(R.color.color_c1));
                        break;
                    case "2":
                        tvC.setBackgroundResource(R.drawable.dialog_blue);
                        llC.setBackgroundResource(R.color.back_paper);
                        tvC.setTextColor(getResources().getColor(R.color.color_c1));
                        break;
                    case "3":
                        tvD.setBackgroundResource(R.drawable.dialog_blue);
                        llD.setBackgroundResource(R.color.back_paper);
                        tvD.setTextColor(getResources().getColor(R.color.color_c1));
                        break;
                    case "4":
                        tvE.setBackgroundResource(R.drawable.dialog_blue);
                        llE.setBackgroundResource(R.color.back_paper);
                        tvE.setTextColor(getResources().getColor(R.color.color_c1));
                        break;
                }
            }
            // setAnalysisState runs after the styling above. It clears every row background,
            // including the back_paper just set on the correct row, while the badge colours stay,
            // and it stops any row from being chosen again.
            setAnalysisState();
            tv_back_error.setText(string);
            // Only the first analysis entry is used. A null or empty list throws here, and
            // onResponse's catch handles it as a load failure.
            QaObject qObject = qResult.getqAnalysisList().get(0);
            if (qObject != null) {
                String chineseName1 = qObject.getChineseName1();
                String time1 = qObject.getTime1();
                String content1 = qObject.getContent1();
                // A block appears only when its name, time and content are all non-empty. The time
                // is formatted with TimeUtiles.strToTime, and the content goes through
                // settleStringEnterChar.
                if ((!com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName1)) && (!com.teltevel.courseworks.utils.StringUtils.isEmpty(time1)) && (!com.teltevel.courseworks.utils.StringUtils.isEmpty(content1))) {
                    ll_FromWrongLayout1.setVisibility(View.VISIBLE);
                    tv_chineseName1.setText(chineseName1);
                    tv_time1.setText(TimeUtiles.strToTime(time1));
                    tv_content1.setText(settleStringEnterChar(content1));
                } else {
                    ll_FromWrongLayout1.setVisibility(View.GONE);
                }
                String chineseName2 = qObject.getChineseName2();
                String time2 = qObject.getTime2();
                String content2 = qObject.getContent2();
                if ((!com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName2)) && (!com.teltevel.courseworks.utils.StringUtils.isEmpty(time2)) && (!com.teltevel.courseworks.utils.StringUtils.isEmpty(content2))) {
                    ll_FromWrongLayout2.setVisibility(View.VISIBLE);
                    tv_chineseName2.setText(chineseName2);
                    tv_time2.setText(TimeUtiles.strToTime(time2));
                    tv_content2.setText(settleStringEnterChar(content2));
                } else {
                    ll_FromWrongLayout2.setVisibility(View.GONE);
                }

                String chineseName3 = qObject.getChineseName3();
                String time3 = qObject.getTime3();
                String content3 = qObject.getContent3();
                if ((!com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName3)) && (!com.teltevel.courseworks.utils.StringUtils.isEmpty(time3)) && (!com.teltevel.courseworks.utils.StringUtils.isEmpty(content3))) {
                    ll_FromWrongLayout3.setVisibility(View.VISIBLE);
                    tv_chineseName3.setText(chineseName3);
                    tv_time3.setText(TimeUtiles.strToTime(time3));
                    tv_content3.setText(settleStringEnterChar(content3));
                } else {
                    ll_FromWrongLayout3.setVisibility(View.GONE);
                }
            } else {
                // A null first entry hides all three blocks.
                ll_FromWrongLayout1.setVisibility(View.GONE);
                ll_FromWrongLayout2.setVisibility(View.GONE);
                ll_FromWrongLayout3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置获取答案时的状态
     */
    private void setAnalysisState() {
        // Clears the row highlights and makes all five option rows non-clickable. It is only
        // called from loadJsonAnalysisList.
        llA.setBackgroundResource(R.color.transparent); //答题卡颜色
        llA.setClickable(false);
        llB.setBackgroundResource(R.color.transparent);
        llB.setClickable(false);
        llC.setBackgroundResource(R.color.transparent);
        llC.setClickable(false);
        llD.setBackgroundResource(R.color.transparent);
        llD.setClickable(false);
        llE.setBackgroundResource(R.color.transparent);
        llE.setClickable(false);
    }

    private Spanned settleStringEnterChar(String content) {
        // Line breaks are normalised in order: CRLF first, then any lone CR, then every LF becomes
        // <br>. For example, "a\r\nb\rc" becomes "a<br>b<br>c". Replacing CR before CRLF would
        // turn "a\r\nb" into two breaks.
        content = org.apache.commons.lang3.StringUtils.replace(content, "\r\n", "\n");
        content = content.replace("\r", "\n").replace("\n", "<br>");
        Spanned span = null;
        // From Android N the flagged overload with FROM_HTML_MODE_COMPACT is used. Older versions
        // only have the single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            span = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT);
        } else {
            span = Html.fromHtml(content);
        }
        return span;
    }

    /**
     * 吐槽
     */
    @OnClick(R.id.ibtn_right)
    public void goTuCao() {
        // Opens the feedback screen with the fixed first argument "1" and this question's id as a
        // string.
        AppUtiles.openActivityExamTucao("1", dailyPracticeEntity.getId() + "");
    }
}

/*
 * Shows the result report for a finished exam paper. initContent reads the paper and result ids
 * from the IntentData extra. initLogic posts them to the exam report URL when a connection exists,
 * and loadJsonExamReport parses the JSON reply into an ExamReportResult that changeViewFromData
 * turns into a score line, a progress bar and two answer-card grids. The objective and subjective
 * answer lists are stored on the shared intentData so later screens receive them. Without a
 * connection, or when the request or parsing fails, the report layout is hidden and the error view
 * shown; reloadData then reruns initLogic.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.adapter.ChoiceQuestionStateAdapter;
import com.teltevel.courseworks.question.adapter.SubjectiveQuestionStateAdapter;
import com.teltevel.courseworks.question.model.ExamReport;
import com.teltevel.courseworks.question.model.ExamReportResult;
import com.teltevel.courseworks.question.model.IntentData;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.BusinessUtils;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAnswerReport extends BaseActivityImpl {
    private static final String TAG = ActivityAnswerReport.class.getSimpleName();
    private Button btnBack;
    private TextView tvTitle;
    private FrameLayout fl_correct_rate;
    private RelativeLayout rl_answer_report;
    private Button btn_continue_to_do;
    private Button btn_view_analysis;
    protected GridView dialogGridView;
    /**
     * Answer states in the key order given by BusinessUtils.mapToListFromKey; stays null until
     * changeViewFromData runs, and is handed to the parsing screen as is.
     */
    private List<Integer> listCountAnswer;
    private List<Integer> listSubjectiveAnswer;
    //试卷ID
    private long paperId;
    //resultId
    private long examResultId;
    /**
     * Set only for the mianshi exam types in loadJsonExamReport and passed on by the continue
     * button; otherwise it stays 0.
     */
    private long positionId;
    /**
     * Copied from intentData only for the four AutoKgc types listed in loadJsonExamReport;
     * otherwise it stays null.
     */
    private String skillId;
    //抬头
    private String paperTitle;
    //界面布局
    protected TextView tv_all;
    protected TextView tv_right;
    private TextView tv_left_progress;
    private TextView tv_right_progress;
    protected IntentData intentData;
    protected Map<String, Integer> countAnswer = new HashMap<>();
    private TextView tvHintChoice;
    private TextView tvHintSubject;
    private GridView gvBgSubjuct;

    /**
     * Starts empty rather than null so the equals check in initContent can run even when the
     * intent gives no origin.
     */
    String activityFrom = "";

    /**
     * Read from the "useTime" extra, defaulting to 0, and used only as a parameter of the recorded
     * exercise action.
     */
    private long useTime;

    private String examType, intentExamType;

    private long totalTime;

    /**
     * Keyed by string, one entry per question, holding that question's answer state; both are
     * replaced on each successful report load.
     */
    private HashMap<String, Integer> countAnswerMap;
    private HashMap<String, Integer> subjectiveAnswerMap;

    public ActivityAnswerReport() {
        super(R.layout.activity_answerreport);
    }

    @Override
    protected void initHead() {
        btnBack = (Button) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        dialogGridView = (GridView) findViewById(R.id.gridview_baogao);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_all = (TextView) findViewById(R.id.tv_all);
        fl_correct_rate = (FrameLayout) findViewById(R.id.fl_correct_rate);
        tv_left_progress = (TextView) findViewById(R.id.tv_left_progress);
        tv_right_progress = (TextView) findViewById(R.id.tv_right_progress);
        btn_continue_to_do = (Button) findViewById(R.id.btn_continue_to_do);
        btn_view_analysis = (Button) findViewById(R.id.btn_view_analysis);

        rl_answer_report = (RelativeLayout) findViewById(R.id.rl_answer_report);
        tvHintChoice = (TextView) findViewById(R.id.tv_hint_choice);
        tvHintSubject = (TextView) findViewById(R.id.tv_hint_subject);
        gvBgSubjuct = (GridView) findViewById(R.id.gridview_baogao_subjuct);
    }

    @Override
    protected void initContent() {
        // A missing "useTime" extra yields 0.
        useTime = getIntent().getLongExtra("useTime", 0);
        // The IntentData extra is required here; its fields are dereferenced without a null check.
        IntentData data = (IntentData) getIntent().getSerializableExtra(IntentData.INTENT_DATA_NAME);
        paperId = data.paperId;
        examResultId = data.examResultId;
        paperTitle = data.paperTitle;
        intentExamType = data.examType;
        tvTitle.setText(paperTitle);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Keeps the empty default when the intent carries no origin.
        if (data.from != null) activityFrom = data.from;
        // Because && binds tighter than ||, this hides the continue button when the exam type is
        // null, or when it is fuxiAutoKgc and the screen was opened from
        // ActivityMySelfTestHistory.
        if (intentExamType == null || intentExamType.equals("fuxiAutoKgc")
                && activityFrom.equals("ActivityMySelfTestHistory")) {
            btn_continue_to_do.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(btnBack, .088f, .05f, 0, 0);
    }

    @Override
    protected void initLogic() {
        if (isConnect()) {
            super.showProgressDialog();
            // Re-read on every call, including calls from reloadData, before the request is sent.
            intentData = (IntentData) getIntent().getSerializableExtra(IntentData.INTENT_DATA_NAME);
            rl_answer_report.setVisibility(View.VISIBLE);
            hideErrowView();
            examReport();
        } else {
            rl_answer_report.setVisibility(View.GONE);
            showErrowView();
        }

        btn_view_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnect()) {
                    // Position 0 makes the parsing screen start at the first question.
                    AppUtiles.openActivityQuestionParsing(ActivityAnswerReport.this, paperId, examResultId, paperTitle, listCountAnswer,
                            listSubjectiveAnswer, skillId, intentExamType, activityFrom, intentData.courseName, intentData.courseId,
                            intentData.skillIds, intentData.dictName, 0);
                    finishSelfActivity();
                } else {
                    ToastUtils.show(getResources().getString(R.string.netconnectfail));
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_continue_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnect()) {
                    // intentData.examType holds the server's exam type once loadJsonExamReport has
                    // run, because that method overwrites it.
                    if (intentData.examType.equals("fuxiAutoKgc")) {
                        AppUtiles.openSkillExamActivity(ActivityAnswerReport.this, intentData.courseName, intentData.courseId, intentData.skillIds, "fuxiAutoKgc");
                    } else {
                        // positionId, examType and skillId here come from the report response, so
                        // this branch depends on a completed load.
                        AppUtiles.openActivitySImuiTestAnswer(ActivityAnswerReport.this, "", positionId, examType, skillId);
                    }
                    finishSelfActivity();
                } else {
                    ToastUtils.show(getResources().getString(R.string.netconnectfail));
                }
            }
        });


        // Objective questions come first in the parsing screen, so a cell's grid position is
        // already its question index.
        dialogGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //当用户点击答案卡上的数字时，跳转到对应位置的题目
                if (intentData.examType.equals("fuxiAutoKgc")) {
                    AppUtiles.openActivityQuestionParsing(ActivityAnswerReport.this, paperId, examResultId, paperTitle, listCountAnswer,
                            listSubjectiveAnswer, skillId, intentExamType, activityFrom, intentData.courseName, intentData.courseId, intentData.skillIds,
                            intentData.dictName, position);
                } else {
                    Intent intent = new Intent(ActivityAnswerReport.this, ActivityQuestionParsing.class);
                    // The shared intentData is changed in place and sent whole, carrying the
                    // answer lists stored by changeViewFromData.
                    intentData.positionIndex = position;
                    intent.putExtra(IntentData.INTENT_DATA_NAME, intentData);
                    startActivity(intent);
                }
                finishSelfActivity();
            }
        });
        //跳入主观题解析界面，位置排在客观题之后
        gvBgSubjuct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subjective questions follow the objective ones, so the index is shifted by the
                // objective count: with 5 objective questions, subjective cell 2 opens index 7.
                int realPosition = position;
                if (listCountAnswer.size() != 0) realPosition += listCountAnswer.size();
                Intent intent = new Intent(ActivityAnswerReport.this, ActivityQuestionParsing.class);
                intentData.positionIndex = realPosition;
                intent.putExtra(IntentData.INTENT_DATA_NAME, intentData);
                startActivity(intent);
                finishSelfActivity();
            }
        });
    }
    //根据网络返回的数据加工给我们想要的
    protected void changeViewFromData(ExamReportResult result) {
        // Builds the whole report view from one parsed result; the summary text is set first and
        // may be replaced below when only subjective questions exist.
        countAnswerMap = result.getCountAnswerMap();
        subjectiveAnswerMap = result.getSubjectiveAnswerMap();
        // 得到客观题和主观题两种类型的答案
        listCountAnswer = BusinessUtils.mapToListFromKey(countAnswerMap);
        listSubjectiveAnswer = BusinessUtils.mapToListFromKey(subjectiveAnswerMap);
        //根据不同类型得到不同答案数量显示在界面
        tv_all.setText("共" + result.getExamReport().getQuestionCount()
                + "道题,您答对了");
        tv_right.setText("" + result.getExamReport().getCorrectCount());
        setQuestionReportProgress(result
                .getExamReport().getCorrectCount(), result
                .getExamReport().getQuestionCount());
        // The division runs only when objective answers exist, since BigDecimal.divide throws on a
        // zero divisor. The rate is rounded half up to one decimal, for example 7 correct out of 9
        // gives 0.8, and it is only written to the log.
        if (countAnswerMap.size() > 0) {
            BigDecimal correctCount = new BigDecimal(
                    Double.toString(result.getExamReport().getCorrectCount()));
            BigDecimal objectiveCount = new BigDecimal(
                    Double.toString(countAnswerMap.size()));
            double rate = correctCount.divide(objectiveCount, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
            JLog.e("result===========" + rate);
            // 记录练习结果
            ActionRecord.getInstance().addAction("3", "ResultsOfExercise", "")
                    .addParam("examType", examType)
                    .addParam("useTime", useTime + "")
                    .addParam("totalTime", totalTime + "").commit();
        }

        List<Integer> list = BusinessUtils.mapToListFromKey(countAnswerMap);
        List<Integer> list1 = BusinessUtils.mapToListFromKey(subjectiveAnswerMap);
        // Stored so the parsing screen and answer sheet, which read these fields from the intent
        // data, get the same lists.
        intentData.choiceQuestionAnswers = list;
        intentData.subjectiveQuestionAnswers = list1;
        //显示客观题块布局
        if (list.size() != 0) {
            tvHintChoice.setVisibility(View.VISIBLE);
            dialogGridView.setVisibility(View.VISIBLE);
            dialogGridView.setAdapter(new ChoiceQuestionStateAdapter(this, list));
        } else {
            tvHintChoice.setVisibility(View.GONE);
            dialogGridView.setVisibility(View.GONE);
        }

        if (list1.size() != 0) {
            tvHintSubject.setVisibility(View.VISIBLE);
            gvBgSubjuct.setVisibility(View.VISIBLE);
            gvBgSubjuct.setAdapter(new SubjectiveQuestionStateAdapter(this, list1));
            //为了界面显示已回答主观题数量
            if (list.size() == 0) {
                int count = 0;
                for (int i = 0; i < list1.size(); i++) {
                    int value = list1.get(i);
                    if (value == 1 || value == 3) {
                        count++;
                    }
                }
                tv_all.setText("共" + result.getExamReport().getQuestionCount()
                        + "道题,您回答了");
                tv_right.setText("" + count);
                setQuestionReportProgress(count, result.getExamReport().getQuestionCount());
            }
        } else {
            tvHintSubject.setVisibility(View.GONE);
            gvBgSubjuct.setVisibility(View.GONE);
        }
    }
    //实现提交请求提交到网络上
    private void examReport() {
        // Runs once per initLogic call; the dialog is closed by the request callbacks.
        showProgressDialog();
        startExamReport(UrlUtils.getExamReport());
    }
    //用OkHttpClientManager提交请求到网络上
    private void startExamReport(String url) {
        // A null URL sends no request.
        if (url != null) {
            HashMap params = new HashMap<>();
            params.put(Constant.PAPERID, paperId);
            params.put(Constant.EXAMRESULTID, examResultId);
            JLog.e(url + "?paperId=" + paperId + "&examResultId="
                    + examResultId);

            // The body holds paperId and examResultId; failure hides the report and shows the
            // error view, and a response is parsed before the dialog closes.
            OkHttpClientManager.post(url, params, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    JLog.e(request.body().toString());
                    closeProgressDialog();
                    rl_answer_report.setVisibility(View.GONE);
                    showErrowView();
                }

                @Override
                public void onResponse(Response response) {
                    if (response != null) {
                        try {
                            // Reading the body can throw IOException, which is handled like a
                            // failed request.
                            String html = response.body().string();
                            JLog.e(html);
                            loadJsonExamReport(html);
                        } catch (IOException e) {
                            e.printStackTrace();
                            rl_answer_report.setVisibility(View.GONE);
                            showErrowView();
                        }
                        closeProgressDialog();
                    }
                }
            });
        }
    }
    //解析json得到三个显示数据的实体

    private void loadJsonExamReport(String html) {
        // The response must hold the objects countAnswerMap, subjectiveAnswerMap, examReport
        // (correctCount, questionCount) and paper (examType, totalTime). A missing key or wrong
        // type throws JSONException and shows the error view.
        try {
            JSONObject jsonObject = new JSONObject(html);
            // Both answer maps go through toHashMap, which casts each value to Integer.
            HashMap<String, Integer> countAnswerMap = toHashMap((JSONObject) jsonObject.get("countAnswerMap"));
            HashMap<String, Integer> answerMap = toHashMap((JSONObject) jsonObject.get("subjectiveAnswerMap"));
            JSONObject examReportObject = (JSONObject) jsonObject.get("examReport");
            ExamReport examReport = new ExamReport();
            examReport.setCorrectCount(examReportObject.getInt("correctCount"));
            examReport.setQuestionCount(examReportObject.getInt("questionCount"));

            JSONObject paper = (JSONObject) jsonObject.get("paper");
            examType = paper.getString("examType");
            totalTime = paper.getLong("totalTime");

            // Overwrites the intent's exam type with the server's, so later clicks and the parsing
            // screen see this value.
            intentData.examType = examType;
            // The exam type decides which extra id is kept: mianshi or any type containing
            // mianshiAuto reads positionId from the paper, the four listed AutoKgc types take
            // skillId from the intent data, and other types leave both unchanged.
            if (examType.equals("mianshi") || examType.contains("mianshiAuto")) {
                positionId = paper.getLong("positionId");
            } else if (examType.equals("incorrectAutoKgc") || examType.equals("collectionAutoKgc")
                    || examType.equals("jinengAutoKgc") || examType.equals("testcustomAutoKgc")) {
                skillId = intentData.skillId;
            }

            ExamReportResult reportResult = new ExamReportResult();
            reportResult.setCountAnswerMap(countAnswerMap);
            reportResult.setSubjectiveAnswerMap(answerMap);
            reportResult.setExamReport(examReport);
            changeViewFromData(reportResult);
        } catch (JSONException ex) {
            JLog.e(ex.getMessage());
            ex.printStackTrace();
            rl_answer_report.setVisibility(View.GONE);
            showErrowView();
        }
    }

    //键盘监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //显示正确率进度条显示
    protected void setQuestionReportProgress(double correctCount, double total) {
        // Bar widths come from the ratio of correct to total. A non-zero ratio is raised to at
        // least 1/30 so a sliver stays visible, and a ratio above 0.875 but below 1 is capped at
        // 0.875 to leave room for the wrong count. For example, 1 of 50 gives 0.02, raised to
        // 1/30, and 29 of 30 gives about 0.967, cut to 0.875.
        double rate = correctCount / total;
        if (rate != 0) {
            if (rate < 1.0 / 30) {
                rate = 1.0 / 30;
            } else if (rate > 0.875 && rate != 1) {
                rate = 0.875;
            }
        }
        int width = (int) getResources().getDimension(R.dimen.answer_report_correct_rate_width);
        int progressWidth = (int) (rate * width);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv_left_progress.getLayoutParams();
        // Only a full score fills the container through MATCH_PARENT; any other ratio uses the
        // scaled pixel width.
        if (rate == 1) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = progressWidth;
        }
        tv_left_progress.setLayoutParams(params);
        tv_left_progress.setText(StringUtils.double2IntFormat(correctCount));
        // The wrong count is shown only when total is not below correct. The right padding roughly
        // centres it in the space left over: with width 300, progress 262, one digit and text size
        // 20, the padding is (300 - 262 - 20) / 2 = 9.
        if ((total - correctCount) >= 0) {
            String errorCount = StringUtils.double2IntFormat(total - correctCount);
            int padingLeft = (int) ((width - progressWidth - errorCount.length() * tv_right_progress.getTextSize()) / 2);
            tv_right_progress.setPadding(0, 0, padingLeft, 0);
            tv_right_progress.setText("" + errorCount);
        }
    }
    //解析json的键值对
    private static HashMap<String, Integer> toHashMap(JSONObject jsonObject) {
        HashMap<String, Integer> data = new HashMap<String, Integer>();
        try {
            Iterator<String> it = jsonObject.keys();
            String key;
            Integer value;

            while (it.hasNext()) {
                key = String.valueOf(it.next());
                value = (Integer) jsonObject.get(key);
                data.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return data;
    }

    /**
     * Only exits that open another screen use this and set result code 1; the back button and back
     * key call plain finish().
     */
    protected void finishSelfActivity() {
        setResult(1);
        finish();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        initLogic();
    }
}

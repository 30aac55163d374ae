/*
 * Shows one composite question as a RecyclerView list: a title row followed by one single- or
 * multiple-choice row per sub-question, all parsed from the question's "$#"-separated title and
 * answer strings. initHead builds that list and the comma-joined correct answers in rightAnswers,
 * then hands the list to FuHeRVAdapter. When the "questionSwitch" preference is "questionAuto", a
 * footer with a submit button and an explanation area is added. Submitting posts the adapter's
 * answer to the server, and the reply's correct flag drives initUserAnswer. The footer's views are
 * shared fields, so initParseLayout and initUserAnswer may only run after getFooterView has filled
 * them.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.entity.ExamCorrect;
import com.teltevel.courseworks.question.adapter.FuHeRVAdapter;
import com.teltevel.courseworks.question.model.AutoCollectEvent;
import com.teltevel.courseworks.question.model.EventCollect;
import com.teltevel.courseworks.question.model.FuHeMultipleChoseEntity;
import com.teltevel.courseworks.question.model.FuHeSingleChoseEntity;
import com.teltevel.courseworks.question.model.FuHeTitleEntity;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.TimeUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;

@SuppressLint("ValidFragment")
public class ExamFuHeFragment extends BaseFragmentImpl {

    /**
     * Restored from the arguments in onCreate; initUserAnswer later writes the correct and
     * answered flags back into this object.
     */
    private Question question;
    private int position;

    private FuHeRVAdapter fuHeRVAdapter;

    @InjectView(R.id.rv_fuhe)
    RecyclerView rvFuHe;
    /**
     * The decrypted title split on "$#": segment 0 is the stem, and each later segment is one
     * sub-question with its options.
     */
    private String[] titles;
    private QaObject qaObject;

    /**
     * Footer views, assigned only in getFooterView, so they stay null unless the auto-mode footer
     * was built.
     */
    LinearLayout ll_parse_layout,//解析布局
            ll_FromWrongLayout,//以下是错题来自布局
            ll_FromWrongLayout1,//以下是错题来自布局1
            ll_FromWrongLayout2,//以下是错题来自布局2
            ll_FromWrongLayout3;//以下是错题来自布局3
    TextView tv_multipleChoice,//多选按钮
            tv_back_right,//本题规则答案
            tv_back_error,//错误答案
            tv_user_answertext,//用户回答提示
            tv_chineseName1,//试卷名称1
            tv_chineseName2,//试卷名称2
            tv_chineseName3,//试卷名称3
            tv_time1,//错题做题的时间1
            tv_time2,//错题做题的时间2
            tv_time3,//错题做题的时间3
            tv_content1,//错题大概内容1
            tv_content2,//错题大概内容2
            tv_content3;//错题大概内容3

    /**
     * rightAnswers is rebuilt from an empty string on every initHead call and is shown in
     * tv_back_right by initParseLayout.
     */
    String rightAnswers, paperId;
    /**
     * Read from shared preferences in initHead; only the value "questionAuto" turns on the footer
     * and the stored-result display.
     */
    private String str_QuestionSwitchState;


    /**
     * The system rebuilds the fragment with this constructor; onCreate takes its data back from
     * the arguments.
     */
    public ExamFuHeFragment() {
        super(R.layout.fragment_exam_fu_he);
    }

    /**
     * The data is kept in the arguments. position is handed to the adapter; paperId is sent with
     * the saved result.
     */
    public ExamFuHeFragment(Question question, QaObject qaObject, int position, String paperId) {
        super(R.layout.fragment_exam_fu_he);
        Bundle arguments = new Bundle();
        arguments.putSerializable("question", question);
        arguments.putSerializable("qaObject", qaObject);
        arguments.putInt("position", position);
        arguments.putString("paperId", paperId);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must carry the bundle written by the four-argument constructor, with the
        // same keys; without arguments, getArguments returns null and the reads fail.
        Bundle arguments = getArguments();
        question = (Question) arguments.getSerializable("question");
        qaObject = (QaObject) arguments.getSerializable("qaObject");
        position = arguments.getInt("position");
        paperId = arguments.getString("paperId");
    }


    /**
     * These base-class hooks are left empty; this fragment does its view setup in initHead.
     */
    @Override
    protected void initLocation() {

    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initHead() {
        // An unset preference yields "", so the default is manual mode with no footer.
        str_QuestionSwitchState = SharedPrefsUtils.getValue("questionSwitch", "");
        String answers = question.getAnswers();
        //正确答案
        String[] splitAnswer = answers.split("\\$#");
        List<String> answerTemp = new ArrayList<>();
        for (int i = 0; i < splitAnswer.length; i++) {
            if (i != 0) {
                answerTemp.add(splitAnswer[i]);
            }
        }
        //问题
        rightAnswers = "";
        titles = QuestionUtils.decryptQuestionTitle(question.getTitle()).split("\\$#");
        List<MultiItemEntity> data = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                //标题
                FuHeTitleEntity fuHeTitleEntity = new FuHeTitleEntity();
                fuHeTitleEntity.setTitle(titles[i]);
                fuHeTitleEntity.setImgUrl(question.getPicurl());
                data.add(fuHeTitleEntity);
            } else {
                //Item
                String correctAnswer = answerTemp.get(i - 1);
                // Inside a sub-question, "$%" separates the question text (segment 0) from its
                // options (the remaining segments).
                String[] titleAndAnswer = titles[i].split("\\$%");
                List<String> anwers = new ArrayList<>();
                String title = "";
                for (int j = 0; j < titleAndAnswer.length; j++) {
                    if (j == 0) {
                        title = titleAndAnswer[j];
                    } else {
                        // Each option loses its first character, so "Xyes" is stored as "yes"; an
                        // empty option segment would throw StringIndexOutOfBoundsException.
                        anwers.add(titleAndAnswer[j].substring(1));
                    }
                }
                // Only the part before the first "|" counts, with ordinary and non-breaking spaces
                // removed: "A C|note" gives "AC".
                String correctAnwerTemp = correctAnswer.split("\\|")[0].replaceAll(" ", "").replaceAll("\u00a0", "");
                // Each sub-question gets the answers so far; FuHeRVAdapter picks its own by position.
                // No comma after the last sub-question. For example, answers "x$#A$#BC" with three
                // title segments gives "A,BC".
                if (titles.length - 1 == i) {
                    rightAnswers += correctAnwerTemp;
                } else {
                    rightAnswers += (correctAnwerTemp + ",");
                }
                // An answer of two or more characters selects the multiple-choice row; one
                // character, or an empty answer, selects the single-choice row. With "AC" from the
                // example above, the row is multiple choice.
                if (correctAnwerTemp.length() > 1) {
                    FuHeMultipleChoseEntity fuHeMultipleChoseEntity = new FuHeMultipleChoseEntity();
                    fuHeMultipleChoseEntity.setTitle(title);
                    fuHeMultipleChoseEntity.setAnwers(anwers);
                    fuHeMultipleChoseEntity.setRightAnwer(rightAnswers);
                    data.add(fuHeMultipleChoseEntity);
                } else {
                    FuHeSingleChoseEntity fuHeSingleChoseEntity = new FuHeSingleChoseEntity();
                    fuHeSingleChoseEntity.setTitle(title);
                    fuHeSingleChoseEntity.setAnwers(anwers);
                    fuHeSingleChoseEntity.setRightAnwer(rightAnswers);
                    data.add(fuHeSingleChoseEntity);
                }
            }
        }
        // The hosting activity must be an ActivityUnifyTestAnswer, or this cast throws
        // ClassCastException.
        fuHeRVAdapter = new FuHeRVAdapter(data, position, (ActivityUnifyTestAnswer) getActivity());

        // The footer is added before setAdapter, and only in auto mode, so every footer field is
        // non-null from here on exactly when this condition holds.
        if (str_QuestionSwitchState.equals("questionAuto")) {
            View foot = getFooterView();
            fuHeRVAdapter.addFooterView(foot);
        }

        rvFuHe.setAdapter(fuHeRVAdapter);
        // Reopening an already answered question in auto mode restores the explanation and the
        // stored result from the Question itself, without a new request; unanswered questions wait
        // for the submit button.
        if (str_QuestionSwitchState.equals("questionAuto")) {
            if (question.isAnswer()) {
                EventBus.getDefault().post(new AutoCollectEvent(question));

                initParseLayout();
                initUserAnswer(question.getUserAnswers(), question.getCorrect());
            }
        }
    }

    /**
     * Inflates the footer, caches each child view in a field for initParseLayout and
     * initUserAnswer, and wires the submit button.
     */
    private View getFooterView() {
        View footerView = View.inflate(getActivity(), R.layout.exam_question_inlude_layout, null);
        ll_parse_layout = (LinearLayout) footerView.findViewById(R.id.ll_parse_layout);

        tv_multipleChoice = (TextView) footerView.findViewById(R.id.tv_multipleChoice);

        tv_back_right = (TextView) footerView.findViewById(R.id.tv_back_right);
        tv_back_error = (TextView) footerView.findViewById(R.id.tv_back_error);
        tv_user_answertext = (TextView) footerView.findViewById(R.id.tv_user_answertext);

        ll_FromWrongLayout1 = (LinearLayout) footerView.findViewById(R.id.ll_FromWrongLayout1);
        ll_FromWrongLayout2 = (LinearLayout) footerView.findViewById(R.id.ll_FromWrongLayout2);
        ll_FromWrongLayout3 = (LinearLayout) footerView.findViewById(R.id.ll_FromWrongLayout3);
        ll_FromWrongLayout = (LinearLayout) footerView.findViewById(R.id.ll_FromWrongLayout);

        tv_chineseName1 = (TextView) footerView.findViewById(R.id.tv_chineseName1);
        tv_chineseName2 = (TextView) footerView.findViewById(R.id.tv_chineseName2);
        tv_chineseName3 = (TextView) footerView.findViewById(R.id.tv_chineseName3);

        tv_time1 = (TextView) footerView.findViewById(R.id.tv_time1);
        tv_time2 = (TextView) footerView.findViewById(R.id.tv_time2);
        tv_time3 = (TextView) footerView.findViewById(R.id.tv_time3);

        tv_content1 = (TextView) footerView.findViewById(R.id.tv_content1);
        tv_content2 = (TextView) footerView.findViewById(R.id.tv_content2);
        tv_content3 = (TextView) footerView.findViewById(R.id.tv_content3);

        tv_multipleChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens here and is closed by whichever server callback runs. The
                // explanation is shown at once, while the correct or wrong verdict arrives later
                // through initUserAnswer.
                showProgressDialog();
                //解析显示
                ll_parse_layout.setVisibility(View.VISIBLE);
                saveTestResults(fuHeRVAdapter.getAnswer());
                initParseLayout();
                // Rows are redrawn right away, before the server reply has arrived.
                fuHeRVAdapter.notifyDataSetChanged();
            }
        });
        return footerView;
    }

    /**
     * Fills the explanation area: the full correct-answer string plus up to three earlier attempts
     * taken from qaObject.
     */
    private void initParseLayout() {
        tv_back_right.setText(rightAnswers);
        //最近做过此题
        //判断问题是否返回 且数据正确 才显示布局
        if (qaObject != null) {
            String chineseName1 = qaObject.getChineseName1();
            String time1 = qaObject.getTime1();
            String content1 = qaObject.getContent1();
            // A slot is shown only when its name, time and content are all non-empty. Slots 2 and
            // 3 follow the same rule independently, so slot 2 may be visible while slot 1 is
            // hidden.
            if (StringUtils.isEmpty(chineseName1) || StringUtils.isEmpty(time1) || StringUtils.isEmpty(content1)) {
                ll_FromWrongLayout1.setVisibility(View.GONE);
            } else {
                ll_FromWrongLayout1.setVisibility(View.VISIBLE);
                tv_chineseName1.setText(chineseName1);
                tv_time1.setText(TimeUtiles.strToTime(time1));
                tv_content1.setText(settleStringEnterChar(content1));
            }
            String chineseName2 = qaObject.getChineseName2();
            String time2 = qaObject.getTime2();
            String content2 = qaObject.getContent2();
            if (StringUtils.isEmpty(chineseName2) || StringUtils.isEmpty(time2) || StringUtils.isEmpty(content2)) {
                ll_FromWrongLayout2.setVisibility(View.GONE);
            } else {
                ll_FromWrongLayout2.setVisibility(View.VISIBLE);
                tv_chineseName2.setText(chineseName2);
                tv_time2.setText(TimeUtiles.strToTime(time2));
                tv_content2.setText(settleStringEnterChar(content2));
            }
            String chineseName3 = qaObject.getChineseName3();
            String time3 = qaObject.getTime3();
            String content3 = qaObject.getContent3();
            if (StringUtils.isEmpty(chineseName3) || StringUtils.isEmpty(time3) || StringUtils.isEmpty(content3)) {
                ll_FromWrongLayout3.setVisibility(View.GONE);
            } else {
                ll_FromWrongLayout3.setVisibility(View.VISIBLE);
                tv_chineseName3.setText(chineseName3);
                tv_time3.setText(TimeUtiles.strToTime(time3));
                tv_content3.setText(settleStringEnterChar(content3));
            }
        } else {
            // No qaObject means no earlier attempts, so all three slots are hidden.
            ll_FromWrongLayout1.setVisibility(View.GONE);
            ll_FromWrongLayout2.setVisibility(View.GONE);
            ll_FromWrongLayout3.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the user's answer for this question and paper to the save-result URL. The request runs
     * asynchronously, and every outcome closes the progress dialog.
     */
    private void saveTestResults(final String userAnswer) {
        // The map starts with the fields returned by UrlUtils.addQuestionVersionInfo; the question
        // fields below are added to it.
        HashMap params = UrlUtils.addQuestionVersionInfo();
        params.put("paperId", new String[]{String.valueOf(paperId)});
        params.put("questionId", String.valueOf(question.getId()));
        params.put("psqId", String.valueOf(question.getPsqId()));
        params.put("uAnswers", userAnswer);
        // The time spent is always sent as "0".
        params.put("time", 0 + "");
        JLog.e(params.toString());
        OkHttpClientManager.post(UrlUtils.getSaveExamQuestionResultUrl(),
                params, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.show("当前网络状况不佳");
                        closeProgressDialog();
                    }

                    @Override
                    public void onResponse(Response response) {
                        try {
                            String results = response.body().string();
                            // correct must be an integer string. A missing or non-numeric value
                            // raises NumberFormatException, which is handled like a network
                            // failure: a toast is shown and the question is not marked.
                            ExamCorrect examCorrect = GsonUtiles.getInstance().fromJson(results, ExamCorrect.class);
                            initUserAnswer(userAnswer, Integer.parseInt(examCorrect.getCorrect()));
                            closeProgressDialog();
                        } catch (IOException | NumberFormatException e) {
                            JLog.e(e.getMessage());
                            e.printStackTrace();
                            ToastUtils.show("当前网络状况不佳");
                            closeProgressDialog();
                        }

                    }
                });
    }

    /**
     * Records the verdict on the Question, locks the submit button away and writes the "you
     * answered" line. It may only run once the footer views exist.
     */
    private void initUserAnswer(String userAnswer, int correct) {

        EventBus.getDefault().post(new EventCollect(question));
        fuHeRVAdapter.setNoClick(false);
        // Stored on the Question so that a later initHead in auto mode sees it as answered and
        // shows this result again.
        question.setCorrect(correct);
        question.setIsAnswer(true);
        // Hiding the submit button stops a second submission for this question.
        tv_multipleChoice.setVisibility(View.GONE);
        //初始化用户回答结果
        if (StringUtils.isEmpty(userAnswer)) {
            tv_user_answertext.setText("您没有回答此题");
            tv_back_error.setVisibility(View.GONE);
        } else {
            tv_back_error.setVisibility(View.VISIBLE);
            tv_user_answertext.setText("您回答的是");
            //将用户回答的替换成规则答案
            String replace = StringUtils.replaceString(userAnswer).replaceAll(":", "");
            String replace1;
            // Only correct == 1 counts as right. Zero or any other value shows the wrong-answer
            // text in the actionsheet_red colour.
            if (correct == 1) {
                replace1 = replace + " 回答正确";
                tv_back_error.setTextColor(getResources().getColor(R.color.select_question_text_clor));
            } else {
                replace1 = replace + " 回答错误";
                tv_back_error.setTextColor(getResources().getColor(R.color.actionsheet_red));
            }
            tv_back_error.setText(replace1);
        }
    }

    /**
     * Turns every line ending into "\n". CRLF pairs are replaced before lone CRs so that a pair
     * becomes one newline, not two: "a\r\nb\rc" gives "a\nb\nc".
     */
    private String settleStringEnterChar(String text) {
        String temp = org.apache.commons.lang3.StringUtils.replace(text, "\r\n", "\n");//统一成一种回车格式
        return org.apache.commons.lang3.StringUtils.replace(temp, "\r", "\n");
    }

}

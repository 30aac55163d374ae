/*
 * Shows one question as a list: a header with the decoded title and an optional picture, one
 * numbered row per expected answer, and a footer for checking the answer that exists only when the
 * stored questionSwitch value is questionAuto. The question, its QaObject, answers, position and
 * paperId travel through the fragment arguments and are read back in onCreate. Pressing the
 * footer's check button reads the adapter's answer and posts it with saveTestResults. It then
 * fills the parse area through initParseLayout. When the server replies, initUserAnswer empties
 * the rows and shows whether the answer was right. In questionAuto mode, a question that is
 * already answered goes straight to that final state in initHead.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.entity.ExamCorrect;
import com.teltevel.courseworks.question.adapter.TianKongRVAdapter;
import com.teltevel.courseworks.question.model.AutoCollectEvent;
import com.teltevel.courseworks.question.model.EventCollect;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;
import com.teltevel.courseworks.question.widget.ExamQuestionBigImageDialog;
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

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;

/**
 * 填空题
 */
@SuppressLint("ValidFragment")
public class ExamTianKongFragment extends BaseFragmentImpl {


    @InjectView(R.id.rv_tiankong)
    RecyclerView rvTianKong;
    private Question question;
    /**
     * Only the length of answers is used; it sets how many numbered rows the adapter gets.
     */
    private String[] answers;
    private int position;
    /**
     * Row numbers 1..n shared with the adapter; clearing it in initUserAnswer hides every answer
     * row while the header and footer remain.
     */
    ArrayList<Integer> data;
    TianKongRVAdapter adapter;
    /**
     * This view and the footer views below are set only by getFooterView, which runs only in
     * questionAuto mode, so initParseLayout and initUserAnswer must run only after it.
     */
    LinearLayout ll_parse_layout;
    TextView tv_multipleChoice;
    TextView tv_back_right;
    TextView tv_back_error;
    LinearLayout ll_FromWrongLayout;
    LinearLayout ll_FromWrongLayout1;
    LinearLayout ll_FromWrongLayout2;
    LinearLayout ll_FromWrongLayout3;
    TextView tv_chineseName1;
    TextView tv_chineseName2;
    TextView tv_chineseName3;
    TextView tv_time1;
    TextView tv_time2;
    TextView tv_time3;
    TextView tv_content1;
    TextView tv_content2;
    TextView tv_content3;
    TextView tv_user_answertext;
    private QaObject qaObject;
    /**
     * Read once in initHead with an empty default, so a missing value means the footer is not
     * shown.
     */
    private String str_QuestionSwitchState;
    /**
     * The correct answers with CR LF pairs removed, set by initParseLayout.
     */
    String rightAnswers;
    String paperId;


    /**
     * The system rebuilds the fragment with this constructor; onCreate takes its data back from
     * the arguments.
     */
    public ExamTianKongFragment() {
        super(R.layout.fragment_exam_tian_kong);
    }

    /**
     * The question and its data come in through the constructor and are kept in the arguments.
     * answers.length sets how many blanks are shown, position goes to the adapter, and paperId is
     * sent with the saved result.
     */
    public ExamTianKongFragment(Question question, QaObject qaObject, String[] answers, int position, String paperId) {
        super(R.layout.fragment_exam_tian_kong);
        Bundle arguments = new Bundle();
        arguments.putSerializable("question", question);
        arguments.putSerializable("qaObject", qaObject);
        arguments.putStringArray("answers", answers);
        arguments.putInt("position", position);
        arguments.putString("paperId", paperId);
        setArguments(arguments);
    }

    /**
     * The fields read here are used later by initHead, the check button and the network callback.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        question = (Question) arguments.getSerializable("question");
        qaObject = (QaObject) arguments.getSerializable("qaObject");
        answers = arguments.getStringArray("answers");
        position = arguments.getInt("position");
        paperId = arguments.getString("paperId");
    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void initHead() {
        //读取题目开关状态
        str_QuestionSwitchState = SharedPrefsUtils.getValue("questionSwitch", "");

        // For three answers, data becomes [1, 2, 3], which gives three rows.
        data = new ArrayList<>();
        for (int i = 0; i < answers.length; i++) {
            data.add(i + 1);
        }
        // The cast needs the host activity to be ActivityUnifyTestAnswer; in any other host it
        // throws ClassCastException.
        adapter = new TianKongRVAdapter(R.layout.item_exam_tiankong_answer, data, ((ActivityUnifyTestAnswer) getActivity()), position);

        View headerView = View.inflate(getContext(), R.layout.item_exam_tiankong_title, null);
        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        ImageView ivTianKongPic = (ImageView) headerView.findViewById(R.id.iv_tian_kong_pic);

        // The picture is shown only when picurl is non-empty; a tap opens the same URL in
        // ExamQuestionBigImageDialog.
        if (!StringUtils.isEmpty(question.getPicurl())) {
            ivTianKongPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(question.getPicurl()).into(ivTianKongPic);
            ivTianKongPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExamQuestionBigImageDialog dialog = new ExamQuestionBigImageDialog(getActivity());
                    dialog.setPicUrl(question.getPicurl());
                    dialog.builder();
                    dialog.show();
                }
            });

        }


        // Every literal "$#" is removed from the decoded title, e.g. "a$#b" becomes "ab".
        String title = QuestionUtils.decryptQuestionTitle(question.getTitle()).replaceAll("\\$#", "");
        tvTitle.setText(title);

        // The header is inflated with no parent, so it has no layout params; without these it
        // would size to its content instead of the full width.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter.addHeaderView(headerView);

        // The footer, and with it every parse view, exists only under this condition.
        if (str_QuestionSwitchState.equals("questionAuto")) {
            adapter.addFooterView(getFooterView());
        }
        rvTianKong.setAdapter(adapter);

        // The same condition that added the footer guards these calls, so the views they touch
        // exist. An answered question posts AutoCollectEvent and shows its stored result without
        // the check button.
        if (str_QuestionSwitchState.equals("questionAuto") && question.isAnswer()) {
            EventBus.getDefault().post(new AutoCollectEvent(question));
            // The stored answer must be read first, because initParseLayout overwrites userAnswers
            // with the right-answer string.
            String storedUserAnswers = question.getUserAnswers();
            initParseLayout();
            initUserAnswer(storedUserAnswers, question.getCorrect());
        }
    }

    /**
     * Inflates the check-and-explain footer and keeps its views in fields for initParseLayout and
     * initUserAnswer.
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
                // The answer is taken from the adapter before the request starts. initParseLayout
                // runs at once, so the right answer and notes show while the reply is pending.
                // initUserAnswer runs later from the response.
                showProgressDialog();
                ll_parse_layout.setVisibility(View.VISIBLE);
                String userAnswer = adapter.getAnswer();
                saveTestResults(userAnswer);
                initParseLayout();
                adapter.notifyDataSetChanged();
            }
        });
        return footerView;
    }

    /**
     * Fills the footer's right-answer text and up to three note blocks from qaObject.
     */
    private void initParseLayout() {
        rightAnswers = question.getAnswers().replaceAll("\r\n", "");
        // With markers, the text before the first "$#" is dropped and the rest is joined by
        // commas. For example, "$#a$#b" splits to ["", "a", "b"], keeps ["a", "b"] and gives
        // "a,b"; only the last part is trimmed. "a$#" leaves nothing and gives "".
        if (rightAnswers.contains("$#")) {
            String[] split = rightAnswers.split("\\$#");
            String[] strings = new String[split.length - 1];
            System.arraycopy(split, 1, strings, 0, strings.length);
            String rightStr = "";
            for (int i = 0; i < strings.length; i++) {
                if (strings.length - 1 == i) {
                    rightStr += strings[i].trim();
                } else {
                    rightStr += strings[i] + ",";
                }
            }
            // userAnswers holds this right-answer string until initUserAnswer writes the user's
            // answer back.
            question.setUserAnswers(rightStr);
            tv_back_right.setText(rightStr);
        } else {
            question.setUserAnswers(rightAnswers);
            tv_back_right.setText(rightAnswers);
        }

        // Each of the three note blocks shows only when its name, time and content are all
        // non-empty; a null qaObject hides all three.
        if (qaObject != null) {
            String chineseName1 = qaObject.getChineseName1();
            String time1 = qaObject.getTime1();
            String contentStr1 = qaObject.getContent1();
            if (StringUtils.isEmpty(chineseName1) || StringUtils.isEmpty(time1) || StringUtils.isEmpty(contentStr1)) {
                ll_FromWrongLayout1.setVisibility(View.GONE);
            } else {
                ll_FromWrongLayout1.setVisibility(View.VISIBLE);
                tv_chineseName1.setText(chineseName1);
                // The time is formatted by TimeUtiles.strToTime, and the content goes through
                // settleStringEnterChar so its line breaks survive HTML rendering.
                tv_time1.setText(TimeUtiles.strToTime(time1));
                tv_content1.setText(settleStringEnterChar(contentStr1));
            }
            String chineseName2 = qaObject.getChineseName2();
            String time2 = qaObject.getTime2();
            String contentStr2 = qaObject.getContent2();
            if (StringUtils.isEmpty(chineseName2) || StringUtils.isEmpty(time2) || StringUtils.isEmpty(contentStr2)) {
                ll_FromWrongLayout2.setVisibility(View.GONE);
            } else {
                ll_FromWrongLayout2.setVisibility(View.VISIBLE);

                tv_chineseName2.setText(chineseName2);
                tv_time2.setText(TimeUtiles.strToTime(time2));
                tv_content2.setText(settleStringEnterChar(contentStr2));
            }
            String chineseName3 = qaObject.getChineseName3();
            String time3 = qaObject.getTime3();
            String contentStr3 = qaObject.getContent3();

            if (StringUtils.isEmpty(chineseName3) || StringUtils.isEmpty(time3) || StringUtils.isEmpty(contentStr3)) {
                ll_FromWrongLayout3.setVisibility(View.GONE);
            } else {
                ll_FromWrongLayout3.setVisibility(View.VISIBLE);

                tv_chineseName3.setText(chineseName3);
                tv_time3.setText(TimeUtiles.strToTime(time3));
                tv_content3.setText(settleStringEnterChar(contentStr3));
            }


        } else {
            ll_FromWrongLayout1.setVisibility(View.GONE);
            ll_FromWrongLayout2.setVisibility(View.GONE);
            ll_FromWrongLayout3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    /**
     * Posts the answer with paperId, questionId, psqId and a fixed time of "0", added to UrlUtils'
     * base parameters. The reply's correct field, parsed as an int, drives initUserAnswer and an
     * EventCollect post. A request failure or an IOException while reading the body shows a
     * network toast and closes the progress dialog that the click opened.
     */
    private void saveTestResults(final String userAnswer) {
        HashMap param = UrlUtils.addQuestionVersionInfo();//基本参数
        // paperId is the only value put in as a one-element String array; a null paperId becomes
        // "null".
        param.put("paperId", new String[]{paperId + ""});
        param.put("questionId", question.getId() + "");
        param.put("psqId", question.getPsqId() + "");
        param.put("uAnswers", userAnswer);
        param.put("time", "0");
        JLog.e(param.toString());
        OkHttpClientManager.post(UrlUtils.getSaveExamQuestionResultUrl(), param, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("当前网络状况不佳");
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    ExamCorrect examCorrect = GsonUtiles.getInstance().fromJson(response.body().string(), ExamCorrect.class);
                    // initUserAnswer gets the answer that was sent; only the correctness comes
                    // from the reply.
                    initUserAnswer(userAnswer, Integer.parseInt(examCorrect.getCorrect()));
                    EventBus.getDefault().post(new EventCollect(question));
                    closeProgressDialog();
                } catch (IOException e) {
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                    ToastUtils.show("当前网络状况不佳");
                    closeProgressDialog();
                }
            }
        });
    }

    /**
     * Puts the question in its answered state. It clears the answer rows, records correct, the
     * user's answer and isAnswer on question, and hides the check button.
     */
    private void initUserAnswer(String userAnswer, int correct) {
        data.clear();
        adapter.notifyDataSetChanged();
        question.setCorrect(correct);
        question.setUserAnswers(userAnswer);
        question.setIsAnswer(true);//更改回答状态
        tv_multipleChoice.setVisibility(View.GONE);
        // An empty answer shows the not-answered text and hides the result line.
        if (StringUtils.isEmpty(userAnswer)) {
            tv_user_answertext.setText("您没有回答此题");
            tv_back_error.setVisibility(View.GONE);
        } else {
            tv_back_error.setVisibility(View.VISIBLE);
            tv_user_answertext.setText("您回答的是");
            // Colons are stripped for display, e.g. "a:b" becomes "ab".
            String replace = userAnswer.replaceAll(":", "");//用户回答的结果

            String userAnswerResult;
            // Only correct == 1 counts as right; any other value, such as 0, gets the wrong suffix
            // in red.
            if (correct == 1) {//答对了
                userAnswerResult = replace + " 回答正确";
                tv_back_error.setTextColor(getResources().getColor(R.color.select_question_text_clor));//设置文字颜色
            } else {
                userAnswerResult = replace + " 回答错误";
                tv_back_error.setTextColor(getResources().getColor(R.color.actionsheet_red));//设置文字颜色
            }
            tv_back_error.setText(userAnswerResult);
        }
    }

    /**
     * 解决回车换行的问题
     */
    private Spanned settleStringEnterChar(String str_jingliTiaojian) {
        // CR LF and then lone CR become LF, and each LF becomes <br>, so "a\r\nb\rc" turns into
        // "a<br>b<br>c". API 24 and later use the FROM_HTML_MODE_COMPACT overload; older versions
        // use the one-argument form.
        String s = org.apache.commons.lang3.StringUtils.replace(str_jingliTiaojian, "\r\n", "\n");
        String string_TiaoJianData = s.replace("\r", "\n").replace("\n", "<br>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(string_TiaoJianData, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(string_TiaoJianData);
        }
    }
}

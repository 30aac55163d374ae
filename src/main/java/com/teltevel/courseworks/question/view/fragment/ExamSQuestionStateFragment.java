/*
 * Shows one subjective exam question as a single page: the title, an optional header, a text box
 * capped at 1000 characters, a submit control, and, once answered, a parse area with the reference
 * answer, up to three entries from qaObject and images. Arguments from newInstance feed onCreate,
 * which also reads the questionSwitch preference; onCreateView then builds the view and picks its
 * state from that mode and question.isAnswer(). Every edit passes through the TextWatcher into
 * answerInterface, which writes uAnswers[position] and, outside questionAuto mode, hands the text
 * straight to the activity. In questionAuto mode saveTestResults posts the answer, and the
 * response marks the question answered and switches the page to the parse view. The host must be
 * ActivityUnifyTestAnswer, because getActivity() is cast to it to reach its bottom buttons and its
 * answer store.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentInternetFailed;
import com.teltevel.courseworks.entity.ExamCorrect;
import com.teltevel.courseworks.question.model.AutoCollectEvent;
import com.teltevel.courseworks.question.model.EventCollect;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.TimeUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.GsonUtiles;

import org.apache.commons.lang3.StringUtils;

/**
 * 考试主观题模块用于显示下方状态
 */

public class ExamSQuestionStateFragment extends BaseFragmentInternetFailed {
    /**
     * Optional header text; a null or empty value hides tv_question_type_desc. It is set through
     * setQuestionHead and carried across recreation in the saved state under the key questionHead.
     */
    private String questionHead;
    private Question question;
    /**
     * Index of this question, used both in uAnswers and in the activity's setUserAnswer calls.
     */
    private int position;
    /**
     * May be null, in which case initParseLayout hides all three entry rows.
     */
    private QaObject qaObject;
    /**
     * Per-question draft answers indexed by position; initUserAnswerUI reads the slot, and every
     * text change overwrites it.
     */
    private String[] uAnswers;
    /**
     * Read from the questionSwitch preference with an empty default, so equals can be called on it
     * directly; only the value questionAuto turns on the submit flow.
     */
    private String str_QuestionSwitchState;
    private String str_PaperId;
    /**
     * Kept so onDestroyView can detach this same listener from the activity's bottom-button view,
     * which outlives this fragment's view.
     */
    private View.OnLayoutChangeListener bottomLayoutListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (null != argument) {
            question = (Question) argument.getSerializable("question");
            qaObject = (QaObject) argument.getSerializable("qaObject");
            // newInstance stores these with putStringArray, putInt and putString; reading them
            // back with getSerializable works because String[], Integer and String are all
            // Serializable.
            uAnswers = (String[]) argument.getSerializable("uAnswers");
            position = (Integer) argument.getSerializable("position");
            str_PaperId = (String) argument.getSerializable("str_PaperId");
        }
        // Restores questionHead before onCreateView reads it, so a recreated page shows its header
        // again.
        if (savedInstanceState != null) {
            questionHead = savedInstanceState.getString("questionHead");
        }
       str_QuestionSwitchState = SharedPrefsUtils.getValue("questionSwitch", "");
    }

    /**
     * Packs the question, qaObject, draft-answer array, position and paper id into the arguments
     * Bundle under the keys onCreate reads back.
     */
    public static ExamSQuestionStateFragment newInstance(Question question,
                                                         QaObject qaObject,
                                                         String[] uAnswers,
                                                         int position,
                                                         String str_PaperId) {
        ExamSQuestionStateFragment testSSubmitStateFragment = new ExamSQuestionStateFragment();

        Bundle argument = new Bundle();
        argument.putSerializable("question", question);
        argument.putSerializable("qaObject", qaObject);
        argument.putStringArray("uAnswers", uAnswers);
        argument.putInt("position", position);
        argument.putString("str_PaperId", str_PaperId);

        testSSubmitStateFragment.setArguments(argument);

        return testSSubmitStateFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewHolder holder = new ViewHolder();
        // Inflated with a null parent, so the root view gets no layout params from a container.
        View view = inflater.inflate(R.layout.vote_submit_viewpager_item_s, null);
        holder.question = (TextView) view.findViewById(R.id.activity_prepare_test_question);
        holder.et_input_box_subjectivity = (EditText) view.findViewById(R.id.et_input_box_subjectivity);
        holder.tv_input_count_subjectivity = (TextView) view.findViewById(R.id.tv_input_count_subjectivity);
        holder.question.setText(QuestionUtils.decryptQuestionTitle(question.getTitle()));

        holder.ll_parse_layout = (LinearLayout) view.findViewById(R.id.ll_parse_layout);
        holder.tv_multipleChoice = (TextView) view.findViewById(R.id.tv_multipleChoice);
        holder.tv_content_useranswer = (TextView) view.findViewById(R.id.tv_content_useranswer);
        holder.ll_FromWrongLayout1 = (LinearLayout) view.findViewById(R.id.ll_FromWrongLayout1);
        holder.ll_FromWrongLayout2 = (LinearLayout) view.findViewById(R.id.ll_FromWrongLayout2);
        holder.ll_FromWrongLayout3 = (LinearLayout) view.findViewById(R.id.ll_FromWrongLayout3);
        holder.ll_FromWrongLayout = (LinearLayout) view.findViewById(R.id.ll_FromWrongLayout);
        holder.tv_chineseName1 = (TextView) view.findViewById(R.id.tv_chineseName1);
        holder.tv_chineseName2 = (TextView) view.findViewById(R.id.tv_chineseName2);
        holder.tv_chineseName3 = (TextView) view.findViewById(R.id.tv_chineseName3);
        holder.tv_time1 = (TextView) view.findViewById(R.id.tv_time1);
        holder.tv_time2 = (TextView) view.findViewById(R.id.tv_time2);
        holder.tv_time3 = (TextView) view.findViewById(R.id.tv_time3);
        holder.tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
        holder.tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        holder.tv_content3 = (TextView) view.findViewById(R.id.tv_content3);
        holder.tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        holder.iv_pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
        holder.tv_question_type_desc = (TextView) view.findViewById(R.id.tv_question_type_desc);
        // This is the commons-lang3 StringUtils, so both null and empty hide the header.
        if (StringUtils.isEmpty(questionHead)) {
            holder.tv_question_type_desc.setVisibility(View.GONE);
        } else {
            holder.tv_question_type_desc.setVisibility(View.VISIBLE);
            holder.tv_question_type_desc.setText(questionHead);
        }

        //---------------------------
        if(str_QuestionSwitchState.equals("questionAuto")) {
            holder.tv_multipleChoice.setVisibility(View.VISIBLE);
            if (question.isAnswer())//已答
            {
                initParseLayout(holder);
                holder.ll_parse_layout.setVisibility(View.VISIBLE);
                holder.tv_multipleChoice.setVisibility(View.GONE);
                holder.tv_input_count_subjectivity.setVisibility(View.GONE);
                holder.et_input_box_subjectivity.setVisibility(View.GONE);
                if (com.teltevel.courseworks.utils.StringUtils.isEmpty(question.getUserAnswers())) {
                    holder.tv_content_useranswer.setText("您没有作答");
                } else {
                    holder.tv_content_useranswer.setText(question.getUserAnswers());
                }
                if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(question.getAnswers())) {
                    holder.tv_answer.setText(question.getAnswers());
                } else {
                    holder.tv_answer.setText("暂无参考答案，等一等吧，高手会来的！");
                }

                EventBus.getDefault().post(new AutoCollectEvent(question));
            }
        }
        //-------------------------
        //提交答案的事件监听
        holder.tv_multipleChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only entry only shows a toast. Otherwise the untrimmed
                // text is submitted and initParseLayout fills the parse area at once, while the
                // area itself stays hidden until saveTestResults gets a response.
                String trim = holder.et_input_box_subjectivity.getText().toString();
                if (StringUtils.isEmpty(trim.trim())) {
                    ToastUtils.show("请填写您的答案");
                } else {
                    //上传服务器
                    saveTestResults(holder, trim);
                    //---显示解析页面---
                    initParseLayout(holder);
                }
            }
        });
        //--------------------------------
        settleQuestionPicLayout(view, question);
        // Registered before initUserAnswerUI sets the draft text, so that first setText already
        // runs afterTextChanged, which draws the counter and writes the draft back through
        // answerInterface.
        holder.et_input_box_subjectivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is written before any trimming: at 950 characters it reads 950
                // entered and 50 remaining, and at 1001 it briefly shows minus 1 until the trim
                // below reruns this method.
                holder.tv_input_count_subjectivity.setText("已输入" + s.length() + "字, 还可以输入" + (1000 - s.length()) + "个字");
                // Only the final branch, where the text is left unchanged, records it through
                // answerInterface, including an empty text. A text trimmed by an earlier branch is
                // recorded by the nested call that the deletion triggers.
                if (s.length() > 1000) {
                    ToastUtils.show("不能输入更多字符了");
                    // Removes only the character at index 1000. Editing the Editable here calls
                    // afterTextChanged again, so a paste of 1005 characters is cut back one
                    // character per call until 1000 remain, with a toast each time.
                    s.delete(1000, 1001);
                } else if (s.length() > 0 && !com.teltevel.courseworks.utils.StringUtils.isNotEmojiCharacter(s.charAt(s
                        .length() - 1))) {
                    // When isNotEmojiCharacter rejects the last character, the last two characters
                    // are removed, which again re-enters this method with the shorter text.
                    ToastUtils.show("不能输入特殊字符");
                    s.delete(s.length() - 2, s.length());
                } else if (s.length() >= 0 ) {
                    //记录当前输入的答案
                    answerInterface(position, s.toString());
                }
            }
        });

        //底部按钮布局变化时切换其显示状态
        holder.et_input_box_subjectivity.clearFocus();
        // Shows the activity's bottom-button view when its bottom edge moves down in a layout
        // pass. Whenever the bottom stays the same or moves up, the view is hidden with INVISIBLE,
        // so it keeps its space.
        bottomLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v != null) {
                    if (bottom > oldBottom) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
        ((ActivityUnifyTestAnswer)getActivity()).getBottomButtonsRootView().addOnLayoutChangeListener(bottomLayoutListener);
        initUserAnswerUI(holder);
        return view;
    }

    //-----------------
    private void saveTestResults(final ViewHolder holder, final String userAnswer) {
        // Posts the answer to the save-exam-result URL with the paper id, question id, psqId and a
        // time of 0, added on top of the version fields from UrlUtils.addQuestionVersionInfo. The
        // progress dialog opened here is closed on network failure, on success, and when reading
        // the body fails.
        showProgressDialog();
        HashMap map = UrlUtils.addQuestionVersionInfo();
        map.put("paperId", new String[]{String.valueOf(str_PaperId)});
        map.put("questionId", String.valueOf(question.getId()));
        map.put("psqId", String.valueOf(question.getPsqId()));
        map.put("uAnswers", userAnswer);
        map.put("time", "0");
        JLog.e(map.toString());
        OkHttpClientManager.post(UrlUtils.getSaveExamQuestionResultUrl(), map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                ToastUtils.show("当前网络状况不佳");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // On success the server's correct value is parsed to an int and stored on the
                    // question, and the question is marked answered with this text. The text is
                    // then handed to the activity, the view switches from input to the parse area,
                    // and an EventCollect is posted.
                    ExamCorrect correct = GsonUtiles.getInstance().fromJson(response.body().string(),
                            ExamCorrect.class);
                    question.setCorrect(Integer.parseInt(correct.getCorrect()));
                    question.setIsAnswer(true);
                    question.setUserAnswers(userAnswer);
                    //提交后保存当前页题目的作答
                    ((ActivityUnifyTestAnswer)getActivity()).setUserAnswer(userAnswer, position);
                    holder.ll_parse_layout.setVisibility(View.VISIBLE);
                    holder.tv_multipleChoice.setVisibility(View.GONE);
                    holder.tv_input_count_subjectivity.setVisibility(View.GONE);
                    holder.et_input_box_subjectivity.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventCollect(question));
                    if (com.teltevel.courseworks.utils.StringUtils.isEmpty(userAnswer)) {
                        holder.tv_content_useranswer.setText("您没有作答");
                    } else {
                        holder.tv_content_useranswer.setText(userAnswer);
                    }
                    closeProgressDialog();
                } catch (IOException e) {
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                    closeProgressDialog();
                    ToastUtils.show("当前网络状况不佳");
                }
            }

        });


    }
    //-----------
    private void initParseLayout(ViewHolder holder) {
        // Fills the parse area from qaObject and the question's answers without changing the
        // visibility of ll_parse_layout itself. Each of the three entry rows is shown only when
        // none of its name, time and content is empty; the time goes through TimeUtiles.strToTime
        // and the content through settleStringEnterChar.
        if(null != qaObject) {
            String chineseName1 = qaObject.getChineseName1();
            String time1 = qaObject.getTime1();
            String content1 = qaObject.getContent1();
            if (com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName1) ||
                    com.teltevel.courseworks.utils.StringUtils.isEmpty(time1) || com.teltevel.courseworks.utils.StringUtils.isEmpty(content1)) {
                holder.ll_FromWrongLayout1.setVisibility(View.GONE);
            } else {
                holder.ll_FromWrongLayout1.setVisibility(View.VISIBLE);
                holder.tv_chineseName1.setText(chineseName1);
                holder.tv_time1.setText(TimeUtiles.strToTime(time1));
                holder.tv_content1.setText(settleStringEnterChar(content1));
            }

            String chineseName2 = qaObject.getChineseName2();
            String time2 = qaObject.getTime2();
            String content2 = qaObject.getContent2();
            if (com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName2) ||
                    com.teltevel.courseworks.utils.StringUtils.isEmpty(time2) || com.teltevel.courseworks.utils.StringUtils.isEmpty(content2)) {
                holder.ll_FromWrongLayout2.setVisibility(View.GONE);
            } else {
                holder.ll_FromWrongLayout2.setVisibility(View.VISIBLE);
                holder.tv_chineseName2.setText(chineseName2);
                holder.tv_time2.setText(TimeUtiles.strToTime(time2));
                holder.tv_content2.setText(settleStringEnterChar(content2));
            }

            String chineseName3 = qaObject.getChineseName3();
            String time3 = qaObject.getTime3();
            String content3 = qaObject.getContent3();
            if (com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName3) ||
                    com.teltevel.courseworks.utils.StringUtils.isEmpty(time3) || com.teltevel.courseworks.utils.StringUtils.isEmpty(content3)) {
                holder.ll_FromWrongLayout3.setVisibility(View.GONE);
            } else {
                holder.ll_FromWrongLayout3.setVisibility(View.VISIBLE);
                holder.tv_chineseName3.setText(chineseName3);
                holder.tv_time3.setText(TimeUtiles.strToTime(time3));
                holder.tv_content3.setText(settleStringEnterChar(content3));
            }

            //第二部分的图片连接
            if (!StringUtils.isEmpty(qaObject.getAnalysisPicUrl())) {
                holder.iv_pic1.setVisibility(View.VISIBLE);
                String picUrlFirst = qaObject.getAnalysisPicUrl();
                String picUrl = CommonUrlUtils.EXAM_IMAGE_URL + picUrlFirst;
                initImageview(holder.iv_pic1, picUrl);
            } else {
                holder.iv_pic1.setVisibility(View.GONE);
            }

        }else{
            holder.ll_FromWrongLayout1.setVisibility(View.GONE);
            holder.ll_FromWrongLayout2.setVisibility(View.GONE);
            holder.ll_FromWrongLayout3.setVisibility(View.GONE);
        }

        //第一部分的答案解析
        if (!StringUtils.isEmpty(question.getAnswers())) {
            // Splits on the bar character into at most three parts: text, a middle part that is
            // not used here, and an image path, with any further bars left inside the third part.
            // For example, "See notes|x|a.png" shows "See notes" and loads EXAM_IMAGE_URL plus
            // "a.png", while "See notes|x" or "See notes" hides iv_pic.
            String[] split = question.getAnswers().split("\\|", 3);
            holder.tv_answer.setText(split[0]);
            if(split.length>2) {
                String picUrlFirst = split[2];
                String picUrl = CommonUrlUtils.EXAM_IMAGE_URL + picUrlFirst;
                initImageview(holder.iv_pic, picUrl);
                holder.iv_pic.setVisibility(View.VISIBLE);
            }else{
                holder.iv_pic.setVisibility(View.GONE);
            }
        } else {
            holder.tv_answer.setText("暂无参考答案，等一等吧，高手会来的！");
        }
    }

    //-------------------------------------
    private void answerInterface(int position, String answer) {
        //(1)记录该题的答案
        uAnswers[position] = answer;
        //-------------------即时保存当前作答的结果:---------------
        if(!str_QuestionSwitchState.equals("questionAuto")) {
            ((ActivityUnifyTestAnswer)getActivity()).setUserAnswer(answer, position);

        }
    }
    //--------------------
    private void initUserAnswerUI(ViewHolder holder) {
        // A null slot makes setText show an empty box. Because the watcher is already attached,
        // that setText runs afterTextChanged, which then stores an empty string back into
        // uAnswers[position].
        String uAnswer = uAnswers[position];

        holder.et_input_box_subjectivity.setText(uAnswer);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the header only when it is set; a missing key reads back as null in onCreate and
        // onViewStateRestored, which leaves the header hidden.
        if (questionHead != null) {
            outState.putString("questionHead", questionHead);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView; the header view was already filled from the value that onCreate
        // restored.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            questionHead = savedInstanceState.getString("questionHead");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bottom-button view belongs to the activity, so without this removal one more
        // listener would stay on it for each view this fragment builds. The getActivity check
        // skips the removal once the fragment is detached.
        if (bottomLayoutListener != null && getActivity() != null) {
            ((ActivityUnifyTestAnswer)getActivity()).getBottomButtonsRootView().removeOnLayoutChangeListener(bottomLayoutListener);
        }
        bottomLayoutListener = null;
    }

    /**
     * Takes effect when onCreateView next reads questionHead; a call made after the view is built
     * changes only the next view and the saved state.
     */
    public void setQuestionHead(String questionHead) {
        this.questionHead = questionHead;
    }
    //--------------
    /**
     * 对数据进行美化
     */
    private Spanned settleStringEnterChar(String data) {
        // Normalises line breaks and renders the text as HTML. For example, "a\r\nb\rc" becomes
        // "a\nb\nc" and then "a<br>b<br>c" before Html.fromHtml runs. Any other HTML tags already
        // in the data are interpreted as well.
        String succinctData = org.apache.commons.lang3.StringUtils.replace(data, "\r\n", "\n");
        succinctData = succinctData.replace("\r", "\n").replace("\n", "<br>");
        Spanned spanned;
        // API 24 and later use the flags overload with FROM_HTML_MODE_COMPACT; older versions only
        // have the single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(succinctData, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanned = Html.fromHtml(succinctData);
        }
        return spanned;
    }
    //-----------------
    public class ViewHolder {
        TextView question;
        EditText et_input_box_subjectivity;
        TextView tv_input_count_subjectivity;

        TextView tv_question_type_desc;
        ImageView question_pic;

        LinearLayout ll_parse_layout;
        TextView tv_multipleChoice;
        TextView tv_content_useranswer;
        LinearLayout ll_FromWrongLayout1;
        LinearLayout ll_FromWrongLayout2;
        LinearLayout ll_FromWrongLayout3;
        LinearLayout ll_FromWrongLayout;
        TextView tv_chineseName1;
        TextView tv_chineseName2;
        TextView tv_chineseName3;
        TextView tv_time1;
        TextView tv_time2;
        TextView tv_time3;
        TextView tv_content1;
        TextView tv_content2;
        TextView tv_content3;

        ImageView iv_pic;
        TextView tv_answer;
        LinearLayout ll_Answer;
        ImageView iv_pic1;

    }
}

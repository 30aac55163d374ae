/*
 * Shows one exam choice question with up to five options, A to E, and records the user's pick for
 * both single-choice and multiple-choice types. A host builds it through newInstance. onCreate
 * unpacks the arguments and reads the saved answer mode, and onCreateView binds a ViewHolder whose
 * rows pass taps to choiceSingleSelection or multipleChoice. In "questionAuto" mode the answer
 * goes to the server through saveTestResults, and the response locks the options and draws the
 * verdict through initUserAnswerLayout. In other modes the answer is only stored, and a
 * single-choice tap also posts "AutoSkipPage". Answers are comma-separated zero-based index lists
 * held in uAnswers at slot position and forwarded to the host activity by setUserAnswer.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.teltevel.courseworks.question.view.activity.ActivityClassAnswer;
import com.teltevel.courseworks.question.view.activity.ActivityClassSkillTestAnswer;
import com.teltevel.courseworks.question.view.activity.ActivitySimulationTestAnswer;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.TimeUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;

import org.apache.commons.lang3.StringUtils;

/**
 * showProgressDialog, closeProgressDialog and settleQuestionPicLayout are not declared in this
 * class, so they come from BaseFragmentInternetFailed or its ancestors.
 */
public class ExamChoiceQuestionStateFragment extends BaseFragmentInternetFailed{

    private Question question;

    /**
     * Answer strings indexed by page. Each slot is a comma-separated list of zero-based option
     * indexes, for example "0,2" for A and C, and an empty slot means nothing is chosen.
     */
    private String[] uAnswers;

    /**
     * This question's page index into uAnswers. It is also passed to ActivityUnifyTestAnswer with
     * each stored answer.
     */
    private int position;

    /**
     * Gate for single-choice taps in "questionAuto" mode. The first accepted tap clears it, and it
     * is set again only when the save request fails or its response arrives, so taps made while
     * the request is in flight are dropped.
     */
    private boolean isClick=true;

    /**
     * Answer mode read from shared preferences in onCreate. "questionAuto" submits each answer for
     * immediate judging and "questionStandard" only stores it. When the key is unset the value is
     * the empty default, which matches neither check.
     */
    private String str_QuestionSwitchState;

    /**
     * Optional notes shown under the answer. initParseLayout fills up to three of them and hides
     * all three slots when this is null.
     */
    private QaObject qaObject;

    /**
     * Set from outside through setQuestionHead and carried across state saving under the key
     * "questionHead".
     */
    private String questionHead;

    private String str_PaperId;

    /**
     * Answer built by choiceSingleSelection and then sent or stored. It starts from the slot's
     * previous value, so re-tapping the chosen option resends the same answer.
     */
    String answerUser = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These keys match the ones newInstance writes. onCreateView dereferences question and
        // uAnswers, so the fragment needs these arguments in order to display anything.
        Bundle arguments = getArguments();
        if(arguments!=null){
            question  = (Question) arguments.getSerializable("question");
            qaObject  = (QaObject) arguments.getSerializable("qaObject");
            uAnswers  = (String[]) arguments.getSerializable("uAnswers");
            // The int stored by putInt comes back as a boxed Integer and is unboxed here.
            position  = (Integer) arguments.getSerializable("position");
            str_PaperId  = (String) arguments.getSerializable("str_PaperId");
        }

        //判断当前设置中是自动答案还是标准答案
        str_QuestionSwitchState = SharedPrefsUtils.getValue("questionSwitch","");
    }

    /**
     * Packs the question, the optional notes, the answers array, this page's index and the paper
     * id into the arguments that onCreate reads back. The paper id is later sent as paperId when
     * an answer is saved.
     */
    public static ExamChoiceQuestionStateFragment newInstance(Question question,QaObject qaObject, String[] uAnswers, int position,String str_PaperId){
        ExamChoiceQuestionStateFragment fragment = new ExamChoiceQuestionStateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question",question);
        bundle.putSerializable("qaObject",qaObject);
        bundle.putStringArray("uAnswers",uAnswers);
        bundle.putInt("position",position);
        bundle.putString("str_PaperId",str_PaperId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This value is not part of the arguments, so it survives recreation only through
     * onSaveInstanceState and onViewStateRestored.
     */
    public void setQuestionHead(String questionHead) {
        this.questionHead = questionHead;
    }

    /**
     * Builds the page in this order: bind every view into a fresh ViewHolder, set up multi-choice
     * badges, wire the option and submit listeners, fill the title and options, restore earlier
     * picks, and in auto mode replay a result that was already judged. Every listener and the
     * network callback capture this one holder, so all later UI updates for the page go through
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final LayoutUtil layoutUtil = new LayoutUtil();

        final ViewHolder holder = new ViewHolder();

        // The layout is inflated without a parent, so the root layout params from the XML are not
        // applied before the view is returned.
        View set_question_layout = inflater.inflate(R.layout.vote_submit_viewpager_item, null);
        // 标题
        holder.question = (TextView) set_question_layout.findViewById(R.id.activity_prepare_test_question);
        holder.show_question_count = (TextView) set_question_layout.findViewById(R.id.show_question_count);
        settleQuestionPicLayout(set_question_layout,question);

        // 答案UI
        holder.tvA = (TextView) set_question_layout.findViewById(R.id.vote_submit_select_text_a);
        holder.tvB = (TextView) set_question_layout.findViewById(R.id.vote_submit_select_text_b);
        holder.tvC = (TextView) set_question_layout.findViewById(R.id.vote_submit_select_text_c);
        holder.tvD = (TextView) set_question_layout.findViewById(R.id.vote_submit_select_text_d);
        holder.tvE = (TextView) set_question_layout.findViewById(R.id.vote_submit_select_text_e);

        holder.ivA = (TextView) set_question_layout.findViewById(R.id.vote_submit_select_image_a);
        holder.ivB = (TextView) set_question_layout.findViewById(R.id.vote_submit_select_image_b);
        holder.ivC = (TextView) set_question_layout.findViewById(R.id.vote_submit_select_image_c);
        holder.ivD = (TextView) set_question_layout.findViewById(R.id.vote_submit_select_image_d);
        holder.ivE = (TextView) set_question_layout.findViewById(R.id.vote_submit_select_image_e);

        holder.layoutA = (LinearLayout) set_question_layout.findViewById(R.id.activity_prepare_test_layout_a);
        holder.layoutB = (LinearLayout) set_question_layout.findViewById(R.id.activity_prepare_test_layout_b);
        holder.layoutC = (LinearLayout) set_question_layout.findViewById(R.id.activity_prepare_test_layout_c);
        holder.layoutD = (LinearLayout) set_question_layout.findViewById(R.id.activity_prepare_test_layout_d);
        holder.layoutE = (LinearLayout) set_question_layout.findViewById(R.id.activity_prepare_test_layout_e);

        holder.ll_parse_layout = (LinearLayout) set_question_layout.findViewById(R.id.ll_parse_layout);
        holder.tv_multipleChoice = (TextView) set_question_layout.findViewById(R.id.tv_multipleChoice);
        holder.tv_back_right = (TextView) set_question_layout.findViewById(R.id.tv_back_right);
        holder.tv_back_error = (TextView) set_question_layout.findViewById(R.id.tv_back_error);
        holder.tv_user_answertext = (TextView) set_question_layout.findViewById(R.id.tv_user_answertext);

        holder.ll_FromWrongLayout1 = (LinearLayout) set_question_layout.findViewById(R.id.ll_FromWrongLayout1);
        holder.ll_FromWrongLayout2 = (LinearLayout) set_question_layout.findViewById(R.id.ll_FromWrongLayout2);
        holder.ll_FromWrongLayout3 = (LinearLayout) set_question_layout.findViewById(R.id.ll_FromWrongLayout3);

        holder.tv_chineseName1 = (TextView) set_question_layout.findViewById(R.id.tv_chineseName1);
        holder.tv_chineseName2 = (TextView) set_question_layout.findViewById(R.id.tv_chineseName2);
        holder.tv_chineseName3 = (TextView) set_question_layout.findViewById(R.id.tv_chineseName3);

        holder.tv_time1 = (TextView) set_question_layout.findViewById(R.id.tv_time1);
        holder.tv_time2 = (TextView) set_question_layout.findViewById(R.id.tv_time2);
        holder.tv_time3 = (TextView) set_question_layout.findViewById(R.id.tv_time3);

        holder.tv_content1 = (TextView) set_question_layout.findViewById(R.id.tv_content1);
        holder.tv_content2 = (TextView) set_question_layout.findViewById(R.id.tv_content2);
        holder.tv_content3 = (TextView) set_question_layout.findViewById(R.id.tv_content3);

        // The answer panel and the multi-choice count start hidden. Only multi-choice questions
        // show the count, and the panel appears once a result is known.
        holder.ll_parse_layout.setVisibility(View.GONE);
        holder.show_question_count.setVisibility(View.GONE);

        // Multi-choice badges are resized to 87 by 87 through LayoutUtil and given the unselected
        // multi drawable, which is the same one unSelectOptionA to E use for this type.
        if(QuestionUtils.isQuestionMultiType(question)){
            layoutUtil.drawViewWarpLinearLayout(holder.ivA,87,87,0,0);
            layoutUtil.drawViewWarpLinearLayout(holder.ivB,87,87,0,0);
            layoutUtil.drawViewWarpLinearLayout(holder.ivC,87,87,0,0);
            layoutUtil.drawViewWarpLinearLayout(holder.ivD,87,87,0,0);
            layoutUtil.drawViewWarpLinearLayout(holder.ivE,87,87,0,0);

            holder.ivA.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivB.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivC.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivD.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivE.setBackgroundResource(R.drawable.answer_select_n);

            holder.show_question_count.setText(QuestionUtils.showQuestionMultiTypeCount(question));
            holder.show_question_count.setVisibility(View.VISIBLE);

            // The submit button appears only in auto mode. In the other modes, multipleChoice
            // stores multi-choice picks on each tap.
            if(str_QuestionSwitchState.equals("questionAuto")){
                holder.tv_multipleChoice.setVisibility(View.VISIBLE);
            }
        }

        // 答案选择页面
        holder.layoutA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-choice rows pass the zero-based index as a string, "0" for A up to "4" for
                // E. Single-choice rows pass the letter, and choiceSingleSelection turns it into
                // the same index.
                if(QuestionUtils.isQuestionMultiType(question)){
                    multipleChoice(holder,"0",position);
                }else{
                    choiceSingleSelection(holder, "A", position);
                }
            }
        });
        holder.layoutB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(QuestionUtils.isQuestionMultiType(question)){
                    multipleChoice(holder,"1",position);
                }else{
                    choiceSingleSelection(holder, "B", position);
                }
            }
        });
        holder.layoutC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(QuestionUtils.isQuestionMultiType(question)){
                    multipleChoice(holder,"2",position);
                }else{
                    choiceSingleSelection(holder, "C", position);
                }
            }
        });
        holder.layoutD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(QuestionUtils.isQuestionMultiType(question)){
                    multipleChoice(holder,"3",position);
                }else{
                    choiceSingleSelection(holder, "D", position);
                }
            }
        });
        holder.layoutE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(QuestionUtils.isQuestionMultiType(question)){
                    multipleChoice(holder,"4",position);
                }else{
                    choiceSingleSelection(holder, "E", position);
                }
            }
        });

        //多选提交按钮
        holder.tv_multipleChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty slot means no option is ticked. In that case the prompt is shown and
                // nothing is sent.
                if(StringUtils.isEmpty(uAnswers[position])){
                    ToastUtils.show("请填写您的答案");
                    return;
                }
                // The answer panel's text is filled right away from the question's stored answers.
                // The panel only becomes visible when the save response arrives.
                saveTestResults(holder,uAnswers[position]);
                initParseLayout(holder);
            }
        });

        String questionTitle = QuestionUtils.decryptQuestionTitle(question.getTitle());
        holder.question.setText(questionTitle);
        String a = question.getChoiceA();
        String b = question.getChoiceB();
        String c = question.getChoiceC();
        String d = question.getChoiceD();
        String e = question.getChoiceE();
        // A row with empty option text is hidden. For example, a question with only A to C filled
        // shows three rows, and the hidden rows keep their listeners but cannot be tapped while
        // gone.
        if(!StringUtils.isEmpty(a)){//过滤\r回车符号,将其替换为\n.避免某些手机点击时没有换行
            holder.tvA.setText(a.replace("\r","\n"));
            holder.layoutA.setVisibility(View.VISIBLE);
        }else{
            holder.layoutA.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(b)){
            holder.tvB.setText(b.replace("\r","\n"));
            holder.layoutB.setVisibility(View.VISIBLE);
        }else{
            holder.layoutB.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(c)){
            holder.tvC.setText(c.replace("\r","\n"));
            holder.layoutC.setVisibility(View.VISIBLE);
        }else{
            holder.layoutC.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(d)){
            holder.tvD.setText(d.replace("\r","\n"));
            holder.layoutD.setVisibility(View.VISIBLE);
        }else{
            holder.layoutD.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(e)){
            holder.tvE.setText(e.replace("\r","\n"));
            holder.layoutE.setVisibility(View.VISIBLE);
        }else{
            holder.layoutE.setVisibility(View.GONE);
        }

        // This runs after the listeners and texts are set, so a recreated page shows the picks
        // already held in uAnswers[position].
        initOptionsUI(holder);

        // In auto mode, a question that is already answered is shown judged again. The panel is
        // visible, submit is hidden, the options are locked, and the verdict is rebuilt from the
        // stored user answers and the stored correct flag.
        if(str_QuestionSwitchState.equals("questionAuto")){
            if(question.isAnswer()){
                initParseLayout(holder);
                holder.ll_parse_layout.setVisibility(View.VISIBLE);
                holder.tv_multipleChoice.setVisibility(View.GONE);

                clearButtonClick(holder);

                // getCorrect() is an int here. It is turned into text such as "1" so
                // initUserAnswerLayout can compare and re-parse it the same way it handles a
                // server value.
                initUserAnswerLayout(holder,question.getUserAnswers(),question.getCorrect()+"");

                // The replay path posts AutoCollectEvent, while a fresh server result posts
                // EventCollect.
                EventBus.getDefault().post(new AutoCollectEvent(question));
            }
        }

        return  set_question_layout;
    }



    /**根据该用户选择的答案,初始化当前题型下的选项UI
     *
     */
    private void initOptionsUI(ViewHolder holder) {
        // Splits the slot on commas and highlights each index from 0 to 4, skipping any other
        // token. For example, "0,3" highlights A and D and leaves the other rows untouched.
        String[] answers = StringUtils.split(uAnswers[position], ",");
        for(String answer : answers){
            switch (answer) {
                case "0":
                    selectOptionA(holder);
                    break;
                case "1":
                    selectOptionB(holder);
                    break;
                case "2":
                    selectOptionC(holder);
                    break;
                case "3":
                    selectOptionD(holder);
                    break;
                case "4":
                    selectOptionE(holder);
                    break;
                default:
                    break;
            }
        }
    }

    /**单选题选择选项
     *
     * @param holder
     * @param item
     * @param pagePosition
     */
    private void choiceSingleSelection(final ViewHolder holder, String item, final int pagePosition) {
        // In "questionStandard" mode the gate is ignored and every tap is handled. In auto mode a
        // tap passes only while isClick is true.
        if (isClick || str_QuestionSwitchState.equals("questionStandard")) {
            isClick = false;
            String answer = uAnswers[pagePosition];
            // Starts from the previous answer, with null turned into an empty string. If the
            // tapped option is already the chosen one, no branch below changes it, and the same
            // answer is submitted or stored again.
            answerUser = StringUtils.defaultString(answer);
            if (item.equals("A")) {//如果点击了该题的A选项
                // The check is a substring test on the old answer. For example, with old answer
                // "0" and a tap on B, "0" lacks "1", so B is highlighted, A, C, D and E are
                // cleared, and the answer becomes "1".
                if (!StringUtils.contains(answer, "0")) {//操作方式为不包含，则执行选中等操作
                    selectOptionA(holder);

                    unSelectOptionB(holder);
                    unSelectOptionC(holder);
                    unSelectOptionD(holder);
                    unSelectOptionE(holder);

                    answerUser = "0";
                }
            } else if (item.equals("B")) {
                if (!StringUtils.contains(answer, "1")) {
                    unSelectOptionA(holder);

                    selectOptionB(holder);

                    unSelectOptionC(holder);
                    unSelectOptionD(holder);
                    unSelectOptionE(holder);

                    answerUser = "1";
                }
            } else if (item.equals("C")) {
                if (!StringUtils.contains(answer, "2")) {
                    unSelectOptionA(holder);
                    unSelectOptionB(holder);

                    selectOptionC(holder);

                    unSelectOptionD(holder);
                    unSelectOptionE(holder);
                    answerUser = "2";
                }
            } else if (item.equals("D")) {
                if (!StringUtils.contains(answer, "3")) {
                    unSelectOptionA(holder);
                    unSelectOptionB(holder);
                    unSelectOptionC(holder);

                    selectOptionD(holder);

                    unSelectOptionE(holder);
                    answerUser = "3";
                }
            } else if (item.equals("E")) {
                if (!StringUtils.contains(answer, "4")) {
                    unSelectOptionA(holder);
                    unSelectOptionB(holder);
                    unSelectOptionC(holder);
                    unSelectOptionD(holder);

                    selectOptionE(holder);

                    answerUser = "4";
                }
            }

            // Auto mode shows a progress dialog, sends the answer and fills the answer panel.
            // Other modes store the answer through setUserAnswer and post "AutoSkipPage" as a
            // plain string event on the default EventBus.
            if(str_QuestionSwitchState.equals("questionAuto")){
                showProgressDialog();
                saveTestResults(holder,answerUser);
                initParseLayout(holder);
            }else{
                setUserAnswer(pagePosition, answerUser);
                EventBus.getDefault().post("AutoSkipPage");
            }
        }
    }

    /**保存用户的答题,并查询答案向用户进行返回
     *
     */
    private void saveTestResults(final ViewHolder holder, final String useranswer) {
        // The request starts from the map UrlUtils.addQuestionVersionInfo returns, then adds this
        // question's ids, the answer and a fixed time of "0".
        HashMap params = UrlUtils.addQuestionVersionInfo();
        // paperId is put as a one-element String array while the other values are plain strings.
        // String.valueOf turns a null id into the text "null".
        params.put("paperId", new String[]{String.valueOf(str_PaperId)});
        params.put("questionId", String.valueOf(question.getId()));
        params.put("psqId", String.valueOf(question.getPsqId()));
        params.put("uAnswers", useranswer);
        params.put("time", "0");
        JLog.e(params.toString());
        // Every handled outcome closes the progress dialog. The failure path also reopens the gate
        // so the user can tap again.
        OkHttpClientManager.post(UrlUtils.getSaveExamQuestionResultUrl(), params, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("当前网络状况不佳");
                closeProgressDialog();
                isClick = true;
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Reset before parsing so a later failure here cannot leave taps blocked. The
                    // options are locked once the body is read, so the result can no longer change.
                    isClick = true;
                    // The body is read as text and mapped onto ExamCorrect. Its getCorrect()
                    // string decides the verdict drawn below.
                    ExamCorrect correct = GsonUtiles.getInstance().fromJson(response.body().string(), ExamCorrect.class);
                    // The options are locked before the result is drawn, so another tap cannot
                    // change the verdict on screen.
                    clearButtonClick(holder);

                    // This is the first time the panel becomes visible for a fresh answer. Its
                    // content was already filled by initParseLayout when the answer was sent.
                    holder.ll_parse_layout.setVisibility(View.VISIBLE);
                    holder.tv_multipleChoice.setVisibility(View.GONE);

                    //保存到收藏夹
                    EventBus.getDefault().post(new EventCollect(question));

                    //获得当前题的判题结果后,初始化布局设置答题结果提示
                    initUserAnswerLayout(holder, useranswer, correct.getCorrect());
                    closeProgressDialog();
                } catch (IOException e) {
                    // A failed body read leaves the options unlocked and the panel hidden, and
                    // isClick was already reset above, so the user can pick and send again.
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                    ToastUtils.show("当前网络状况不佳");
                    closeProgressDialog();
                }
            }
        });
    }

    /**
     * Draws the verdict for useranswer and records it. It marks the question answered, stores a
     * numeric correct flag, writes the answer to uAnswers, the question and the host, then fills
     * tv_back_error. Only "1" counts as correct; any other value, including null or empty, is
     * shown as wrong.
     */
    private void initUserAnswerLayout(final ViewHolder holder, String useranswer, String correct) {

        String tempAnswer;
        // Type 8 answers are shown as given. Other types first pass through the project's
        // StringUtils.replaceString, both for the verdict text here and for the right-answer text
        // in initParseLayout.
        if (question.getType() == 8){
            tempAnswer = useranswer;
        }else{
            tempAnswer = com.teltevel.courseworks.utils.StringUtils.replaceString(useranswer);
        }
        // The question is marked answered first, so a page rebuilt later takes the replay path in
        // onCreateView.
        question.setIsAnswer(true);
        //如果返回的正确答案不是空的,设置正确答案
        if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(correct)) {
            // When non-empty, correct must be a decimal integer, because Integer.parseInt throws
            // otherwise. For example, "1" is stored as 1 and later replayed as "1" from
            // onCreateView.
            question.setCorrect(Integer.parseInt(correct));
        }
        //设置用户的答案
        setUserAnswer(position, useranswer);

        if (!StringUtils.isEmpty(useranswer)) {
            String replaceStr;
            // A correct answer keeps the existing selection highlight, colours the verdict with
            // select_question_text_clor and posts "AutoSkipPage". For example, type 8 with answer
            // "2" shows "2 回答正确".
            if ("1".equals(correct)) {//如果用户回答正确
                replaceStr = tempAnswer + " 回答正确";
                holder.tv_back_error.setTextColor(getResources().getColor(R.color.select_question_text_clor));
                //解析和提示按钮显示完毕,自动跳转下一题
                EventBus.getDefault().post("AutoSkipPage");
                Logger.e("多选------------");
            } else {
                // A wrong answer turns the verdict red and re-marks the options: the user's picks
                // red first, then the correct ones blue.
                replaceStr = tempAnswer + " 回答错误";
                holder.tv_back_error.setTextColor(getResources().getColor(R.color.actionsheet_red));
                /*标准解析
                                    设置用户所选择的错误选项，以及正确选项
                                 */
                setSelectOptionStatus(holder, question.getAnswers(), useranswer);
            }

            // One line holds both the user's answer and the verdict. tv_user_answertext is used
            // here only for the unanswered case.
            holder.tv_back_error.setText(replaceStr);
        } else {
            //初始化用户回答的结果
            holder.tv_user_answertext.setText("您没有回答此题");
            // With no answer, the verdict line is hidden and the user-answer line shows the
            // unanswered message instead.
            holder.tv_back_error.setVisibility(View.GONE);
        }
    }


    /**
     * 设置用户选择的选项（UI），以及将正确选项显示出来（UI）
     * @param correctOptions
     * @param userOptions
     */
    private void setSelectOptionStatus(ViewHolder holder,String correctOptions,String userOptions){
        // Both lists are comma-separated indexes, and StringUtils.split returns null for null
        // input, which the checks below cover. Picks are drawn red first and correct options blue
        // second, so an option that is both ends up blue. For example, user "0,1" against correct
        // "1,2" leaves A red, B blue and C blue.
        String[] correctOption = StringUtils.split(correctOptions, ",");
        String[] userOption = StringUtils.split(userOptions, ",");
        if(userOption!=null){
            for(int i=0;i<userOption.length;i++){
                redUserLinear(holder, userOption[i]);
            }
        }
        if(correctOption!=null){
            for(int i=0;i<correctOption.length;i++){
                blueUserLinear(holder, correctOption[i]);
            }
        }
    }


    /**初始化答案解析布局
     *
     */
    private void initParseLayout(ViewHolder holder) {

        // Fills the right-answer text and up to three notes from qaObject. It only sets content
        // and does not change ll_parse_layout's visibility; the callers handle that.
        String answers;
        if (question.getType() == 8){
            answers = question.getAnswers();
        }else{
            //处理当多选问题时，后台返回正确答案格式为：$#1$#2$#3的情况
            answers = com.teltevel.courseworks.utils.StringUtils.replaceString(question.getAnswers());
        }

        // A "$#"-separated answer is turned into a comma list. For example, "$#A$#B$#C" splits
        // into "", "A", "B", "C"; the first piece, which is the text before the first marker, is
        // dropped, and the rest join as "A,B,C".
        if(answers.contains("$#")){
            String[] answer = answers.split("\\$#");
            String[] ss = new String[answer.length-1];
            System.arraycopy(answer,1,ss,0,ss.length);

            String rightAnswer = "";
            for(int i=0;i<ss.length;i++){
                // Only the last piece is trimmed. Earlier pieces keep any surrounding spaces
                // before their comma.
                if(ss.length-1==i){
                    rightAnswer = rightAnswer+ss[i].trim();
                }else{
                    rightAnswer = rightAnswer+ss[i]+",";
                }
            }

            holder.tv_back_right.setText(rightAnswer);
        }else{
            // Answers without the marker are shown exactly as prepared above.
            holder.tv_back_right.setText(answers);
        }

        // Each of the three note slots appears only when its name, time and content are all
        // non-empty; otherwise that slot is hidden. Slots are decided independently, so slots 1
        // and 3 can show while slot 2 stays hidden.
        if(qaObject!=null){
            String chineseName1 = qaObject.getChineseName1();
            String time1 = qaObject.getTime1();
            String content1 = qaObject.getContent1();
            if(!com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName1) && !com.teltevel.courseworks.utils.StringUtils.isEmpty(time1) && !com.teltevel.courseworks.utils.StringUtils.isEmpty(content1)){
                holder.ll_FromWrongLayout1.setVisibility(View.VISIBLE);
                holder.tv_chineseName1.setText(chineseName1);
                // The time goes through TimeUtiles.strToTime, and the content goes through
                // settleStringEnterChar so its line breaks survive HTML rendering.
                holder.tv_time1.setText(TimeUtiles.strToTime(time1));
                holder.tv_content1.setText(settleStringEnterChar(content1));
            }else{
                holder.ll_FromWrongLayout1.setVisibility(View.GONE);
            }

            String chineseName2 = qaObject.getChineseName2();
            String time2 = qaObject.getTime2();
            String content2 = qaObject.getContent2();
            if(!com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName2) && !com.teltevel.courseworks.utils.StringUtils.isEmpty(time2) && !com.teltevel.courseworks.utils.StringUtils.isEmpty(content2)){
                holder.ll_FromWrongLayout2.setVisibility(View.VISIBLE);
                holder.tv_chineseName2.setText(chineseName2);
                holder.tv_time2.setText(TimeUtiles.strToTime(time2));
                holder.tv_content2.setText(settleStringEnterChar(content2));
            }else{
                holder.ll_FromWrongLayout2.setVisibility(View.GONE);
            }

            String chineseName3 = qaObject.getChineseName3();
            String time3 = qaObject.getTime3();
            String content3 = qaObject.getContent3();
            if(!com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName3) && !com.teltevel.courseworks.utils.StringUtils.isEmpty(time3) &&!com.teltevel.courseworks.utils.StringUtils.isEmpty(content3)){
                holder.ll_FromWrongLayout3.setVisibility(View.VISIBLE);
                holder.tv_chineseName3.setText(chineseName3);
                holder.tv_time3.setText(TimeUtiles.strToTime(time3));
                holder.tv_content3.setText(settleStringEnterChar(content3));
            }else{
                holder.ll_FromWrongLayout3.setVisibility(View.GONE);
            }
        }else{
            holder.ll_FromWrongLayout1.setVisibility(View.GONE);
            holder.ll_FromWrongLayout2.setVisibility(View.GONE);
            holder.ll_FromWrongLayout3.setVisibility(View.GONE);
        }
    }



    /**保存选中的答案，若用户选中了选项则，更改为选中状态
     */
    private void setUserAnswer(int position, String answerUser) {
        // Single point that records an answer: the uAnswers slot, the question object and, for the
        // four listed host activity types, the host. Any other host receives nothing. The
        // parameter position shadows the field of the same name.
        uAnswers[position] = answerUser;
        question.setUserAnswers(answerUser);

        // Only ActivityUnifyTestAnswer receives the page index along with the answer. The other
        // hosts get the answer alone.
        if (getActivity() instanceof ActivityClassSkillTestAnswer)
            ((ActivityClassSkillTestAnswer) getActivity()).setUserAnswer(answerUser);
        else if(getActivity() instanceof ActivityClassAnswer)
            ((ActivityClassAnswer) getActivity()).setUserAnswer(answerUser);
        else if(getActivity() instanceof ActivitySimulationTestAnswer)
            ((ActivitySimulationTestAnswer) getActivity()).setUserAnswer(answerUser);
        else if(getActivity() instanceof ActivityUnifyTestAnswer)
            ((ActivityUnifyTestAnswer) getActivity()).setUserAnswer(answerUser,position);
    }

    /**如果是多选,调用该方法
     */
    private void multipleChoice(ViewHolder holder,String choice,int pagePosition) {
        // Toggles one index in this page's answer. If the index is absent, it is added and the row
        // is highlighted; if present, it is removed and the row is cleared. The substring test
        // works because the indexes are single digits from 0 to 4.
        String answer = uAnswers[pagePosition];
        String userAnswer;
        /*如果当前选项，没有被选中，则为选中状态
         */
        if(!StringUtils.contains(answer,choice)){
            userAnswer = selectMultiOption(answer, choice);//选中指定选项，然后待提交确认
            //把用户选择的选项，进行更换选中效果
            selectMultiOptionUI(holder,choice);
        }else{
            /*正常为不正确按钮状态
             */
            userAnswer = unSelectMultiOption(answer, choice);//非选中指定选项，然后待提交确认
            unSelectMultiOptionUI(holder,choice);
        }
        // The toggled list is written to uAnswers in every mode, so the submit button in auto mode
        // reads the latest picks.
        uAnswers[pagePosition]=userAnswer;
        //自动答案模式下不更新答案信息
        if(!str_QuestionSwitchState.contains("questionAuto")){
            // Outside auto mode, each toggle is stored and forwarded at once. Auto mode waits for
            // the submit button, which sends the list through saveTestResults.
            setUserAnswer(pagePosition,userAnswer);
        }
    }

    /**
     * Appends the index and re-sorts. For example, "2" plus "0" becomes "2,0", which sorts to
     * "0,2", and an empty answer plus "3" gives "3". The sort is by string, which matches numeric
     * order for single digits.
     */
    private String selectMultiOption(String answer,String choice) {
        String ua = (StringUtils.isNotEmpty(answer) ? answer + "," : answer);
        String[] split = StringUtils.split(ua + choice, ",");
        Arrays.sort(split);
        return StringUtils.join(split, ",");
    }

    /**
     * Drops every token equal to choice and re-sorts the rest. For example, "0,2,3" without "2"
     * gives "0,3", and removing the only pick gives "", which the submit button treats as
     * unanswered.
     */
    private String unSelectMultiOption(String answer,String choice) {
        String[] split = StringUtils.split(answer, ",");
        String un = "";
        for(String str:split){
            if(!StringUtils.equalsIgnoreCase(str, choice)) {
                if (StringUtils.isNotEmpty(un)) {
                    un += ",";
                }
                un += str;
            }
        }
        // StringUtils.split on an empty string returns an empty array, so sorting and joining
        // yield "" instead of failing.
        String[] split2 = StringUtils.split(un, ",");
        Arrays.sort(split2);
        return StringUtils.join(split2, ",");
    }

    /**
     * Clears the row for a multi-choice index. Values outside "0" to "4" do nothing.
     */
    private void unSelectMultiOptionUI(ViewHolder holder,String choice) {
        switch (choice) {
            case "0":
                unSelectOptionA(holder);
                break;
            case "1":
                unSelectOptionB(holder);
                break;
            case "2":
                unSelectOptionC(holder);
                break;
            case "3":
                unSelectOptionD(holder);
                break;
            case "4":
                unSelectOptionE(holder);
                break;
            default:
                break;
        }
    }


    /**
     * 选中选项
     *
     * @param choice
     */
    private void selectMultiOptionUI(ViewHolder holder,String choice) {
        // Highlights the row for a multi-choice index. Values outside "0" to "4" do nothing.
        switch (choice) {
            case "0":
                selectOptionA(holder);
                break;
            case "1":
                selectOptionB(holder);

                break;
            case "2":
                selectOptionC(holder);
                break;
            case "3":
                selectOptionD(holder);
                break;
            case "4":
                selectOptionE(holder);
                break;
            default:
                break;
        }
    }


    /**
     * Selected look: multi-choice uses the answer_select_p badge and single-choice uses
     * dialog_blue. Both tint the row with back_paper and set the badge text to color_c1, and the B
     * to E variants below repeat this for their own views.
     */
    private void selectOptionA(ViewHolder holder){
        if(QuestionUtils.isQuestionMultiType(question)){
            holder.ivA.setBackgroundResource(R.drawable.answer_select_p);
        }else{
            holder.ivA.setBackgroundResource(R.drawable.dialog_blue);
        }
        holder.layoutA.setBackgroundResource(R.color.back_paper);
        holder.ivA.setTextColor(getResources().getColor(R.color.color_c1));
    }

    /**
     * Reverse of selectOptionA: the unselected badge for the question type, a transparent row, and
     * select_question_text_clor text.
     */
    private void unSelectOptionA(ViewHolder holder){
        if(QuestionUtils.isQuestionMultiType(question)){
            holder.ivA.setBackgroundResource(R.drawable.answer_select_n);
        }else{
            holder.ivA.setBackgroundResource(R.drawable.dialog_transparent);
        }
        holder.layoutA.setBackgroundResource(R.color.transparent);
        holder.ivA.setTextColor(getResources().getColor(R.color.select_question_text_clor));
    }

    private void selectOptionB(ViewHolder holder){
        if(QuestionUtils.isQuestionMultiType(question)){
            holder.ivB.setBackgroundResource(R.drawable.answer_select_p);
        }else{
            holder.ivB.setBackgroundResource(R.drawable.dialog_blue);
        }
        holder.layoutB.setBackgroundResource(R.color.back_paper);
        holder.ivB.setTextColor(getResources().getColor(R.color.color_c1));
    }

    private void unSelectOptionB(ViewHolder holder){
        if(QuestionUtils.isQuestionMultiType(question)){
            holder.ivB.setBackgroundResource(R.drawable.answer_select_n);
        }else{
            holder.ivB.setBackgroundResource(R.drawable.dialog_transparent);
        }
        holder.layoutB.setBackgroundResource(R.color.transparent);
        holder.ivB.setTextColor(getResources().getColor(R.color.select_question_text_clor));
    }
    private void selectOptionC(ViewHolder holder){
        if(QuestionUtils.isQuestionMultiType(question)){
            holder.ivC.setBackgroundResource(R.drawable.answer_select_p);
        }else{
            holder.ivC.setBackgroundResource(R.drawable.dialog_blue);
        }
        holder.layoutC.setBackgroundResource(R.color.back_paper);
        holder.ivC.setTextColor(getResources().getColor(R.color.color_c1));
    }

    private void unSelectOptionC(ViewHolder holder){
        if(QuestionUtils.isQuestionMultiType(question)){
            holder.ivC.setBackgroundResource(R.drawable.answer_select_n);
        }else{
            holder.ivC.setBackgroundResource(R.drawable.dialog_transparent);
        }
        holder.layoutC.setBackgroundResource(R.color.transparent);
        holder.ivC.setTextColor(getResources().getColor(R.color.select_question_text_clor));
    }
    private void selectOptionD(ViewHolder holder){
        if(QuestionUtils.isQuestionMultiType(question)){
            holder.ivD.setBackgroundResource(R.drawable.answer_select_p);
        }else{
            holder.ivD.setBackgroundResource(R.drawable.dialog_blue);
        }
        holder.layoutD.setBackgroundResource(R.color.back_paper);
        holder.ivD.setTextColor(getResources().getColor(R.color.color_c1));
    }

    private void unSelectOptionD(ViewHolder holder){
        if(QuestionUtils.isQuestionMultiType(question)){
            holder.ivD.setBackgroundResource(R.drawable.answer_select_n);
        }else{
            holder.ivD.setBackgroundResource(R.drawable.dialog_transparent);
        }
        holder.layoutD.setBackgroundResource(R.color.transparent);
        holder.ivD.setTextColor(getResources().getColor(R.color.select_question_text_clor));
    }
    private void selectOptionE(ViewHolder holder){
        if(QuestionUtils.isQuestionMultiType(question)){
            holder.ivE.setBackgroundResource(R.drawable.answer_select_p);
        }else{
            holder.ivE.setBackgroundResource(R.drawable.dialog_blue);
        }
        holder.layoutE.setBackgroundResource(R.color.back_paper);
        holder.ivE.setTextColor(getResources().getColor(R.color.color_c1));
    }

    private void unSelectOptionE(ViewHolder holder){
        if(QuestionUtils.isQuestionMultiType(question)){
            holder.ivE.setBackgroundResource(R.drawable.answer_select_n);
        }else{
            holder.ivE.setBackgroundResource(R.drawable.dialog_transparent);
        }
        holder.layoutE.setBackgroundResource(R.color.transparent);
        holder.ivE.setTextColor(getResources().getColor(R.color.select_question_text_clor));
    }



    /**根据用户选择的选项，进行显示为“红色”状态
     * @param choice 选择的选项
     */
    private void redUserLinear(ViewHolder holder,String choice) {
        // Marks one picked index as wrong by changing only its badge and text colour: the error
        // drawable for multi-choice, dialog_red for single-choice. The row background is left as
        // it was.
        int white = getResources().getColor(R.color.color_c1);
        if (choice.equals("0")) {
            if(QuestionUtils.isQuestionMultiType(question)){
                holder.ivA.setBackgroundResource(R.drawable.answer_select_error_n);
            }else{
                holder.ivA.setBackgroundResource(R.drawable.dialog_red);
            }
            holder.ivA.setTextColor(white);
        } else if (choice.equals("1")) {
            if(QuestionUtils.isQuestionMultiType(question)){
                holder.ivB.setBackgroundResource(R.drawable.answer_select_error_n);
            }else{
                holder.ivB.setBackgroundResource(R.drawable.dialog_red);
            }
            holder.ivB.setTextColor(white);
        } else if (choice.equals("2")) {
            if(QuestionUtils.isQuestionMultiType(question)){
                holder.ivC.setBackgroundResource(R.drawable.answer_select_error_n);
            }else{
                holder.ivC.setBackgroundResource(R.drawable.dialog_red);
            }
            holder.ivC.setTextColor(white);
        } else if (choice.equals("3")) {
            if(QuestionUtils.isQuestionMultiType(question)){
                holder.ivD.setBackgroundResource(R.drawable.answer_select_error_n);
            }else{
                holder.ivD.setBackgroundResource(R.drawable.dialog_red);
            }
            holder.ivD.setTextColor(white);
        } else if (choice.equals("4")) {
            if(QuestionUtils.isQuestionMultiType(question)){
                holder.ivE.setBackgroundResource(R.drawable.answer_select_error_n);
            }else{
                holder.ivE.setBackgroundResource(R.drawable.dialog_red);
            }
            holder.ivE.setTextColor(white);
        }
    }


    /**根据用户选择的选项，进行显示为“蓝色”状态
     * @param choice 选择的选项
     */
    private void blueUserLinear(ViewHolder holder,String choice) {
        // Marks one index as correct using the same badge drawables as a normal selection.
        // setSelectOptionStatus calls it after redUserLinear so that correct options override red.
        int white = getResources().getColor(R.color.color_c1);
        if (choice.equals("0")) {
            if(QuestionUtils.isQuestionMultiType(question)){
                holder.ivA.setBackgroundResource(R.drawable.answer_select_p);
            }else{
                holder.ivA.setBackgroundResource(R.drawable.dialog_blue);
            }
            holder.ivA.setTextColor(white);
        } else if (choice.equals("1")) {
            if(QuestionUtils.isQuestionMultiType(question)){
                holder.ivB.setBackgroundResource(R.drawable.answer_select_p);
            }else{
                holder.ivB.setBackgroundResource(R.drawable.dialog_blue);
            }
            holder.ivB.setTextColor(white);
        } else if (choice.equals("2")) {
            if(QuestionUtils.isQuestionMultiType(question)){
                holder.ivC.setBackgroundResource(R.drawable.answer_select_p);
            }else{
                holder.ivC.setBackgroundResource(R.drawable.dialog_blue);
            }
            holder.ivC.setTextColor(white);
        } else if (choice.equals("3")) {
            if(QuestionUtils.isQuestionMultiType(question)){
                holder.ivD.setBackgroundResource(R.drawable.answer_select_p);
            }else{
                holder.ivD.setBackgroundResource(R.drawable.dialog_blue);
            }
            holder.ivD.setTextColor(white);
        } else if (choice.equals("4")) {
            if(QuestionUtils.isQuestionMultiType(question)){
                holder.ivE.setBackgroundResource(R.drawable.answer_select_p);
            }else{
                holder.ivE.setBackgroundResource(R.drawable.dialog_blue);
            }
            holder.ivE.setTextColor(white);
        }

    }


    /**
     * Stores questionHead only when it is set, so a null value is never written into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (questionHead != null) {
            outState.putString("questionHead",questionHead);
        }
    }

    /**
     * Reads questionHead back on recreation. If it was never saved, getString yields null.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            questionHead = savedInstanceState.getString("questionHead");
        }
    }

    /**
     * Plain holder of the page's views. One is created per onCreateView and captured by every
     * listener and by the network callback of that page.
     */
    public class ViewHolder {

        TextView question;
        ImageView question_pic;
        TextView tv_question_type_desc;

        TextView ivA;
        TextView ivB;
        TextView ivC;
        TextView ivD;
        TextView ivE;
        TextView tvA;
        TextView tvB;
        TextView tvC;
        TextView tvD;
        TextView tvE;
        LinearLayout layoutA;
        LinearLayout layoutB;
        LinearLayout layoutC;
        LinearLayout layoutD;
        LinearLayout layoutE;
        LinearLayout ll_parse_layout;

        TextView tv_multipleChoice;
        TextView tv_back_right;
        TextView tv_back_error;
        TextView tv_user_answertext;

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

        TextView show_question_count;//显示选择题题目数量

    }


    /** 移除选项的点击事件,答题结果显示后不再响应选择
     *
     */
    private void clearButtonClick(ViewHolder holder){
        // Only the five option rows lose their listeners. The submit button keeps its listener,
        // but the callers hide it.
        holder.layoutA.setOnClickListener(null);
        holder.layoutB.setOnClickListener(null);
        holder.layoutC.setOnClickListener(null);
        holder.layoutD.setOnClickListener(null);
        holder.layoutE.setOnClickListener(null);
    }

    /** 处理当文字中有\r\n回车换行符时，textview对换行符不解析的问题,先把\r替换掉
     *
     * @param contentLeft
     * @return
     */
    private Spanned settleStringEnterChar(String contentLeft){
        // Turns CRLF and lone CR into LF, then each LF into <br>, because Html.fromHtml treats raw
        // newlines as spaces. For example, "a\r\nb" becomes "a<br>b". The text is parsed as HTML,
        // so any markup in the content is rendered.
        contentLeft = StringUtils.replace(contentLeft,"\r\n","\n");
        contentLeft = contentLeft.replace("\r","\n").replace("\n","<br>");
        // API 24 and later use the overload that takes a mode flag; older versions only have the
        // single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return Html.fromHtml(contentLeft, Html.FROM_HTML_MODE_COMPACT);
        }else{
            return Html.fromHtml(contentLeft);
        }
    }



}

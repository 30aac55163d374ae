/*
 * Shows one already-answered choice question for review: its title, up to five options A–E, the
 * correct answer, the user's answer, and up to three name/time/content entries taken from a
 * QaObject. A factory puts the Question, the QaObject and a wrong-question flag into the fragment
 * arguments, onCreate reads them back, and onCreateView inflates the layout, fills a ViewHolder
 * and then calls setSelectOptionStatus and setUserAnswerTextRelate to colour the options and write
 * the answer lines. The flag decides whether the fragment shows a plain "your answer" line or a
 * block with the latest answer and the answer and error counts. An optional header string given
 * through setQuestionHead is kept in the saved instance state so that it survives recreation.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentInternetFailed;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.TimeUtiles;

import org.apache.commons.lang3.StringUtils;

/*
 *   恢复错题状态
 */

public class ExamQuestionHistoryStateFragment extends BaseFragmentInternetFailed {
    /**
     * The question being shown, read from the "question" argument in onCreate; onCreateView reads
     * it without a null check, so it must be present.
     */
    private Question question;
    /**
     * Optional source for the three name/time/content rows; when it is null, all three rows are
     * hidden.
     */
    private QaObject qaObject;

    /**
     * The header must be set before onCreateView runs to appear, because the header view is filled
     * only once, when the view is built.
     */
    public void setQuestionHead(String questionHead) {
        this.questionHead = questionHead;
    }

    /**
     * Header text shown above the question. If it is empty, the header view is hidden.
     */
    private String questionHead;

    /**
     * The value is class-wide. The three-argument newInstance also stores it in the arguments,
     * and each instance keeps its own copy, taken at construction or from the arguments.
     */
    private static boolean isFromQusetionWrong = false;

    /**
     * Chooses the branch in setUserAnswerTextRelate: true shows the latest answer with total and
     * error counts, and false shows the user's own answer marked correct or wrong.
     */
    private boolean fromQuestionWrong = isFromQusetionWrong;

    /**
     * Uses the bundle as the arguments without changes, so the extras should carry the same
     * "question", "qaObject" and "isFromQusetionWrong" keys that the three-argument factory
     * writes.
     */
    public static ExamQuestionHistoryStateFragment newInstance(Bundle extras) {
        ExamQuestionHistoryStateFragment fragment = new ExamQuestionHistoryStateFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Builds the fragment and stores all three values in its arguments, so onCreate can restore
     * them after the system recreates the fragment.
     */
    public static ExamQuestionHistoryStateFragment newInstance(Question question,
            QaObject qaObject, boolean isFromQusetionWrong) {
        // Assigned before the constructor runs, so the new instance's field initializer already
        // picks up this flag.
        ExamQuestionHistoryStateFragment.isFromQusetionWrong = isFromQusetionWrong;
        ExamQuestionHistoryStateFragment fragment = new ExamQuestionHistoryStateFragment();
        Bundle savedInstanceState = new Bundle();

        savedInstanceState.putSerializable("question", question);
        savedInstanceState.putSerializable("qaObject", qaObject);
        savedInstanceState.putBoolean("isFromQusetionWrong", isFromQusetionWrong);
        fragment.setArguments(savedInstanceState);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The arguments take priority for question and qaObject. For the flag, the value copied at
        // construction is used only when the key is absent.
        Bundle args = getArguments();
        if (null != args) {

            question = (Question) args.getSerializable("question");
            qaObject = (QaObject) args.getSerializable("qaObject");
            fromQuestionWrong = args.getBoolean("isFromQusetionWrong", fromQuestionWrong);
        }
        // The header comes from the saved state only on recreation. On a first creation it keeps
        // whatever setQuestionHead stored.
        if (savedInstanceState != null) {
            questionHead = savedInstanceState.getString("questionHead", questionHead);
        }
    }

    /**
     * View references for one inflated page. The holder is created again in each onCreateView and
     * is not kept after that method returns.
     */
    private class ViewHolder {

        TextView ivA, ivB, ivC, ivD, ivE;
        TextView tvA, tvB, tvC, tvD, tvE;
        TextView question;
        TextView tv_question_type_desc;
        LinearLayout layoutA, layoutB, layoutC, layoutD, layoutE;
        LinearLayout ll_FromWrongQuestion;
        TextView tv_TotalAnswer;
        TextView tv_ErrorCount;
        LinearLayout ll_FromWrongLayout1, ll_FromWrongLayout2, ll_FromWrongLayout3;
        LinearLayout ll_FromWrongLayout;
        TextView tv_chineseName1, tv_chineseName2, tv_chineseName3;
        TextView tv_time1, tv_time2, tv_time3;
        TextView tv_content1, tv_content2, tv_content3;
        TextView tv_back_right, tv_back_error, tv_user_answertext;

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstatnceState) {

        LayoutUtil layoutUtil = new LayoutUtil();

        // The holder exists only for this call; the helper methods receive it as a parameter
        // instead of reading it from a field.
        ViewHolder holder = new ViewHolder();
        View view = layoutInflater.inflate(R.layout.vote_erro_viewpager_item, container, false);
        // 题目内容

        holder.question = (TextView)view
                .findViewById(R.id.activity_prepare_test_question);
        holder.tv_question_type_desc = (TextView) view.findViewById(R.id.tv_question_type_desc);

        // A null or empty header hides the header view entirely, so it takes no space.
        if (!StringUtils.isEmpty(questionHead)) {
            holder.tv_question_type_desc.setVisibility(View.VISIBLE);
            holder.tv_question_type_desc.setText(questionHead);

        }else{
            holder.tv_question_type_desc.setVisibility(View.GONE);
        }

        //题目图片的布局展示
        settleQuestionPicLayout(view, question);

        // 选择题选项-文本
        holder.tvA = (TextView)view.findViewById(R.id.vote_submit_select_text_a);
        holder.tvB = (TextView)view.findViewById(R.id.vote_submit_select_text_b);
        holder.tvC = (TextView)view.findViewById(R.id.vote_submit_select_text_c);
        holder.tvD = (TextView)view.findViewById(R.id.vote_submit_select_text_d);
        holder.tvE = (TextView)view.findViewById(R.id.vote_submit_select_text_e);
        holder.ivA = (TextView)view.findViewById(R.id.vote_submit_select_image_a);
        holder.ivB = (TextView)view.findViewById(R.id.vote_submit_select_image_b);
        holder.ivC = (TextView)view.findViewById(R.id.vote_submit_select_image_c);
        holder.ivD = (TextView)view.findViewById(R.id.vote_submit_select_image_d);
        holder.ivE = (TextView)view.findViewById(R.id.vote_submit_select_image_e);
        holder.layoutA = (LinearLayout)view.findViewById(R.id.activity_prepare_test_layout_a);
        holder.layoutB = (LinearLayout)view.findViewById(R.id.activity_prepare_test_layout_b);
        holder.layoutC = (LinearLayout)view.findViewById(R.id.activity_prepare_test_layout_c);
        holder.layoutD = (LinearLayout)view.findViewById(R.id.activity_prepare_test_layout_d);
        holder.layoutE = (LinearLayout)view.findViewById(R.id.activity_prepare_test_layout_e);
        holder.ll_FromWrongQuestion = (LinearLayout)view.findViewById(R.id.ll_FromWrongQuestion);
        holder.tv_TotalAnswer = (TextView)view.findViewById(R.id.tv_TotalAnswer);
        holder.tv_ErrorCount = (TextView)view.findViewById(R.id.tv_ErrorCount);
        holder.ll_FromWrongLayout1 = (LinearLayout)view.findViewById(R.id.ll_FromWrongLayout1);
        holder.ll_FromWrongLayout2 = (LinearLayout)view.findViewById(R.id.ll_FromWrongLayout2);
        holder.ll_FromWrongLayout3 = (LinearLayout)view.findViewById(R.id.ll_FromWrongLayout3);
        holder.ll_FromWrongLayout = (LinearLayout)view.findViewById(R.id.ll_FromWrongLayout);
        holder.tv_chineseName1 = (TextView)view.findViewById(R.id.tv_chineseName1);
        holder.tv_chineseName2 = (TextView)view.findViewById(R.id.tv_chineseName2);
        holder.tv_chineseName3 = (TextView)view.findViewById(R.id.tv_chineseName3);
        holder.tv_time1 = (TextView)view.findViewById(R.id.tv_time1);
        holder.tv_time2 = (TextView)view.findViewById(R.id.tv_time2);
        holder.tv_time3 = (TextView)view.findViewById(R.id.tv_time3);
        holder.tv_content1 = (TextView)view.findViewById(R.id.tv_content1);
        holder.tv_content2 = (TextView)view.findViewById(R.id.tv_content2);
        holder.tv_content3 = (TextView)view.findViewById(R.id.tv_content3);
        holder.tv_back_right = (TextView)view.findViewById(R.id.tv_back_right);
        holder.tv_back_error = (TextView)view.findViewById(R.id.tv_back_error);
        holder.tv_user_answertext = (TextView)view.findViewById(R.id.tv_user_answertext);

        // For multi-choice questions, each option badge is sized to 87 by 87 through LayoutUtil
        // and given the unselected background. This must happen before setSelectOptionStatus,
        // which then overrides the backgrounds of the chosen and correct options.
        if (QuestionUtils.isQuestionMultiType(question)) {

            layoutUtil.drawViewWarpLinearLayout(holder.ivA,
                    87.0f,
                    87.0f,
                    0, 0.0f);
            layoutUtil.drawViewWarpLinearLayout(holder.ivB,
                    87.0f,
                    87.0f,
                    0, 0.0f);
            layoutUtil.drawViewWarpLinearLayout(holder.ivC,
                    87.0f,
                    87.0f,
                    0, 0.0f);
            layoutUtil.drawViewWarpLinearLayout(holder.ivD,
                    87.0f,
                    87.0f,
                    0, 0.0f);
            layoutUtil.drawViewWarpLinearLayout(holder.ivE ,
                    87.0f,
                    87.0f,
                    0,0.0f);

            holder.ivA.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivB.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivC.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivD.setBackgroundResource(R.drawable.answer_select_n);
            holder.ivE.setBackgroundResource(R.drawable.answer_select_n);
        }

        // 加载选择题-选项E

        if (question.getChoiceE() != null && !"".equals(question.getChoiceE())) {
            // Option E is hidden when it is null or empty. The check on E further down hides it
            // again through the project's own isEmpty.
            holder.layoutE.setVisibility(View.VISIBLE);

        } else {
            holder.layoutE.setVisibility(View.GONE);
        }

        // The title passes through QuestionUtils.decryptQuestionTitle before display. Any "$#"
        // markers are then removed, so for example "a$#b" is shown as "ab".
        String questionTitle = question.getTitle();
        questionTitle = QuestionUtils.decryptQuestionTitle(questionTitle);

        questionTitle = questionTitle.replaceAll("\\$#", "");
        holder.question.setText(questionTitle);

        String A = question.getChoiceA();
        String B = question.getChoiceB();
        String C = question.getChoiceC();
        String D = question.getChoiceD();
        String E = question.getChoiceE();

        // Each option row appears only if its text is non-empty. A lone "\r" becomes a line break,
        // and "\r\n" becomes two breaks. An empty option hides its whole row layout.
        if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(A)) {

            holder.tvA.setText(A.replace("\r", "\n"));
        } else {

            holder.layoutA.setVisibility(View.GONE);
        }

        if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(B)) {

            holder.tvB.setText(B.replace("\r", "\n"));
        } else {

            holder.layoutB.setVisibility(View.GONE);
        }

        if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(C)) {

            holder.tvC.setText(C.replace("\r", "\n"));
        } else {

            holder.layoutC.setVisibility(View.GONE);
        }

        if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(D)) {

            holder.tvD.setText(D.replace("\r", "\n"));
        } else {

            holder.layoutD.setVisibility(View.GONE);
        }

        if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(E)) {

            holder.tvE.setText(E.replace("\r", "\n"));
        } else {

            holder.layoutE.setVisibility(View.GONE);
        }

        // Runs after every option row is set up, because it only changes badge backgrounds and
        // text colour on views that already exist.
        setSelectOptionStatus(question, holder);

        //设置用户的答案，以及内容ABCD选项答案
        String rightAnswerText = null;
        // For type 8 the answer text is shown raw except that "\r\n" pairs are removed. Every
        // other type goes through the project's StringUtils.replaceString.
        if (question.getType() == 8) {
            rightAnswerText = question.getAnswers().replaceAll("\r\n", "");
        } else {
            rightAnswerText = com.teltevel.courseworks.utils.StringUtils.replaceString(question.getAnswers());
        }
        // A "$#"-separated answer drops its first segment and joins the rest with commas, trimming
        // only the last one. For example, "x$#A$#B " splits into ["x", "A", "B "] and becomes
        // "A,B".
        if (rightAnswerText.contains("$#")) {
            String[] strArrays =rightAnswerText.split("\\$#");
            // String.split drops trailing empty pieces, so a value such as "$#A$#" yields ["",
            // "A"] and leaves only "A".
            String[] strResult = new String[strArrays.length-1];
            System.arraycopy(strArrays, 1, strResult, 0, strResult.length);
            String strRight = "";
            for (int i = 0; i < strResult.length; i++) {
                if (strResult.length-1 == i) {
                    strRight = strRight + strResult[i].trim();
                }else{
                    strRight = strRight + strResult[i] + ",";
                }
            }
            rightAnswerText = strRight;
        }
        // The correct answer is always written here. The user's answer line is handled separately
        // in setUserAnswerTextRelate.
        holder.tv_back_right.setText(rightAnswerText);

        // Fills the user-answer line, the count block and the three entry rows, then decides
        // whether the placeholder layout is visible.
        setUserAnswerTextRelate(holder, question);



        return view;
    }

    /**
     * 富文本(字符串 回车换行)
     */
    private Spanned settleStringEnterChar(String ascIIStringContent) {

        // Turns plain text with any line-ending style into styled text. "\r\n" and a lone "\r"
        // both become "\n", and each "\n" becomes "<br>", so "a\r\nb" renders as two lines.
        // Callers pass only content that has passed an isEmpty check.
        Spanned spanned;

        // On API 24 and up, Html.fromHtml needs a mode flag. Older releases only have the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            spanned = Html.fromHtml(StringUtils.replace(ascIIStringContent, "\r\n", "\n").replace("\r", "\n").replace("\n", "<br>"),
                    Html.FROM_HTML_MODE_COMPACT);
        } else {

            spanned = Html.fromHtml(StringUtils.replace(ascIIStringContent, "\r\n", "\n").replace("\r", "\n").replace("\n", "<br>"));
        }

        return spanned;
    }

    /**
     * Answers are comma-separated option indexes, for example "0,2" for A and C. User picks are
     * painted red first and correct ones blue second, so an option that is both chosen and correct
     * ends up blue.
     */
    private void setSelectOptionStatus(Question question, ViewHolder holder) {
        String correctAnswers = question.getAnswers();
        String userAnswers = question.getUserAnswers();
        String[] aryCorrectAnswer=StringUtils.split(correctAnswers, ",");
        String[] aryUserAnswer=StringUtils.split(userAnswers, ",");
        // commons-lang3 split returns null for null input, so a missing user answer or correct
        // answer simply skips its loop.
        if (aryUserAnswer != null) {
            for (int i = 0; i < aryUserAnswer.length; i++) {
                String UserAnswer = aryUserAnswer[i];
                redUserLinear(holder, UserAnswer);
            }
        }

        // This loop must run after the user loop, because its blue backgrounds overwrite the red
        // ones on correctly chosen options.
        if (aryCorrectAnswer != null) {
            for (int i = 0; i < aryCorrectAnswer.length; i++) {
                String correctAnswer = aryCorrectAnswer[i];
                blueUserLinear(holder, correctAnswer);
            }
        }
    }

    /**
     * Maps index "0" through "4" to badges A through E. Multi-choice questions use the
     * answer_select_p background and single-choice questions use dialog_blue. An index outside 0–4
     * is ignored.
     */
    private void blueUserLinear(ViewHolder holder, String correctAnswer) {

        // Both this method and redUserLinear set the same text colour, so only the background
        // tells a correct option from a wrong pick.
        int color = getResources().getColor(R.color.color_c1);

        if (correctAnswer.equals("0")) {

            if (QuestionUtils.isQuestionMultiType(question)) {

                holder.ivA.setBackgroundResource(R.drawable.answer_select_p);
            } else {

                holder.ivA.setBackgroundResource(R.drawable.dialog_blue);
            }

            holder.ivA.setTextColor(color);
        } else if (correctAnswer.equals("1")) {

            if (QuestionUtils.isQuestionMultiType(question)) {

                holder.ivB.setBackgroundResource(R.drawable.answer_select_p);
            } else {

                holder.ivB.setBackgroundResource(R.drawable.dialog_blue);
            }

            holder.ivB.setTextColor(color);
        } else if (correctAnswer.equals("2")) {

            if (QuestionUtils.isQuestionMultiType(question)) {

                holder.ivC.setBackgroundResource(R.drawable.answer_select_p);
            } else {

                holder.ivC.setBackgroundResource(R.drawable.dialog_blue);
            }

            holder.ivC.setTextColor(color);
        } else if (correctAnswer.equals("3")) {

            if (QuestionUtils.isQuestionMultiType(question)) {

                holder.ivD.setBackgroundResource(R.drawable.answer_select_p);
            } else {

                holder.ivD.setBackgroundResource(R.drawable.dialog_blue);
            }

            holder.ivD.setTextColor(color);
        } else if (correctAnswer.equals("4")) {

            if (QuestionUtils.isQuestionMultiType(question)) {

                holder.ivE.setBackgroundResource(R.drawable.answer_select_p);
            } else {

                holder.ivE.setBackgroundResource(R.drawable.dialog_blue);
            }

            holder.ivE.setTextColor(color);
        }
    }

    /**
     * This follows the same index-to-badge mapping as blueUserLinear, but it paints the user's
     * picks. It uses answer_select_error_n for multi-choice questions and dialog_red otherwise.
     */
    private void redUserLinear(ViewHolder holder, String UserAnswer) {

        int color = getResources().getColor(R.color.color_c1);

        if (UserAnswer.equals("0")) {

            if (QuestionUtils.isQuestionMultiType(question)) {

                holder.ivA.setBackgroundResource(R.drawable.answer_select_error_n);
            } else {

                holder.ivA.setBackgroundResource(R.drawable.dialog_red);
            }

            holder.ivA.setTextColor(color);
        } else if (UserAnswer.equals("1")) {

            if (QuestionUtils.isQuestionMultiType(question)) {

                holder.ivB.setBackgroundResource(R.drawable.answer_select_error_n);
            } else {

                holder.ivB.setBackgroundResource(R.drawable.dialog_red);
            }

            holder.ivB.setTextColor(color);
        } else if (UserAnswer.equals("2")) {

            if (QuestionUtils.isQuestionMultiType(question)) {

                holder.ivC.setBackgroundResource(R.drawable.answer_select_error_n);
            } else {

                holder.ivC.setBackgroundResource(R.drawable.dialog_red);
            }

            holder.ivC.setTextColor(color);
        } else if (UserAnswer.equals("3")) {

            if (QuestionUtils.isQuestionMultiType(question)) {

                holder.ivD.setBackgroundResource(R.drawable.answer_select_error_n);
            } else {

                holder.ivD.setBackgroundResource(R.drawable.dialog_red);
            }

            holder.ivD.setTextColor(color);
        } else if (UserAnswer.equals("4")) {

            if (QuestionUtils.isQuestionMultiType(question)) {

                holder.ivE.setBackgroundResource(R.drawable.answer_select_error_n);
            } else {

                holder.ivE.setBackgroundResource(R.drawable.dialog_red);
            }

            holder.ivE.setTextColor(color);
        }
    }

    /**
     * Writes the answer line according to fromQuestionWrong, then fills up to three entry rows
     * from qaObject. An entry row is shown only when its name, time and content are all non-empty.
     */
    private void setUserAnswerTextRelate(ViewHolder holder, Question question) {
        // In normal review mode the count block is hidden. With no user answer, the line reads
        // "You did not answer this question" and the result text is hidden. Otherwise it reads
        // "You answered", followed by the answer and a correct or wrong suffix.
        if (!fromQuestionWrong) {
            holder.ll_FromWrongQuestion.setVisibility(View.GONE);
            if (com.teltevel.courseworks.utils.StringUtils.isEmpty(question.getUserAnswers())) {
                holder.tv_user_answertext.setText("您没有回答此题");
                holder.tv_back_error.setVisibility(View.GONE);
            }else{
                holder.tv_back_error.setVisibility(View.VISIBLE);
                holder.tv_user_answertext.setText("您回答的是");
                String strUserAnswer=null;
                String result=null;
                if (question.getType() == 8) {
                    strUserAnswer=question.getUserAnswers();
                }else {
                    strUserAnswer=com.teltevel.courseworks.utils.StringUtils.replaceString(question.getUserAnswers());
                }
                // A getCorrect() value of exactly 1 counts as correct and gets the question text
                // colour. Any other value gets the red colour.
                if (question.getCorrect() == 1) {
                    result= strUserAnswer+" 回答正确";
                    holder.tv_back_error.setTextColor(getResources().getColor(R.color.select_question_text_clor));
                } else {

                    result=strUserAnswer+" 回答错误";
                    holder.tv_back_error.setTextColor(getResources().getColor(R.color.actionsheet_red));
                }
                holder.tv_back_error.setText(result);
            }
        }else{
            // In wrong-question mode, the count block is shown with the label "most recent
            // answer". The last answer is formatted with the same type-8 rule as the user answer
            // and coloured by getCorrect().
            holder.ll_FromWrongQuestion.setVisibility(View.VISIBLE);
            holder.tv_user_answertext.setText("最近回答的是");
            if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(question.getLastAnswer())) {
                String strAnswer = null;
                if (question.getType() == 8) {
                    strAnswer = question.getLastAnswer();
                }else{
                    strAnswer = com.teltevel.courseworks.utils.StringUtils.replaceString(question.getLastAnswer());
                }
                holder.tv_back_error.setText(strAnswer);
                if (question.getCorrect() == 1) {
                    holder.tv_back_error.setTextColor(getResources().getColor(R.color.select_question_text_clor));
                } else {
                    holder.tv_back_error.setTextColor(getResources().getColor(R.color.actionsheet_red));
                }
            }
            // Concatenating with "" turns the count into text before it is checked and set on the
            // TextView.
            String totalAnswer=""+question.getAnswerTotalCount();
            if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(totalAnswer)) {
                holder.tv_TotalAnswer.setText(totalAnswer);
            }

            String errorAnswer=""+question.getAnswerErrorCount();
            if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(errorAnswer)) {
                holder.tv_ErrorCount.setText(errorAnswer);
            }
        }
        // The three rows are handled in the same way. A row missing any one of name, time or
        // content is hidden rather than shown partly filled.
        if (qaObject != null) {
            String name1=qaObject.getChineseName1();
            String time1=qaObject.getTime1();
            String content1=qaObject.getContent1();
            if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(name1)&&!com.teltevel.courseworks.utils.StringUtils.isEmpty(time1)&&!com.teltevel.courseworks.utils.StringUtils.isEmpty(content1)) {
                holder.ll_FromWrongLayout1.setVisibility(View.VISIBLE);
                holder.tv_chineseName1.setText( name1 );
                // The raw time string is formatted by TimeUtiles.strToTime. The content goes
                // through settleStringEnterChar so that its line breaks render.
                holder.tv_time1.setText(TimeUtiles.strToTime(time1));
                holder.tv_content1.setText(settleStringEnterChar((content1)));
            }else{
                holder.ll_FromWrongLayout1.setVisibility(View.GONE);
            }

            String name2=qaObject.getChineseName2();
            String time2=qaObject.getTime2();
            String content2=qaObject.getContent2();
            if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(name2)&&!com.teltevel.courseworks.utils.StringUtils.isEmpty(time2)&&!com.teltevel.courseworks.utils.StringUtils.isEmpty(content2)) {
                holder.ll_FromWrongLayout2.setVisibility(View.VISIBLE);
                holder.tv_chineseName2.setText( name2 );
                holder.tv_time2.setText(TimeUtiles.strToTime(time2));
                holder.tv_content2.setText(settleStringEnterChar((content2)));
            }else{
                holder.ll_FromWrongLayout2.setVisibility(View.GONE);
            }

            String name3=qaObject.getChineseName3();
            String time3=qaObject.getTime3();
            String content3=qaObject.getContent3();
            if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(name3)&&!com.teltevel.courseworks.utils.StringUtils.isEmpty(time3)&&!com.teltevel.courseworks.utils.StringUtils.isEmpty(content3)) {
                holder.ll_FromWrongLayout3.setVisibility(View.VISIBLE);
                holder.tv_chineseName3.setText( name3 );
                holder.tv_time3.setText(TimeUtiles.strToTime(time3));
                holder.tv_content3.setText(settleStringEnterChar((content3)));
            }else{
                holder.ll_FromWrongLayout3.setVisibility(View.GONE);
            }
        }else{
            holder.ll_FromWrongLayout1.setVisibility(View.GONE);
            holder.ll_FromWrongLayout2.setVisibility(View.GONE);
            holder.ll_FromWrongLayout3.setVisibility(View.GONE);
        }
        // The fallback layout appears only when none of the three entry rows is visible, including
        // when qaObject is null. As soon as one row shows, the fallback is hidden.
        if (holder.ll_FromWrongLayout1.getVisibility() == View.GONE&&holder.ll_FromWrongLayout2.getVisibility() == View.GONE&&holder.ll_FromWrongLayout3.getVisibility() == View.GONE) {
            holder.ll_FromWrongLayout.setVisibility(View.VISIBLE);
        }else{
            holder.ll_FromWrongLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Only the header is saved here. The question, qaObject and flag come back from the fragment
     * arguments instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null header is not written, so the key is absent on restore and onCreate keeps its
        // current value.
        if (questionHead != null) {
            outState.putString("questionHead", questionHead);
        }
    }

    /**
     * This runs after onCreateView, so the header already drawn is not changed here. Only the
     * field is reset, taking the saved value or null when the key is absent.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState!=null) {
            questionHead = savedInstanceState.getString("questionHead");
        }
    }


}

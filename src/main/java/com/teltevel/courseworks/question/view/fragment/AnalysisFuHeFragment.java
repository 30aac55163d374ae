/*
 * Builds the answer-analysis view for a compound question: a title item, then one single-choice or
 * multiple-choice item for each sub-question, then a footer. The footer holds the joined correct
 * answers, the user's answer and up to three interview-experience entries. initHead decrypts the
 * title and splits both the title and the answer string on "$#". It pairs sub-question i with
 * answer segment i-1 and hands the resulting entities to FuHeAnalysisRVAdapter. After the footer
 * views are looked up, setUserAnswerTextRelate fills them, using isFromQusetionWrong to choose
 * between the user's own answer and the wrong-question statistics.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bugtags.library.Bugtags;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentInternetFailed;
import com.teltevel.courseworks.question.adapter.FuHeAnalysisRVAdapter;
import com.teltevel.courseworks.question.model.AnalysisQuestion;
import com.teltevel.courseworks.question.model.FuHeMultipleChoseEntity;
import com.teltevel.courseworks.question.model.FuHeSingleChoseEntity;
import com.teltevel.courseworks.question.model.FuHeTitleEntity;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.TimeUtiles;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check for a constructor with parameters is suppressed because the question data comes
 * in through that constructor and is kept in final fields.
 */
@SuppressLint("ValidFragment")
public class AnalysisFuHeFragment extends BaseFragmentInternetFailed {

    /**
     * Root view inflated in onCreateView; ButterKnife injects rvFuHe from it.
     */
    private View view;

    @InjectView(R.id.rv_analysis_fuhe)
    RecyclerView rvFuHe;
    private FuHeAnalysisRVAdapter fuHeRVAdapter;

    // 控件
    LinearLayout ll_FromWrongQuestion,ll_FromWrongLayout1,ll_FromWrongLayout2,ll_FromWrongLayout3,ll_FromWrongLayout;
    TextView tv_chineseName1,tv_chineseName2,tv_chineseName3,tv_time1,tv_time2,
            tv_time3,tv_content1,tv_content2,tv_content3,tv_TotalAnswer,tv_ErrorCount,tv_back_error,tv_back_right,tv_user_answertext;
    // 题目
    private final Question question;
    /**
     * Segments of the decrypted title. Index 0 is the shared stem, and each later index is one
     * sub-question.
     */
    private String[] titles;

    private final QaObject qaObject;
    /**
     * When true, the footer shows the last answer, answer counts and the wrong-question block
     * instead of the user's own answer for this attempt.
     */
    private final boolean isFromQusetionWrong;

    public AnalysisFuHeFragment(AnalysisQuestion analysisQuestion,boolean isFromQusetionWrong) {
        super();
        this.question = analysisQuestion.getQuestion();
        this.qaObject = analysisQuestion.getQaObject();
        this.isFromQusetionWrong=isFromQusetionWrong;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. ButterKnife.inject must come before initHead, because initHead
        // sets the adapter on rvFuHe.
        view = View.inflate(getContext(), R.layout.fragment_analysis_fu_he, null);
        ButterKnife.inject(this,view);
        initHead();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Bugtags pause call here is paired with the resume call in onResume on the same
        // activity.
        Bugtags.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Bugtags.onResume(getActivity());
    }

    private void initHead() {
        // 判断多选还是单选  添加到adapter
        String[] stringAnwers = question.getAnswers().split("\\$#");
        ArrayList<String> anwers = new ArrayList<>();
        for (int i = 0; i < stringAnwers.length; i++) {
            if (i == 0) {
                continue;
            }
            anwers.add(stringAnwers[i]);
        }
        // 标题 解密
        String str = QuestionUtils.decryptQuestionTitle(question.getTitle());

        // 分格标题
        titles = str.split("\\$#");
        // 正确答案拼接的字符串
        String anwerText = "";
        List<MultiItemEntity> entityList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // 标题
            String title = "";
            // 选项
            ArrayList<String> anwersList = new ArrayList<>();
            if (i == 0) {
                FuHeTitleEntity fuHeTitleEntity = new FuHeTitleEntity();
                fuHeTitleEntity.setTitle(titles[i]);
                fuHeTitleEntity.setImgUrl(question.getPicurl());
                entityList.add(fuHeTitleEntity);
                continue;
            }
            // 当前索引的答案
            String anwerString = anwers.get(i - 1);

            // Part 0 of the "$%" split is the sub-question text. Each later part is an option with
            // its first character removed, so "Q$%xA$%yB" gives the title "Q" and the options
            // ["A", "B"]. An empty option part would make substring(1) throw.
            String[] spiltTitle = titles[i].split("\\$%");
            for (int j = 0; j < spiltTitle.length; j++) {
                if (j == 0) {
                    title = spiltTitle[0];
                    continue;
                }
                anwersList.add(spiltTitle[j].substring(1));
            }
            // The right answer is the text before the first "|", with ordinary and no-break spaces
            // removed; for example, "A C|note" becomes "AC".
            String rightAnswer = anwerString.split("\\|")[0];
            //移除空格
            rightAnswer = rightAnswer.replaceAll(" ", "").replaceAll("\u00a0", "");
            // 拼接正确答案
            if (titles.length - 1 == i) {
                // The correct answers are joined with commas and no comma follows the last one, so
                // the answers AC and B give "AC,B".
                anwerText += rightAnswer;
            } else {
                anwerText += rightAnswer + ",";
            }
            // An answer longer than one character makes the item multiple-choice; one character,
            // or an empty answer, makes it single-choice. Both kinds receive the whole question's
            // user-answer string, not a part for each sub-question.
            if (rightAnswer.length() > 1) {
                // 多选
                FuHeMultipleChoseEntity multipleChoseEntity = new FuHeMultipleChoseEntity();
                multipleChoseEntity.setTitle(title);
                multipleChoseEntity.setAnwers(anwersList);
                multipleChoseEntity.setRightAnwer(rightAnswer);
                multipleChoseEntity.setUserAnswer(question.getUserAnswers());
                entityList.add(multipleChoseEntity);
            } else {
                FuHeSingleChoseEntity singleChoseEntity = new FuHeSingleChoseEntity();
                singleChoseEntity.setTitle(title);
                singleChoseEntity.setAnwers(anwersList);
                singleChoseEntity.setRightAnwer(rightAnswer);
                singleChoseEntity.setUserAnswer(question.getUserAnswers());
                entityList.add(singleChoseEntity);
            }

        }

        // The adapter is built from the finished entity list, and the footer is attached before
        // setAdapter is called.
        fuHeRVAdapter = new FuHeAnalysisRVAdapter(entityList, getActivity());

        // 添加尾布局
        View footerView = View.inflate(getActivity(), R.layout.item_fu_he_type3, null);
        // The footer views are found by id inside the inflated footer, not through ButterKnife, so
        // reset never clears them. All of them must exist before setUserAnswerTextRelate runs.
        ll_FromWrongQuestion= (LinearLayout) footerView.findViewById(R.id.ll_FromWrongQuestion);
        ll_FromWrongLayout1= (LinearLayout) footerView.findViewById(R.id.ll_FromWrongLayout1);
        ll_FromWrongLayout2= (LinearLayout) footerView.findViewById(R.id.ll_FromWrongLayout2);
        ll_FromWrongLayout3= (LinearLayout) footerView.findViewById(R.id.ll_FromWrongLayout3);
        ll_FromWrongLayout= (LinearLayout) footerView.findViewById(R.id.ll_FromWrongLayout);
        tv_chineseName1= (TextView) footerView.findViewById(R.id.tv_chineseName1);
        tv_chineseName2= (TextView) footerView.findViewById(R.id.tv_chineseName2);
        tv_chineseName3= (TextView) footerView.findViewById(R.id.tv_chineseName3);
        tv_time1= (TextView) footerView.findViewById(R.id.tv_time1);
        tv_time2= (TextView) footerView.findViewById(R.id.tv_time2);
        tv_time3= (TextView) footerView.findViewById(R.id.tv_time3);
        tv_content1= (TextView) footerView.findViewById(R.id.tv_content1);
        tv_content2= (TextView) footerView.findViewById(R.id.tv_content2);
        tv_content3= (TextView) footerView.findViewById(R.id.tv_content3);
        tv_TotalAnswer= (TextView) footerView.findViewById(R.id.tv_TotalAnswer);
        tv_ErrorCount= (TextView) footerView.findViewById(R.id.tv_ErrorCount);
        tv_back_right= (TextView) footerView.findViewById(R.id.tv_back_right);
        tv_back_error = (TextView) footerView.findViewById(R.id.tv_back_error);
        tv_user_answertext= (TextView) footerView.findViewById(R.id.tv_user_answertext);
        fuHeRVAdapter.addFooterView(footerView);
        rvFuHe.setAdapter(fuHeRVAdapter);

        // 直接答案解析
        tv_back_right.setText(anwerText);
        setUserAnswerTextRelate(question);
    }

    /**
     * 设置用户答案（包含面试经历）
     * @param question
     */
    private void setUserAnswerTextRelate(Question question) {
        String userAnswer;
        // In normal mode the wrong-question block is hidden. A correct attempt (getCorrect() == 1)
        // is shown in the select colour with a "correct" suffix; anything else is shown in red
        // with a "wrong" suffix. Colons are stripped from the answer after replaceString.
        if(isFromQusetionWrong==false){
            ll_FromWrongQuestion.setVisibility(View.GONE);
            if (StringUtils.isEmpty(question.getUserAnswers())){
                tv_user_answertext.setText("您没有回答此题");
                tv_back_error.setVisibility(View.GONE);
            }else {
                tv_back_error.setVisibility(View.VISIBLE);
                tv_user_answertext.setText("您回答的是");
                userAnswer= StringUtils.replaceString(question.getUserAnswers()).replaceAll(":","");
                if(question.getCorrect()== 1){
                    userAnswer= userAnswer+" 回答正确";
                    tv_back_error.setTextColor(getResources().getColor(R.color.select_question_text_clor));
                }else {
                    userAnswer= userAnswer+" 回答错误";
                    tv_back_error.setTextColor(getResources().getColor(R.color.actionsheet_red));
                }
                tv_back_error.setText(userAnswer);
            }
        }else{
            // In wrong-question mode the last answer is shown. Type 8 keeps the last answer
            // unchanged, while other types pass it through replaceString. If there is no last
            // answer, tv_back_error keeps its text from the layout.
            ll_FromWrongQuestion.setVisibility(View.VISIBLE);
            tv_user_answertext.setText("最近回答的是");
            if (!StringUtils.isEmpty(question.getLastAnswer())){
                userAnswer= question.getLastAnswer();
                if(question.getType()!= 8){
                    userAnswer=StringUtils.replaceString(question.getLastAnswer());
                }
                tv_back_error.setText(userAnswer);
                if(question.getCorrect()== 1){
                    tv_back_error.setTextColor(getResources().getColor(R.color.select_question_text_clor));
                }else {
                    tv_back_error.setTextColor(getResources().getColor(R.color.actionsheet_red));
                }
            }
            // The counts become text by concatenating them with an empty string before they are
            // displayed.
            String totalAnswer= question.getAnswerTotalCount()+"";
            if(!StringUtils.isEmpty(totalAnswer)){
                tv_TotalAnswer.setText(totalAnswer);
            }
            String errorCount= question.getAnswerErrorCount()+"";
            if(!StringUtils.isEmpty(errorCount)){
                tv_ErrorCount.setText(errorCount);
            }
        }
        // 设置面试经历
        if(qaObject!=null){
            // Each of the three experience slots is shown only when its name, time and content are
            // all non-empty. The time is formatted by TimeUtiles.strToTime, and the content goes
            // through settleStringEnterChar so its line breaks survive. A null qaObject hides all
            // three slots.
            String chineseName1= qaObject.getChineseName1();
            String time1= qaObject.getTime1();
            String content1= qaObject.getContent1();
            if (!StringUtils.isEmpty(chineseName1)&&!StringUtils.isEmpty(time1)&&!StringUtils.isEmpty(content1)){
                ll_FromWrongLayout1.setVisibility(View.VISIBLE);
                tv_chineseName1.setText(chineseName1);
                tv_time1.setText(TimeUtiles.strToTime(time1));
                tv_content1.setText(settleStringEnterChar(content1));
            }else {
                ll_FromWrongLayout1.setVisibility(View.GONE);
            }
            String chineseName2= qaObject.getChineseName2();
            String time2= qaObject.getTime2();
            String content2= qaObject.getContent2();
            if (!StringUtils.isEmpty(chineseName2)&&!StringUtils.isEmpty(time2)&&!StringUtils.isEmpty(content2)){
                ll_FromWrongLayout2.setVisibility(View.VISIBLE);
                tv_chineseName2.setText(chineseName2);
                tv_time2.setText(TimeUtiles.strToTime(time2));
                tv_content2.setText(settleStringEnterChar(content2));
            }else {
                ll_FromWrongLayout2.setVisibility(View.GONE);
            }
            String chineseName3= qaObject.getChineseName3();
            String time3= qaObject.getTime3();
            String content3= qaObject.getContent3();
            if (!StringUtils.isEmpty(chineseName3)&&!StringUtils.isEmpty(time3)&&!StringUtils.isEmpty(content3)){
                ll_FromWrongLayout3.setVisibility(View.VISIBLE);
                tv_chineseName3.setText(chineseName3);
                tv_time3.setText(TimeUtiles.strToTime(time3));
                tv_content3.setText(settleStringEnterChar(content3));
            }else {
                ll_FromWrongLayout3.setVisibility(View.GONE);
            }
        }else {
            ll_FromWrongLayout1.setVisibility(View.GONE);
            ll_FromWrongLayout2.setVisibility(View.GONE);
            ll_FromWrongLayout3.setVisibility(View.GONE);
        }
        // 面试经历
        if(ll_FromWrongLayout1.getVisibility()==View.GONE&&ll_FromWrongLayout2.getVisibility()==View.GONE
                &&ll_FromWrongLayout3.getVisibility()==View.GONE){
            ll_FromWrongLayout.setVisibility(View.VISIBLE);
        }else{
            ll_FromWrongLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 处理字符串中换行
     * @param response  待处理的字符串
     * @return html
     */
    private Spanned settleStringEnterChar(String response) {
        // Line endings are first reduced to "\n", turning "\r\n" and lone "\r" into "\n", and then
        // become "<br>" so that Html.fromHtml keeps them. For example, "a\r\nb\rc" becomes
        // "a<br>b<br>c". Other markup in the text is also rendered as HTML.
        String dealResponse = org.apache.commons.lang3.StringUtils.replace(response,"\r\n", "\n").replace("\r", "\n").replace("\n", "<br>");
        Spanned spanned;
        // API 24 and later need the flags overload; earlier versions only have the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(dealResponse, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanned = Html.fromHtml(dealResponse);
        }
        return spanned;
    }

}

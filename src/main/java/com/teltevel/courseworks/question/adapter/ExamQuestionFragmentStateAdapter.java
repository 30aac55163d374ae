/*
 * Serves an exam's questions as pager pages, with reading fragments for type 3 and choice
 * fragments for every other type. One answers array, sized to the question list, is shared with
 * every page so answers are kept by question index. The second constructor pre-fills it from
 * answers stored on the questions to resume a partly submitted paper. The setters for paper id,
 * headings and first reading position are read in getItem, so they must be called before pages are
 * created.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.view.fragment.ExamChoiceQuestionStateFragment;
import com.teltevel.courseworks.question.view.fragment.ExamSQuestionStateFragment;

import java.util.List;

public class ExamQuestionFragmentStateAdapter extends FragmentStatePagerAdapter {
    /**
     * Each slot starts as "" and not null. The same array instance is handed to every page
     * fragment.
     */
    private final String[] uAnswers;  //用户答案(不能为null)

    private final Context context;
    private final List<Question> questionList;
    private final List<QaObject> qaObjects;
    private String str_PaperId;

    /**
     * 正常提交试卷模式
     * @param fragmentManager
     * @param context
     * @param questions
     * @param qaObjects
     */
    public ExamQuestionFragmentStateAdapter(FragmentManager fragmentManager, Context context, List<Question>
            questions, List<QaObject> qaObjects) {
        super(fragmentManager);
        this.context = context;
        this.questionList = questions;
        this.qaObjects = qaObjects;
        uAnswers = new String[questions.size()];
        for (int i = 0; i < uAnswers.length; ++i) {
            uAnswers[i] = "";
        }
    }

    /**
     * 继续答题模式,用题目中已有的用户答案初始化
     * @param fragmentManager
     * @param context
     * @param questions
     * @param qaObjects
     * @param isSubmitHalfOfPaper
     */
    public ExamQuestionFragmentStateAdapter( FragmentManager fragmentManager,Context context, List<Question>
            questions, List<QaObject> qaObjects, boolean isSubmitHalfOfPaper){
        // Runs the basic constructor first, so every slot is "" and only non-null stored answers
        // replace it.
        this(fragmentManager,context,questions,qaObjects);
        if(isSubmitHalfOfPaper){  //如果是需要继续交卷的模式
            /*给用户答案数组赋值*/
            for (int i = 0; i < uAnswers.length; i++) {
                String uA = questions.get(i).getUserAnswers();
                if(uA!=null){
                    uAnswers[i] = uA;
                }
            }
        }
    }

    public void setPaperId(String str_PaperId) {
        this.str_PaperId = str_PaperId;
    }

    /**
     * Defaults to 0, so if it is never set, a type-3 question at position 0 gets the reading
     * heading.
     */
    private int firstSQuestionPosition;
    public void setFirstSQuestionPosition(int firstSQuestionPosition) {
        this.firstSQuestionPosition = firstSQuestionPosition;
    }

    private String cQuestionHead;  //选择题提示头
    public void setcQuestionHead(String cQuestionHead) {
        this.cQuestionHead = cQuestionHead;
    }

    private String sQuestionHead;  //阅读理解题提示头
    public void setsQuestionHead(String sQuestionHead) {
        this.sQuestionHead = sQuestionHead;
    }

    @Override
    public Fragment getItem(int i) {
        Question questionBean = questionList.get(i);
        QaObject qaObject = null;
        // An empty list gives every page a null QaObject. Otherwise it is indexed by page, so it
        // needs at least as many entries as there are questions.
        if (!qaObjects.isEmpty()) {  //qaObjects可能为空
            qaObject = qaObjects.get(i);
        }
        if (questionBean.getType() == 3) {  //阅读理解题
            ExamSQuestionStateFragment f = ExamSQuestionStateFragment.newInstance(questionBean,
                    qaObject, uAnswers, i, str_PaperId);
            // Every other page passes null explicitly, so only the recorded position shows the
            // reading heading.
            if (i == firstSQuestionPosition) {  //是第一道阅读理解题显示提示语
                f.setQuestionHead(sQuestionHead);
            } else {     //非第一道阅读理解题不用显示提示语
                f.setQuestionHead(null);
            }
            return f;
        } else {
            ExamChoiceQuestionStateFragment f= ExamChoiceQuestionStateFragment.newInstance(questionBean, qaObject,
                    uAnswers, i, str_PaperId);
            // Only position 0 gets the choice heading. If that question is type 3, no choice page
            // shows it.
            if(i == 0){  //是第一道选择题显示提示语
                f.setQuestionHead(cQuestionHead);
            }else{
                f.setQuestionHead(null);
            }
            return f;
        }
    }

    @Override
    public int getCount() {
        return questionList.size();
    }
}

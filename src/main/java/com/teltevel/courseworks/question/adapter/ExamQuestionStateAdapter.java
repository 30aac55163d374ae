/*
 * Serves one exam page per question to a ViewPager, choosing the fragment class from the
 * question's numeric type. The user's answers live in one string array with a slot per question.
 * The constructors create that array, and the same instance is handed to every choice and
 * subjective fragment. Fill-in questions get their expected blanks split out of the answer string.
 * The paper id and section headers from the setters are read only when a page is created, so they
 * need to be set before the pager first asks for pages.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.view.fragment.ExamChoiceQuestionStateFragment;
import com.teltevel.courseworks.question.view.fragment.ExamFuHeFragment;
import com.teltevel.courseworks.question.view.fragment.ExamSQuestionStateFragment;
import com.teltevel.courseworks.question.view.fragment.ExamTianKongFragment;

import java.util.List;

/**
 * 考试
 */
public class ExamQuestionStateAdapter extends FragmentStatePagerAdapter {
    private final List<Question> questionList;
    private final List<QaObject> qaList;
    private String paperId;
    private int firstSQuestionPosition;

    private String cQuestionHead;
    private String sQuestionHead;

    private final String[] uAnswers;

    public ExamQuestionStateAdapter(FragmentManager fm, Context context,
                                    List<Question> questionLis, List<QaObject> qaList) {
        super(fm);
        this.questionList = questionLis;
        this.qaList = qaList;
        // One slot per question, so every slot starts as an empty string rather than null.
        uAnswers = new String[questionLis.size()];
        for (int i = 0; i < uAnswers.length; i++)
            uAnswers[i] = "";
    }

    public ExamQuestionStateAdapter(FragmentManager fm, Context context, List<Question> questionLis,
                                    List<QaObject> qaList, boolean isHalf) {
        this(fm, context, questionLis, qaList);
        // When a partly answered paper is resumed, each question's saved user answer is copied
        // into its slot; a null answer keeps the empty default.
        if (isHalf) {
            for (int i = 0; i < uAnswers.length; i++) {
                String str = questionLis.get(i).getUserAnswers();
                if (str != null)
                    uAnswers[i] = str;
            }
        }
    }

    public void setFirstSQuestionPosition(int position) {
        this.firstSQuestionPosition = position;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setcQuestionHead(String questionHead) {
        this.cQuestionHead = questionHead;
    }

    public void setsQuestionHead(String sQuestionHead) {
        this.sQuestionHead = sQuestionHead;
    }

    @Override
    public Fragment getItem(int position) {
        Question question = questionList.get(position);
        QaObject qo = null;
        // An empty QA list leaves qo null. A non-empty list shorter than the question list gives
        // each trailing question a fresh QaObject.
        if (!qaList.isEmpty()) {
            if (qaList.size() > position)
                qo = qaList.get(position);
            else
                qo = new QaObject();
        }
        if (question.getType() == 8) {//填空题
            String str = question.getAnswers();
            // Split on the literal "$#" and drop the first piece: "x$#a$#b" gives the blanks ["a",
            // "b"], and a string with no delimiter gives an empty blanks array.
            String[] strings = str.split("\\$#");
            String[] temp = new String[strings.length - 1];
            System.arraycopy(strings, 1, temp, 0, temp.length);
            return new ExamTianKongFragment(question, qo, temp, position, paperId);
        } else if (question.getType() == 9) {//附和分析
            return new ExamFuHeFragment(question, qo, position, paperId);
        } else if (question.getType() == 1 ||
                question.getType() == 2 ||
                question.getType() == 7) {//选择题
            ExamChoiceQuestionStateFragment fragment = ExamChoiceQuestionStateFragment.newInstance(question,
                    qo, uAnswers, position, paperId);
            // Only the first page carries the choice-section header.
            if (position == 0)
                fragment.setQuestionHead(cQuestionHead);
            else
                fragment.setQuestionHead(null);

            if (!fragment.isAdded())
                return fragment;
        }
        if ((question.getType() == 3 ||
                question.getType() == 4)) {//解答题
            ExamSQuestionStateFragment fragment = ExamSQuestionStateFragment.newInstance(question,
                    qo, uAnswers, position, paperId);
            // The subjective-section header goes only on the page at firstSQuestionPosition, which
            // is 0 until it is set.
            if (position == firstSQuestionPosition)
                fragment.setQuestionHead(sQuestionHead);
            else
                fragment.setQuestionHead(null);

            return fragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return questionList.size();
    }
}

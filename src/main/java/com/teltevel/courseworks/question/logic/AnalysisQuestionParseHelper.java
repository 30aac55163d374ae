/*
 * Builds the analysis view of a finished paper. setQuestionList joins the choice questions and
 * then the subjective questions into allQuestions. setAnalysisList must follow it: it pairs each
 * question with its QaObject by id, builds the full list and the wrong subset, and then notifies
 * the listener. Answer-code lists are stored as given and filtered by the getWrong getters. The
 * position getters clamp an index past the end to the last entry.
 */
package com.teltevel.courseworks.question.logic;

import com.teltevel.courseworks.question.model.AnalysisQuestion;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.parsel.ModelHelperListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisQuestionParseHelper {
    private int questionTotalCount;
    private List<AnalysisQuestion> allAnalysisQuestions;
    private List<AnalysisQuestion> wrongAnalysisQuestions;
    private List<Question> allQuestions;
    private List<Integer> choiceQuestionAnswers;
    private List<Integer> subjectiveQuestionAnswers;
    private ModelHelperListener modelHelperListener;
    private String choiceQuestionHead;
    private String subjectiveQuestionHead;
    private String paperTitle;

    public String getSubjectiveQuestionHead() {
        return subjectiveQuestionHead;
    }

    public void setSubjectiveQuestionHead(String subjectiveQuestionHead) {
        this.subjectiveQuestionHead = subjectiveQuestionHead;
    }

    public String getChoiceQuestionHead() {
        return choiceQuestionHead;
    }

    public void setChoiceQuestionHead(String choiceQuestionHead) {
        this.choiceQuestionHead = choiceQuestionHead;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
    }

    public void setQuestionTotalCount(int questionTotalCount) {
        this.questionTotalCount = questionTotalCount;
    }

    public void setModelHelperListener(ModelHelperListener modelHelperListener) {
        this.modelHelperListener = modelHelperListener;
    }

    public void setChoiceQuestionAnswers(List<Integer> choiceQuestionAnswers) {
        this.choiceQuestionAnswers = choiceQuestionAnswers;
    }

    public void setSubjectiveQuestionAnswers(List<Integer> subjectiveQuestionAnswers) {
        this.subjectiveQuestionAnswers = subjectiveQuestionAnswers;
    }

    public int getQuestionTotalCount() {
        return questionTotalCount;
    }

    /**
     * 设置题目的试题信息
     */
    public void setQuestionList(List<Question> choiceQuestions, List<Question> subjectQuestions) {
        // Replaced on each call. Choice questions come before subjective ones, and a null or empty
        // list is skipped.
        allQuestions = new ArrayList<Question>();
        if(choiceQuestions != null && !choiceQuestions.isEmpty()){
            allQuestions.addAll(choiceQuestions);
        }
        if(subjectQuestions != null && !subjectQuestions.isEmpty()){
            allQuestions.addAll(subjectQuestions);
        }
    }

    /**
     * 设置题目的解析信息
     */
    public void setAnalysisList(List<QaObject> qaObjects) {
        // Both result lists are rebuilt on each call, so calling it again does not duplicate
        // entries.
        Map<String, QaObject> map = new HashMap<String, QaObject>();
        allAnalysisQuestions = new ArrayList<AnalysisQuestion>();
        wrongAnalysisQuestions = new ArrayList<AnalysisQuestion>();
        for (QaObject qao : qaObjects) {
            map.put(qao.getQuestionId(), qao);
        }
        // Throws NullPointerException if setQuestionList has not been called.
        for (Question question : allQuestions) {
            QaObject qaObject = map.get(String.valueOf(question.getId()));
            // Types 1, 2, 7, 8 and 9 count as wrong when getCorrect() is 0. Type 3 is judged by
            // score, and no other type ever enters the wrong list.
            if (question.getType() == 1 || question.getType() == 2 || question.getType() == 7 || question.getType() == 8 || question.getType() == 9) {
                if (question.getCorrect() == 0) {
                    wrongAnalysisQuestions.add(new AnalysisQuestion(
                            question, qaObject));
                }
            }else if(question.getType() == 3){
                // The null test short-circuits before the comparison unboxes the score. A score of
                // 4 out of 5 counts as wrong; 5 out of 5 does not.
                if(question.getUserScore() == null || question.getUserScore() < question.getQuestionScore()){
                    wrongAnalysisQuestions.add(new AnalysisQuestion(
                            question, qaObject));
                }
            }
            // Every question is added to the full list, whether or not it is wrong.
            allAnalysisQuestions.add(new AnalysisQuestion(question, qaObject));
        }
        if (modelHelperListener != null) {
            modelHelperListener.onModulePrepared();
        }
    }

    public List<AnalysisQuestion> getAllAnalysisQuestions() {
        return allAnalysisQuestions;
    }

    public List<AnalysisQuestion> getWrongAnalysisQuestions() {
        return wrongAnalysisQuestions;
    }

    public List<Integer> getAllChoiceQuestionAnswers() {
        // Returns a fresh empty list without storing it, whereas the subjective getter below can
        // return null.
        if (choiceQuestionAnswers == null) {
            return new ArrayList<Integer>();
        }
        return choiceQuestionAnswers;
    }

    public List<Integer> getAllSubjectiveQuestionAnswers() {
        return subjectiveQuestionAnswers;
    }

    public List<Integer> getWrongChoiceQuestionAnswers() {
        List<Integer> wrongs = new ArrayList<Integer>();
        if (choiceQuestionAnswers != null) {
            for (int i = 0; i < choiceQuestionAnswers.size(); i++) {
                int result = choiceQuestionAnswers.get(i);
                // Keeps every code except 1, so [1, 0, 2, 1] gives [0, 2].
                if (result != 1) {
                    wrongs.add(result);
                }
            }
        }
        return wrongs;
    }

    public List<Integer> getWrongSubjectiveQuestionAnswers() {
        List<Integer> wrongs = new ArrayList<Integer>();
        if (subjectiveQuestionAnswers != null) {
            for (int i = 0; i < subjectiveQuestionAnswers.size(); i++) {
                int result = subjectiveQuestionAnswers.get(i);
                // Keeps every code except 3.
                if (result != 3) {
                    wrongs.add(result);
                }
            }
        }
        return wrongs;
    }

    /**
     * 是否有错题
     */
    public boolean hasErrorQuestions() {
        if (wrongAnalysisQuestions != null) {
            return wrongAnalysisQuestions.size() > 0;
        } else {
            return false;
        }
    }

    public int getErrorQuestionCount() {
        // Throws NullPointerException if setAnalysisList has not run; hasErrorQuestions is the
        // null-tolerant check.
        return wrongAnalysisQuestions.size();
    }

    public Question getQuestion(int position) {
        if (allAnalysisQuestions == null) {
            return null;
        }else {
            // A position past the end falls back to the last entry: with 10 entries, position 12
            // returns index 9. An empty list still throws.
            if (allAnalysisQuestions.size() > position) {
                return allAnalysisQuestions.get(position).getQuestion();
            }else {
                return allAnalysisQuestions.get(allAnalysisQuestions.size() - 1).getQuestion();
            }
        }
    }

    public Question getWrongQuestion(int position) {
        if (wrongAnalysisQuestions == null) {
            return null;
        }else {
            // Same clamping as getQuestion, applied to the wrong subset.
            if (wrongAnalysisQuestions.size() > position) {
                return wrongAnalysisQuestions.get(position).getQuestion();
            } else {
                return wrongAnalysisQuestions.get(wrongAnalysisQuestions.size() - 1).getQuestion();
            }
        }
    }
}

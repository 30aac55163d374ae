/*
 * Pages through the wrong-question list in the same way as the favorites helper: addQuestionList
 * appends a page and builds its id string, and addAnalysisList then fills in that page's analyses
 * and advances the page. It also supports deletion. Each deletion lowers the total and shifts
 * later items down by one, so deleteQuestionCount pulls the next-page threshold back to match. The
 * nested listener interface receives the prepared and deleted events.
 */
package com.teltevel.courseworks.question.logic;

import com.teltevel.courseworks.question.model.AnalysisQuestion;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisQuestionWrongHelper {
    private int currentPageNO;                              //当前页码
    private final int pageSize = 60;                         //页容量
    private int currentPageCount;                           //当前页题目数量
    private int wrongQuestionCount;                         //当前错题数量
    private int deleteQuestionCount;                        //本次删除的题目数量
    /**
     * Ids of the latest page only, joined with commas and without a trailing comma.
     */
    private String questionIds = "";
    private List<AnalysisQuestion> analysisQuestions;
    private AnalysisQuestionWrongHelperListener questionParsingHelperListener;

    public int getWrongQuestionCount() {
        return this.wrongQuestionCount;
    }

    public void setWrongQuestionCount(int wrongQuestionCount) {
        this.wrongQuestionCount = wrongQuestionCount;
    }

    public int getCurrentPageNO() {
        return currentPageNO;
    }

    public void setQuestionParsingHelperListener(AnalysisQuestionWrongHelperListener questionParsingHelperListener) {
        this.questionParsingHelperListener = questionParsingHelperListener;
    }

    /**
     * 添加一页题目
     */
    public void addQuestionList(List<Question> questions) {
        if (analysisQuestions == null) {
            analysisQuestions = new ArrayList<AnalysisQuestion>();
        }
        questionIds = "";
        for (Question question : questions) {
            AnalysisQuestion analysisQuestion = new AnalysisQuestion();
            analysisQuestion.setQuestion(question);
            analysisQuestions.add(analysisQuestion);
            questionIds += question.getId() + ",";
        }
        if (questionIds.endsWith(",")) {
            questionIds = questionIds.substring(0, questionIds.length() - 1);
        }
        // Used by addAnalysisList to find the slice of this page.
        currentPageCount = questions.size();
    }

    /**
     * 设置题目的解析信息
     */
    public void addAnalysisList(List<QaObject> qaObjects) {
        Map<String, QaObject> map = new HashMap<String, QaObject>();
        for (QaObject qao : qaObjects) {
            map.put(qao.getQuestionId(), qao);
        }
        // Requires a prior addQuestionList. This visits only the last currentPageCount entries.
        for (int i = analysisQuestions.size() - currentPageCount; i < analysisQuestions.size(); i++) {
            AnalysisQuestion server = analysisQuestions.get(i);
            server.setQaObject(map.get(String.valueOf(server.getQuestion().getId())));
        }
        currentPageNO++;
        if (questionParsingHelperListener != null) {
            questionParsingHelperListener.onModulePrepared();
        }
    }

    public List<AnalysisQuestion> getAnalysisQuestions() {
        return analysisQuestions;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    /**
     * 是否需要加载下一页数据
     */
    public boolean needRequestNextPage(int currentPos) {
        // With one page of 60 loaded, 2 deletions and 98 wrong questions left, the threshold is
        // 58, so position 58 requests the next page.
        return currentPos >= currentPageNO * pageSize - deleteQuestionCount
                && currentPos < wrongQuestionCount;
    }

    /**
     * 根据指定的位置删除对应的错题
     */
    public void deleteAnalysisQuestionByPosition(int position) {
        // Only emptiness is checked, so the position must be within range. The counters change
        // even when nothing is removed.
        if (!analysisQuestions.isEmpty()) {
            analysisQuestions.remove(position);
        }
        wrongQuestionCount--;
        deleteQuestionCount++;//翻页判断时需减去已删除的题目数量
        if (questionParsingHelperListener != null) {
            questionParsingHelperListener.onDeleteAnalysisQuestion(position);
        }
    }

    public int getPageSize() {
        return pageSize;
    }


    /**
     * Implemented by the screen that shows the list. onDeleteAnalysisQuestion receives the
     * position that was removed.
     */
    public interface AnalysisQuestionWrongHelperListener {
        void onModulePrepared();

        void onDeleteAnalysisQuestion(int position);
    }
}

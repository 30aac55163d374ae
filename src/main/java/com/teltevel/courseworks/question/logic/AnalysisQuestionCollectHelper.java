/*
 * Accumulates pages of favorite questions for paged browsing. The caller first passes a page to
 * addQuestionList, which appends wrapped questions and builds that page's comma-separated id
 * string. The caller then fetches analyses for getQuestionIds and passes them to addAnalysisList,
 * which attaches them to that page only, advances the page number and notifies the listener.
 * isNeedRequestNextPage compares a position with the loaded pages and favoriteCount, while
 * currentFavoriteCount is a separate counter changed only by its setter and the increment and
 * decrement methods.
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

public class AnalysisQuestionCollectHelper {
    private int currentPageNO;                              //当前页码
    private final int pageSize = 60;                         //页容量
    private int currentPageCount;                           //当前页题目数量
    private int currentFavoriteCount;                       //当前收藏题目数量
    /**
     * Holds ids from the most recent page only, because addQuestionList resets it on each call.
     */
    private String questionIds = "";
    private int favoriteCount;
    private List<AnalysisQuestion> analysisQuestions;
    private ModelHelperListener modelHelperListener;

    public int getCurrentFavoriteCount() {
        return currentFavoriteCount;
    }

    public void setCurrentFavoriteCount(int currentFavoriteCount) {
        this.currentFavoriteCount = currentFavoriteCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }


    public int getCurrentPageNO() {
        return currentPageNO;
    }

    public void setModelHelperListener(ModelHelperListener modelHelperListener) {
        this.modelHelperListener = modelHelperListener;
    }

    /**
     * 添加一页题目
     */
    public void addQuestionList(List<Question> questions) {
        if (analysisQuestions == null) {
            analysisQuestions = new ArrayList<AnalysisQuestion>();
        }
        // A page with ids 5 and 8 gives "5,8". An empty page leaves "" because there is no
        // trailing comma to trim.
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
        // Remembered so that addAnalysisList touches only the entries of the page just added.
        currentPageCount = questions.size();
    }

    /**
     * 设置题目的解析信息
     */
    public void addAnalysisList(List<QaObject> qaObjects) {
        // Keyed by question id. With duplicate ids the later QaObject wins, and a question with no
        // match gets null.
        Map<String, QaObject> map = new HashMap<String, QaObject>();
        for (QaObject qao : qaObjects) {
            map.put(qao.getQuestionId(), qao);
        }
        // Requires addQuestionList to have run first; otherwise analysisQuestions is null. With
        // 120 entries and a last page of 60, this visits indexes 60 to 119.
        for (int i = analysisQuestions.size() - currentPageCount; i < analysisQuestions.size(); i++) {
            AnalysisQuestion server = analysisQuestions.get(i);
            server.setQaObject(map.get(String.valueOf(server.getQuestion().getId())));
        }
        // The page counter advances only here, so a page counts as loaded once its analyses have
        // arrived.
        currentPageNO++;
        if (modelHelperListener != null) {
            modelHelperListener.onModulePrepared();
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
    public boolean isNeedRequestNextPage(int currentPos) {
        // With one page loaded and favoriteCount 100, position 59 gives false, 60 gives true and
        // 100 gives false.
        return currentPos >= currentPageNO * pageSize
                && currentPos < favoriteCount;
    }

    public void addOneCurrentFavoriteCount(){
        this.currentFavoriteCount++;
    }

    public void decOneCurrentFavoriteCount(){
        this.currentFavoriteCount--;
    }

    public int getPageSize() {
        return pageSize;
    }
}

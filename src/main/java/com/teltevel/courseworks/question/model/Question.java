/*
 * Holds one question of any type: options A to E, the correct answer, the user's answers, scores
 * and statistics. Setters exist only for title, userAnswers, correct, collection and isAnswer, the
 * state that changes while a user works through questions. Every other field keeps the value it
 * had when the object was created. It is Serializable, so it can be passed in an Intent or a
 * Bundle.
 */
package com.teltevel.courseworks.question.model;

import java.io.Serializable;

/**
 * 试题（选择题、主观题、复合题、填空题），作答状态随做题更新
 */
public class Question implements Serializable {
    /**
     * A boxed Long, so it can be null, and unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;
    private Long psqId;
    private int type;
    private String title;
    private String choiceA;
    private String choiceB;
    private String choiceC;
    private String choiceD;
    private String choiceE;
    private String answers;
    private String userAnswers;
    private String lastAnswer;
    private String picurl;
    /**
     * An int rather than a boolean, so it can hold more than two states; setCorrect stores
     * whatever value it is given.
     */
    private int correct;
    private boolean collection;
    private int answerTotalCount;
    private int answerErrorCount;
    /**
     * Both scores are boxed Doubles that may be null, so unboxing either one without a check can
     * throw.
     */
    private Double questionScore;
    private Double userScore;

    public Long getId() {
        return id;
    }

    public Long getPsqId() {
        return psqId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChoiceA() {
        return choiceA;
    }

    public String getChoiceB() {
        return choiceB;
    }

    public String getChoiceC() {
        return choiceC;
    }

    public String getChoiceD() {
        return choiceD;
    }

    public String getChoiceE() {
        return choiceE;
    }

    public String getAnswers() {
        return answers;
    }

    public String getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(String userAnswers) {
        this.userAnswers = userAnswers;
    }

    public String getLastAnswer() {
        return lastAnswer;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public int getAnswerTotalCount() {
        return answerTotalCount;
    }

    public int getAnswerErrorCount() {
        return answerErrorCount;
    }

    public Double getQuestionScore() {
        return questionScore;
    }

    public Double getUserScore() {
        return userScore;
    }
    /**
     * Kept apart from userAnswers, so setIsAnswer can mark a question as answered without changing
     * the stored answer.
     */
    private boolean isAnswer;//是否已作答

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }
}

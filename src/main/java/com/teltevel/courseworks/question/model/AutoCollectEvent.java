/*
 * Immutable event holding one Question, set in the constructor, with no setter.
 */
package com.teltevel.courseworks.question.model;

/**
 * @Describe 一句话描述功能 收藏eventbus
 */
public class AutoCollectEvent {
    private final Question question;

    public Question getQuestion() {
        return question;
    }

    public AutoCollectEvent(Question question) {
        this.question = question;
    }
}

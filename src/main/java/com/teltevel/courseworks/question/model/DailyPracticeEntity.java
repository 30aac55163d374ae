/*
 * Adds a difficulty level to Question and takes every other field and all answer state from it.
 */
package com.teltevel.courseworks.question.model;

/**
 * 每日一练的试题（单选题）与其难度
 */
public class DailyPracticeEntity extends Question {
    private int difficulty;//难度 1–3

    public int getDifficulty() {
        return difficulty;
    }
}

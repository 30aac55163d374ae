/*
 * Each choice is its own string field, a to e, filled from the matching JSON key. A choice that
 * the reply omits stays null, so callers can skip it.
 */
package com.teltevel.courseworks.entity.question;

/**
 * 题目的选项 A–E
 */
public class QuestionSelection {
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getE() {
        return e;
    }
}

/*
 * Serializable holder of a list of TestCustomCard entries, starting as an empty ArrayList that the
 * setter may replace.
 */
package com.teltevel.courseworks.question.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TestCustom implements Serializable {

    /**
     * The getter returns this list itself, so additions made through it change the holder.
     */
    private ArrayList<TestCustomCard> testCustom = new ArrayList<>();

    public TestCustom(){

    }
    public ArrayList<TestCustomCard> getTestCustom() {
        return testCustom;
    }

    public void setTestCustom(ArrayList<TestCustomCard> testCustom) {
        this.testCustom = testCustom;
    }
}

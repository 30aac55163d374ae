/*
 * Holds a list of per-position entries, each with an id, a name and a count. The list starts as an
 * empty LinkedList that the setter can replace.
 */
package com.teltevel.courseworks.question.model;

import java.util.LinkedList;

/**
 * @Describe 一句话描述功能:岗位智能刷题数据对象
 */
public class JobAllQuestion {
    /**
     * The field is package-private, so classes in this package can reach it directly as well as
     * through the accessors.
     */
    LinkedList<PerJobAllQuestion> position  = new LinkedList<PerJobAllQuestion>();

    public LinkedList<PerJobAllQuestion> getPosition() {
        return position;
    }

    public void setPosition(LinkedList<PerJobAllQuestion> position) {
        this.position = position;
    }

    /**
     * PerJobAllQuestion is a non-static inner class, so each instance needs an enclosing
     * JobAllQuestion.
     */
    public class PerJobAllQuestion{
        private long id; //岗位id
        private String name;//岗位名称
        private int randomPaperNum;//题卡总数

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRandomPaperNum() {
            return randomPaperNum;
        }

        public void setRandomPaperNum(int randomPaperNum) {
            this.randomPaperNum = randomPaperNum;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}

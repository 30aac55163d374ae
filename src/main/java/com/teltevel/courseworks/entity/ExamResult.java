package com.teltevel.courseworks.entity;

import java.util.List;

/**
 * Gson result of a lesson's exam; code 1 is success.
 */
public class ExamResult {
    private int code;
    private List<Exam> exams;

    public int getCode() {
        return code;
    }

    public List<Exam> getExams() {
        return exams;
    }

    /**
     * One exam question: its choices in contents, and the answer as the letters of the right
     * choices ("AC").
     */
    public static class Exam {
        private String title;
        private List<String> contents;
        private int type;
        private String typeName;
        private String answer;

        public String getTitle() {
            return title;
        }

        public List<String> getContents() {
            return contents;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getAnswer() {
            return answer;
        }
    }
}

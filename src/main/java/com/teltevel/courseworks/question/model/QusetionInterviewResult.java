/*
 * Wrapper around one QuestionInfo record with a position id, source, summary, job name, image list
 * string and time.
 */
package com.teltevel.courseworks.question.model;

import java.io.Serializable;

/**
 * @Describe 一句话描述功能:面试题笔记
 */
public class QusetionInterviewResult {

    /**
     * The field is package-private, so classes in this package can read or replace it without the
     * accessors.
     */
    QuestionInfo questionInterview;

    public QuestionInfo getQuestionInterview() {
        return questionInterview;
    }

    public void setQuestionInterview(QuestionInfo questionInterview) {
        this.questionInterview = questionInterview;
    }

    /**
     * QuestionInfo is Serializable but the outer class is not, so only the inner record can be
     * passed on as serialized data.
     */
    public static class QuestionInfo implements Serializable {

        String positionId;
        String source;
        String summary;
        String jobName;
        /**
         * The image list is kept as one string, and this class does no parsing of it.
         */
        String imageListjson;
        /**
         * A primitive long, so it reads 0 when it has never been set.
         */
        long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getImageListjson() {
            return imageListjson;
        }

        public void setImageListjson(String imageListjson) {
            this.imageListjson = imageListjson;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }


        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}

/*
 * One uploaded interview question image. id and questionInteviewId have setters but no getters, so
 * only imgUrl can be read back through this class.
 */
package com.teltevel.courseworks.question.model;

/**
 * 上传面试题的一张图片
 */
public class HistoryDetailsQuestion {
    private String id;
    private String questionInteviewId;
    private String imgUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestionInteviewId(String questionInteviewId) {
        this.questionInteviewId = questionInteviewId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

/*
 * Paper subclass for one history entry. It adds an entry id, a submit timestamp, an outline code,
 * a skill id, a page type, a used time and a block flag. getSubmitTime derives a formatted string
 * from the timestamp.
 */
package com.teltevel.courseworks.question.model;

import com.teltevel.courseworks.question.utiles.DateUtils;

import java.text.ParseException;

/**
 * @Describe 一句话描述功能:做题历史
 */
public class PaperHistory extends Paper {
    private Long erId;//ID
    private Long examSubmitTime;//提交交卷时间

    /**
     * There is no setter, so this field only ever holds what getSubmitTime computed.
     */
    private String submitTime;//提交的时间
    private String outlineCode;
    private String skillId;
    private int pageType;
    private String useTime;//用时
    private boolean isBlock;


    public PaperHistory() {
    }

    public int getPageType() {
        return pageType;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }


    public Long getErId() {
        return erId;
    }

    public void setErId(Long erId) {
        this.erId = erId;
    }


    public Long getExamSubmitTime() {
        return examSubmitTime;

    }

    public void setExamSubmitTime(Long examSubmitTime) {
        this.examSubmitTime = examSubmitTime;

    }

    /**
     * Each call reformats examSubmitTime with DateUtils.longToString using the pattern yyyy-MM-dd
     * HH:mm:ss and stores the result. On ParseException the trace is printed and the previously
     * stored string is returned, which is null if no call has succeeded yet.
     */
    public String getSubmitTime() {
        try {
            submitTime = DateUtils.longToString(examSubmitTime, ("yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return submitTime;
    }

    public String getOutlineCode() {
        return outlineCode;
    }

    public void setOutlineCode(String outlineCode) {
        this.outlineCode = outlineCode;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }
}

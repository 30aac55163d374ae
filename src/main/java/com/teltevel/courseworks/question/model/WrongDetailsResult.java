/*
 * A response code, plus qeList, a list kept as one unparsed JSON string.
 */
package com.teltevel.courseworks.question.model;

/**
 * 错题/收藏试题返回：试题列表（JSON 文本）
 */
public class WrongDetailsResult {
    private int code;
    private String qeList;

    public int getCode() {
        return code;
    }

    public String getQeList() {
        return qeList;
    }
}

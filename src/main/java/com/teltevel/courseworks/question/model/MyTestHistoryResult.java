/*
 * One reply for the self-test history: a status code, a list of past papers and the total page
 * count.
 */
package com.teltevel.courseworks.question.model;

import java.util.List;

/**
 * 我的自测记录返回
 */
public class MyTestHistoryResult {
    private int code;
    private List<PaperHistory> paperList;
    private Pagination pagination;

    public int getCode() {
        return code;
    }

    public List<PaperHistory> getPaperList() {
        return paperList;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public static class Pagination {
        /**
         * A primitive int, so a missing value reads as 0.
         */
        private int totalPage;//总页数

        public int getTotalPage() {
            return totalPage;
        }
    }
}

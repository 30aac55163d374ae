/*
 * Paged course-list response: a code and a message, pagination counters, and a list of courses,
 * all in public fields with no logic.
 */
package com.teltevel.courseworks.index.enty;

import java.util.List;

public class InterestrMoreEnty {
    public String code;
    public PaginationBean pagination;
    public String msg;

    public List<CourseBean> course;

    public static class PaginationBean {

        public int totalCount;
        public int pageSize;
        public int startItemNum;
        public int currPage;
        public int totalPage;
        public int nextPage;
        public int prePage;
        public int endItemNum;
        public String url;
        /**
         * The element type is an unbounded wildcard, so items can be read only as Object.
         */
        public List<?> list;
    }

    public static class CourseBean {

        public String head;
        public String goodId;
        public boolean isFreeLimit;
        public String digest;
        public String price;
        public String productId;
        public String liveUrl;
        public String buyIncrement;
        public String title;
        public String buyNum;
        public String courseType;
        public String imgUrl;

        /**
         * createTime and isLive are ints that read 0 when absent, while price, buyNum and the ids
         * stay Strings.
         */
        public int createTime;
        public int isLive;


    }
}

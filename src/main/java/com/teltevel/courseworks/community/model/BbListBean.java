/*
 * Holds one page of a post list: status code, errorType and msg, the int isLast page flag, topList
 * and postsList entries, and a subList whose element type is left open as List<?>. This class and
 * each nested type implement Serializable, so the whole tree can go through Java serialization,
 * which HomeBblistEnty relies on when it keeps one in a field.
 */
package com.teltevel.courseworks.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * 哔哔列表
 */
public class BbListBean implements Serializable {

    /**
     * code and isLast are numbers, as in PlateBean and CommBannBean; errorType stays text.
     */
    public int code;
    public String errorType;
    public String msg;
    public int isLast;
    /**
     * isLast   1：最后一页返回结果 ,  0：非最后一页返回结果
     */
    public List<?> subList;

    /**
     * TopListBean entries carry int isTop and isHot flags and no hasAnswer, while PostsListBean
     * entries have hasAnswer and no isTop.
     */
    public List<TopListBean> topList;

    /**
     * views, comments and favorites are Strings here too, so parse them before counting.
     */
    public List<PostsListBean> postsList;

    public static class TopListBean implements Serializable {
        public String id;
        public String category;
        public String categoryId;
        public String title;
        public String dateline;

        public AuthorBean author;
        public String views;
        public String comments;
        public String favorites;
        public String description;
        public int status;
        public int isTop;
        public String price;
        public int isHot;
        public List<String> imgList;

        /**
         * A separate type from PostsListBean.AuthorBean, which also has img; the two are not
         * interchangeable.
         */
        public static class AuthorBean implements Serializable {
            public String id;
            public String nickname;
            public int grade;
            public String isOrg;
            public String orgName;
            public String avatar;
        }
    }

    public static class PostsListBean implements Serializable {
        public String id;
        public String category;
        public String categoryId;
        public String title;
        public String dateline;

        public AuthorBean author;
        public String views;
        public String comments;
        public String favorites;
        public String description;
        public int status;
        public String price;
        /**
         * 0 未回答   1 已回答
         */
        public int hasAnswer;
        public List<String> imgList;

        public static class AuthorBean implements Serializable {
            public String id;
            public String nickname;
            public String img;
            public int grade;
            public String isOrg;
            public String orgName;
            public String avatar;
        }
    }
}

/*
 * A plain holder with public fields and no methods. It groups a status code, error type and
 * message with three lists of nested records: posts, top entries and sub entries (id, name and
 * thread count).
 */
package com.teltevel.courseworks.community.model;

import java.util.List;

public class CiaddifiCationBean {
    public int code;
    public int errorType;
    public String msg;
    public List<PostsListBean> postsList;
    public List<SubListBean> subList;
    public List<TopListBean> topList;

    /**
     * Post entries keep image paths as strings. TopListBean has the same fields, but its imgList
     * has an untyped element type.
     */
    public static class PostsListBean {
        public AuthorBean author;
        public String category;
        public String categoryId;
        public String comments;
        public String dateline;
        public String description;
        public String favorites;
        public String id;
        public List<String> imgList;
        public String price;
        public int status;
        public String title;
        public String views;

        /**
         * Each entry class declares its own AuthorBean, so a PostsListBean author cannot be
         * assigned to a TopListBean author, even though their fields match.
         */
        public static class AuthorBean {
            public String avatar;
            public int grade;
            public String id;
            public String img;
            public String nickname;
        }
    }

    public static class TopListBean {
        public AuthorBean author;
        public String category;
        public String categoryId;
        public String comments;
        public String dateline;
        public String description;
        public String favorites;
        public String id;
        public List<?> imgList;
        public String price;
        public int status;
        public String title;
        public String views;

        public static class AuthorBean {
            public String avatar;
            public int grade;
            public String id;
            public String img;
            public String nickname;
        }
    }

    public static class SubListBean {
        public String fid;
        public String name;
        public String threads;
    }
}

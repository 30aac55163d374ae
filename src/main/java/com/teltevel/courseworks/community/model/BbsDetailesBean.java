package com.teltevel.courseworks.community.model;

/**
 * Detail of one post. Every field, including the counts, is a String, so parse it before doing
 * arithmetic.
 */
public class BbsDetailesBean {


    public AuthorBean author;
    public String code;
    public String comments;
    public String dateline;
    public String errorType;
    public String favorite;
    public String isFavorite;
    public String message;
    public String msg;
    public String pid;
    public String share;
    public String title;
    public String views;

    public static class AuthorBean {
        public String avatar;
        public String grade;
        public String id;
        public String img;
        public String isOrg;
        public String nickanme;
        public String orgName;
    }
}

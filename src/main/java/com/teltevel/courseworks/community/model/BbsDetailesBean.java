package com.teltevel.courseworks.community.model;

/**
 * Detail of one post. code, isFavorite and pid are numbers; the counts are Strings, so parse them
 * before doing arithmetic.
 */
public class BbsDetailesBean {


    public AuthorBean author;
    public int code;
    public String comments;
    public String dateline;
    public String errorType;
    public String favorite;
    public int isFavorite;
    public String message;
    public String msg;
    public int pid;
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

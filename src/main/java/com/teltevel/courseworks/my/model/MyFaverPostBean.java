/*
 * Holds a list of favourited posts along with a code, a message and an error type. Each post
 * carries its counts as strings, its flags as ints, an author object and a list of image strings.
 */
package com.teltevel.courseworks.my.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyFaverPostBean {
    public int code;
    public String msg;
    public int errorType;
    /**
     * Gson fills this field from the JSON key postsList, so renaming the Java field does not
     * change the key it reads.
     */
    @SerializedName("postsList")
    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public int isTop;
        public int hasAnswer;
        public int isHot;
        public String title;

        public String favorites;
        public String description;
        public String categoryId;
        public String comments;
        public String views;
        public String dateline;
        public String price;
        public String category;
        public int status;

        public AuthorBean author;
        public List<String> imgList;

        public static class AuthorBean {
            public int grade;
            public String id;
            public String nickname;
            public String avatar;
            public String img;
        }
    }
}

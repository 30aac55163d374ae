/*
 * Holds a two-level list: each ListBean has id, name, image, pid and an int newPost, plus
 * ChildBean children whose newPost is a String; unlike PlateBean, nothing here is Serializable.
 */
package com.teltevel.courseworks.community.model;

import java.util.List;

public class SlidBean {

    public int code;
    public int errorType;
    public List<ListBean> list;

    public static class ListBean {

        public int hasAnswer;
        public String id;
        public String img;
        public String name;
        public String pid;
        public int newPost;
        public List<ChildBean> child;

        public static class ChildBean {
            public int hasAnswer;
            public String id;
            public String img;
            public String name;
            public String newPost;
            public String pid;
        }
    }
}

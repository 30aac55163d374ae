/*
 * Holds subcategories, each with an int fid, a name and a thread count; EditBbsTypeActivity lists
 * the names.
 */
package com.teltevel.courseworks.community.model;

import java.util.List;

public class BbsSubCateGoryBean {


    public int code;
    public int errorType;
    public String msg;
    public List<SubListBean> subList;

    public static class SubListBean {
        public int fid;
        public String name;
        public int threads;
    }
}

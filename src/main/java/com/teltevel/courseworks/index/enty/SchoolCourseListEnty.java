/*
 * Public-field holder for a response code, a message and a course list. Each entry keeps its price
 * as a string and has a product id.
 */
package com.teltevel.courseworks.index.enty;

import java.util.List;

public class SchoolCourseListEnty {

    public String code;
    public String msg;
    public List<ListBean> list;

    public static class ListBean {

        public String description;
        public int count;
        public String image;
        public String price;
        public String name;
        public int fkProductId;
    }
}

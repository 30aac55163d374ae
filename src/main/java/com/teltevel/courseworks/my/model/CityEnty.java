/*
 * Response holder with public fields: an int code, an error type, a message and a list of id and
 * name pairs.
 */
package com.teltevel.courseworks.my.model;

import java.util.List;

public class CityEnty {

    public int code;
    public int errorType;
    public String msg;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * id : 1
         * name : 北京
         */

        public String id;
        public String name;
    }
}

/*
 * Holds a result with errorType, iVersion, code and message, an int allInter, and sortdata, a list
 * of category entries; unlike many neighbouring entities it is not Serializable.
 */
package com.teltevel.courseworks.entity;

import java.util.List;

public class StudyOrationEnty {


    /**
     * errorType : 101
     * iVersion : 1563794828483
     * allInter : 6830
     * code : 1000
     * msg : 标准返回
     */

    public int errorType;
    public String iVersion;
    public int allInter;
    public int code;
    public String msg;
    public List<SortdataBean> sortdata;

    /**
     * catalogId, pid and total are Strings here, while isJob and interest are ints.
     */
    public static class SortdataBean {
        /**
         * catalogId : 1
         * isJob : 0
         * total : 7
         * interest : 6822
         * pid : 0
         * name : UI设计
         */

        public String img;
        public String catalogId;
        public int isJob;
        public String total;
        public int interest;
        public String pid;
        public String name;
    }
}

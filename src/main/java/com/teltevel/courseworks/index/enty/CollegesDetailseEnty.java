/*
 * Course-list response: a code and a message, then categories that each hold their courses. Every
 * level implements Serializable, so the whole tree can be put into an Intent or Bundle.
 */
package com.teltevel.courseworks.index.enty;

import java.io.Serializable;
import java.util.List;

public class CollegesDetailseEnty implements Serializable {
    public String code;
    public String msg;

    /**
     * onResponse hands this list to CollegesDetailsAdapter, so each category is one row.
     */
    public List<ListBeanX> list;

    public static class ListBeanX  implements Serializable{
        public Long categoryId;
        public String categoryName;
        public Long schooId;

        public List<ListBean> list;

        public static class ListBean  implements Serializable{
            /**
             * price is a primitive double and reads 0.0 when absent. The boxed Long ids stay null
             * instead.
             */
            public double price;
            public Long fkProductId;
            public Long school2courseWeight;
            public Long fkCategoryId;
            public String school2courseName;
            public Long school2courseId;
            public Long school2courseAudit;
            public Long fkSchoolId;
            public String school2courseImg;
            public Object id;
        }
    }
}

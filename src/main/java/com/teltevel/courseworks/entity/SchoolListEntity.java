/*
 * Data holder for a result with a String code and message, profile fields (head image URL,
 * education, email, mobile, an int isBind), one SchoolBean in school and a list of ListBean in
 * list. Every class here implements Serializable so the whole tree can go through Java
 * serialization; any type added as a field must implement it too, or serialization throws.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.List;

public class SchoolListEntity implements Serializable {

    /**
     * code : 1000
     * msg : 获取对比列表成功
     * education : 130
     * isBind : 4
     */

    public String code;
    public String msg;
    public String headUrl;
    public SchoolBean school;
    public String education;
    public int isBind;
    public String email;
    public String mobile;
    public List<ListBean> list;

    public static class SchoolBean implements Serializable {
        /**
         * schoolEffect : 0
         * id : 54
         * schoolMask :
         * schoolId : 1
         * schoolWeight : 1
         */

        public String schoolName;
        public String schoolLogo;
        public int schoolEffect;
        public String id;
        public String schoolMask;
        public int schoolId;
        public int schoolWeight;
    }

    /**
     * Field-for-field identical to SchoolBean but a separate type, so a change to one is not
     * carried over to the other.
     */
    public static class ListBean implements Serializable {
        /**
         * schoolEffect : 0
         * id : 53
         * schoolMask :
         * schoolId : 2
         * schoolWeight : 0
         */

        public String schoolName;
        public String schoolLogo;
        public int schoolEffect;
        public String id;
        public String schoolMask;
        public int schoolId;
        public int schoolWeight;
    }
}

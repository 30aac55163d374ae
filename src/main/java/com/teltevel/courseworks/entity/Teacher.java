/*
 * Serializable holder for a teacher list result: String code and message plus entries with name,
 * image and an int id.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.List;

public class Teacher implements Serializable {

    /**
     * code : 1000
     * msg : 获取讲师列表成功
     */

    public String code;
    public String msg;
    public List<TeacherBean> teacher;

    public static class TeacherBean implements Serializable {
        public String teacherName;
        public String teacherImg;
        public int teacherId;
    }
}

/*
 * Public-field holder for one teacher's detail response: code, message and a teacher record with
 * id, name, image, introduction, two flags, two counts kept as strings, and a list of tag strings.
 */
package com.teltevel.courseworks.index.enty;

import java.util.List;

public class TeacherDetailesEnty {

    public String code;
    public String msg;
    public TeacherBean teacher;

    public static class TeacherBean {

        public int idCourseTeacher;
        public String teacherName;
        public String teacherImg;
        public String teacherIntroduction;
        public boolean isFavorite;
        public boolean isOpt;
        public String teacherFavoritenum;
        public String teacherGoodnum;
        public List<String> teacherTag;
    }
}

/*
 * Public-field holder for a teacher list response. FragmentTeacherList casts each network result
 * to this type and shows teacherList in its adapter.
 */
package com.teltevel.courseworks.index.enty;

import java.util.ArrayList;

public class TeacherList {
    public String code;
    public ArrayList<Teacher> teacherList;

    public class Teacher {
        public int idCourseTeacher;
        public String teacherName;
        public String teacherIntroduction;
        public String teacherImg;
        public ArrayList<String> teacherTag;
    }
}

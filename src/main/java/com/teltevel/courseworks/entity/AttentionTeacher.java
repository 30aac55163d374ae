/*
 * Response holding a code and a list of followed teachers. Teacher is an inner, non-static class,
 * so each instance is tied to an enclosing AttentionTeacher.
 */
package com.teltevel.courseworks.entity;

import java.util.ArrayList;

public class AttentionTeacher {
  public String code;
  public ArrayList<Teacher> teacher;
  public class Teacher{
    public int idCourseTeacher;
    public String teacherImg;
    public String teacherName;
    public String teacherIntroduction;
    public ArrayList<String> teacherTag;
    public boolean isUpdate;
  }
}

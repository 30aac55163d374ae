/*
 * Holds a course description reply as Gson fills it: a code and message, the description text or
 * web-page URLs, a switch between the two ways of showing it, and an introduction with its
 * teachers. Introduction and TeacherInfo are nested as inner, not static, classes, so each
 * instance is tied to the object that holds it.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gson result of a course's description; code 0 is a failure with msg. newDescribe 1 shows the
 * description as the web page at descriptionUrl, otherwise as the introduction and its teachers.
 */
public class DescriptionResult implements Serializable {
    private int code;
    public String msg;
    public String description;
    public String descriptionUrl;
    public String descriptionVueUrl;
    /**
     * An int, so a reply without newDescribe reads 0 and the introduction path is taken.
     */
    public int newDescribe;
    /**
     * Null when the reply has no scoIntroduction, and the teacher list inside may also be null.
     */
    private Introduction scoIntroduction;

    public int getCode() {
        return code;
    }

    public Introduction getScoIntroduction() {
        return scoIntroduction;
    }

    public void setScoIntroduction(Introduction scoIntroduction) {
        this.scoIntroduction = scoIntroduction;
    }

    /**
     * This is a non-static inner class, so code outside Gson creates one through a
     * DescriptionResult instance.
     */
    public class Introduction implements Serializable {
        private String fitPeople;
        private String scoIntro;
        /**
         * Java serialization of an Introduction also writes the DescriptionResult it belongs to
         * through its hidden outer reference. Each TeacherInfo likewise writes its Introduction.
         */
        private List<TeacherInfo> teachers;

        public String getFitPeople() {
            return fitPeople;
        }

        public void setFitPeople(String fitPeople) {
            this.fitPeople = fitPeople;
        }

        public String getScoIntro() {
            return scoIntro;
        }

        public void setScoIntro(String scoIntro) {
            this.scoIntro = scoIntro;
        }

        public List<TeacherInfo> getTeachers() {
            return teachers;
        }

        public void setTeachers(List<TeacherInfo> teachers) {
            this.teachers = teachers;
        }

        /**
         * Built outside Gson as introduction.new TeacherInfo(), because it needs an enclosing
         * Introduction.
         */
        public class TeacherInfo implements Serializable {
            private String id;
            private String name;
            private String pic;
            private String subject;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }
        }
    }
}

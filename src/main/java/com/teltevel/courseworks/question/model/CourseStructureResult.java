/*
 * Holds the course tree for wrong or saved questions: a list of top-level units, each a
 * CourseStructure node that can hold further nodes.
 */
package com.teltevel.courseworks.question.model;

import java.util.List;

/**
 * 错题/收藏的课程结构（单元与其下的知识点及题数）
 */
public class CourseStructureResult {
    private List<CourseStructure> unitList;

    public List<CourseStructure> getUnitList() {
        return unitList;
    }

    public static class CourseStructure {
        private long id;
        private String code;
        private String name;
        private int questionCount;
        /**
         * Has the same type as its parent, so the tree can nest to any depth; a leaf may have a
         * null or empty list, and code walking the tree should check for both.
         */
        private List<CourseStructure> childSkillList;

        public long getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public List<CourseStructure> getChildSkillList() {
            return childSkillList;
        }
    }
}

/*
 * Wraps a skill-tree response. Code and skillTree are read-only, while the list position, menu
 * position and user id have setters, so a caller can store where the user was alongside the tree.
 * SkillTree is a read-only node whose childSkillList nests further SkillTree nodes.
 */
package com.teltevel.courseworks.question.model;

import java.util.List;

/**
 * 技能树返回；另存列表位置与用户，供缓存还原
 */
public class SkillListResult {
    /**
     * A String here, unlike the int code fields of QuestionAnalysisListResult, WheelPostionResult
     * and WrongDetailsResult.
     */
    private String code;
    private List<SkillTree> skillTree;
    /**
     * Unlike code and skillTree, this field and the two below it have setters; each stays 0 or
     * null until it is set.
     */
    private int flatListPosition;
    private int saveMenuPos;
    private String saveUserId;

    public String getCode() {
        return code;
    }

    public List<SkillTree> getSkillTree() {
        return skillTree;
    }

    public int getFlatListPosition() {
        return flatListPosition;
    }

    public void setFlatListPosition(int flatListPosition) {
        this.flatListPosition = flatListPosition;
    }

    public int getSaveMenuPos() {
        return saveMenuPos;
    }

    public void setSaveMenuPos(int saveMenuPos) {
        this.saveMenuPos = saveMenuPos;
    }

    public String getSaveUserId() {
        return saveUserId;
    }

    public void setSaveUserId(String saveUserId) {
        this.saveUserId = saveUserId;
    }

    public static class SkillTree {
        private long id;
        private String name;
        private String percentStr;
        private String skillIds;
        private List<SkillTree> childSkillList;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPercentStr() {
            return percentStr;
        }

        public String getSkillIds() {
            return skillIds;
        }

        public List<SkillTree> getChildSkillList() {
            return childSkillList;
        }
    }
}

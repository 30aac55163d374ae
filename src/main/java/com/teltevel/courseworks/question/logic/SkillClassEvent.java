/*
 * Immutable value holding a group position and a child position, both fixed at construction.
 */
package com.teltevel.courseworks.question.logic;

/**
 * @Describe 一句话描述功能:传递分组和子项位置
 */
public class  SkillClassEvent {
    private final int saveGroupPos;
    private final int saveChildPos;

    /**
     * Arguments come as group then child, even though the body assigns child first.
     */
    public SkillClassEvent(int saveGroupPos,int saveChildPos) {

        this.saveChildPos = saveChildPos;
        this.saveGroupPos = saveGroupPos;
    }

    public int getSaveGroupPos() {
        return saveGroupPos;
    }

    public int getSaveChildPos() {
        return saveChildPos;
    }

}

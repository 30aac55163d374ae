package com.teltevel.courseworks.entity;

import java.io.Serializable;

/**
 * A skill point that a course teaches.
 */
public class Skills implements Serializable {
    private String skillId;

    public String getSkillId() {
        return skillId;
    }
}

/*
 * Holds a code and a list of JobClassLevel2 entries; unlike JobClassLevel1Result its code is a
 * String, so it is compared as text.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.List;

public class JobClassLevel2Result implements Serializable {

    /**
     * Fixed so Java serialization does not derive its own from the class shape.
     */
    private static final long serialVersionUID = 5499625480088144545L;

    private String code;
    private List<JobClassLevel2> courseallData;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<JobClassLevel2> getCourseallData() {
        return courseallData;
    }

    public void setCourseallData(List<JobClassLevel2> courseallData) {
        this.courseallData = courseallData;
    }

}

/*
 * Public-field holder for a response code and a list of tags, each being an id and a name.
 */
package com.teltevel.courseworks.index.enty;

import java.util.ArrayList;

public class TeacherTags {
    public String code;
    public ArrayList<TeacherTag> tagList;

    public class TeacherTag {
        public int tagId;
        public String tagName;
    }
}

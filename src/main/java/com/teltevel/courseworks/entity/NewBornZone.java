/*
 * Holds one zone entry's display and link fields as public Strings, plus a list of Course objects.
 */
package com.teltevel.courseworks.entity;

import java.util.List;

public class NewBornZone {
    public String title;
    public String img;
    public String id;
    public String clickType;
    public String type;
    public String isOpen;
    public String url;
    public String description;
    public String id_ad_content;
    public List<Course> course;

    /**
     * Leaves out id_ad_content and the course list.
     */
    @Override
    public String toString() {
        return "title=" + title + ",img=" + img + ",id=" + id + ",clickType=" + clickType + ",type=" + type + ",isOpen=" + isOpen + ",url=" + url + ",description=" + description;
    }
}

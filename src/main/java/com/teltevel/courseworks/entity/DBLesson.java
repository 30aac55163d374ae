/*
 * Carries one lesson between the Lessons table and the screens. Its scalar fields are all text,
 * and the class is Serializable so a lesson can ride in an Intent. A chapter, the DBModel, holds a
 * list of these lessons. Getters and setters only read and write the fields; no value is checked
 * or converted here.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A lesson of a course as kept in the Lessons table: id is the row id, lessonid the server's
 * lesson id, url its first play location and type the kind of file ("m3u8", "pdf"…).
 * lessonstatsa is the study state ("c" completed), whatchTime the watched position.
 */
public class DBLesson implements Serializable {
    /**
     * The row id of the local table, distinct from lessonid, which is the server's; look a lesson
     * up by the right one.
     */
    private String id;
    private String title;
    private String time;
    private String size;
    private String type;
    private String url;
    private String lrc;
    private String lessonid;
    private String courseId;
    private String lessonstatsa;
    /**
     * Kept as text like time and onlneTime, so convert it before seeking or comparing positions.
     */
    private String whatchTime;
    private String lessonLocation;
    private String parentId;
    private String onlneTime;
    /**
     * pid and parentId are separate columns; each is set and read on its own, with nothing here
     * linking them.
     */
    private String pid;
    /**
     * status is separate from lessonstatsa; both are free text, and no value is checked here.
     */
    private String status;
    /**
     * Serializing a lesson also writes this list, so the list held must be Serializable, as
     * ArrayList is, or be null.
     */
    private List<String> locations;
    /**
     * Not serialized: the download record is read back from the database where it is needed.
     */
    private transient DBDownLoadRecord dbDownLoadRecord;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public String getLessonid() {
        return lessonid;
    }

    public void setLessonid(String lessonid) {
        this.lessonid = lessonid;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLessonstatsa() {
        return lessonstatsa;
    }

    public void setLessonstatsa(String lessonstatsa) {
        this.lessonstatsa = lessonstatsa;
    }

    public String getWhatchTime() {
        return whatchTime;
    }

    public void setWhatchTime(String whatchTime) {
        this.whatchTime = whatchTime;
    }

    public String getLessonLocation() {
        return lessonLocation;
    }

    public void setLessonLocation(String lessonLocation) {
        this.lessonLocation = lessonLocation;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getOnlneTime() {
        return onlneTime;
    }

    public void setOnlneTime(String onlneTime) {
        this.onlneTime = onlneTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getLocations() {
        return locations;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * lesson.
     */
    public void setLocations(List<String> locations) {
        this.locations = locations;
    }

    /**
     * A lesson that comes back from serialization holds null here until this is called again.
     */
    public void setDbDownLoadRecord(DBDownLoadRecord dbDownLoadRecord) {
        this.dbDownLoadRecord = dbDownLoadRecord;
    }
}

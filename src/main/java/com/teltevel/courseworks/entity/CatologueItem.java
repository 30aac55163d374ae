/*
 * One row in a two-level catalogue list. A TYPE_LEVEL1 row is backed by a DBModel, and any other
 * type is backed by a DBLesson. type decides which backing object getName, setName, getId and
 * setId use, and these methods create that object when it is missing. Call setType before the name
 * and id setters, because setType replaces the backing object and clears any values set earlier.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;


public class CatologueItem implements Serializable {
    public static final int TYPE_LEVEL1 = 1;
    public static final int TYPE_LEVEL2 = 2;


    private int type;
    private String status;
    private String endpoint;

    private DBModel dbModel;
    private DBLesson dbLesson;


    /**
     * Starts at -1 and keeps that value until setParentPosition is called.
     */
    private int parentPosition = -1;


    private String lessonLocation;


    private String preAndChildPos;

    public DBLesson getDbLesson() {
        return dbLesson;
    }

    public void setDbLesson(DBLesson dbLesson) {
        this.dbLesson = dbLesson;
    }

    public DBModel getDbModel() {
        return dbModel;
    }

    public void setDbModel(DBModel dbModel) {
        this.dbModel = dbModel;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getLessonLocation() {
        return lessonLocation;
    }

    public void setLessonLocation(String lessonLocation) {
        this.lessonLocation = lessonLocation;
    }


    /**
     * Never returns through a null object: a missing model or lesson is created first, so the
     * result is that new object's name or title.
     */
    public String getName() {
        if (type == TYPE_LEVEL1) {
            if (dbModel == null) {
                dbModel = new DBModel();
            }
            return dbModel.getName();
        } else {
            if (dbLesson == null) {
                dbLesson = new DBLesson();
            }
            return dbLesson.getTitle();
        }
    }

    public void setName(String name) {
        if (type == TYPE_LEVEL1) {
            if (dbModel == null) {
                dbModel = new DBModel();
            }
            dbModel.setName(name);
        } else {
            if (dbLesson == null) {
                dbLesson = new DBLesson();
            }
            dbLesson.setTitle(name);
        }
    }


    public int getType() {
        return type;
    }

    /**
     * Only the object matching the new type is replaced: type 1 gets a fresh DBModel and dbLesson
     * is left alone, other types get a fresh DBLesson and dbModel is left alone.
     */
    public void setType(int type) {
        this.type = type;
        if (type == TYPE_LEVEL1) {
            if (dbModel == null) {
                dbModel = new DBModel();
            }
            // Assigned even when the check above found an existing model, so a name or id already
            // stored on it is dropped.
            dbModel = new DBModel();
        } else {
            if (dbLesson == null) {
                dbLesson = new DBLesson();
            }
            dbLesson = new DBLesson();
        }
    }

    /**
     * Returns "" when there is no lesson, instead of creating one the way getName does.
     */
    public String getSize() {
        if (dbLesson == null) {
            return "";
        }
        return dbLesson.getSize();
    }

    public void setSize(String size) {
        if (dbLesson == null) {
            dbLesson = new DBLesson();
        }
        dbLesson.setSize(size);
    }

    /**
     * For level 1 this reads the model's modelid, and otherwise the lesson's lessonid.
     */
    public String getId() {
        if (type == TYPE_LEVEL1) {
            if (dbModel == null) {
                dbModel = new DBModel();
            }
            return dbModel.getModelid();
        } else {
            if (dbLesson == null) {
                dbLesson = new DBLesson();
            }
            return dbLesson.getLessonid();
        }
    }

    public void setId(String id) {
        if (type == TYPE_LEVEL1) {
            if (dbModel == null) {
                dbModel = new DBModel();
            }
            dbModel.setModelid(id);
        } else {
            if (dbLesson == null) {
                dbLesson = new DBLesson();
            }
            dbLesson.setLessonid(id);
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        if (dbLesson == null) {
            return "";
        }
        return dbLesson.getTime();
    }

    /**
     * Needs dbLesson to be non-null, for example after setType with a non-level-1 type,
     * setDbLesson or setSize. Otherwise it throws NullPointerException. setScoType, setScoLocation
     * and setScoLrc have the same requirement.
     */
    public void setTime(String time) {
        dbLesson.setTime(time);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getScoType() {
        if (dbLesson == null) {
            return "";
        }
        return dbLesson.getType();
    }

    public void setScoType(String scoType) {
        dbLesson.setType(scoType);
    }

    public String getScoLocation() {
        if (dbLesson == null) {
            return "";
        }
        // The sco location is kept in the lesson's url field.
        return dbLesson.getUrl();
    }

    public void setScoLocation(String scoLocation) {
        dbLesson.setUrl(scoLocation);
    }

    public String getScoLrc() {
        if (dbLesson == null) {
            return "";
        }
        return dbLesson.getLrc();
    }

    public String getWhatchTime() {
        if (dbLesson == null) {
            return "";
        }
        return dbLesson.getWhatchTime();
    }

    public void setScoLrc(String scoLrc) {
        dbLesson.setLrc(scoLrc);
    }

    public String getPreAndChildPos() {
        return preAndChildPos;
    }

    public void setPreAndChildPos(String preAndChildPos) {
        this.preAndChildPos = preAndChildPos;
    }

    @Override
    public String toString() {
        return "CatologueItem{" +
                "type=" + type +
                ", status='" + status + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", dbModel=" + dbModel +
                ", dbLesson=" + dbLesson +
                ", parentPosition=" + parentPosition +
                ", lessonLocation='" + lessonLocation + '\'' +
                ", preAndChildPos='" + preAndChildPos + '\'' +
                '}';
    }
}

package com.teltevel.courseworks.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter of a course's catalogue as the server sends it. lessonLocation is the id of the
 * lesson the user was last at ("0" for none).
 */
public class Catologue {
    private String id;
    private String name;
    private String lessonLocation;
    private List<lesson> lesson;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLessonLocation() {
        return lessonLocation;
    }

    public List<lesson> getLesson() {
        return lesson;
    }

    /**
     * A lesson of the chapter, with its files (sco). lastOnLineTime is the position the user
     * watched up to.
     */
    public static class lesson {
        private String id;
        private String title;
        private String time;
        private String status;
        private String endpoint;
        public String lastOnLineTime;
        private List<Sco> sco;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public List<Sco> getSco() {
            return sco;
        }
    }

    /**
     * A file of a lesson: its type ("m3u8", "pdf"…), the addresses it can be played from, its
     * lyric (subtitle) file and size.
     */
    public static class Sco {
        private String type;
        private ArrayList<String> location;
        private String lrc;
        private String filesize;

        public String getType() {
            return type;
        }

        public ArrayList<String> getLocation() {
            return location;
        }

        public String getLrc() {
            return lrc;
        }

        public String getFilesize() {
            return filesize;
        }
    }
}

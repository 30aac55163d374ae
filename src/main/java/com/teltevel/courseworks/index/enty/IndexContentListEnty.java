package com.teltevel.courseworks.index.enty;

import com.teltevel.courseworks.entity.SchoolListEntity;

import java.util.List;

/**
 * The lower part of the home page ("indexContentList"): one tab per second-level category, each
 * with its series, skill, job courses and teachers. code is a String like the other responses.
 */
public class IndexContentListEnty {

    private String code;
    private String msg;
    private List<TwolistBean> twolist;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TwolistBean> getTwolist() {
        return twolist;
    }

    /**
     * One second-level category tab. The more-flags are "1" when the "more" link shows. The school
     * list comes from the separate "schoolList" request and is set on the tab that shows it.
     */
    public static class TwolistBean {
        private String twoCategoryId;
        private String categoryName;
        private String moreSeriesEnabled;
        private String moreSkillEnabled;
        private List<SerieslistBean> serieslist;
        private List<SkilllistBean> skilllist;
        private List<JoblistBean> joblist;
        private List<TeacherlistBean> teacherlist;
        private SchoolListEntity schoolListEntity;

        public String getTwoCategoryId() {
            return twoCategoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getMoreSeriesEnabled() {
            return moreSeriesEnabled;
        }

        public String getMoreSkillEnabled() {
            return moreSkillEnabled;
        }

        public List<SerieslistBean> getSerieslist() {
            return serieslist;
        }

        public List<SkilllistBean> getSkilllist() {
            return skilllist;
        }

        public List<JoblistBean> getJoblist() {
            return joblist;
        }

        public List<TeacherlistBean> getTeacherlist() {
            return teacherlist;
        }

        public SchoolListEntity getSchoolListEntity() {
            return schoolListEntity;
        }

        public void setSchoolListEntity(SchoolListEntity schoolListEntity) {
            this.schoolListEntity = schoolListEntity;
        }

        /** A series course; buyStatus "0" not bought, "1" bought, "-1" expired. */
        public static class SerieslistBean {
            private int id;
            private String title;
            private String image;
            private String price;
            private String buyStatus;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getBuyStatus() {
                return buyStatus;
            }
        }

        /** A skill course (and, with the same fields, a job course). */
        public static class SkilllistBean {
            private int id;
            private String title;
            private String image;
            private String price;
            private String renewalprice;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getRenewalprice() {
                return renewalprice;
            }
        }

        /** A job course: the same fields as a skill course. */
        public static class JoblistBean extends SkilllistBean {
        }

        /** A teacher of the "big names" block; tags are joined with commas. */
        public static class TeacherlistBean {
            private int teacherId;
            private String teacherName;
            private String teacherImg;
            private String tags;

            public int getTeacherId() {
                return teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTeacherImg() {
                return teacherImg;
            }

            public String getTags() {
                return tags;
            }
        }
    }
}

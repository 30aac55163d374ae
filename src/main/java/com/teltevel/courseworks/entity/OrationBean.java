package com.teltevel.courseworks.entity;

import java.util.List;

/**
 * Gson result of the study directions: every direction (onelist) and the user's current one
 * (oneCategoryId). code equals Constant.OK as text on success. Also posted on the EventBus when
 * the user picks a direction.
 */
public class OrationBean {
    private String code;
    private String oneCategoryId;
    private List<OnelistBean> onelist;

    public String getCode() {
        return code;
    }

    public String getOneCategoryId() {
        return oneCategoryId;
    }

    public List<OnelistBean> getOnelist() {
        return onelist;
    }

    /**
     * A study direction (a top-level category).
     */
    public static class OnelistBean {
        private int id;
        private String categoryName;
        private String img;

        public int getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getImg() {
            return img;
        }
    }
}

package com.teltevel.courseworks.entity;

/**
 * Gson result of the home page's pop-up notice for a direction; code "1" is success.
 */
public class PopNoticeBean {
    private String code;
    private String categoryName;
    private PopInfo popInfo;

    public String getCode() {
        return code;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public PopInfo getPopInfo() {
        return popInfo;
    }

    /**
     * The notice: type tells when it is shown, img is its picture and url what a tap opens.
     */
    public static class PopInfo {
        private int id;
        private int type;
        private String img;
        private String url;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}

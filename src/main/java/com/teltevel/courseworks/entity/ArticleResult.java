/*
 * Holds one page of the article list as Gson fills it: the reply code and the articles, each with
 * its title, digest, image, tags and counts.
 */
package com.teltevel.courseworks.entity;

import java.util.List;

/**
 * Gson result of one page of the article list; code "1" is success.
 */
public class ArticleResult {
    private String code;
    /**
     * Null, not empty, when the reply has no dateList, so check it before iterating.
     */
    private List<DateListBean> dateList;

    public String getCode() {
        return code;
    }

    public List<DateListBean> getDateList() {
        return dateList;
    }

    public static class DateListBean {
        private String id;
        private String articleTitle;
        private String articleDigest;
        private String articleImg;
        private List<String> contentTags;
        /**
         * Shown as it is, so it is text.
         */
        private String browseCount;
        /**
         * A JSON int; it is left at 0 when the reply has no likCount.
         */
        private int likCount;

        public String getId() {
            return id;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getArticleDigest() {
            return articleDigest;
        }

        public String getArticleImg() {
            return articleImg;
        }

        public List<String> getContentTags() {
            return contentTags;
        }

        public String getBrowseCount() {
            return browseCount;
        }

        public int getLikCount() {
            return likCount;
        }

        /**
         * The only setter in the article bean, so the like count can be changed in place after
         * parsing.
         */
        public void setLikCount(int likCount) {
            this.likCount = likCount;
        }
    }
}

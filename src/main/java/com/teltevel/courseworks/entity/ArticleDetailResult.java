package com.teltevel.courseworks.entity;

import java.util.List;

/**
 * Gson result of an article's detail; code "1" is success. The article sits under "date".
 */
public class ArticleDetailResult {
    private String code;
    private Article date;

    public String getCode() {
        return code;
    }

    public Article getDate() {
        return date;
    }

    public static class Article {
        private String articleTitle;
        private String articleContent;
        private String createTime;
        private List<String> contentTags;
        private int likCount;
        private int browseCount;

        public String getArticleTitle() {
            return articleTitle;
        }

        /**
         * The URL of the article's page.
         */
        public String getArticleContent() {
            return articleContent;
        }

        /**
         * Seconds since the epoch.
         */
        public String getCreateTime() {
            return createTime;
        }

        public List<String> getContentTags() {
            return contentTags;
        }

        public int getLikCount() {
            return likCount;
        }

        public int getBrowseCount() {
            return browseCount;
        }
    }
}

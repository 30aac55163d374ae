/*
 * Serializable holder for a comment list result: an int code, a message, and entries whose ids,
 * nickname, head image, content and creation time are all Strings.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.List;

public class SeriesCommentListEnty implements Serializable {
    /**
     * code : 1000
     * msg : 获取评论列表成功
     */

    public int code;
    public String msg;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public String accountId;
        public String id;
        public String nickName;
        public String content;
        public String createTime;
        public String headImg;
    }
}

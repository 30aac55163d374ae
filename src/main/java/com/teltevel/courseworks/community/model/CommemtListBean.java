package com.teltevel.courseworks.community.model;

import java.util.List;

/**
 * Gson result of one page of a post's comments (floors); each floor carries its replies as child.
 * code 1 is success, else msg tells why.
 */
public class CommemtListBean {
    private int code;
    private String msg;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One floor. invisible "1" marks a deleted comment; isZan 1 when the current user liked it.
     */
    public static class ListBean {
        private String id;
        private String floor;
        private String message;
        private String dateline;
        private String zan;
        private int isZan;
        private String invisible;
        private AuthorBean author;
        private List<ChildBean> child;

        public String getId() {
            return id;
        }

        public String getFloor() {
            return floor;
        }

        public String getMessage() {
            return message;
        }

        public String getDateline() {
            return dateline;
        }

        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public int getIsZan() {
            return isZan;
        }

        public void setIsZan(int isZan) {
            this.isZan = isZan;
        }

        public String getInvisible() {
            return invisible;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class AuthorBean {
            private String id;
            private String nickname;
            private String avatar;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * A reply inside a floor; reply is the user answered, null when it answers the floor
         * itself. level is the depth of the reply.
         */
        public static class ChildBean {
            private String id;
            private String message;
            private String dateline;
            private String level;
            private AuthorBean author;
            private AuthorBean reply;

            public String getId() {
                return id;
            }

            public String getMessage() {
                return message;
            }

            public String getDateline() {
                return dateline;
            }

            public String getLevel() {
                return level;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            public AuthorBean getReply() {
                return reply;
            }
        }
    }
}

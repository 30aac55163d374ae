package com.teltevel.courseworks.my.model;

import java.util.ArrayList;

/**
 * One page of the invite records ("inviteList"): how many friends the user invited in all, and
 * the friends of this page. code "1" means success.
 */
public class InviteFriendEnty {
    private String code;
    private String msg;
    private int total;
    private ArrayList<InviteUserInfo> userList;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<InviteUserInfo> getUserList() {
        return userList;
    }

    /**
     * An invited friend. isK is 1 once the K-coins for this friend were claimed.
     */
    public static class InviteUserInfo {
        private long id;
        private String img;
        private String nickName;
        private String mobile;
        private String regTime;
        private int isK;

        public long getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRegTime() {
            return regTime;
        }

        public int getIsK() {
            return isK;
        }

        public void setIsK(int isK) {
            this.isK = isK;
        }
    }
}

/*
 * Gson reply for the signed-in user's profile, with code, msg and time at the top level and the
 * profile in the nested UserInfo, which holds a VipInfo in turn. Gson fills the private fields by
 * reflection, so each field name must match its JSON key. Only the profile has setters, for
 * nickname, gender, birthday, mobile, email and sign, so callers can change those values on the
 * parsed object without reloading it. Every other value is read-only after parsing.
 */
package com.teltevel.courseworks.entity;

/**
 * Gson result of the signed-in user's profile; code equals Constant.OK on success, 8 when the
 * account was signed in elsewhere (time tells when).
 */
public class UserInfoDetail {
    private int code;
    private String msg;
    private String time;
    /**
     * Its type is the nested UserInfoDetail.UserInfo, not the package's own UserInfo class; inside
     * this file the name UserInfo resolves to the nested class.
     */
    private UserInfo userInfo;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The profile. gender, education and workStatus are codes ("0", "1"…); isOrg "1" marks a
     * user of a teaching centre (orgName), isOrgExpired "1" one whose centre access ended.
     */
    public static class UserInfo {
        private String nickname;
        private String avatar;
        private String gender;
        private String birthday;
        private String education;
        private String workStatus;
        private String mobile;
        private String email;
        private String sign;
        private String qq;
        private String isOrg;
        private String isOrgExpired;
        private String orgName;
        private String isDownLoad;
        /**
         * Both booleans read as false when the reply omits their keys, because Gson leaves
         * primitive fields at their defaults.
         */
        private boolean isBindWechat;
        private boolean isFinish;
        /**
         * Both counts arrive as strings, so callers must parse them before doing arithmetic.
         */
        private String careCount;
        private String takeCareCount;
        /**
         * Stays null when the reply has no vip object, so callers must check getVip() before
         * reading the level.
         */
        private VipInfo vip;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getEducation() {
            return education;
        }

        public String getWorkStatus() {
            return workStatus;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * sign has a setter but no getter in this class, so it can be written here but not read
         * back through this type.
         */
        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getQq() {
            return qq;
        }

        public String getIsOrg() {
            return isOrg;
        }

        public String getIsOrgExpired() {
            return isOrgExpired;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getIsDownLoad() {
            return isDownLoad;
        }

        public boolean getIsBindWechat() {
            return isBindWechat;
        }

        public boolean getIsFinish() {
            return isFinish;
        }

        public String getCareCount() {
            return careCount;
        }

        public String getTakeCareCount() {
            return takeCareCount;
        }

        public VipInfo getVip() {
            return vip;
        }

        /**
         * VIP level (0 for none), its end time and the server's time.
         */
        public static class VipInfo {
            /**
             * An int, so a missing level key reads as 0, which is the same value as no VIP.
             */
            private int level;
            private String time;
            /**
             * The field keeps the spelling severTime, and that spelling is the JSON key Gson
             * matches.
             */
            private String severTime;

            public int getLevel() {
                return level;
            }

            public String getTime() {
                return time;
            }

            public String getSeverTime() {
                return severTime;
            }
        }
    }
}

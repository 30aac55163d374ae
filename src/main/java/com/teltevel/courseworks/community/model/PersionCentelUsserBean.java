/*
 * Holds a user's profile reply with every field, code included, as a String;
 * PersioncentelParselCompl treats code "1" as success.
 */
package com.teltevel.courseworks.community.model;

public class PersionCentelUsserBean {


    public String answers;
    public String avatar;
    public String code;
    public String credits;
    public String errorType;
    public String goods;
    public String grade;
    public String img;
    public String isFollow;
    public String isOrg;
    public String msg;
    public String nickname;
    public String orgName;
    public String posts;
    public String sign;
    public String uid;
}

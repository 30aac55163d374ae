package com.teltevel.courseworks.my.model;

import java.util.List;

/**
 * 描述：一个校区 (the "academyList" answer): where it is, how far, and the products it may
 * authorise (authority names, with the page of each at the same index in url). intereste is "1"
 * when the user has marked the campus.
 */
public class CampusEntity {
    private int id;
    private String name;
    private String introduce;
    private String address;
    private String distance;
    private String latitude;
    private String longitude;
    private String intereste;
    private List<String> authority;
    private List<String> url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getIntereste() {
        return intereste;
    }

    public List<String> getAuthority() {
        return authority;
    }

    public List<String> getUrl() {
        return url;
    }
}

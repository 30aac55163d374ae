package com.teltevel.courseworks.my.model;

import java.util.List;

/**
 * A campus of the campus list ("academyList"): where it is (address, latitude, longitude and the
 * distance text, e.g. "2.5km"), the products it is authorised for (authority names, with their
 * pages in url at the same positions), and intereste "1" once the user marked it.
 */
public class CampusEntity {
    private int id;
    private String name;
    private String distance;
    private String introduce;
    private String address;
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

    public String getDistance() {
        return distance;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAddress() {
        return address;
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

    public void setIntereste(String intereste) {
        this.intereste = intereste;
    }

    public List<String> getAuthority() {
        return authority;
    }

    public List<String> getUrl() {
        return url;
    }
}

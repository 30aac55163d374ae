package com.teltevel.courseworks.my.model;

/**
 * The city chosen in SelectCityActivity, posted on EventBus. type tells which screen asked for it
 * ("1" StudentFragment, "2" WorkFragment).
 */
public class CityEventEnty {
    private String type;
    private String city;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

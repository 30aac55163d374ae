package com.teltevel.courseworks.my.model;

/**
 * 描述：EventBus 传递数据, 所在城市选择结果 (CityRvAapter → StudentFragment/WorkFragment): type tells which page asked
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

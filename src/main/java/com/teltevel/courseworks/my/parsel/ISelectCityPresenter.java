package com.teltevel.courseworks.my.parsel;

/**
 * 选择城市的接口
 */
public interface ISelectCityPresenter {
    // 1级数据
    void getProvinceData(int pid,int level);

    // 2级数据
    void getCityData(int pid,int level);


}

/*
 * Holds one saved recitation draft as seven String fields, each read and written through its own
 * getter and setter with no checks or conversion, so any field stays null until it is set.
 */
package com.teltevel.courseworks.dao.enty;

/**
 * 朗诵稿子草稿变现实体类
 */
public class OrationBeanDao {

    //数据库id
    private String id;
    //用户id
    private String user_id;
    //当前存草稿的时间戳
    private String update_Time;
    //oration的json数据
    private String select_oration_json_data;
    //朗诵录音网络地址
    private String uploade_url;
    //朗诵对应的目录id
    private String catalog_Id;
    //朗诵目录名称
    private String catalog_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUploade_url() {
        return uploade_url;
    }

    public void setUploade_url(String uploade_url) {
        this.uploade_url = uploade_url;
    }

    public String getCatalog_Id() {
        return catalog_Id;
    }

    public void setCatalog_Id(String catalog_Id) {
        this.catalog_Id = catalog_Id;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    public String getSelect_oration_json_data() {
        return select_oration_json_data;
    }

    public void setSelect_oration_json_data(String select_oration_json_data) {
        this.select_oration_json_data = select_oration_json_data;
    }

    /**
     * The draft time is kept as text and never parsed here, so whatever format the caller stores
     * is what it reads back.
     */
    public String getUpdate_Time() {
        return update_Time;
    }

    public void setUpdate_Time(String update_Time) {
        this.update_Time = update_Time;
    }

}

/*
 * Gson-mapped category menu response holding a status code and the menu items read from the
 * categoryList key; it is Serializable so instances can go through Java serialization.
 */
package com.teltevel.courseworks.entity.question;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryMenuItemResult implements Serializable {
    private int code;

    @SerializedName("categoryList")
    private List<MenuItem> categorys;

    public List<MenuItem> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<MenuItem> categorys) {
        this.categorys = categorys;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

/*
 * Gson-mapped enterprise menu response holding a status code and the menu items read from the
 * enterprise key; it is Serializable so instances can go through Java serialization.
 */
package com.teltevel.courseworks.entity.question;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EnterpriseMenuItemResult implements Serializable {
    private int code;

    @SerializedName("enterprise")
    private List<MenuItem> enterprises;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MenuItem> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(List<MenuItem> enterprises) {
        this.enterprises = enterprises;
    }
}

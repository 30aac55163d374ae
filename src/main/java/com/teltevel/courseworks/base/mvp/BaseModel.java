package com.teltevel.courseworks.base.mvp;

/**
 * An answer of the server: its code ("1" is success), message and data.
 */
public class BaseModel<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

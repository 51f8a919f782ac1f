package com.alrotec.lawyer_user.utils;

/**
 * The server's reply envelope {code, msg, data}; fastjson fills the public fields.
 */
public class DataReturnModel<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}

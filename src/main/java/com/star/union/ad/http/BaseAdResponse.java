package com.star.union.ad.http;

import com.google.gson.annotations.SerializedName;

/** The gateway's reply envelope as AdHttpUtils reads it: code, "data" as object, and the raw body. */
public class BaseAdResponse<T> {
    private int code;
    @SerializedName("data")
    private T object;
    private String jsonData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}

/*
 * Request for the point records list. toString serializes it to JSON with Gson, using field names
 * as keys.
 */
package com.telbetra.yuntuan.model.param;

import com.google.gson.Gson;

/**
 * 积分记录请求
 */
public class IntegralParam extends BaseParam {
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

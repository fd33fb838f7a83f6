/*
 * Request for member centre data, keyed by user id. toString returns the Gson JSON.
 */
package com.telbetra.yuntuan.model.param.accountinfo;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 会员中心请求
 */
public class UserCenterParam extends BaseParam {
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

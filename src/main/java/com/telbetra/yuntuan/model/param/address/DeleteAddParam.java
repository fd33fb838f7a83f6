/*
 * Request that deletes one address of one user. toString serializes both ids with Gson.
 */
package com.telbetra.yuntuan.model.param.address;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 删除地址请求
 */
public class DeleteAddParam extends BaseParam {
    private String id;
    private String userid;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

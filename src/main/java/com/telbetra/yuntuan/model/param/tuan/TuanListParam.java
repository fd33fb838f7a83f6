/*
 * Request for the user's group-buy list: the setters fill the user, the status filter and the
 * paging window, and toString serializes them as JSON with Gson.
 */
package com.telbetra.yuntuan.model.param.tuan;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 我的拼团请求。status：0 未成团 1 拼团中 2 已成团；row_start 起始条数，row_size 每页条数
 */
public class TuanListParam extends BaseParam {
    private String userid;
    private String status;
    /**
     * Paging values are strings, so callers convert their numbers themselves; with row_size "10",
     * the third page starts at row_start "20".
     */
    private String row_start;
    private String row_size;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRow_start(String row_start) {
        this.row_start = row_start;
    }

    public void setRow_size(String row_size) {
        this.row_size = row_size;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

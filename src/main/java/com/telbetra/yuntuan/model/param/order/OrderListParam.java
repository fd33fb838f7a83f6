/*
 * Request body for the order list: the setters fill the fields and toString turns the whole object
 * into JSON with Gson. Each field name becomes the JSON key as written.
 */
package com.telbetra.yuntuan.model.param.order;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 订单列表请求。status 为空查全部，100 为待评价；page 从1开始，pagenumber 为每页条数
 */
public class OrderListParam extends BaseParam {
    private String userid;
    private String status;
    /**
     * Kept as an int, so an unset page still goes into the JSON as 0 instead of being left out.
     */
    private int page;
    private String pagenumber;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagenumber(String pagenumber) {
        this.pagenumber = pagenumber;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

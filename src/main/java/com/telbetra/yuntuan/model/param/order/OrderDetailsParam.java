/*
 * Request for one order's details, identified by user id and order number. toString gives the Gson
 * JSON form.
 */
package com.telbetra.yuntuan.model.param.order;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 订单详情请求
 */
public class OrderDetailsParam extends BaseParam {
    private String userid;
    private String order_no;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

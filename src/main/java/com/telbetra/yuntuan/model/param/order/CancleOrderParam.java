/*
 * Request that cancels an order. toString serializes it with Gson. The same order number can be
 * set under both keys, orderno and order_no, for the server to read.
 */
package com.telbetra.yuntuan.model.param.order;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 取消订单请求，订单号同时放在 orderno 与 order_no
 */
public class CancleOrderParam extends BaseParam {
    private String userid;
    private String orderno;
    private String order_no;
    /**
     * Free-text reason for the cancellation. When it is null, Gson leaves it out.
     */
    private String reason;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

/*
 * Response to the query for whether a payment password exists. A missing field reads as 0.
 */
package com.telbetra.yuntuan.model.param.account;

/**
 * 是否已设置支付密码：status 1 已设置，0 未设置
 */
public class RepayPasswordReturn {
    private int status;

    public int getStatus() {
        return status;
    }
}

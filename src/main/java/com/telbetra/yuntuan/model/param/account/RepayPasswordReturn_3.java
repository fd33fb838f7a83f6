/*
 * Result of setting or changing the payment password. A missing field reads as false.
 */
package com.telbetra.yuntuan.model.param.account;

/**
 * 设置/修改支付密码结果
 */
public class RepayPasswordReturn_3 {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}

/*
 * Holds the single status string returned by a confirm-receipt call.
 */
package com.telbetra.yuntuan.model.param.order;

/**
 * 确认收货结果，status "1" 为成功
 */
public class ShouhuoReturn {
    private String status;

    public String getStatus() {
        return status;
    }
}

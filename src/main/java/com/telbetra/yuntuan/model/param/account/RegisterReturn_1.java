/*
 * Login result. LoginActivity treats an empty userid as a failure.
 */
package com.telbetra.yuntuan.model.param.account;

/**
 * 登录注册结果：用户id与登录码（App 存为 mobilecode）
 */
public class RegisterReturn_1 {
    private String userid;
    private String mobilecode;

    public String getUserid() {
        return userid;
    }

    public String getMobilecode() {
        return mobilecode;
    }
}

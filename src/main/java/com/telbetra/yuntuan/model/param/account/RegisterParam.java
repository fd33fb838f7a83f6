/*
 * Login or registration request holding the mobile number and a six-digit code. toString gives its
 * Gson JSON, and an unset code is left out.
 */
package com.telbetra.yuntuan.model.param.account;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 登录注册请求（user.reglogin）；user.getuserinfo 也用它，凭 mobilecode（登录码）识别用户
 */
public class RegisterParam extends BaseParam {
    private String mobile;
    private String code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

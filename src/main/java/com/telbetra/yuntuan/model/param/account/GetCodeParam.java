/*
 * Request that asks the server to send a verification code. toString turns the fields into JSON
 * through Gson, and unset fields are left out by Gson's default settings.
 */
package com.telbetra.yuntuan.model.param.account;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 发送验证码请求。sendtype：changepassword 修改支付密码，reglogin 登录注册
 */
public class GetCodeParam extends BaseParam {
    /**
     * LoginActivity fills this with the trimmed number after it has passed the format check.
     */
    private String mobile;
    private String sendtype;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

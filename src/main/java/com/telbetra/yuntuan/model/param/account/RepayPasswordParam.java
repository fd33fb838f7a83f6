/*
 * One request shape for setting, changing and checking the payment password. toString serializes
 * only the fields that were set, because Gson skips nulls by default. The same object can
 * therefore carry a plain status query or a full change holding the code and both password
 * entries.
 */
package com.telbetra.yuntuan.model.param.account;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 支付密码请求：设置/修改支付密码、查询是否已设置
 */
public class RepayPasswordParam extends BaseParam {
    private String userid;
    private String mobile;
    private String code;
    /**
     * The new password. repaypassword holds the second entry so the two can be compared.
     */
    private String paypassword;
    private String repaypassword;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }

    public void setRepaypassword(String repaypassword) {
        this.repaypassword = repaypassword;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

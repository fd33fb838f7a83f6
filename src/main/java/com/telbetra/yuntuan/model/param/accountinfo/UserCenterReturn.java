/*
 * Member centre data. Counts and points arrive as strings. IntegralInfoActivity's caller can pass
 * integral as the "integral" extra.
 */
package com.telbetra.yuntuan.model.param.accountinfo;

/**
 * 会员中心：昵称、手机号、头像地址、拼团数、积分
 */
public class UserCenterReturn {
    private String nickname;
    private String mobile;
    private String picture;
    private String tuanCount;
    private String integral;

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPicture() {
        return picture;
    }

    public String getTuanCount() {
        return tuanCount;
    }

    public String getIntegral() {
        return integral;
    }
}

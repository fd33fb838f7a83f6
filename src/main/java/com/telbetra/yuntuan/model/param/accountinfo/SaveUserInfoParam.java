/*
 * Request that saves the member profile. toString turns it into JSON with Gson. gender is an int,
 * so it is always sent, as 0 when it is never set. The String fields are left out of the JSON when
 * they are null.
 */
package com.telbetra.yuntuan.model.param.accountinfo;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 保存会员资料请求。gender：0 保密 1 男 2 女；boths：生日 yyyy-M-d
 */
public class SaveUserInfoParam extends BaseParam {
    private String userid;
    private String nickname;
    private int gender;
    /**
     * The field name "boths" is the key the server expects for the birthday.
     */
    private String boths;
    /**
     * The avatar address, such as the picture value from an avatar upload.
     */
    private String picture;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBoths(String boths) {
        this.boths = boths;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

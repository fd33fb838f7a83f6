/*
 * Request object carrying picturedata, userid and exp as Strings on top of the shared BaseParam
 * fields.
 */
package com.telbetra.yuntuan.model.param.accountinfo;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

public class PictureDataUpParam extends BaseParam {
    private String picturedata;
    private String userid;
    private String exp;

    public String getPicturedata() {
        return picturedata;
    }

    public void setPicturedata(String picturedata) {
        this.picturedata = picturedata;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    @Override
    public String toString() {
        // Gson leaves null fields out by default, so an unset exp produces no exp key.
        return new Gson().toJson(this);
    }
}

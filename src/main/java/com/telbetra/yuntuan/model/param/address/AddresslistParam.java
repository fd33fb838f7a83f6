/*
 * Request for listing addresses and for saving one. toString turns the set fields into Gson JSON.
 * Because status is an int, it is always sent, and 0 means the address is not the default.
 */
package com.telbetra.yuntuan.model.param.address;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

/**
 * 地址列表与保存地址请求。id 为空时新建；status 1 为默认地址
 */
public class AddresslistParam extends BaseParam {
    private String id;
    private String userid;
    private String realname;
    private String mobile;
    /**
     * Region ids rather than names. The names come back in AddresslistReturn.
     */
    private String provinceid;
    private String cityid;
    private String districtid;
    private String address;
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setDistrictid(String districtid) {
        this.districtid = districtid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

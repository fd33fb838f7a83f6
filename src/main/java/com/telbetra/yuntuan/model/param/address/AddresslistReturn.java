/*
 * Shipping address as returned by the server. Being Serializable, it can be put in an Intent extra
 * whole.
 */
package com.telbetra.yuntuan.model.param.address;

import java.io.Serializable;

/**
 * 收货地址，status 1 为默认地址。随 Intent 传递，需可序列化
 */
public class AddresslistReturn implements Serializable {
    private String id;
    private String realname;
    private String mobile;
    private String province;
    private String city;
    private String district;
    /**
     * Ids matching the region names above. AddresslistParam sends them back when an address is
     * edited.
     */
    private String provinceid;
    private String cityid;
    private String districtid;
    private String address;
    private int status;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getCityid() {
        return cityid;
    }

    public String getDistrictid() {
        return districtid;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }
}

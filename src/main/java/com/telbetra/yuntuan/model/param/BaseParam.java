/*
 * Base for request and response objects. It holds the fields they all share, with client preset to
 * android, and forces each subclass to define toString, which the subclasses here implement as
 * Gson JSON.
 */
package com.telbetra.yuntuan.model.param;

import java.io.Serializable;

public abstract class BaseParam implements Serializable {

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    /**
     * Set by the field initializer, so it stays android unless setClient or parsed data replaces
     * it.
     */
    private String client = "android";
    private String villageid;
    private String mobilecode;
    private String random;
    private String citysn;

    public String getVillageid() {
        return villageid;
    }

    public void setVillageid(String villageid) {
        this.villageid = villageid;
    }

    public String getMobilecode() {
        return mobilecode;
    }

    public void setMobilecode(String mobilecode) {
        this.mobilecode = mobilecode;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getCitysn() {
        return citysn;
    }

    public void setCitysn(String citysn) {
        this.citysn = citysn;
    }

    public abstract String toString();

}

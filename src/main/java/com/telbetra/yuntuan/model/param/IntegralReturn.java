/*
 * Data object for one record with moneyclass, balance, moneychange and happentime, all kept as
 * Strings, so the numeric values reach callers unparsed. It also carries the BaseParam fields.
 */
package com.telbetra.yuntuan.model.param;

import com.google.gson.Gson;

public class IntegralReturn extends BaseParam {
    /**
     * moneyclass : 1
     * balance : 15
     * moneychange : 1024
     * happentime : 1483774537
     */

    private String moneyclass;
    private String balance;
    private String moneychange;
    private String happentime;

    public String getMoneyclass() {
        return moneyclass;
    }

    public void setMoneyclass(String moneyclass) {
        this.moneyclass = moneyclass;
    }

    public String getMoneychange() {
        return moneychange;
    }

    public void setMoneychange(String moneychange) {
        this.moneychange = moneychange;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getHappentime() {
        return happentime;
    }

    public void setHappentime(String happentime) {
        this.happentime = happentime;
    }
    @Override
    public String toString() {
        // Gson also writes the inherited BaseParam fields, so the JSON includes client even when
        // only these four fields are set.
        return new Gson().toJson(this);
    }
}

/*
 * Read-only group-buy entry. Every field, including status, price and users, is kept as the string
 * received. Callers parse numbers themselves, for example with StrUtil, which returns 0 on bad
 * text.
 */
package com.telbetra.yuntuan.model.param.tuan;

/**
 * 我的拼团条目。status：0 未成团 1 拼团中 2 已成团；picture 为 AppConfig.IMG_URL 下的相对路径
 */
public class TuanListReturn {
    private String id;
    private String status;
    private String product_name;
    private String users;
    private String price;
    private String picture;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getUsers() {
        return users;
    }

    public String getPrice() {
        return price;
    }

    public String getPicture() {
        return picture;
    }
}

/*
 * Read-only order item holding the name, the price text and the picture path. With only getters,
 * its fields are set from outside this class, such as by a JSON parser.
 */
package com.telbetra.yuntuan.model.param.order;

/**
 * 订单中的一件商品。picture 为 AppConfig.IMG_URL 下的相对路径，price 为文本，如 "4.90"
 */
public class Product {
    private String product_name;
    private String price;
    private String picture;

    public String getProduct_name() {
        return product_name;
    }

    public String getPrice() {
        return price;
    }

    public String getPicture() {
        return picture;
    }
}

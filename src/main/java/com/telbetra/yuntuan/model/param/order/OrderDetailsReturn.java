/*
 * Order details as read by Gson. Every scalar is a string, and published and paytime may hold
 * timestamps for YCO.timeStamp2Date. For unpaid orders the products list is filled by the page
 * through setProducts after it parses the grouped data itself. Other statuses deserialize straight
 * into the list.
 */
package com.telbetra.yuntuan.model.param.order;

import java.util.List;

/**
 * 订单详情。待支付订单（status 1）的 products 是按卖家分组的对象，由页面自行解析后 setProducts；
 * 其他状态 products 为列表。tuaninfo 只在拼团订单中出现。
 */
public class OrderDetailsReturn {
    private String order_no;
    private String status;
    private String published;
    private String paytime;
    private String paytype;
    private String orderprice;
    private String voucherprice;
    private String poscode;
    private String remark;
    private String consignee;
    private String mobile;
    private String address;
    private String sellermobile;
    /**
     * Reuses the group-buy bean from the order list, so both screens read the same fields.
     */
    private OrderListReturn.TuaninfoBean tuaninfo;
    private List<ProductsBean> products;

    public String getOrder_no() {
        return order_no;
    }

    public String getStatus() {
        return status;
    }

    public String getPublished() {
        return published;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public String getVoucherprice() {
        return voucherprice;
    }

    public String getPoscode() {
        return poscode;
    }

    public String getRemark() {
        return remark;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getSellermobile() {
        return sellermobile;
    }

    public OrderListReturn.TuaninfoBean getTuaninfo() {
        return tuaninfo;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * The only setter, used to put in the products of an unpaid order after they have been parsed
     * separately.
     */
    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * 详情中的商品，字段同 Product
     */
    public static class ProductsBean extends Product {
    }
}

/*
 * Models one order as read from an order list response. Gson fills the fields by matching JSON
 * keys to field names, putting the nested tuaninfo object into TuaninfoBean and products into a
 * list of Product. Most values stay Strings even when they hold numbers, prices or timestamps.
 * Several keys, including every one whose sample value is null, are typed Object, so callers must
 * parse or cast them. The class only stores and returns data, and toString turns it back into
 * JSON.
 */
package com.telbetra.yuntuan.model.param.order;

import com.telbetra.yuntuan.model.param.BaseParam;
import com.google.gson.Gson;

import java.util.List;

public class OrderListReturn extends BaseParam {


    /**
     * id : 747775
     * userid : 325163
     * order_no : 201703280949388910
     * parent_order : null
     * published : 1490666978
     * status : 0
     * paytime : 1490666980
     * orderprice : 2.00
     * payprice : 2.00
     * voucherprice :
     * voucherid :
     * poscode :
     * thirdstatus : 0
     * sendtime : 0
     * remark :
     * consignee :
     * mobile :
     * express : 0
     * address : 测试
     * sellerid : 10005
     * sellersendtime :
     * dieorder : 0
     * reason : null
     * servicereason : null
     * financereason : null
     * finished : null
     * thirdprice : 0
     * integralprice : 0.00
     * lockmoney : 0.00
     * leftpaymoney : 2.00
     * balance : 0.00
     * paytype : 1
     * assessed: 1
     */

    private String id;
    private String userid;
    /**
     * Held as a String, the 18-digit sample order_no keeps every digit, which a double could not
     * hold exactly.
     */
    private String order_no;
    /**
     * Typed Object, so Gson picks the runtime type from the JSON: null stays null, a string
     * becomes String, a number becomes Double and an object becomes a map. Callers must check the
     * type before casting.
     */
    private Object parent_order;
    /**
     * Times such as published and paytime are held as the raw numeric strings from the JSON, and
     * nothing here converts them.
     */
    private String published;
    private String status;
    private String paytime;
    /**
     * Prices are kept as the decimal strings the server sends, such as 2.00 in the sample, with no
     * conversion here. Comparing them as Strings does not order them by value: "10.00" sorts
     * before "9.00".
     */
    private String orderprice;
    private String payprice;
    private String voucherprice;
    private String voucherid;
    private String poscode;
    private String thirdstatus;
    private String sendtime;
    private String remark;
    private String consignee;
    private String mobile;
    /**
     * Declared int, unlike its neighbours, so a missing key leaves 0 and getExpress can never
     * return null. A value Gson cannot read as an integer makes the parse of the whole order
     * throw.
     */
    private int express;
    private String address;
    private String sellerid;
    private String sellersendtime;
    private String dieorder;// 异常订单（0：普通订单 1：被追偿订单 2：全额退款订单）
    private Object reason;
    private Object servicereason;
    private Object financereason;
    private Object finished;
    private String thirdprice;
    private String integralprice;
    private String lockmoney;
    private String leftpaymoney;
    private String  balance;//余额 账户余额 不可以为负数----==  不是余额参加支付的金额 是总金额
    private String paytype; //支付方式[1微信 2支付宝 3快钱 4平台内部 5平台支付宝 6平台微信 7平台快钱 8乡村EasyPayment]',
    /**
     * Typed Object like parent_order, so its runtime type follows the JSON value; an omitted key
     * leaves it null.
     */
    private Object discountprice;//优惠金额',
    private String discountid;//优惠id',
    private String ipaddress;//下单人的IP',
    private Object settleprice;//结算价格'',
    private Object canceltime;//取消时间'',
    private Object subsidy;//补贴费用'',
    private Object profit;//让利费用'',
    /**
     * Kept as a String, so a check against a value such as the sample's 1 has to compare with the
     * string "1".
     */
    private String assessed;//评论',
    /**
     * Null when the response has no tuaninfo object; otherwise Gson builds a TuaninfoBean from it,
     * so callers check for null before reading its fields.
     */
    private TuaninfoBean tuaninfo;
    /**
     * Gson fills this with Product objects built from the JSON array. A missing key gives null,
     * not an empty list, while an empty array gives an empty list.
     */
    private List<Product> products;
    /**
     * An int not listed in the sample; a missing key leaves 0, so 0 cannot be told apart from an
     * absent value.
     */
    private int lefttime;

    public int getExpress() {
        return express;
    }

    public void setExpress(int express) {
        this.express = express;
    }

    public String getAssessed() {
        return assessed;
    }

    public void setAssessed(String assessed) {
        this.assessed = assessed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * Returns whatever Gson placed there. A numeric JSON value 10 arrives as the Double 10.0, and
     * String.valueOf turns it into "10.0", so code expecting a String must check instanceof or
     * convert with that in mind.
     */
    public Object getParent_order() {
        return parent_order;
    }

    public void setParent_order(Object parent_order) {
        this.parent_order = parent_order;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(String orderprice) {
        this.orderprice = orderprice;
    }


    public String getPoscode() {
        return poscode;
    }

    public void setPoscode(String poscode) {
        this.poscode = poscode;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getVoucherid() {
        return voucherid;
    }

    public void setVoucherid(String voucherid) {
        this.voucherid = voucherid;
    }

    public String getVoucherprice() {
        return voucherprice;
    }

    public void setVoucherprice(String voucherprice) {
        this.voucherprice = voucherprice;
    }

    public String getIntegralprice() {
        return integralprice;
    }

    public void setIntegralprice(String integralprice) {
        this.integralprice = integralprice;
    }


    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public String getSellerid() {
        return sellerid;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }

    public String getThirdprice() {
        return thirdprice;
    }

    public void setThirdprice(String thirdprice) {
        this.thirdprice = thirdprice;
    }

    public String getSellersendtime() {
        return sellersendtime;
    }

    public void setSellersendtime(String sellersendtime) {
        this.sellersendtime = sellersendtime;
    }

    public String getDieorder() {
        return dieorder;
    }

    public void setDieorder(String dieorder) {
        this.dieorder = dieorder;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public Object getServicereason() {
        return servicereason;
    }

    public void setServicereason(Object servicereason) {
        this.servicereason = servicereason;
    }

    public Object getFinancereason() {
        return financereason;
    }

    public void setFinancereason(Object financereason) {
        this.financereason = financereason;
    }

    public Object getFinished() {
        return finished;
    }

    public void setFinished(Object finished) {
        this.finished = finished;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public Object getDiscountprice() {
        return discountprice;
    }

    public void setDiscountprice(Object discountprice) {
        this.discountprice = discountprice;
    }

    public String getDiscountid() {
        return discountid;
    }

    public void setDiscountid(String discountid) {
        this.discountid = discountid;
    }

    public Object getSettleprice() {
        return settleprice;
    }

    public void setSettleprice(Object settleprice) {
        this.settleprice = settleprice;
    }

    public Object getCanceltime() {
        return canceltime;
    }

    public void setCanceltime(Object canceltime) {
        this.canceltime = canceltime;
    }

    public Object getProfit() {
        return profit;
    }

    public void setProfit(Object profit) {
        this.profit = profit;
    }

    public Object getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(Object subsidy) {
        this.subsidy = subsidy;
    }

    public String getThirdstatus() {
        return thirdstatus;
    }

    public void setThirdstatus(String thirdstatus) {
        this.thirdstatus = thirdstatus;
    }

    public String getLockmoney() {
        return lockmoney;
    }

    public void setLockmoney(String lockmoney) {
        this.lockmoney = lockmoney;
    }

    public String getLeftpaymoney() {
        return leftpaymoney;
    }

    public void setLeftpaymoney(String leftpaymoney) {
        this.leftpaymoney = leftpaymoney;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public int getLefttime() {
        return lefttime;
    }

    public void setLefttime(int lefttime) {
        this.lefttime = lefttime;
    }

    public TuaninfoBean getTuaninfo() {
        return tuaninfo;
    }

    public void setTuaninfo(TuaninfoBean tuaninfo) {
        this.tuaninfo = tuaninfo;
    }

    /**
     * Static so Gson can create it without an enclosing OrderListReturn instance, since a
     * non-static inner class needs the outer object for its constructor. It has no toString of its
     * own; OrderListReturn.toString writes it as a nested JSON object.
     */
    public static class TuaninfoBean {

        /**
         * id : 1805
         * tuantypeid : 3
         * price : 4.90
         * putieprice : 0
         * users : 6
         * status : 4
         * adduser : 1
         * activeid : 4009
         * productid : 138212
         * published : 1487327544
         * endtime : 0
         * committime : null
         * userid : 283705
         */

        private String id;
        /**
         * All values here are Strings too, including counts and ids such as users and productid,
         * so numeric use needs parsing.
         */
        private String tuantypeid;
        private String price;
        private String putieprice;
        private String users;
        private String status;
        private String adduser;
        private String activeid;
        private String productid;
        private String published;
        private String endtime;
        /**
         * Typed Object for the same reason as the order's nullable fields: the sample value is
         * null, and the runtime type follows whatever JSON arrives.
         */
        private Object committime;
        private String userid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTuantypeid() {
            return tuantypeid;
        }

        public void setTuantypeid(String tuantypeid) {
            this.tuantypeid = tuantypeid;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPutieprice() {
            return putieprice;
        }

        public void setPutieprice(String putieprice) {
            this.putieprice = putieprice;
        }

        public String getUsers() {
            return users;
        }

        public void setUsers(String users) {
            this.users = users;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAdduser() {
            return adduser;
        }

        public void setAdduser(String adduser) {
            this.adduser = adduser;
        }

        public String getActiveid() {
            return activeid;
        }

        public void setActiveid(String activeid) {
            this.activeid = activeid;
        }

        public String getProductid() {
            return productid;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public String getPublished() {
            return published;
        }

        public void setPublished(String published) {
            this.published = published;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public Object getCommittime() {
            return committime;
        }

        public void setCommittime(Object committime) {
            this.committime = committime;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * Serializes this order with default Gson settings. Null fields such as an unset tuaninfo are
     * left out, inherited BaseParam fields are written, and Object fields are written by their
     * runtime type, so a Double 5.0 appears as 5.0.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

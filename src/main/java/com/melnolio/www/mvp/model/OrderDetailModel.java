/*
 * Holds one order-detail reply. CommonService declares both buyerOrderDetail and sellerOrderDetail
 * as returning this class, so replies from both paths fill the same fields. The top-level fields
 * describe the order, its goods, payment, shipping and store. after_sale nests a second bean with
 * its own copy of the goods fields, plus amounts, pictures and rejection text. Values are stored
 * exactly as set, with no validation, defaulting or conversion, so prices, counts and times stay
 * text and the int fields read 0 until set. Nothing depends on call order.
 */
package com.melnolio.www.mvp.model;

import java.util.List;

/**
 * No constructor is declared, so Java's default no-argument one applies, and every object field
 * starts null until its setter runs.
 */
public class OrderDetailModel {

    /**
     * status is separate from state below. Both are plain ints with no range check, and an unset
     * one reads 0.
     */
    private int status;
    /**
     * info and status sit beside the order fields in the same object rather than in a wrapper,
     * because the reply body is parsed straight into this class.
     */
    private String info;
    private String address;
    /**
     * Stays null when no after-sale object was set, so callers need a null check on
     * getAfter_sale() before reaching into it.
     */
    private AfterSaleBean after_sale;
    private String confirm_goods_show;
    private String consignee;
    /**
     * counts is text, not a number. A caller that computes with it must parse it first and handle
     * an empty or non-numeric value.
     */
    private String counts;
    /**
     * coupon_price, goods_price, ship_price and total_price are all Strings, so a value such as
     * "12.50" keeps its written form and nothing is rounded here.
     */
    private String coupon_price;
    private String create_time;
    private String goods_name;
    private String goods_price;
    private String goods_thumb;
    /**
     * is_sales and is_send are ints rather than booleans, and any value, not only 0 or 1, is
     * stored as given.
     */
    private int is_sales;
    private int is_send;
    private String nick_name;
    private String pay_time;
    private String pay_type;
    private String phone;
    private String platform_phone;
    private String ship_price;
    private String shipping_text;
    private String shipping_time;
    private String shipping_url;
    private String sku_select_text;
    private String sn;
    /**
     * state holds a number while state_text and state_text_sub hold text. Nothing here keeps the
     * three consistent with each other.
     */
    private int state;
    private String state_text;
    private String state_text_sub;
    private String store_name;
    private String total_price;
    private String trade_no;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the held AfterSaleBean itself, not a copy, so changes made through its setters show
     * up in this order too.
     */
    public AfterSaleBean getAfter_sale() {
        return after_sale;
    }

    /**
     * Stores the reference as given; passing null removes the after-sale part.
     */
    public void setAfter_sale(AfterSaleBean after_sale) {
        this.after_sale = after_sale;
    }

    public String getConfirm_goods_show() {
        return confirm_goods_show;
    }

    public void setConfirm_goods_show(String confirm_goods_show) {
        this.confirm_goods_show = confirm_goods_show;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public int getIs_sales() {
        return is_sales;
    }

    public void setIs_sales(int is_sales) {
        this.is_sales = is_sales;
    }

    public int getIs_send() {
        return is_send;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlatform_phone() {
        return platform_phone;
    }

    public void setPlatform_phone(String platform_phone) {
        this.platform_phone = platform_phone;
    }

    public String getShip_price() {
        return ship_price;
    }

    public void setShip_price(String ship_price) {
        this.ship_price = ship_price;
    }

    public String getShipping_text() {
        return shipping_text;
    }

    public void setShipping_text(String shipping_text) {
        this.shipping_text = shipping_text;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(String shipping_time) {
        this.shipping_time = shipping_time;
    }

    public String getShipping_url() {
        return shipping_url;
    }

    public void setShipping_url(String shipping_url) {
        this.shipping_url = shipping_url;
    }

    public String getSku_select_text() {
        return sku_select_text;
    }

    public void setSku_select_text(String sku_select_text) {
        this.sku_select_text = sku_select_text;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getState_text() {
        return state_text;
    }

    public void setState_text(String state_text) {
        this.state_text = state_text;
    }

    public String getState_text_sub() {
        return state_text_sub;
    }

    public void setState_text_sub(String state_text_sub) {
        this.state_text_sub = state_text_sub;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    /**
     * Static nested class, so it can be created and filled without an OrderDetailModel. It repeats
     * goods_name, goods_price, goods_thumb, sku_select_text, counts and sn as its own fields,
     * separate from the outer ones.
     */
    public static class AfterSaleBean {

        private String apply_time;
        private String counts;
        private String goods_name;
        private String goods_price;
        private String goods_thumb;
        private String money1;
        private String money2;
        /**
         * Picture list that is null until set. An empty list is kept as empty, so callers must
         * handle both cases.
         */
        private List<String> pics;
        private String rejected_reason;
        private String rejected_reason_text;
        private String sku_select_text;
        private String sn;
        private String type;

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getMoney1() {
            return money1;
        }

        public void setMoney1(String money1) {
            this.money1 = money1;
        }

        public String getMoney2() {
            return money2;
        }

        public void setMoney2(String money2) {
            this.money2 = money2;
        }

        /**
         * Hands back the stored list itself, so adding to or clearing the result changes this
         * bean.
         */
        public List<String> getPics() {
            return pics;
        }

        /**
         * Keeps the caller's list reference without copying it, so later edits to that list are
         * visible here.
         */
        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public String getRejected_reason() {
            return rejected_reason;
        }

        public void setRejected_reason(String rejected_reason) {
            this.rejected_reason = rejected_reason;
        }

        public String getRejected_reason_text() {
            return rejected_reason_text;
        }

        public void setRejected_reason_text(String rejected_reason_text) {
            this.rejected_reason_text = rejected_reason_text;
        }

        public String getSku_select_text() {
            return sku_select_text;
        }

        public void setSku_select_text(String sku_select_text) {
            this.sku_select_text = sku_select_text;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

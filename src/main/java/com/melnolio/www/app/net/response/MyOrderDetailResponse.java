/*
 * Describes one order made of a status code, an info string, a DetailBean with address, contact
 * and money fields, and a list of ListBean line items. Each line item has a goods name, thumbnail,
 * number and price. Every amount is a String, so price, discount, shipping_fee, order_amount and
 * total_price are taken as given, and the class never recomputes or cross-checks them.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MyOrderDetailResponse {

    private int status;
    private String info;
    /**
     * Null until setDetail runs, so callers reading detail fields must check it first.
     */
    private DetailBean detail;
    /**
     * Separate from detail; the item list and the totals are not tied together, so changing one
     * does not update the other.
     */
    private List<ListBean> list;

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

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class DetailBean {

        /**
         * address and tel are free text with no format checks.
         */
        private String address;
        private String consignee;
        /**
         * Held as text with no sign convention applied, so whether it is subtracted is up to the
         * reader.
         */
        private String discount;
        private String order_amount;
        private String order_sn;
        private String order_status;
        private String price;
        /**
         * Like the other amounts, shipping_fee must be parsed before any sum, for example "5.00"
         * to 5.00.
         */
        private String shipping_fee;
        private String tel;
        /**
         * Raw text with no parsing and no time zone.
         */
        private String time;
        /**
         * Stored separately from price, discount and shipping_fee; nothing here checks that they
         * add up.
         */
        private String total_price;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }
    }

    public static class ListBean {

        private String goods_name;
        private String goods_thumb;
        /**
         * The quantity is text, so a line total, for example number "2" at price "8.00" giving
         * 16.00, must be computed by the caller after parsing.
         */
        private String number;
        private String price;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}

/*
 * Holds a status int and info string, a single DetailBean of order fields, and a list of ListBean
 * line items. Every value in both nested beans is a String, including times, amounts and counts,
 * so nothing is parsed or format-checked when a value is set. Setters keep the given references,
 * and unset fields stay null.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class GodDetail {

    private int status;
    private String info;
    private DetailBean detail;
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

    /**
     * Only one of these per GodDetail, unlike the list of ListBean items; when detail is null, any
     * getter call made through getDetail() throws NullPointerException.
     */
    public static class DetailBean {

        private String address;
        private String consignee;
        /**
         * create_time is kept as a raw string, with no date type or format enforced.
         */
        private String create_time;
        /**
         * order_amount is text, so arithmetic needs an explicit parse such as new BigDecimal(s),
         * which throws NumberFormatException for non-numeric text and NullPointerException when
         * the field is unset.
         */
        private String order_amount;
        private String order_sn;
        private String order_status;
        private String tel;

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    public static class ListBean {

        private String goods_name;
        private String goods_thumb;
        /**
         * number and price are both text, so no line total is available here; for number "2" and
         * price "9.50", both must be parsed to get 19.00.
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

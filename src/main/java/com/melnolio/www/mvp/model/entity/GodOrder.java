/*
 * Holds a status int, an info string and a list of DataBean entries, each with its own list of
 * AttrBean lines. The nesting is two levels deep, so one line is reached as
 * getData().get(i).getAttr().get(j), and any level left null breaks that chain with
 * NullPointerException. All money and count values are strings, and setters keep the given
 * references.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class GodOrder {

    private int status;
    private String info;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The name attr is used twice: here it is the list of AttrBean lines, while inside
         * AttrBean it is a list of plain strings.
         */
        private List<AttrBean> attr;
        /**
         * commission and order_amount are separate strings; nothing here relates one to the other
         * or parses either.
         */
        private String commission;
        private String order_amount;
        private String order_sn;
        private String order_status;

        public List<AttrBean> getAttr() {
            return attr;
        }

        public void setAttr(List<AttrBean> attr) {
            this.attr = attr;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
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

        /**
         * Static and nested inside DataBean, so it is referred to as GodOrder.DataBean.AttrBean
         * and needs no enclosing instance to create.
         */
        public static class AttrBean {

            private List<String> attr;
            private String goods_name;
            private String goods_thumb;
            /**
             * number and price are text, so a line total needs both parsed first; "3" and "4.00"
             * give 12.00.
             */
            private String number;
            private String price;
            /**
             * order_id is kept on each line separately from order_sn on the enclosing DataBean;
             * nothing checks that they agree.
             */
            private String order_id;

            public List<String> getAttr() {
                return attr;
            }

            public void setAttr(List<String> attr) {
                this.attr = attr;
            }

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

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }
        }
    }
}

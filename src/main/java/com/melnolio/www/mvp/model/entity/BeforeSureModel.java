/*
 * Holds a result made of an int status, a String info and a nested DataBean, which in turn nests
 * one AppUserAddressBean. Callers reach the address by chaining getData().getApp_user_address().
 * Each link stays null until its setter runs, so every step of that chain needs a null check. No
 * method here validates, copies or derives a value, and each setter stores exactly what it is
 * given.
 */
package com.melnolio.www.mvp.model.entity;

public class BeforeSureModel {

    private int status;
    private String info;
    /**
     * Null until setData is called; getData then returns that same instance, so changes made
     * through it show in this object.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, unlike the other DataBean fields, so it reads 0 rather than null when never set,
         * and a caller cannot tell an unset id from a real 0.
         */
        private int address_id;
        private AppUserAddressBean app_user_address;
        /**
         * Kept as text, as is price below; any arithmetic on them needs parsing first, and a
         * non-numeric string would fail at that parse, not here.
         */
        private String counts;
        private String goods_name;
        private String goods_thumb;
        private String price;
        private String sku_select_text;
        private String store_name;

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public AppUserAddressBean getApp_user_address() {
            return app_user_address;
        }

        public void setApp_user_address(AppUserAddressBean app_user_address) {
            this.app_user_address = app_user_address;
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

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSku_select_text() {
            return sku_select_text;
        }

        public void setSku_select_text(String sku_select_text) {
            this.sku_select_text = sku_select_text;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        /**
         * Three text fields with no format check; phone is a String, so leading zeros or a plus
         * sign are kept exactly as given.
         */
        public static class AppUserAddressBean {

            private String address;
            private String consignee;
            private String phone;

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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}

/*
 * Holds a reply whose DataBean carries a cate_tab1 list of picker entries, an InfoBean of goods
 * fields and a msg String. Each cate_tab1Bean pairs a label n with a list v of Strings and
 * implements the Android-PickerView IPickerViewData interface. A list of them can therefore be
 * given to that library's picker, which shows each entry's label. InfoBean is a plain mutable bean
 * whose getters return exactly what was stored.
 */
package com.melnolio.www.app.net.response;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class Marketbefore_publishResponse {

    private int status;
    private String info;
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
         * Null until set, so a picker fed this list directly needs a null check first.
         */
        private List<cate_tab1Bean> cate_tab1;
        /**
         * This info is an InfoBean, separate from the envelope's String info, so getInfo() returns
         * a different type at each level.
         */
        private InfoBean info;
        private String msg;

        public List<cate_tab1Bean> getCate_tab1() {
            return cate_tab1;
        }

        public void setCate_tab1(List<cate_tab1Bean> cate_tab1) {
            this.cate_tab1 = cate_tab1;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public static class InfoBean {

            /**
             * album is a list of Strings that stays null until set, so check it before iterating.
             */
            private List<String> album;
            private String content;
            private String goods_cate_city;
            private String goods_cate_industry;
            private String goods_desc;
            private String goods_name;
            private String goods_thumb;
            /**
             * is_pay is an int, so it reads 0 until set.
             */
            private int is_pay;
            /**
             * shop_price and start_number are Strings, so a caller needing numbers must parse them
             * and handle text that does not parse.
             */
            private String shop_price;
            /**
             * Uses the SkuBean type from the model entity package, written out in full rather than
             * imported.
             */
            private List<com.melnolio.www.mvp.model.entity.SkuBean> sku;
            private String start_number;
            private String taobao_url;
            private String title;
            private String unit;

            public List<String> getAlbum() {
                return album;
            }

            public void setAlbum(List<String> album) {
                this.album = album;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getGoods_cate_city() {
                return goods_cate_city;
            }

            public void setGoods_cate_city(String goods_cate_city) {
                this.goods_cate_city = goods_cate_city;
            }

            public String getGoods_cate_industry() {
                return goods_cate_industry;
            }

            public void setGoods_cate_industry(String goods_cate_industry) {
                this.goods_cate_industry = goods_cate_industry;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public void setGoods_desc(String goods_desc) {
                this.goods_desc = goods_desc;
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

            public int getIs_pay() {
                return is_pay;
            }

            public void setIs_pay(int is_pay) {
                this.is_pay = is_pay;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public List<com.melnolio.www.mvp.model.entity.SkuBean> getSku() {
                return sku;
            }

            public void setSku(List<com.melnolio.www.mvp.model.entity.SkuBean> sku) {
                this.sku = sku;
            }

            public String getStart_number() {
                return start_number;
            }

            public void setStart_number(String start_number) {
                this.start_number = start_number;
            }

            public String getTaobao_url() {
                return taobao_url;
            }

            public void setTaobao_url(String taobao_url) {
                this.taobao_url = taobao_url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }

        /**
         * Each entry pairs the label n with its own list v of Strings, which belongs to that label
         * alone.
         */
        public static class cate_tab1Bean implements IPickerViewData {

            private String n;
            /**
             * v is null until set, so callers reading the sub-entries should check it.
             */
            private List<String> v;

            public String getN() {
                return n;
            }

            public void setN(String n) {
                this.n = n;
            }

            public List<String> getV() {
                return v;
            }

            public void setV(List<String> v) {
                this.v = v;
            }

            /**
             * The picker calls this to get the text it shows for the entry. Returning n shows the
             * label, and a null n gives null text.
             */
            @Override
            public String getPickerViewText() {
                return n;
            }
        }
    }
}

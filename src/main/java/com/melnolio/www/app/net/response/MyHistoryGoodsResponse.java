/*
 * Holds a paged list of goods rows made of a status code, an info string, a list of DataBean items
 * and a PageBean with page size and total. Each DataBean keeps id, goods_name, goods_thumb,
 * like_counts, pic, shop_price and store_name, all as strings. The classes only store and return
 * values: no counts are summed and no prices are parsed.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MyHistoryGoodsResponse {

    private int status;
    private String info;
    /**
     * Null until set; getData hands back this same list.
     */
    private List<DataBean> data;
    private PageBean page;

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

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        private int pageSize;
        /**
         * Reads 0 when never set, which looks the same as a real empty total.
         */
        private int dataTotal;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getDataTotal() {
            return dataTotal;
        }

        public void setDataTotal(int dataTotal) {
            this.dataTotal = dataTotal;
        }
    }

    public static class DataBean {

        private String id;
        private String goods_name;
        private String goods_thumb;
        /**
         * A count stored as text, for example "15"; Integer.parseInt is needed before comparing or
         * sorting, and an empty string would throw NumberFormatException there.
         */
        private String like_counts;
        /**
         * pic and goods_thumb are separate fields, and neither falls back to the other when it is
         * null.
         */
        private String pic;
        /**
         * A text price; parse it to a decimal before doing any arithmetic.
         */
        private String shop_price;
        private String store_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getLike_counts() {
            return like_counts;
        }

        public void setLike_counts(String like_counts) {
            this.like_counts = like_counts;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }
}

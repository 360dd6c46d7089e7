/*
 * Holds one page of a goods listing together with two option lists. data holds the goods,
 * goodsType and sort each hold n and v string pairs, and page carries pageSize and dataTotal. Each
 * DataBean also has a boolean check flag that reads false unless the reply sets it. It can be
 * toggled through setCheck on the same object held in the list, and that change then shows to
 * anyone who later reads data. Every other value is returned exactly as parsed.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class GoodsSettingIndexResponse {

    private int status;
    private String info;
    /**
     * Null when absent. The same DataBean instances are returned on each call, so changes made
     * through setCheck persist in this list.
     */
    private List<DataBean> data;
    /**
     * goodsType and sort share the same n and v string shape but use separate classes, so one list
     * cannot be assigned to the other.
     */
    private List<GoodsTypeBean> goodsType;
    private PageBean page;
    private List<SortBean> sort;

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

    public List<GoodsTypeBean> getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(List<GoodsTypeBean> goodsType) {
        this.goodsType = goodsType;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<SortBean> getSort() {
        return sort;
    }

    public void setSort(List<SortBean> sort) {
        this.sort = sort;
    }

    public static class PageBean {

        /**
         * Both ints default to 0 when absent. For example, with pageSize 20 and dataTotal 45,
         * three pages cover the listing, and the last one holds 5 entries.
         */
        private int pageSize;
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

        /**
         * A primitive boolean, so it is false whenever the reply leaves it out. Its getter is
         * isCheck rather than getCheck.
         */
        private boolean check;
        private String create_time;
        private String goods_name;
        private String goods_thumb;
        private String id;
        /**
         * Kept as an int, unlike the string id and price, so a non-numeric value here makes
         * parsing fail and an absent one reads 0.
         */
        private int is_recommend;
        /**
         * Held as a string, so whatever numeric formatting the reply uses is kept and no
         * arithmetic is done on it here.
         */
        private String price;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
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

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public static class GoodsTypeBean {

        /**
         * Here both n and v are strings, unlike the int v in the switch blocks of the department
         * replies.
         */
        private String n;
        private String v;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }

    public static class SortBean {

        private String n;
        private String v;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}

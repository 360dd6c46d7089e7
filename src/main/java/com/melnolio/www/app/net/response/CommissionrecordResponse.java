/*
 * Holds status, info, an all_money total, a list of DataBean records and a PageBean with pageSize
 * and dataTotal. Each record keeps create_time, goods_name, goods_thumb and money as Strings
 * exactly as they were set. The nested PageBean and DataBean have the same fields as the
 * same-named classes in CommissionunbookedResponse but are separate types, so instances can't be
 * passed between them.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class CommissionrecordResponse {

    private int status;
    private String info;
    /**
     * A String, not a number, and nothing here checks that it equals the sum of the records' money
     * values.
     */
    private String all_money;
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

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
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

        /**
         * These ints default to 0 when unset, so handle a zero pageSize before dividing by it.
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
         * create_time is kept as a String, with no date parsing or format check.
         */
        private String create_time;
        private String goods_name;
        private String goods_thumb;
        private String money;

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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}

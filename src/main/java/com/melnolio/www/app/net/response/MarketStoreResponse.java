/*
 * Holds a store-list reply. Besides status and info, it carries a cate list of CateBean entries, a
 * data list of DataBean stores and a PageBean with paging figures. All three parts are independent
 * fields set separately. Nothing links a CateBean to a DataBean or checks data against the page
 * figures.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MarketStoreResponse {

    private int status;
    private String info;
    private List<CateBean> cate;
    /**
     * Null until set, so callers should check it before iterating.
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

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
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

    /**
     * Both fields are ints, so a missing value reads 0. A caller that divides dataTotal by
     * pageSize to count pages must guard against a pageSize of 0; for example, 45 and 20 give 3
     * pages when rounded up.
     */
    public static class PageBean {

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

        private String id;
        /**
         * main_cate is a free String; nothing here matches it against the v values in cate.
         */
        private String main_cate;
        private String pic;
        private String store_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMain_cate() {
            return main_cate;
        }

        public void setMain_cate(String main_cate) {
            this.main_cate = main_cate;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }

    /**
     * Each entry pairs an int act with the Strings n and v; act reads 0 until set.
     */
    public static class CateBean {

        private int act;
        private String n;
        private String v;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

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

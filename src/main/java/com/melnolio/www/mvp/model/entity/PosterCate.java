/*
 * Holds a paged response of categories and items: a status and info text, a list of CateBean
 * entries with an int act, an id and a name, a list of DataBean entries with four strings, and a
 * PageBean with two paging ints. Each field is set and read through its own getter and setter.
 * Lists are kept by reference and stay null until set, and nothing here filters, counts or checks
 * the entries.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class PosterCate {

    private int status;
    private String info;
    private List<CateBean> cate;
    private List<DataBean> data;
    /**
     * Null until setPage runs, so callers reading getPage().getPageSize() must first check for
     * null.
     */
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
     * Carries the same two ints as the PageBean in PhotosListBean, in a different field order, but
     * it is a distinct nested type, so code written for one cannot accept the other.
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

    public static class CateBean {

        /**
         * A primitive int that reads 0 when unset; this class gives it no meaning and enforces no
         * range.
         */
        private int act;
        private String id;
        private String name;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Every field here is a String, including use_num, so numeric use needs parsing by the caller,
     * and a null value stays distinct from an empty one.
     */
    public static class DataBean {

        private String id;
        private String img;
        private String use_des;
        private String use_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUse_des() {
            return use_des;
        }

        public void setUse_des(String use_des) {
            this.use_des = use_des;
        }

        public String getUse_num() {
            return use_num;
        }

        public void setUse_num(String use_num) {
            this.use_num = use_num;
        }
    }
}

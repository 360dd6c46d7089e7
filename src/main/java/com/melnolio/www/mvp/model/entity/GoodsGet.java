/*
 * Holds a status int and info string, a CateBean list, a SortBean list, a DataBean list and a
 * PageBean. Only DataBean implements Serializable; the outer class and the other nested types do
 * not, so single DataBean entries are the only part that Java serialization can write or that fits
 * where a Serializable is required. DataBean's fields are public as well as having getters and
 * setters, so callers may read and assign them without going through the setters.
 */
package com.melnolio.www.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsGet {

    private int status;
    private String info;
    private List<CateBean> cate;
    private List<DataBean> data;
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

    public List<SortBean> getSort() {
        return sort;
    }

    public void setSort(List<SortBean> sort) {
        this.sort = sort;
    }

    public static class PageBean {

        /**
         * pageSize and dataTotal both read 0 until set.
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

    public static class CateBean {

        private int act;
        /**
         * This id is an int while DataBean.id is a String, so comparing the two needs a
         * conversion.
         */
        private int id;
        private String name;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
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
     * All eight fields are String or boolean, both serializable, so serializing an instance
     * succeeds; with no serialVersionUID declared, the JVM computes one from the class shape, so
     * adding or removing a field changes it and makes earlier serialized forms unreadable.
     */
    public static class DataBean implements Serializable {

        /**
         * Because these fields are public, a direct assignment such as item.price = "5" has the
         * same effect as setPrice("5"); the setters contain nothing that such an assignment would
         * skip.
         */
        public String data;
        public String des;
        public String id;
        public String img;
        public String img_des;
        /**
         * isChoose is the only boolean here and defaults to false; because its getter is named
         * getIsChoose, JavaBeans introspection sees the property name as isChoose.
         */
        public boolean isChoose;
        public String price;
        public String title;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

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

        public String getImg_des() {
            return img_des;
        }

        public void setImg_des(String img_des) {
            this.img_des = img_des;
        }

        public boolean getIsChoose() {
            return isChoose;
        }

        public void setIsChoose(boolean isChoose) {
            this.isChoose = isChoose;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class SortBean {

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

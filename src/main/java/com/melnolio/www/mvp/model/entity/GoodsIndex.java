/*
 * Holds a status int and info string, a CateBean list, a SortBean list, a DataBean list and a
 * PageBean. Its CateBean, SortBean and PageBean have the same fields as those in GoodsGet but are
 * separate types, so an instance of one cannot be passed where the other is declared. The DataBean
 * here is not Serializable, has only private fields, and adds an imgs list. Setters store the
 * references they receive.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class GoodsIndex {

    private int status;
    private String info;
    private List<CateBean> cate;
    private List<SortBean> sort;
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

    public List<SortBean> getSort() {
        return sort;
    }

    public void setSort(List<SortBean> sort) {
        this.sort = sort;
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

    public static class CateBean {

        private int act;
        /**
         * id is an int while DataBean.id is a String, so comparing them needs a conversion such as
         * Integer.parseInt, which throws NumberFormatException on non-numeric text.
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

    public static class DataBean {

        private String des;
        private String img;
        /**
         * imgs is a list of strings kept alongside the single img string; nothing links the two,
         * so img need not appear in imgs.
         */
        private List<String> imgs;
        /**
         * imgs_des is one string, not a list, so it is not paired element by element with imgs.
         */
        private String imgs_des;
        /**
         * price is text; new BigDecimal(price) throws NumberFormatException on non-numeric
         * content.
         */
        private String price;
        private String title;
        private String id;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getImgs_des() {
            return imgs_des;
        }

        public void setImgs_des(String imgs_des) {
            this.imgs_des = imgs_des;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class SortBean {

        /**
         * act is a plain int with no range check, and n and v come back exactly as stored.
         */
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

    public static class PageBean {

        /**
         * Both counts read 0 until set, so any division by pageSize needs a zero check.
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
}

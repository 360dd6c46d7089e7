/*
 * Holds one record made of a status int, an info string, two description strings, three lists
 * (FillterBean entries, SortBean entries and DataBean entries) and a PageBean. DataBean, SortBean
 * and PageBean are static nested types, so each can be built and passed around without an outer
 * instance. Every setter stores the reference it is given without copying it, so a list passed in
 * stays shared with the caller, and later changes to it show through the getter. Fields left unset
 * stay null, or 0 for ints.
 */
package com.melnolio.www.mvp.model.entity;

import com.melnolio.www.mvp.model.entity.FillterBean;
import java.util.List;

public class God {

    private int status;
    private String info;
    private String bottom_des;
    private String count_des;
    private List<FillterBean> fillter;
    private List<SortBean> sort;
    /**
     * Stays null until setData is called, so code that iterates it needs a null check; an empty
     * list and an unset list are different states here.
     */
    private List<DataBean> data;
    /**
     * Holds only a page size and a total count; no current page number is kept in this object.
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

    public String getBottom_des() {
        return bottom_des;
    }

    public void setBottom_des(String bottom_des) {
        this.bottom_des = bottom_des;
    }

    public String getCount_des() {
        return count_des;
    }

    public void setCount_des(String count_des) {
        this.count_des = count_des;
    }

    public List<FillterBean> getFillter() {
        return fillter;
    }

    public void setFillter(List<FillterBean> fillter) {
        this.fillter = fillter;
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

    public static class DataBean {

        private String des;
        private String id;
        private String im_id;
        private String img;
        private String mobile;
        private String nickName;
        private List<String> tags;
        /**
         * tagsCount is stored separately from tags, and nothing here keeps the two in step:
         * setting a three-item tags list leaves tagsCount at 0 until setTagsCount is called as
         * well.
         */
        private int tagsCount;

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

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public int getTagsCount() {
            return tagsCount;
        }

        public void setTagsCount(int tagsCount) {
            this.tagsCount = tagsCount;
        }
    }

    public static class SortBean {

        /**
         * act is a plain int with no range check, and n and v come back exactly as set.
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
         * pageSize reads 0 until set, so dividing dataTotal by it to get a page count needs a zero
         * check first.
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

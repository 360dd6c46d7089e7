/*
 * Holds a response that pairs a list of DataBean entries with lists of FillterBean and SortBean
 * objects, a count_des string and a PageBean of two paging ints. Each list is stored by reference
 * and stays null until set, so callers share the list they pass in. No method here filters, sorts
 * or pages anything; the beans only carry values between setters and getters.
 */
package com.melnolio.www.mvp.model.entity;

import com.melnolio.www.mvp.model.entity.FillterBean;
import java.util.List;

public class RadarClue {

    private int status;
    private String info;
    private String count_des;
    /**
     * Holds FillterBean objects exactly as given; this class never reads into them or changes
     * them.
     */
    private List<FillterBean> fillter;
    /**
     * Null until setPage runs, so a caller must check for null before reading its counts.
     */
    private PageBean page;
    private List<SortBean> sort;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Its own PageBean type, separate from Radar.PageBean despite having the same two int fields,
     * so neither can stand in for the other.
     */
    public static class PageBean {

        private int dataTotal;
        private int pageSize;

        public int getDataTotal() {
            return dataTotal;
        }

        public void setDataTotal(int dataTotal) {
            this.dataTotal = dataTotal;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * Flatter than Radar.DataBean: it has no nested lists, look is an int rather than a boolean,
     * and num1 and num2 are extra strings.
     */
    public static class DataBean {

        private String id;
        private String create_time;
        private String im_id;
        private String img;
        private int is_god;
        /**
         * An int here, so it reads 0 when unset, whereas Radar.DataBean uses a boolean under the
         * same field name.
         */
        private int look;
        private String mobile;
        private String nickName;
        /**
         * Both are Strings, so any numeric use needs parsing by the caller, and each is null when
         * unset.
         */
        private String num1;
        private String num2;
        /**
         * A plain int with no allowed set of values enforced, reading 0 when unset.
         */
        private int sex;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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

        public int getIs_god() {
            return is_god;
        }

        public void setIs_god(int is_god) {
            this.is_god = is_god;
        }

        public int getLook() {
            return look;
        }

        public void setLook(int look) {
            this.look = look;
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

        public String getNum1() {
            return num1;
        }

        public void setNum1(String num1) {
            this.num1 = num1;
        }

        public String getNum2() {
            return num2;
        }

        public void setNum2(String num2) {
            this.num2 = num2;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }

    /**
     * Holds an int act beside two strings; act matches the field in PosterCate.CateBean by name
     * only, since the types are unrelated.
     */
    public static class SortBean {

        /**
         * A primitive, so a missing value reads as 0.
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
}

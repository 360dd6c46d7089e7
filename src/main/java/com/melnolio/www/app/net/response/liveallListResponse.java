/*
 * Holds status, info, a list of CateBean entries, a list of DataBean entries and a PageBean; the
 * two lists are stored side by side with nothing linking a DataBean to a CateBean. Accessors only
 * read or replace fields, and getters return the stored references, not copies.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class liveallListResponse {

    private int status;
    private String info;
    /**
     * Null until setCate runs; an empty list and a null list are different states that a caller
     * must handle separately.
     */
    private List<CateBean> cate;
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
     * Same shape as the PageBean in other response classes but a separate type, so values must be
     * copied field by field to move between them.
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

    /**
     * CateBean holds an int act, 0 until set, beside a string id and name; id stays text and is
     * not parsed here.
     */
    public static class CateBean {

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
     * DataBean identifies its entry by live_id, a String, whereas the DataBean in
     * liveMyListResponse uses a field named id.
     */
    public static class DataBean {

        private String live_id;
        private String avatar;
        private String cover_img;
        private String name;
        /**
         * An int here, while tag, time_text and the other descriptive values are Strings; a
         * never-set status reads 0.
         */
        private int status;
        private String tag;
        private String time_text;
        /**
         * Last field; each of the eight DataBean values has one getter and one setter, and none is
         * derived from another.
         */
        private String title;

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTime_text() {
            return time_text;
        }

        public void setTime_text(String time_text) {
            this.time_text = time_text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

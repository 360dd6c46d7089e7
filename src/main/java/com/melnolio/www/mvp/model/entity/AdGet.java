/*
 * Holds one result as a plain mutable value object: a numeric status, an info string, and three
 * lists of small nested records. Nothing here parses, validates or computes, and every getter
 * returns the stored field as is. Until a setter runs, status is 0 and the other fields are null.
 * Callers should check the lists for null before iterating them. A list returned by a getter is
 * the same object held here, so changing it changes this holder.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class AdGet {

    private int status;
    private String info;
    /**
     * The element type is the nested DataBean below, not the one in AdGetResponse, even though
     * both classes use the same name.
     */
    private List<DataBean> data;
    private List<CateBean> cate;
    private List<TabBean> tab;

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

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
    }

    public List<TabBean> getTab() {
        return tab;
    }

    public void setTab(List<TabBean> tab) {
        this.tab = tab;
    }

    /**
     * An id and name pair. TabBean below has exactly the same two fields but is a separate type,
     * so one cannot be assigned to the other.
     */
    public static class CateBean {

        private int id;
        private String name;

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

        /**
         * The id is a String, unlike the int ids of CateBean and TabBean, so compare it with
         * equals rather than ==.
         */
        private String id;
        private String img;
        private String title;
        private String url;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class TabBean {

        private int id;
        private String name;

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
}

/*
 * Holds a response with a status code and info text, a list of DataBean entries that each pair an
 * img string with an id string, and a list of CateBean entries that each pair an id with a name.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class PosterAdget {

    private int status;
    private String info;
    /**
     * Both lists stay null until their setters run, and each setter keeps the caller's list rather
     * than a copy.
     */
    private List<DataBean> data;
    private List<CateBean> cate;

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

    /**
     * Not the same type as PosterCate.CateBean, which also carries an int act, so neither can be
     * assigned to the other.
     */
    public static class CateBean {

        private String id;
        private String name;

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

    public static class DataBean {

        private String img;
        private String id;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

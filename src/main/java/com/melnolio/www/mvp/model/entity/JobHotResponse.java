/*
 * Holds a status code, info text and a list of entries, each with seven String fields: creation
 * time, description, id, image, title, link and link title. The list is stored and returned as the
 * same reference and is null until setData runs.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class JobHotResponse {

    private int status;
    private String info;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Matches Job.ArticleBean field for field, yet the two are separate types, so code that
     * handles both needs two paths or a copy from one to the other.
     */
    public static class DataBean {

        /**
         * Kept as text; no date parsing happens here, so ordering by it compares characters, not
         * times.
         */
        private String create_time;
        private String des;
        private String id;
        private String img;
        private String title;
        private String url;
        private String url_title;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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

        public String getUrl_title() {
            return url_title;
        }

        public void setUrl_title(String url_title) {
            this.url_title = url_title;
        }
    }
}

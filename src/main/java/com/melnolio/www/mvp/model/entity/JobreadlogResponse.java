/*
 * Holds a status code, info text, a count string, a list of entries and a paging object with two
 * ints. The count string and the paging total are set apart from each other, and nothing in the
 * class makes them agree. Each entry keeps area, time, description, id, image and nickname strings
 * plus two link and link-title pairs.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class JobreadlogResponse {

    private int status;
    private String info;
    /**
     * A String while page.dataTotal is an int; the class does not relate them, so code that shows
     * one and pages by the other should not assume they match.
     */
    private String counts;
    private List<DataBean> data;
    /**
     * Null until setPage runs, so reading the page size needs a null check on this object first.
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

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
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
     * Both ints read 0 until set. A caller working out a page count as (dataTotal + pageSize - 1)
     * / pageSize gets (45 + 9) / 10 = 5 for 45 items in pages of 10, but integer division by a
     * pageSize still at 0 throws ArithmeticException.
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
     * Keeps two link pairs, url with url_title and url2 with url_title2; nothing checks that
     * either pair is filled in full.
     */
    public static class DataBean {

        private String area;
        private String create_time;
        private String des;
        private String id;
        private String img;
        /**
         * Named in camel case, unlike the snake_case fields around it, and its accessors follow
         * that as getNickName and setNickName.
         */
        private String nickName;
        private String url;
        private String url2;
        private String url_title;
        private String url_title2;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl2() {
            return url2;
        }

        public void setUrl2(String url2) {
            this.url2 = url2;
        }

        public String getUrl_title() {
            return url_title;
        }

        public void setUrl_title(String url_title) {
            this.url_title = url_title;
        }

        public String getUrl_title2() {
            return url_title2;
        }

        public void setUrl_title2(String url_title2) {
            this.url_title2 = url_title2;
        }
    }
}

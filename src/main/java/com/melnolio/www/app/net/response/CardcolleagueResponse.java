/*
 * Holds status, info, a list of DataBean entries and a PageBean with two int paging values, each
 * exposed through plain accessors. The class only stores these values: it does no paging
 * arithmetic and doesn't check that the list size agrees with the page figures.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class CardcolleagueResponse {

    private int status;
    private String info;
    /**
     * Null until set, and the getter returns the same list object, not a copy.
     */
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

    public static class PageBean {

        /**
         * Both ints default to 0 when unset, so a caller dividing by pageSize must guard against
         * zero.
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

    public static class DataBean {

        private String avatar;
        private String name;
        private String position;
        /**
         * recommend is an int, and no range is checked.
         */
        private int recommend;
        /**
         * id is stored as a String, so ordering ids as numbers needs parsing first.
         */
        private String id;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

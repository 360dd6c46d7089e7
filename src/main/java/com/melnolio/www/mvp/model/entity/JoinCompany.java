/*
 * Holds a status code, info text, a list of entries each with a name and a logo string, and a
 * paging object with two ints. The list and the paging object are set separately and are null
 * until their setters run.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class JoinCompany {

    private int status;
    private String info;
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

    /**
     * Has the same two int fields as JobreadlogResponse.PageBean and NewPoster.PageBean, but the
     * three are distinct types, so one cannot be assigned to a variable of another.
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

    public static class DataBean {

        private String name;
        /**
         * Kept as plain text with no format check.
         */
        private String logo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}

/*
 * Holds a status code, an info string, a list of DataBean entries and a PageBean with size and
 * total. Each DataBean keeps des, info, title and url as plain strings that are stored and
 * returned unchanged.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MessagenoticeResponse {

    private int status;
    private String info;
    /**
     * Null until setData runs; getData returns this same list, not a copy.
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

        private int pageSize;
        /**
         * pageSize and dataTotal are plain ints with no checks, so even negative values would be
         * kept as given.
         */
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

        private String des;
        /**
         * This info belongs to each DataBean and is separate from the outer info field, even
         * though both have the same name.
         */
        private String info;
        private String title;
        private String url;

        /**
         * Returned exactly as stored; nothing checks that the value is a well-formed address.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

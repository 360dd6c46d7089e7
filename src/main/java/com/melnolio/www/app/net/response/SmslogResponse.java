/*
 * Holds a paged reply made of status, info, a list of DataBean records and a PageBean with
 * pageSize and dataTotal. Each record has content, an int count, a create_time string and an id
 * string.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class SmslogResponse {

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
     * Separate from the PageBean in the other reply classes even though the fields match, so a
     * value of one type cannot be passed where the other is expected.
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

        private String content;
        /**
         * The only int in the record. It reads 0 when never set, which the getter cannot tell
         * apart from a real zero.
         */
        private int count;
        /**
         * Kept as a String, so no date parsing or time-zone handling happens in this class.
         */
        private String create_time;
        private String id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

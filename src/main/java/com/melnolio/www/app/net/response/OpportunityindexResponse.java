/*
 * Holds one page of a listing: a status and info pair, a list of DataBean rows, and a PageBean
 * with pageSize and dataTotal. Each row carries id, title and create_time as strings, an int stage
 * together with a separate stageStr text, and customer as a plain list of strings.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class OpportunityindexResponse {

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
     * Both counts are ints, so dividing dataTotal by pageSize truncates: 45 / 20 gives 2 though 3
     * pages are needed, and a pageSize of 0 makes the division throw ArithmeticException.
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

        private String create_time;
        /**
         * Holds only strings, unlike OpportunitydetailResponse, whose customer list holds
         * CustomerBean objects.
         */
        private List<String> customer;
        private String id;
        /**
         * stage and stageStr are stored side by side, and nothing in this class keeps them in
         * agreement.
         */
        private int stage;
        private String stageStr;
        private String title;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<String> getCustomer() {
            return customer;
        }

        public void setCustomer(List<String> customer) {
            this.customer = customer;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public String getStageStr() {
            return stageStr;
        }

        public void setStageStr(String stageStr) {
            this.stageStr = stageStr;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

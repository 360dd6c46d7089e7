/*
 * Holds a paged list of transaction entries: status and info, a list of DataBean rows, and a
 * PageBean with page size and total. The classes keep values as given and return them unchanged.
 * No field is parsed, checked or derived.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class My_transactionResponse {

    private int status;
    private String info;
    /**
     * Null until set; the list reference is stored directly, so later changes to that list show
     * through getData.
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
         * money is held as text, so any sum or sign handling falls to the caller, which must cope
         * with null or non-numeric values.
         */
        private String money;
        private String note;
        private String right_str;
        /**
         * state and type are raw ints passed through from the reply; both read 0 when absent, so a
         * real 0 can't be told apart from a missing value.
         */
        private int state;
        private int type;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getRight_str() {
            return right_str;
        }

        public void setRight_str(String right_str) {
            this.right_str = right_str;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

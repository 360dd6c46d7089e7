/*
 * Holds one page of a list reply. Here data is a list of entries, each with id, mobile, avatar,
 * info and three str fields, and page carries two ints, pageSize and dataTotal. Fields are filled
 * by name when the reply is parsed and returned unchanged by the getters.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class DepartmentapplyResponse {

    private int status;
    private String info;
    /**
     * Null when the key is missing and empty when the reply sends an empty array, so code
     * iterating it has to handle both cases.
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
         * Both ints read 0 when absent. For example, with pageSize 10 and dataTotal 25, paging by
         * these values takes three requests, and the last one holds 5 entries.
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

        private String id;
        private String mobile;
        private String avatar;
        /**
         * This info belongs to each entry and is separate from the top-level info string of the
         * reply.
         */
        private String info;
        /**
         * str1 to str3 are all plain strings held as given; nothing here parses or joins them.
         */
        private String str1;
        private String str2;
        private String str3;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public String getStr2() {
            return str2;
        }

        public void setStr2(String str2) {
            this.str2 = str2;
        }

        public String getStr3() {
            return str3;
        }

        public void setStr3(String str3) {
            this.str3 = str3;
        }
    }
}

/*
 * Holds one page of related entries: a status and info pair, a list of DataBean rows, and a
 * PageBean with pageSize and dataTotal. Every row field (uid, nickName, avatar, mark_time and
 * intention) is a String, so uid here is text even where other responses use an int id.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class OpportunityrelationResponse {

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
     * Same shape as the PageBean in OpportunityindexResponse but a separate type, so an instance
     * of one cannot be passed where the other is expected.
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

        private String uid;
        private String nickName;
        private String avatar;
        /**
         * Kept as raw text; ordering rows by this field as strings matches time order only if
         * every value shares one fixed format.
         */
        private String mark_time;
        private String intention;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMark_time() {
            return mark_time;
        }

        public void setMark_time(String mark_time) {
            this.mark_time = mark_time;
        }

        public String getIntention() {
            return intention;
        }

        public void setIntention(String intention) {
            this.intention = intention;
        }
    }
}

/*
 * Holds a paged report: status and info, a list of DataBean rows, a PageBean and a TotalCountBean,
 * each set and read through its own accessor pair. The totals object sits beside the row list and
 * is not computed from it, so the two can disagree if they are set separately. Getters return the
 * stored references directly.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class live_reportDataResponse {

    private int status;
    private String info;
    /**
     * Null until setData runs; the getter returns this same list, so edits to it change this
     * response.
     */
    private List<DataBean> data;
    private PageBean page;
    /**
     * One TotalCountBean, not a list; null until setTotal_count runs.
     */
    private TotalCountBean total_count;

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

    public TotalCountBean getTotal_count() {
        return total_count;
    }

    public void setTotal_count(TotalCountBean total_count) {
        this.total_count = total_count;
    }

    /**
     * A distinct nested type, even though other response classes nest a PageBean with the same two
     * int fields.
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
     * TotalCountBean keeps every total as a String, so summing or comparing them needs parsing,
     * and text comparison would order "9" after "10".
     */
    public static class TotalCountBean {

        /**
         * This time_text and the one in DataBean are plain strings whose format this class never
         * checks.
         */
        private String time_text;
        private String total_open;
        private String total_watch;
        private String total_zan;

        public String getTime_text() {
            return time_text;
        }

        public void setTime_text(String time_text) {
            this.time_text = time_text;
        }

        public String getTotal_open() {
            return total_open;
        }

        public void setTotal_open(String total_open) {
            this.total_open = total_open;
        }

        public String getTotal_watch() {
            return total_watch;
        }

        public void setTotal_watch(String total_watch) {
            this.total_watch = total_watch;
        }

        public String getTotal_zan() {
            return total_zan;
        }

        public void setTotal_zan(String total_zan) {
            this.total_zan = total_zan;
        }
    }

    /**
     * DataBean rows carry their own time_text, separate from the one in TotalCountBean; setting
     * one does not touch the other.
     */
    public static class DataBean {

        private String avatar;
        private String browse_num;
        private String cover_img;
        private String name;
        /**
         * Counts such as sale_num, watch_num and browse_num are Strings and may be null, so parse
         * and null-check them before any arithmetic.
         */
        private String sale_num;
        private String time_text;
        private String title;
        private String watch_num;
        /**
         * Declared last, but its getter and setter come first in the class; member order has no
         * effect on behavior.
         */
        private String jump_url;

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBrowse_num() {
            return browse_num;
        }

        public void setBrowse_num(String browse_num) {
            this.browse_num = browse_num;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }

        public String getTime_text() {
            return time_text;
        }

        public void setTime_text(String time_text) {
            this.time_text = time_text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWatch_num() {
            return watch_num;
        }

        public void setWatch_num(String watch_num) {
            this.watch_num = watch_num;
        }
    }
}

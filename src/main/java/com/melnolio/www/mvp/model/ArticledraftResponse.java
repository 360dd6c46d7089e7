/*
 * Maps a paged list reply. Beside status and info it holds a list of DataBean rows, each with id,
 * title, create_time and img strings, and a PageBean with pageSize and dataTotal. The outer object
 * holds both parts, so a caller reads getData for this page's rows and getPage for the counts.
 * Each part is set on its own and can be absent while the other is present.
 */
package com.melnolio.www.mvp.model;

import java.util.List;

public class ArticledraftResponse {

    private int status;
    private String info;
    /**
     * Stays null until setData is called, so a caller must check it before iterating.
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

    /**
     * Both counts are ints, so each reads 0 when the reply never set it rather than null.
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

        private String id;
        private String title;
        /**
         * Kept as a String, so any date parsing or ordering is left to whoever reads it.
         */
        private String create_time;
        private String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}

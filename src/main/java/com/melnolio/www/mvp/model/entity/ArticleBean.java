/*
 * Holds a paged list of Data items plus a status and info pair. All types are mutable holders with
 * no checks. Fields default to 0, false or null, and getData returns the held list itself, so
 * changes to it show up here. Data declares its id field and accessors before its other fields.
 * That order has no effect, since all fields exist from construction.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class ArticleBean {

    private int status;
    private String info;
    private List<Data> data;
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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * The same counts as the other PageBean types but declared in the opposite order. Field order
     * does not change how it is used.
     */
    public static class PageBean {

        private int dataTotal;
        private int pageSize;

        public int getDataTotal() {
            return dataTotal;
        }

        public void setDataTotal(int dataTotal) {
            this.dataTotal = dataTotal;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * Unlike the other item types, this one is named Data, which can be confused with java.util
     * and other Data names when imported elsewhere.
     */
    public static class Data {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        private int act;
        private boolean choose;
        private String create_time;
        private String img;
        private String title;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * A second setter that writes the same choose field as setChoose. Either name sets the
         * flag, and isChoose reads back whichever was written last.
         */
        public void setIsChoose(boolean choose) {
            this.choose = choose;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

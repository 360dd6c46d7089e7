/*
 * Holds a page of photo entries: a status code and info text, a list of Data items, a name, and a
 * PageBean with paging counts. Each Data carries an id, a choose flag, a name, a photos_count
 * string and a pic string. All state sits in fields reached through getter and setter pairs, with
 * nothing computed or copied.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class PhotosListBean {

    private int status;
    private String info;
    /**
     * The setter stores the caller's list itself rather than a copy, so later edits through either
     * reference show in both; the field stays null until set.
     */
    private List<Data> list;
    private String name;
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

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Two paging ints, both 0 until set; nothing here derives a page count from them.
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
     * The no-argument constructor leaves every field at its default, while the String constructor
     * sets only pic, so new Data("x") reports id 0, choose false and a null name.
     */
    public static class Data {

        private int id;
        private boolean choose;
        private String name;
        /**
         * Held as a String, not a number, so a caller must parse it before doing arithmetic on it.
         */
        private String photos_count;
        private String pic;

        public Data() {
        }

        public Data(String pic) {
            this.pic = pic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * A second setter for the same choose field as setChoose; whichever runs last wins, and
         * isChoose returns that value.
         */
        public void setIsChoose(boolean choose) {
            this.choose = choose;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhotos_count() {
            return photos_count;
        }

        public void setPhotos_count(String photos_count) {
            this.photos_count = photos_count;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}

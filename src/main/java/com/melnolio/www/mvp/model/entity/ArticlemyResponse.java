/*
 * Holds a paged result with a category list, a list of data items, paging counts, and a status and
 * info pair. Each nested class is a mutable holder with plain getters and setters and no checks.
 * Numbers, booleans and references default to 0, false and null. List getters return the held list
 * itself, so any change made through them is shared with every holder of this response.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class ArticlemyResponse {

    private int status;
    private String info;
    /**
     * Its CateBean type is not the one in AdGet. This one has an extra act field, so values from
     * one class cannot be passed where the other is expected.
     */
    private List<CateBean> cate;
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

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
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
     * Only pageSize and dataTotal are kept. For example, 23 items at pageSize 10 means (23 + 9) /
     * 10 = 3 pages. A pageSize of 0 must be checked for before dividing.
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
     * The same id and name as AdGet.CateBean, plus an int act field that defaults to 0.
     */
    public static class CateBean {

        private int id;
        private int act;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * An item with three link-related strings, url, url_title and aid, on top of the id, title,
     * img and create_time that it shares with the other item types. All strings start null.
     */
    public static class DataBean {

        private int act;
        private String id;
        /**
         * Starts false and changes only through setSelect. Unlike AdGetResponse.DataBean, this
         * type has no choose flag.
         */
        private boolean select;
        private String title;
        private String create_time;
        private String img;
        private String url;
        private String url_title;
        /**
         * Kept as a String apart from id. Nothing here links the two values, so one can be set
         * without the other.
         */
        private String aid;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl_title() {
            return url_title;
        }

        public void setUrl_title(String url_title) {
            this.url_title = url_title;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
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

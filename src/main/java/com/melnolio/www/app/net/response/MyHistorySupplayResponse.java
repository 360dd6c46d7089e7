/*
 * Holds a paged list of entries made of a status code, an info string, DataBean rows and a
 * PageBean with page size and total. Each DataBean carries an album list of strings next to
 * content, create_time, id, pic, store_name and title. Values are stored and handed back as they
 * are, so album may be null, empty or filled depending on what was set.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MyHistorySupplayResponse {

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

    public static class PageBean {

        private int pageSize;
        /**
         * dataTotal reads 0 when never set, the same as a real empty total.
         */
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

        /**
         * A null album and an empty one are distinct states, so callers iterating it must check
         * for null first.
         */
        private List<String> album;
        private String content;
        /**
         * create_time is text, so ordering rows by it needs parsing; string order matches time
         * order only for fixed-width formats.
         */
        private String create_time;
        /**
         * id is a String, so numeric ids sort as text, for example "10" before "9".
         */
        private String id;
        private String pic;
        private String store_name;
        private String title;

        public List<String> getAlbum() {
            return album;
        }

        public void setAlbum(List<String> album) {
            this.album = album;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

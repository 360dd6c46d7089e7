/*
 * Holds a supply listing result: status and info, a list of DataBean entries and one PageBean of
 * paging counts. Accessors pass values straight through with no copying or checks, so a list set
 * here is the very list later returned. Unset ints read as 0 and unset references as null.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MarketsupplyResponse {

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
     * A separate type from the same-named nested class in MarketindexResponse; the two share
     * fields but not a type.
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

        /**
         * album is a list of Strings, while pic is a single String; the list is returned by
         * reference and is null if it was never set.
         */
        private List<String> album;
        private String app_user_id;
        private String content;
        private String create_time;
        private String id;
        /**
         * is_attention, is_me and is_rec are ints with no range check, and each stays 0 unless a
         * setter assigns it.
         */
        private int is_attention;
        private int is_me;
        private int is_rec;
        private String pic;
        private String store_name;
        private String title;

        public List<String> getAlbum() {
            return album;
        }

        public void setAlbum(List<String> album) {
            this.album = album;
        }

        public String getApp_user_id() {
            return app_user_id;
        }

        public void setApp_user_id(String app_user_id) {
            this.app_user_id = app_user_id;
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

        /**
         * getId and setId sit between the create_time accessors; their order has no effect on
         * behavior.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }

        public int getIs_me() {
            return is_me;
        }

        public void setIs_me(int is_me) {
            this.is_me = is_me;
        }

        public int getIs_rec() {
            return is_rec;
        }

        public void setIs_rec(int is_rec) {
            this.is_rec = is_rec;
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

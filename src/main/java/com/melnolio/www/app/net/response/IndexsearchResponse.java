/*
 * Holds one page of search results: an item list, a page descriptor and a tab list, next to the
 * usual status and info. Each ListBean implements MultiItemEntity, so the item list can feed a
 * multi-type adapter that picks a layout from each item's itemType. PageBean gives a caller what
 * it needs to work out paging. All nested types are plain mutable beans with no checks, so a
 * caller must treat every reference as possibly null.
 */
package com.melnolio.www.app.net.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class IndexsearchResponse {

    private int status;
    private String info;
    /**
     * Stays null rather than empty when never set, so iterate only after a null check.
     */
    private List<ListBean> list;
    /**
     * Null when never set; read page counts only after checking it.
     */
    private PageBean page;
    /**
     * Kept separate from list; nothing here ties the number of tabs to the items shown.
     */
    private List<TabBean> tab;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<TabBean> getTab() {
        return tab;
    }

    public void setTab(List<TabBean> tab) {
        this.tab = tab;
    }

    /**
     * A page count follows from these two values by ceiling division: with dataTotal 45 and
     * pageSize 10, (45 + 10 - 1) / 10 gives 5 pages. Because both default to 0, a caller must
     * guard pageSize before dividing by it.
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
     * Implementing MultiItemEntity is what lets one adapter show these rows in more than one
     * layout, keyed by itemType. Every other field is a String, including the counters, so they
     * arrive as text and are never checked here.
     */
    public static class ListBean implements MultiItemEntity {

        private String create_time;
        private String des;
        private String id;
        private String img;
        /**
         * Defaults to 0 when unset, so every item without an explicit type falls into the
         * adapter's type-0 layout.
         */
        private int itemType;
        private String share_num;
        private String title;
        private String url;
        private String url_title;
        private String use_des;
        private String use_num;
        private String views_num;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Satisfies MultiItemEntity; the adapter calls this per position, so changing the value
         * after binding only takes effect on the next rebind.
         */
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Returned as text; numeric use needs parsing, for example Integer.parseInt, which throws
         * NumberFormatException on empty or non-numeric input.
         */
        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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

        public String getUse_des() {
            return use_des;
        }

        public void setUse_des(String use_des) {
            this.use_des = use_des;
        }

        public String getUse_num() {
            return use_num;
        }

        public void setUse_num(String use_num) {
            this.use_num = use_num;
        }

        public String getViews_num() {
            return views_num;
        }

        public void setViews_num(String views_num) {
            this.views_num = views_num;
        }
    }

    /**
     * Each tab carries an int act, a String n and an int v, all defaulting to 0 or null when
     * absent.
     */
    public static class TabBean {

        private int act;
        private String n;
        private int v;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }
    }
}

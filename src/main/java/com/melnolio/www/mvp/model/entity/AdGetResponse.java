/*
 * Holds one paged result: a status and info pair, a two-level list of category entries, a list of
 * data items, paging counts and a list of sort entries. Each nested class is a mutable holder
 * whose getters return the stored field as is, with no copying or checks. Callers must not assume
 * a field was filled. Numbers and booleans default to 0 and false, and objects and lists default
 * to null. Because list getters return the held list itself, adding to or clearing it changes this
 * response for everyone who shares it.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class AdGetResponse {

    private int status;
    private String info;
    private List<CateListBean> cateList;
    private List<DataBean> data;
    /**
     * A single PageBean, not a list. It stays null unless setPage is called, so reading
     * getPage().getDataTotal() needs a null check first.
     */
    private PageBean page;
    private List<SortBean> sort;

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

    public List<CateListBean> getCateList() {
        return cateList;
    }

    public void setCateList(List<CateListBean> cateList) {
        this.cateList = cateList;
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

    public List<SortBean> getSort() {
        return sort;
    }

    public void setSort(List<SortBean> sort) {
        this.sort = sort;
    }

    /**
     * Only two counts are stored, and no page number. A page count has to be derived by the
     * caller; for example, dataTotal 45 with pageSize 10 gives (45 + 10 - 1) / 10 = 5 pages. A
     * pageSize of 0, which is the default, must be guarded against before dividing.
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
     * A category entry that can hold child entries in sub_data. The child type SubCateBean has the
     * same act, id, n and v fields but no list of its own, so the tree is at most two levels deep.
     */
    public static class CateListBean {

        private int act;
        private int id;
        private String n;
        private String v;
        /**
         * The field and accessor names keep the underscore, giving getSub_data and setSub_data.
         * Renaming the field alone does not rename those accessors.
         */
        private List<SubCateBean> sub_data;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public List<SubCateBean> getSub_data() {
            return sub_data;
        }

        public void setSub_data(List<SubCateBean> sub_data) {
            this.sub_data = sub_data;
        }

        /**
         * The same four fields as its parent but with no sub_data, which ends the nesting here.
         */
        public static class SubCateBean {

            private int act;
            private int id;
            private String n;
            private String v;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getV() {
                return v;
            }

            public void setV(String v) {
                this.v = v;
            }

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
        }
    }

    /**
     * An item with its own act flag and two independent booleans, choose and select. Each boolean
     * has its own setter, so setting one never changes the other.
     */
    public static class DataBean {

        private int act;
        private String create_time;
        private String des;
        private String id;
        private String img;
        /**
         * Both booleans use is-prefixed getters, isChoose and isSelect, and start false.
         */
        private boolean choose;
        private boolean select;
        private String title;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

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

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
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
    }

    /**
     * A flat entry with act, n and v only. Unlike CateListBean it has no id and no children.
     */
    public static class SortBean {

        private int act;
        private String n;
        private String v;

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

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
    }
}

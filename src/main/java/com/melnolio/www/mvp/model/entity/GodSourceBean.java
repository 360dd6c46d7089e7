/*
 * Holds a status int, an info string, a list of Data entries and a PageBean with a page size and a
 * total. Data has seven fields, all strings except the int style, and each is returned exactly as
 * set. The nested entry type is named Data, not DataBean as in the sibling classes, so code
 * written against one shape cannot refer to the other by the same name.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class GodSourceBean {

    private int status;
    private String info;
    /**
     * Null until setData runs; an empty list and an unset list are different states for callers.
     */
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

    public static class Data {

        private String create_time;
        private String name;
        /**
         * pic is stored as given, with no format check.
         */
        private String pic;
        /**
         * style is a raw int with no range check; unset, it reads 0, the same as an explicit 0.
         */
        private int style;
        private String sub_title;
        private String title;
        /**
         * year and create_time are independent strings; neither is derived from the other.
         */
        private String year;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}

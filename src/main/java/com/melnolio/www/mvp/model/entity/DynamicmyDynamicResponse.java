/*
 * Holds a paged list result nested one level down: the top-level object carries status and info,
 * and its DataBean carries an isme int, a list of ListsBean items and a PagesBean with pageSize
 * and dataTotal. A caller reaches the items through getData().getLists() and the totals through
 * getData().getPages(), checking each link for null first. Nothing here checks that the list
 * length agrees with the totals.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class DynamicmyDynamicResponse {

    private int status;
    private String info;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int flag that reads 0 until set; no method restricts it to 0 and 1.
         */
        private int isme;
        private List<ListsBean> lists;
        private PagesBean pages;

        public int getIsme() {
            return isme;
        }

        public void setIsme(int isme) {
            this.isme = isme;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public PagesBean getPages() {
            return pages;
        }

        public void setPages(PagesBean pages) {
            this.pages = pages;
        }

        public static class PagesBean {

            /**
             * Plain ints with no range check; dataTotal can be smaller than pageSize, or zero, and
             * is stored as given.
             */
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

        public static class ListsBean {

            private String comment;
            private String content;
            private String give_like;
            /**
             * An int, where DynamicModel.Lists keeps id as a String; it reads 0 until set, which a
             * caller cannot tell apart from a real id of 0.
             */
            private int id;
            /**
             * A list of picture Strings, null until set; check for null and for size before
             * reading the first entry.
             */
            private List<String> pic;
            private String sub_str;
            /**
             * Time is split across two String fields, sub_time_m and sub_time_y, with no parsing
             * or link between them.
             */
            private String sub_time_m;
            private String sub_time_y;

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getGive_like() {
                return give_like;
            }

            public void setGive_like(String give_like) {
                this.give_like = give_like;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<String> getPic() {
                return pic;
            }

            public void setPic(List<String> pic) {
                this.pic = pic;
            }

            public String getSub_str() {
                return sub_str;
            }

            public void setSub_str(String sub_str) {
                this.sub_str = sub_str;
            }

            public String getSub_time_m() {
                return sub_time_m;
            }

            public void setSub_time_m(String sub_time_m) {
                this.sub_time_m = sub_time_m;
            }

            public String getSub_time_y() {
                return sub_time_y;
            }

            public void setSub_time_y(String sub_time_y) {
                this.sub_time_y = sub_time_y;
            }
        }
    }
}

/*
 * Holds a paged list result: an int status, a String info, a list of Lists items and a PageBean
 * with pageSize and dataTotal. The page numbers sit beside the list rather than inside it, so a
 * caller reads both getLists and getPage to pair the items with their totals. Every field is null
 * or 0 until set, and nothing here checks that the list size agrees with the page numbers.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class DynamicModel {

    private int status;
    private String info;
    private List<Lists> lists;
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

    public List<Lists> getLists() {
        return lists;
    }

    public void setLists(List<Lists> lists) {
        this.lists = lists;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        /**
         * Both counts are plain ints with no range check; a pageSize of 0 is stored as given, so
         * any page count a caller gets by dividing dataTotal by it must guard against division by
         * zero.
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

    /**
     * Every field here is a String, including id and pic; the similar item in
     * DynamicmyDynamicResponse holds id as an int and pic as a list, so values cannot be copied
     * across without conversion.
     */
    public static class Lists {

        private String comment;
        private String content;
        private String giveLike;
        private String id;
        private String pic;
        private String subStr;
        private String subTimeD;
        private String subTimeM;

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

        public String getGiveLike() {
            return giveLike;
        }

        public void setGiveLike(String giveLike) {
            this.giveLike = giveLike;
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

        public String getSubStr() {
            return subStr;
        }

        public void setSubStr(String subStr) {
            this.subStr = subStr;
        }

        public String getSubTimeD() {
            return subTimeD;
        }

        public void setSubTimeD(String subTimeD) {
            this.subTimeD = subTimeD;
        }

        public String getSubTimeM() {
            return subTimeM;
        }

        public void setSubTimeM(String subTimeM) {
            this.subTimeM = subTimeM;
        }
    }
}

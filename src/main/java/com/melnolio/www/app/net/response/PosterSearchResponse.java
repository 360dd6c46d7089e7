/*
 * Holds search results: a status and info pair, a desc string, a list of ListBean items, a
 * PageBean with pageSize and dataTotal, and a recommend_list. Because recommend_list uses the same
 * ListBean type, an item from either list exposes the same img, type, use_des and use_num.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class PosterSearchResponse {

    private int status;
    private String info;
    private String desc;
    private List<ListBean> list;
    private PageBean page;
    /**
     * Independent of list: either one may be null or empty while the other has items, so each
     * needs its own check.
     */
    private List<ListBean> recommend_list;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public List<ListBean> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<ListBean> recommend_list) {
        this.recommend_list = recommend_list;
    }

    /**
     * dataTotal divided by pageSize is integer division: 95 / 10 gives 9, one short of the 10
     * pages needed, and a pageSize of 0 throws ArithmeticException.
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

    public static class ListBean {

        private String img;
        private int type;
        private String use_des;
        /**
         * use_num is a String while type is an int, so counting with use_num requires parsing it
         * first.
         */
        private String use_num;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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
    }
}

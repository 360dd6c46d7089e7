/*
 * Holds a paged list of DataBean rows along with a status code, an info string and a PageBean with
 * page size and total. Each DataBean keeps fans_numbers, goods_numbers, id, name and pic as
 * strings and is_attention as an int.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class My_attentionResponse {

    private int status;
    private String info;
    /**
     * getData returns this list itself, so edits made by callers change the bean.
     */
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
         * A plain int; no check keeps it non-negative.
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
         * Counts are kept as text, so fans_numbers "120" must be parsed before comparing, and an
         * empty string would make Integer.parseInt throw.
         */
        private String fans_numbers;
        private String goods_numbers;
        private String id;
        /**
         * The only int in DataBean, so it reads 0 when never set and an unset value cannot be told
         * apart from a real 0; MyHistoryStoreResponse keeps a field of the same name as a String.
         */
        private int is_attention;
        private String name;
        private String pic;

        public String getFans_numbers() {
            return fans_numbers;
        }

        public void setFans_numbers(String fans_numbers) {
            this.fans_numbers = fans_numbers;
        }

        public String getGoods_numbers() {
            return goods_numbers;
        }

        public void setGoods_numbers(String goods_numbers) {
            this.goods_numbers = goods_numbers;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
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
    }
}

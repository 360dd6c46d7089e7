/*
 * Holds status, info, a list of ListBean entries and a PageBean with paging ints. Each ListBean
 * keeps several int flags and codes next to String fields such as amount and id. The entries sit
 * under a field named list rather than data. Every field is a plain mutable value that is set and
 * read on its own.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class CouponindexResponse {

    private int status;
    private String info;
    /**
     * Null until set, and the getter returns this same list, not a copy.
     */
    private List<ListBean> list;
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

    public static class PageBean {

        /**
         * pageSize and dataTotal default to 0, so guard against a zero pageSize before dividing by
         * it.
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

    public static class ListBean {

        /**
         * amount is a String, so a value like "5.00" must be parsed before it is compared or
         * added.
         */
        private String amount;
        /**
         * can_get, coupon_type and is_over_time are ints rather than booleans or enums, and no
         * allowed values are checked.
         */
        private int can_get;
        private int coupon_type;
        private String desc;
        /**
         * id is a String, unlike the int id in CardShowStyleEditResponse.CardBean.
         */
        private String id;
        private int is_over_time;
        private String name;
        /**
         * time is stored as a raw String, with no parsing.
         */
        private String time;
        private String unit;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getCan_get() {
            return can_get;
        }

        public void setCan_get(int can_get) {
            this.can_get = can_get;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_over_time() {
            return is_over_time;
        }

        public void setIs_over_time(int is_over_time) {
            this.is_over_time = is_over_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}

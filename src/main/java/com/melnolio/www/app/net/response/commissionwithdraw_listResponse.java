/*
 * Models a nested response as a tree of mutable holders: the outer object keeps status, info, a
 * list of ListBean entries and a PageBean, and each ListBean keeps its own GoodsListBean list.
 * Every value is read or replaced only through getters and setters, and nothing is computed. Each
 * getter hands back the exact field, so a list obtained from getList or getGoods_list is the same
 * instance stored here, and changes made to it show through this object. Unset fields keep Java
 * defaults: 0 for int, null for String and List, false for boolean, 0.0 for double.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class commissionwithdraw_listResponse {

    private int status;
    private String info;
    /**
     * Null until setList runs, so callers iterating it should check for null first.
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

    /**
     * PageBean is nested in this class, so it is a distinct type from the identically shaped
     * PageBean classes nested in other response classes and cannot be assigned to them.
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
     * ListBean keeps one entry's identifiers and display strings, a double commission and a choose
     * flag next to its nested goods list.
     */
    public static class ListBean {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }


        private List<GoodsListBean> goods_list;
        /**
         * Plain mutable flag that starts false; whatever setChoose writes stays on this instance
         * and is what isChoose reports.
         */
        private boolean choose;
        private String order_sn;
        private String user_avatar;
        private String user_name;
        /**
         * Held as a double here, while GoodsListBean keeps its commission as a String, so
         * combining the two needs a parse of the string side.
         */
        private double commission;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public double getCommission() {
            return commission;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        /**
         * GoodsListBean stores every value, prices and commissions included, as a String, so any
         * arithmetic on them must parse first and handle null or non-numeric text.
         */
        public static class GoodsListBean {

            private String buy_time;
            private String commission;
            private String goods_name;
            private String goods_thumb;
            private String shop_price;
            private String user_avatar;
            private String user_commission;
            private String user_name;

            public String getBuy_time() {
                return buy_time;
            }

            public void setBuy_time(String buy_time) {
                this.buy_time = buy_time;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_commission() {
                return user_commission;
            }

            public void setUser_commission(String user_commission) {
                this.user_commission = user_commission;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}

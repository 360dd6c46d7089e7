/*
 * Holds the reply of withdraw/confirm: status and info, a list of ListBean rows, a text line and
 * two totals. Each row carries money figures (cost, left, money, total) beside a title, a cover
 * image and a buy count, all as Strings.
 */
package com.melnolio.www.mvp.model;

import java.util.List;

/**
 * No constructor or initializer is declared, so list is null until setList runs, and code
 * iterating it needs a null check.
 */
public class SureOrderModel {

    private int status;
    private String info;
    /**
     * Stores whatever list it is given by reference, so an empty list and a null list are
     * different states.
     */
    private List<ListBean> list;
    private String text1;
    /**
     * total_money and total_number are text. Nothing here checks that they match the sum of the
     * rows' values.
     */
    private String total_money;
    private String total_number;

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

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    /**
     * Static nested row type. Its total_money is a separate field from the outer total_money of
     * the same name.
     */
    public static class ListBean {

        private String buy_num;
        private String cost_money;
        private String cover_img;
        private String left_money;
        private String money;
        private String title;
        private String total_money;

        public String getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(String buy_num) {
            this.buy_num = buy_num;
        }

        public String getCost_money() {
            return cost_money;
        }

        public void setCost_money(String cost_money) {
            this.cost_money = cost_money;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getLeft_money() {
            return left_money;
        }

        public void setLeft_money(String left_money) {
            this.left_money = left_money;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }
    }
}

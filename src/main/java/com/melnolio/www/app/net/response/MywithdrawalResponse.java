/*
 * Holds a status and info pair plus withdrawal figures: can_withdraw_count and income as text,
 * service_charge as a double, and a mark string. It also holds a list whose elements are
 * My_walletResponse.ListBean rather than a type of its own, and a TabBean that groups an alipay
 * and a wechat account, each with account and name strings. CateBean is a separate nested type
 * with two boolean flags, a string n and an int v.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MywithdrawalResponse {

    private int status;
    private String info;
    /**
     * Kept as a String, so numeric use needs parsing; a null or non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String can_withdraw_count;
    private String income;
    /**
     * The element type is borrowed from My_walletResponse, so a change to that nested class
     * changes what this list holds.
     */
    private List<My_walletResponse.ListBean> list;
    private String mark;
    /**
     * A primitive double, so when never set it reads 0.0, which cannot be told apart from a real
     * zero charge.
     */
    private double service_charge;
    private TabBean tab;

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

    public String getCan_withdraw_count() {
        return can_withdraw_count;
    }

    public void setCan_withdraw_count(String can_withdraw_count) {
        this.can_withdraw_count = can_withdraw_count;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public List<My_walletResponse.ListBean> getList() {
        return list;
    }

    public void setList(List<My_walletResponse.ListBean> list) {
        this.list = list;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public double getService_charge() {
        return service_charge;
    }

    public void setService_charge(double service_charge) {
        this.service_charge = service_charge;
    }

    public TabBean getTab() {
        return tab;
    }

    public void setTab(TabBean tab) {
        this.tab = tab;
    }

    /**
     * AlipayBean and WechatBean have identical fields but are distinct types, so an instance of
     * one cannot be assigned to the other.
     */
    public static class TabBean {

        private AlipayBean alipay;
        private WechatBean wechat;

        public AlipayBean getAlipay() {
            return alipay;
        }

        public void setAlipay(AlipayBean alipay) {
            this.alipay = alipay;
        }

        public WechatBean getWechat() {
            return wechat;
        }

        public void setWechat(WechatBean wechat) {
            this.wechat = wechat;
        }

        public static class AlipayBean {

            private String account;
            private String name;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class WechatBean {

            private String account;
            private String name;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Keeps two independent flags, choose and ischoose, alongside the string n and the int v.
     */
    public static class CateBean {

        private boolean choose;
        private boolean ischoose;
        private String n;
        private int v;

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * Writes choose, the same field as setChoose, and leaves ischoose untouched; isChoose then
         * reflects whichever of the two setters ran last.
         */
        public void setIsChoose(boolean choose) {
            this.choose = choose;
        }

        public boolean isIschoose() {
            return ischoose;
        }

        /**
         * The only method that changes ischoose; isIschoose reads it back.
         */
        public void setIschoose(boolean ischoose) {
            this.ischoose = ischoose;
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

/*
 * Holds a status, an info message and a list of ListBean rows. Each row mixes reply data (price,
 * v, bt_str, n) with an ischeck flag that a screen can flip to track selection.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class InvoicemanageResponse {

    private int status;
    private String info;
    private List<ListBean> list;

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

    /**
     * Fields are declared between accessors rather than at the top, but they still behave as
     * ordinary instance fields.
     */
    public static class ListBean {
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        private String v;

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }


        private String bt_str;
        /**
         * Starts false on every new row; setIscheck changes only this row, so single-choice
         * behaviour must be kept by the caller clearing the others.
         */
        private boolean ischeck;
        private String n;

        public String getBt_str() {
            return bt_str;
        }

        public void setBt_str(String bt_str) {
            this.bt_str = bt_str;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }
    }
}

/*
 * Holds a result made of an int status, an info string and a list of DataBean entries, each
 * carrying a des and a title string. Every member is a plain field reached through a getter and a
 * setter, with no checks.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MynoticeResponse {

    private int status;
    private String info;
    private List<DataBean> data;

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

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up here; it
     * stays null until setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String des;
        private String title;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

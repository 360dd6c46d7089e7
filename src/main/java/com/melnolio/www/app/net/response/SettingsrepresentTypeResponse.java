/*
 * Holds a reply with an int status, a String info and a list of DataBean entries, each a pair of
 * id and name strings kept as set.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class SettingsrepresentTypeResponse {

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Nested entry type. Its id is a String, so any numeric use of it needs parsing outside this
     * class.
     */
    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

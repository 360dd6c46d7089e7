/*
 * Holds a result with an int status, a String info and a DataBean wrapping a list of ListsBean
 * items. The list is stored and returned by reference and is null until setLists runs.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class DynamicmaterialResponse {

    private int status;
    private String info;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public static class ListsBean {

        }
    }
}

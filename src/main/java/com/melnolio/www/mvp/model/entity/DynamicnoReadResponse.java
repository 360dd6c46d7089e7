/*
 * Holds a result with an int status, a String info and a DataBean that wraps a list of ListsBean
 * items, each with four String fields. The items are reached through getData().getLists(), where
 * both the DataBean and the list are null until set.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class DynamicnoReadResponse {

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

        /**
         * Its four fields match DyNewsModel.Lists, but with snake_case accessors such as
         * getUser_name, so code that reads one class cannot read the other without mapping.
         */
        public static class ListsBean {

            private String str;
            /**
             * Time is kept as text and is never parsed here.
             */
            private String time;
            private String user_name;
            private String user_pic;

            public String getStr() {
                return str;
            }

            public void setStr(String str) {
                this.str = str;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_pic() {
                return user_pic;
            }

            public void setUser_pic(String user_pic) {
                this.user_pic = user_pic;
            }
        }
    }
}

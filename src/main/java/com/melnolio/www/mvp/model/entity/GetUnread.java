/*
 * Holds a result keyed by an int code, not the status field its sibling classes use, and a
 * DataBean whose count is a String that needs parsing before use as a number.
 */
package com.melnolio.www.mvp.model.entity;

public class GetUnread {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String count;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}

/*
 * Wraps a status code and info text around a nested object whose only field is a token string;
 * getData returns null until setData runs, so reaching the token needs a null check on that object
 * first.
 */
package com.melnolio.www.mvp.model.entity;

public class ImToken {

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

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}

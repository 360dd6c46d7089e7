/*
 * Holds status, info and a data list of Strings; the list starts as null, and the getter returns
 * the stored list itself, not a copy.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class CardlabelResponse {

    private int status;
    private String info;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}

/*
 * Holds only status and info, the same two-field shape as the other short replies, with no data
 * payload to read.
 */
package com.melnolio.www.mvp.model;

public class ArticleSaveCateResponse {

    private int status;
    private String info;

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
}

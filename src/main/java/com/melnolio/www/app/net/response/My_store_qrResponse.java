/*
 * Carries a status int, an info message and a url string, all stored without checks and returned
 * unchanged; url stays null if never set.
 */
package com.melnolio.www.app.net.response;

public class My_store_qrResponse {

    private int status;
    private String info;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

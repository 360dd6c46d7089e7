/*
 * Holds a status and info pair plus a title and url, all four behind plain accessors. The url is a
 * String with no format check, so a malformed value is stored as given.
 */
package com.melnolio.www.mvp.model.entity;

public class CurJson {

    private int status;
    private String info;
    private String title;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * A result holder with a status and info pair plus a String id and a url string. Status starts at
 * 0 and the others start null until their setters run.
 */
package com.melnolio.www.mvp.model.entity;

public class ArticlegetMpResponse {

    private int status;
    private String info;
    private String id;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

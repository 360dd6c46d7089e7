/*
 * A result holder with a status and info pair plus a String id and an img string, all unset until
 * their setters run. Status starts at 0 and the rest start null.
 */
package com.melnolio.www.mvp.model.entity;

public class AdgetgoodsPosterBeforeResponse {

    private int status;
    private String info;
    private String id;
    private String img;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}

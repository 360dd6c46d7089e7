/*
 * Holds a response of an int status, info text, an img string and an int is_boss through getter
 * and setter pairs; the ints read 0 and the strings null until set, and nothing here checks or
 * combines them.
 */
package com.melnolio.www.mvp.model.entity;

public class PosterInfo {

    private int status;
    private String info;
    private String img;
    private int is_boss;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIs_boss() {
        return is_boss;
    }

    public void setIs_boss(int is_boss) {
        this.is_boss = is_boss;
    }
}

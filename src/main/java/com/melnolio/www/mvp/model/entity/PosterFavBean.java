/*
 * Holds a response of an int status, info text and an int is_fav; each is plain, reads 0 or null
 * until set, and no code here limits is_fav to particular values.
 */
package com.melnolio.www.mvp.model.entity;

public class PosterFavBean {

    private int status;
    private String info;
    private int is_fav;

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

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }
}

/*
 * Holds a reply that, besides status and info, returns a boolean is_like and a like_counts String.
 * The count arrives as text and must be parsed before any arithmetic.
 */
package com.melnolio.www.app.net.response;

public class Market_likeResponse {

    private int status;
    private String info;
    private boolean is_like;
    private String like_counts;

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

    /**
     * The getter name isIs_like comes from applying the boolean is-prefix to the field is_like.
     */
    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public String getLike_counts() {
        return like_counts;
    }

    public void setLike_counts(String like_counts) {
        this.like_counts = like_counts;
    }
}

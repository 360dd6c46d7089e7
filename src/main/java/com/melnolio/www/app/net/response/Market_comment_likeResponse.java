/*
 * Holds the reply to a like action: status, info text, the is_like flag and the like_counts total.
 */
package com.melnolio.www.app.net.response;

public class Market_comment_likeResponse {


    /**
     * status : 1
     * info : 点赞成功
     * is_like : false
     */

    private int status;
    private String info;
    private boolean is_like;


    /**
     * like_counts : 3
     */

    private int like_counts;


    /**
     * Named isIs_like because the boolean getter adds the is prefix to the field name is_like.
     */
    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 0 until set; the sample shows 3.
     */
    public int getLike_counts() {
        return like_counts;
    }

    public void setLike_counts(int like_counts) {
        this.like_counts = like_counts;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

/*
 * Holds one received message: avatar, username, content text, a boxed id and a long timestamp,
 * each stored as set.
 */
package com.melnolio.www.mvp.model.entity;

public class WsMsgReceive {

    private String avatar;
    private String content;
    /**
     * Boxed, so it may be null; assigning getId() to an int then throws NullPointerException.
     */
    private Integer id;
    /**
     * Defaults to 0 until set; this class fixes no unit for it.
     */
    private long timestamp;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * Holds a reply's status and info plus an is_playback value. That value is a String rather than a
 * boolean, so callers must compare its text, and it is null when unset.
 */
package com.melnolio.www.app.net.response;

public class LiveRoom_roomInfoResponse {

    private int status;
    private String info;
    private String is_playback;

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

    public String getIs_playback() {
        return is_playback;
    }

    public void setIs_playback(String is_playback) {
        this.is_playback = is_playback;
    }
}

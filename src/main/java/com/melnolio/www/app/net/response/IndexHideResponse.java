/*
 * Holds a reply's status and info plus is_hide, which is kept as a string rather than a boolean.
 * Callers therefore compare its text instead of testing a flag.
 */
package com.melnolio.www.app.net.response;

public class IndexHideResponse {

    private int status;
    private String info;
    private String is_hide;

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

    public String getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(String is_hide) {
        this.is_hide = is_hide;
    }
}

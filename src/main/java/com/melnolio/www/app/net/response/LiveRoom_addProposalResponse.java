/*
 * Holds a reply's int status and String info; unset, status is 0 and info is null.
 */
package com.melnolio.www.app.net.response;

public class LiveRoom_addProposalResponse {

    private int status;
    private String info;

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
}

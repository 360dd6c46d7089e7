/*
 * Holds a reply with status and info plus an int appid and two strings, im_id and sig. appid reads
 * 0 and the strings null when their keys are absent, and nothing here checks or combines them.
 */
package com.melnolio.www.app.net.response;

public class ImgenResponse {

    private int status;
    private String info;
    private int appid;
    private String im_id;
    private String sig;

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

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}

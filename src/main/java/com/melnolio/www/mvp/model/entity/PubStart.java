/*
 * Holds a response of an int status, info text and a did string, each set and read through its own
 * getter and setter with no checks; status reads 0 and the strings null until set.
 */
package com.melnolio.www.mvp.model.entity;

public class PubStart {

    private int status;
    private String info;
    private String did;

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

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}

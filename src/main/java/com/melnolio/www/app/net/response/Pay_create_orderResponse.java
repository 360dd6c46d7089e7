/*
 * Holds a status and info pair and the oid string; because oid is kept as text, any leading zeros
 * or letters in it survive untouched.
 */
package com.melnolio.www.app.net.response;

public class Pay_create_orderResponse {

    private int status;
    private String info;
    private String oid;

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

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}

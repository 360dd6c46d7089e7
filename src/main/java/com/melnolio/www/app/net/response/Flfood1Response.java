/*
 * Holds a reply's status and info plus an int type and a url string. The getters return the parsed
 * values unchanged, with absent ints as 0 and absent strings as null.
 */
package com.melnolio.www.app.net.response;

public class Flfood1Response {

    private int status;
    private String info;
    private int type;
    private String url;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Holds a reply made of an int status, a String info and an int count, with no list of items; each
 * field has a plain getter and setter.
 */
package com.melnolio.www.app.net.response;

public class MaprecordCityCollectParamResponse {

    private int status;
    private String info;
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

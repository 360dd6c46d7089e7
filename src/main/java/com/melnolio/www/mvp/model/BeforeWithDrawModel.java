/*
 * Holds a flat reply of status and info with three strings: header, number and text.
 */
package com.melnolio.www.mvp.model;

public class BeforeWithDrawModel {

    private int status;
    private String info;
    private String header;
    /**
     * Kept as a String, so no numeric parsing happens here and the value is kept exactly as the
     * reply gave it.
     */
    private String number;
    private String text;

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

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

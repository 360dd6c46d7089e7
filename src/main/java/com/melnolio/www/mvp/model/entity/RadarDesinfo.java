/*
 * Data holder for a response with an int status, an info message, a list of DesInfoData entries, a
 * new_msg string and an int is_more. Each field has a plain getter and setter, and the int fields
 * read 0 when they are never set.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class RadarDesinfo {
    private String new_msg;
    private int is_more;

    public String getNew_msg() {
        return new_msg;
    }

    public void setNew_msg(String new_msg) {
        this.new_msg = new_msg;
    }

    public int getIs_more() {
        return is_more;
    }

    public void setIs_more(int is_more) {
        this.is_more = is_more;
    }

    private int status;
    private String info;

    /**
     * Stays null until it is set, and getData returns this same list reference rather than a copy.
     */
    private List<DesInfoData> data;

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

    public List<DesInfoData> getData() {
        return data;
    }

    public void setData(List<DesInfoData> data) {
        this.data = data;
    }

}

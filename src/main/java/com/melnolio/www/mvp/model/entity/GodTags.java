/*
 * Pairs a status int and info string with two GodTagsBean lists, data and recom, each set and read
 * on its own.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class GodTags {

    private int status;
    private String info;
    private List<GodTagsBean> data;
    /**
     * recom has the same element type as data, so one GodTagsBean instance can sit in both lists,
     * and a change to it shows in each.
     */
    private List<GodTagsBean> recom;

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

    public List<GodTagsBean> getData() {
        return data;
    }

    public void setData(List<GodTagsBean> data) {
        this.data = data;
    }

    public List<GodTagsBean> getRecom() {
        return recom;
    }

    public void setRecom(List<GodTagsBean> recom) {
        this.recom = recom;
    }
}

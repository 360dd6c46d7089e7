/*
 * Holds a status code, info text and a list of entries, each with company, image, name and
 * position strings. All four entry fields are optional here, and the list is null until setData is
 * called.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class LoginCard {

    private int status;
    private String info;
    /**
     * Null and an empty list are different states, so callers must check for null before asking
     * for the size.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * None of the four strings is required or checked, so any of them may be null in a built
     * entry.
     */
    public static class DataBean {

        private String company;
        private String img;
        private String name;
        private String position;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}

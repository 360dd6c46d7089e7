/*
 * Wraps a status int and info string with a single DataBean of six private string fields, title
 * through tag; data stays null until setData runs, and status reads 0.
 */
package com.melnolio.www.mvp.model.entity;

public class GodEditBefore {

    private int status;
    private String info;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The customer's saved fields; EditorialMaterialsActivity reads them by name (fill). */
    public static class DataBean {
        /**
         * All six fields start as null, since none has an initializer or a constructor that
         * assigns it.
         */
        private String title;
        private String sex;
        private String birthday;
        private String work;
        private String skill;
        private String tag;
    }
}

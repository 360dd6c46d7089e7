/*
 * Holds a reply with status and info, a list of CateBean entries, and one DataBean with bg_pic,
 * cate_id and open_url. It also has top-level h5_url and remark strings. Each is a private field
 * behind a plain getter and setter with no validation.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class VideoBeforeDoneResponse {

    private int status;
    private String info;
    private List<CateBean> cate;
    private DataBean data;
    /**
     * h5_url sits at the top level, apart from the open_url inside DataBean, and the class keeps
     * both without relating them.
     */
    private String h5_url;
    private String remark;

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

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class DataBean {

        private String bg_pic;
        /**
         * cate_id is a String, and nothing here checks that it matches any v in the cate list.
         */
        private String cate_id;
        private String open_url;

        public String getBg_pic() {
            return bg_pic;
        }

        public void setBg_pic(String bg_pic) {
            this.bg_pic = bg_pic;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getOpen_url() {
            return open_url;
        }

        public void setOpen_url(String open_url) {
            this.open_url = open_url;
        }
    }

    /**
     * Entry type of the cate list, holding two strings, n and v, stored and returned unchanged.
     */
    public static class CateBean {

        private String n;
        private String v;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}

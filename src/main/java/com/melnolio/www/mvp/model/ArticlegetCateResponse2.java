/*
 * Maps a reply whose data is a flat list of DataBean entries, each with string fields img, n, str
 * and v and an int sub. Unlike the list1/list2 shape of the other category reply, the entries sit
 * directly under data with no wrapper object between them.
 */
package com.melnolio.www.mvp.model;

import java.util.List;

public class ArticlegetCateResponse2 {

    private int status;
    private String info;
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

    public static class DataBean {

        private String img;
        private String n;
        private String str;
        /**
         * The only int in the entry, so it reads 0 when never set, while the string fields read
         * null.
         */
        private int sub;
        private String v;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public int getSub() {
            return sub;
        }

        public void setSub(int sub) {
            this.sub = sub;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}

/*
 * Holds a reply with status, info and one DataBean of store details: name, intro, picture,
 * background, phone, main category id and name, and a list of ListBean pairs. Each class keeps
 * values exactly as given and returns them unchanged, with no validation or conversion.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MybeforeSetStoreInfoResponse {

    private int status;
    private String info;
    /**
     * A single object, so every store field is read through getData(); it stays null if never set.
     */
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

    public static class DataBean {

        /**
         * Null when unset. Each entry is a ListBean with two Strings, and duplicate or empty
         * entries are kept where they sit in the list.
         */
        private List<ListBean> list;
        /**
         * main_cate and main_cate_name are stored separately and nothing keeps them in step;
         * setting one does not update the other.
         */
        private String main_cate;
        private String main_cate_name;
        private String phone;
        private String pic;
        private String store_bg;
        private String store_intro;
        private String store_name;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getMain_cate() {
            return main_cate;
        }

        public void setMain_cate(String main_cate) {
            this.main_cate = main_cate;
        }

        public String getMain_cate_name() {
            return main_cate_name;
        }

        public void setMain_cate_name(String main_cate_name) {
            this.main_cate_name = main_cate_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getStore_bg() {
            return store_bg;
        }

        public void setStore_bg(String store_bg) {
            this.store_bg = store_bg;
        }

        public String getStore_intro() {
            return store_intro;
        }

        public void setStore_intro(String store_intro) {
            this.store_intro = store_intro;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        /**
         * Holds two String fields, n and v, with plain getters and setters.
         */
        public static class ListBean {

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
}

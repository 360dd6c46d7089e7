/*
 * Holds a status code, info text and a list of entries. Each entry keeps a list of image strings,
 * an image count string, two int fields, a list of NumTabBean string pairs, a state text, a time
 * text and a title. No field is derived from another, so each one must be set on its own.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class MyRelease {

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

        /**
         * imgs and imgs_num are set apart; nothing keeps imgs_num equal to imgs.size(), so setting
         * three images leaves imgs_num null until setImgs_num runs.
         */
        private List<String> imgs;
        private String imgs_num;
        /**
         * An int that reads 0 until set; no range is checked.
         */
        private int is_urgent;
        private List<NumTabBean> num_tab;
        /**
         * state and state_des are separate fields with no mapping between them here, so changing
         * state leaves state_des as it was.
         */
        private int state;
        private String state_des;
        private String time_des;
        private String title;

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getImgs_num() {
            return imgs_num;
        }

        public void setImgs_num(String imgs_num) {
            this.imgs_num = imgs_num;
        }

        public int getIs_urgent() {
            return is_urgent;
        }

        public void setIs_urgent(int is_urgent) {
            this.is_urgent = is_urgent;
        }

        public List<NumTabBean> getNum_tab() {
            return num_tab;
        }

        public void setNum_tab(List<NumTabBean> num_tab) {
            this.num_tab = num_tab;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getState_des() {
            return state_des;
        }

        public void setState_des(String state_des) {
            this.state_des = state_des;
        }

        public String getTime_des() {
            return time_des;
        }

        public void setTime_des(String time_des) {
            this.time_des = time_des;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Holds two String fields with plain accessors.
         */
        public static class NumTabBean {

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

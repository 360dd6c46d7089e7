/*
 * Holds an int status, an info string and a list of DataBean entries, each exposed by a getter
 * that returns the stored field itself and a setter that replaces it.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class liveMyListResponse {

    private int status;
    private String info;
    /**
     * Null until setData is called; getData returns this same list instance, not a copy.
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
     * DataBean has its own int status, separate from the outer class's status field; the id stays
     * a String and is never converted to a number here.
     */
    public static class DataBean {

        private String id;
        private int status;
        private String title;
        private String time_text;
        private String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime_text() {
            return time_text;
        }

        public void setTime_text(String time_text) {
            this.time_text = time_text;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}

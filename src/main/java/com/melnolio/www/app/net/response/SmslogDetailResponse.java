/*
 * Holds a reply with status, info and a single DataBean rather than a list. The DataBean pairs a
 * content string with a tel_arr list of strings.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class SmslogDetailResponse {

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

    public static class DataBean {

        private String content;
        /**
         * Kept as the list that was set. getTel_arr returns it without copying and yields null if
         * it was never set.
         */
        private List<String> tel_arr;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getTel_arr() {
            return tel_arr;
        }

        public void setTel_arr(List<String> tel_arr) {
            this.tel_arr = tel_arr;
        }
    }
}

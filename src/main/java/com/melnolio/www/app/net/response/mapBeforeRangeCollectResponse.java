package com.melnolio.www.app.net.response;

import java.util.List;

public class mapBeforeRangeCollectResponse {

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

        private List<String> radius_tab;

        public List<String> getRadius_tab() {
            return radius_tab;
        }

        public void setRadius_tab(List<String> radius_tab) {
            this.radius_tab = radius_tab;
        }
    }
}
